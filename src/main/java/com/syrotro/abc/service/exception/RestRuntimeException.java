/*
 * Declares an exception type with an error code and no factory method. Each of its five
 * constructors forwards its arguments unchanged to the matching EcpRuntimeException constructor,
 * and their declaration order has no effect on which one a call selects.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class RestRuntimeException extends EcpRuntimeException{

	private static final long serialVersionUID = 209732474362386390L;

	public RestRuntimeException(EcpException cause) {
		super(cause);
	}

	/**
	 * Two string arguments alone select the fixed-arity constructor below, not this one.
	 */
	public RestRuntimeException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public RestRuntimeException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

	public RestRuntimeException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public RestRuntimeException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

}
