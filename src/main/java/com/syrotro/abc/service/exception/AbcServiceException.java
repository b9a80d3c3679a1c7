/*
 * Unchecked exception whose two factories fix the error code ABC.0015, shared with
 * AbcEncodeException's factories; the five constructors accept any code and forward everything to
 * EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcServiceException extends EcpRuntimeException {
	
	private static final long serialVersionUID = 9153721769533957021L;

	public static AbcServiceException newInstance(String message) {
		return new AbcServiceException("ABC.0015", message);
	}

	public static AbcServiceException newInstance(String message, Throwable cause) {
		// Message and cause go to the four-parameter constructor with an empty messageParams
		// array, since it outranks the plain varargs overload.
		return new AbcServiceException("ABC.0015", message, cause);
	}
	

	public AbcServiceException(EcpException cause) {
		super(cause);
	}

	public AbcServiceException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcServiceException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcServiceException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcServiceException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
