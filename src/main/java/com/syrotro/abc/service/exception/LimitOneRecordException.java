/*
 * Declares an exception type with an error code, built only through five constructors that forward
 * the same arguments to EcpRuntimeException. It keeps no fields besides its serial version id.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class LimitOneRecordException extends EcpRuntimeException {

	private static final long serialVersionUID = 4712644948847831992L;

	public LimitOneRecordException(EcpException cause) {
		super(cause);
	}


	/**
	 * A call with just two strings binds here rather than to the varargs form, because Java
	 * prefers fixed arity.
	 */
	public LimitOneRecordException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public LimitOneRecordException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public LimitOneRecordException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public LimitOneRecordException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}


}
