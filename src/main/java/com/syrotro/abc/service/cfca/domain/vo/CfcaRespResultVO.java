/*
 * JAXB-bound base for CFCA response objects. With field access, the Code and Message elements map
 * directly onto the private fields, so the getters and setters play no part in XML binding.
 */
package com.syrotro.abc.service.cfca.domain.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * CFCA接口响应结果VO的基类：响应码及响应信息。按字段绑定XML，子类随之继承。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CfcaRespResultVO implements Serializable {
	/**
	 * A fixed serial version keeps serialized responses compatible across recompiles.
	 */
	private static final long serialVersionUID = 4425016328164535727L;

	/** 响应码 */
	@XmlElement(name = "Code")
	private String code;

	/** 响应信息 */
	@XmlElement(name = "Message")
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
