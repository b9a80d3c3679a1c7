/*
 * Declares an exception type with an error code and no factory, so each caller supplies the code.
 * Its five constructors forward their arguments unchanged to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class PopTimeoutException extends EcpRuntimeException{

	private static final long serialVersionUID = -6789806713932204977L;
	
	public PopTimeoutException(EcpException cause) {
		super(cause);
	}


	public PopTimeoutException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public PopTimeoutException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public PopTimeoutException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	/**
	 * A call that passes a Throwable third binds here with empty message parameters, ahead of the
	 * Object varargs overload.
	 */
	public PopTimeoutException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

	
}
