/*
 * Declares an exception type with an error code and no factory, so every caller picks the code.
 * Its five constructors forward their arguments unchanged to the matching EcpRuntimeException
 * constructors.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class MappServiceCallSqlException extends EcpRuntimeException{
	private static final long serialVersionUID = 3043847267675620738L;
	

	public MappServiceCallSqlException(EcpException cause) {
		super(cause);
	}


	/**
	 * Passing a bare null as the message does not compile, because null also fits the String,
	 * Throwable overload.
	 */
	public MappServiceCallSqlException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public MappServiceCallSqlException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public MappServiceCallSqlException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public MappServiceCallSqlException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}


}
