/*
 * Unchecked exception that adds no fields or behaviour and passes every constructor's arguments to
 * EcpRuntimeException, leaving the error code to the caller.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcTimeoutException extends EcpRuntimeException {

	private static final long serialVersionUID = 1794668405075948362L;

	public AbcTimeoutException(EcpException cause) {
		super(cause);
	}

	public AbcTimeoutException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	/**
	 * Keeps the cause with a code but no message text; a cause plus a message goes through the
	 * four-parameter form.
	 */
	public AbcTimeoutException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcTimeoutException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcTimeoutException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
