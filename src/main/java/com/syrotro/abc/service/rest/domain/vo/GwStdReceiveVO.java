/*
 * Gateway response envelope with a text code and message, where success means the code equals one
 * constant.
 */
package com.syrotro.abc.service.rest.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

/**
 * 网关标准接收响应VO：code为"6100000"（GwRespResultVO.CODE_SUCCESS）时成功。
 */
public class GwStdReceiveVO implements IValueObject {

	private static final long serialVersionUID = -1795150512372458104L;

	private String code;

	private String message;

	public boolean success() {
		// equals is called on the constant, so a null code gives false instead of throwing.
		return GwRespResultVO.CODE_SUCCESS.equals(this.code);
	}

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
