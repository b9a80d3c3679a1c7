/*
 * JAXB-bound value for one seal. With field access, SealCode and SealName are read directly into
 * the private fields, and an element missing from the XML leaves its field null.
 */
package com.syrotro.abc.service.cfca.domain.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * CFCA印章信息：印章查询响应中的一个SealInfoXml元素。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CfcaSealInfoXmlVO implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances compatible across recompiles.
	 */
	private static final long serialVersionUID = -2017455816530125416L;

	/** 印章编码 */
	@XmlElement(name = "SealCode")
	private String sealCode;

	/** 印章名称 */
	@XmlElement(name = "SealName")
	private String sealName;

	public String getSealCode() {
		return sealCode;
	}

	public void setSealCode(String sealCode) {
		this.sealCode = sealCode;
	}

	public String getSealName() {
		return sealName;
	}

	public void setSealName(String sealName) {
		this.sealName = sealName;
	}
}
