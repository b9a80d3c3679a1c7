/*
 * Value object describing one SMS to send: the receiving phone number, a template code and the
 * strings for that template. Fields are filled either by the three-argument constructor or by
 * setters.
 */
package com.syrotro.abc.service.sms.domian.bo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.List;

public class SMSMessageBO implements IValueObject {

	private static final long serialVersionUID = 5189101314149757374L;

	// 接收短信的手机号码
	private String movetel;
	// 短信模板编号
	private String templateCode;
	private List<String> contentList;
	
	public SMSMessageBO() {}

	/**
	 * Stores each argument as given. Nothing is checked for null, and the list reference is kept
	 * without copying.
	 */
	public SMSMessageBO(String newMovetel, String newTemplateCode, List<String> newContentList) {
		this.movetel = newMovetel;
		this.templateCode = newTemplateCode;
		this.contentList = newContentList;
	}


	public String getMovetel() {
		return movetel;
	}

	public void setMovetel(String newMovetel) {
		this.movetel = newMovetel;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String newTemplateCode) {
		this.templateCode = newTemplateCode;
	}

	public List<String> getContentList() {
		return contentList;
	}

	public void setContentList(List<String> newContentList) {
		this.contentList = newContentList;
	}
	
}
