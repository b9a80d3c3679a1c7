/*
 * Binds a JAXB Result element into this object; the SealInfoXml elements nested inside a List
 * wrapper element become the entries of list, in document order, alongside the fields inherited
 * from CfcaRespResultVO.
 */
package com.syrotro.abc.service.cfca.domain.vo;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * CFCA印章信息查询响应结果VO。
 * 
 */
@XmlRootElement(name = "Result")
public class CfcaSealInfoRespResultVO extends CfcaRespResultVO {
	private static final long serialVersionUID = -8886636473467326509L;
	
	/** 印章信息集合 */
	@XmlElementWrapper(name = "List")
	@XmlElement(name = "SealInfoXml")
	private List<CfcaSealInfoXmlVO> list;

	public List<CfcaSealInfoXmlVO> getList() {
		return list;
	}

	public void setList(List<CfcaSealInfoXmlVO> list) {
		this.list = list;
	}
}
