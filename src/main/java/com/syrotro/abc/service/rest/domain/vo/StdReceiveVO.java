/*
 * Response envelope whose code is a RespCodeEnum constant rather than free text, so only codes
 * defined there can be held, together with a free-text message.
 */
package com.syrotro.abc.service.rest.domain.vo;

import com.syrotro.abc.service.rest.types.RespCodeEnum;
import com.syrotro.ecp.service.model.IValueObject;

/**
 * 标准接收响应VO：响应码与信息。
 */
public class StdReceiveVO implements IValueObject {

	private static final long serialVersionUID = 3329372716585476021L;

	private RespCodeEnum code;

	private String message;

	public RespCodeEnum getCode() {
		return code;
	}

	public void setCode(RespCodeEnum code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
