/*
 * Declares an exception type with an error code that adds no state or behaviour. It has a serial
 * version id and five constructors, and each constructor hands its arguments unchanged to the
 * matching EcpRuntimeException constructor.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class JpaServiceException extends EcpRuntimeException {

	
	/**
	 * Fixing this value keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 9122489639854971572L;


	public JpaServiceException(EcpException cause) {
		super(cause);
	}


	public JpaServiceException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public JpaServiceException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public JpaServiceException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public JpaServiceException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}


}
