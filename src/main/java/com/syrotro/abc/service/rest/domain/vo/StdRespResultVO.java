/*
 * Generic response wrapper whose code is a RespCodeEnum constant rather than a string. Its
 * factories build success or failure results, and success() asks that constant for the outcome.
 */
package com.syrotro.abc.service.rest.domain.vo;

import com.syrotro.abc.service.rest.types.RespCodeEnum;
import com.syrotro.ecp.service.model.IValueObject;

public class StdRespResultVO<T> implements IValueObject {
	private final static long serialVersionUID = -290108567244598946L;
	private final static String EMPTY = "";

	public final static String SUCCESS = "success";
	/**
	 * Uses RespCodeEnum.SUCCESS and sets the message to an empty string rather than null. data is
	 * stored as passed.
	 */
	public static <T> StdRespResultVO<T> successResult(T data) {
		StdRespResultVO<T> result = new StdRespResultVO<>();
		result.setCode(RespCodeEnum.SUCCESS);
		result.setData(data);
		result.setMessage(EMPTY);
		return result;
	}

	/**
	 * Uses RespCodeEnum.FAIL and stores msg as given. data is never set here, so it stays null.
	 */
	public static <T> StdRespResultVO<T> failedResult(String msg) {
		StdRespResultVO<T> result = new StdRespResultVO<>();
		result.setCode(RespCodeEnum.FAIL);
		result.setMessage(msg);
		return result;
	}

	/**
	 * Hands the decision to the enum constant's isSuccess. code must be set first, because a null
	 * code makes this call throw a NullPointerException, as happens on a fresh instance.
	 */
	public boolean success(){
	    return this.code.isSuccess();
    }

	private RespCodeEnum code;
	private T data;
	private String message;

	public RespCodeEnum getCode() {
		return this.code;
	}

	public void setCode(RespCodeEnum newCode) {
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
