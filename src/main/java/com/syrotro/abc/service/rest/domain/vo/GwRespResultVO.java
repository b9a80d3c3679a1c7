/*
 * Generic response wrapper that carries a string code, a payload and a message. Its factories
 * build success or failure results, and success() reads the outcome back from the code.
 */
package com.syrotro.abc.service.rest.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

public class GwRespResultVO<T> implements IValueObject {
	private final static long serialVersionUID = -290108567244598946L;
	private final static String EMPTY = "";

	public final static String SUCCESS = "success";
	public final static String CODE_SUCCESS = "6100000";
	public final static String CODE_FAILED = "6199999";
	/**
	 * Sets the code to CODE_SUCCESS and the message to an empty string rather than null. The data
	 * is stored as passed, and null data is allowed.
	 */
	public static <T> GwRespResultVO<T> successResult(T data) {
		GwRespResultVO<T> result = new GwRespResultVO<>();
		result.setCode(CODE_SUCCESS);
		result.setData(data);
		result.setMessage(EMPTY);
		return result;
	}

	/**
	 * Sets the code to CODE_FAILED and stores msg as given. data is never set here, so it stays
	 * null.
	 */
	public static <T> GwRespResultVO<T> failedResult(String msg) {
		GwRespResultVO<T> result = new GwRespResultVO<>();
		result.setCode(CODE_FAILED);
		result.setMessage(msg);
		return result;
	}

	/**
	 * Calling equals on the constant means a null code yields false instead of throwing. Only the
	 * exact string "6100000" counts as success, so any other code, CODE_FAILED included, yields
	 * false.
	 */
	public boolean success(){
	    return CODE_SUCCESS.equals(this.code);
    }

	private String code;
	private T data;
	private String message;

	public String getCode() {
		return this.code;
	}

	public void setCode(String newCode) {
		this.code = newCode;
	}

	public T getData() {
		return this.data;
	}

	public void setData(T newData) {
		this.data = newData;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String newMessage) {
		this.message = newMessage;
	}

}
