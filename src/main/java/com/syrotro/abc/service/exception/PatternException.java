/*
 * Declares an exception type with an error code and no factory method. Each of its five
 * constructors hands its arguments unchanged to the matching EcpRuntimeException constructor and
 * adds nothing.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class PatternException extends EcpRuntimeException {

	private static final long serialVersionUID = 3156960287053201960L;

	public PatternException(EcpException cause) {
		super(cause);
	}


	public PatternException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public PatternException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	/**
	 * With only a code and a message, Java picks the two-string constructor above instead of this
	 * one.
	 */
	public PatternException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public PatternException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

	

}
