/*
 * Declares an exception type whose newInstance factory sets the error code to ABC.0040 from just a
 * message. The five constructors forward to EcpRuntimeException unchanged when a caller needs a
 * cause, message parameters or a different code.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class RepeatSubmitException extends EcpRuntimeException{

	private static final long serialVersionUID = -7976206236876989601L;
	
	/**
	 * This factory has no cause overload; to keep a Throwable, call the constructor taking a code,
	 * a message and a cause.
	 */
	public static RepeatSubmitException newInstance(String message){
		return new RepeatSubmitException("ABC.0040",
				message);
	}

	public RepeatSubmitException(EcpException cause) {
		super(cause);
	}


	public RepeatSubmitException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public RepeatSubmitException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public RepeatSubmitException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public RepeatSubmitException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
	
	
}
