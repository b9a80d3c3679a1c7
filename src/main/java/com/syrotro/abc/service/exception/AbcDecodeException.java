/*
 * Unchecked exception with no state or logic of its own; its five constructors forward their
 * arguments to EcpRuntimeException, with the error code always from the caller.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcDecodeException extends EcpRuntimeException {

	private static final long serialVersionUID = 7814751950567299760L;

	public AbcDecodeException(EcpException cause) {
		super(cause);
	}

	/**
	 * A call with just a code and a message binds here before any varargs overload is considered.
	 */
	public AbcDecodeException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcDecodeException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcDecodeException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcDecodeException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
