/*
 * Unchecked exception that forwards all five constructor forms to EcpRuntimeException without
 * adding state, so the caller always provides the error code.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AcquireLockTimeoutException extends EcpRuntimeException {

	private static final long serialVersionUID = -807177448532324120L;

	/**
	 * Wraps an EcpException as the cause alone, handing it to the superclass without a code or
	 * message of its own.
	 */
	public AcquireLockTimeoutException(EcpException cause) {
		super(cause);
	}

	public AcquireLockTimeoutException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AcquireLockTimeoutException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AcquireLockTimeoutException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AcquireLockTimeoutException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
