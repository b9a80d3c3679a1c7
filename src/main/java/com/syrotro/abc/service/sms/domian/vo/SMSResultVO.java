/*
 * Value object holding the outcome of an SMS send as four plain strings filled through setters.
 * Whether the send succeeded is judged from the code field alone.
 */
package com.syrotro.abc.service.sms.domian.vo;

import com.syrotro.ecp.service.model.IValueObject;

public class SMSResultVO implements IValueObject {

	private static final long serialVersionUID = 2285252266386439395L;

	/**
	 * Only this exact code counts as success. Any other value, including null, means failure.
	 */
	private static final String OK_CODE = "1";
	
	private String code;
	private String result;
	private String message;
	private String stacktrace;
	
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String newCode) {
		this.code = newCode;
	}
	
	public String getResult() {
		return result;
	}
	
	public void setResult(String newResult) {
		this.result = newResult;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String newMessage) {
		this.message = newMessage;
	}
	
	public String getStacktrace() {
		return stacktrace;
	}
	
	public void setStacktrace(String newStacktrace) {
		this.stacktrace = newStacktrace;
	}
	
	public boolean isSuccess() {
		// Calling equals on the constant lets a null code return false instead of throwing.
		return OK_CODE.equals(this.code);
	}

	@Override
	public String toString() {
		return "SMSResultVO [code=" + code + ", result=" + result + ", message=" + message + ", stacktrace="
				+ stacktrace + "]";
	}
	
}
