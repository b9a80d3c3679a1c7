/*
 * Declares an exception type with an error code and no factory, whose five constructors forward
 * their arguments unchanged to EcpRuntimeException and add no state.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class SensitiveWordException extends EcpRuntimeException {

	private static final long serialVersionUID = 3612280806458308582L;

	public SensitiveWordException(String newerrorCode, String message,
			Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public SensitiveWordException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public SensitiveWordException(EcpException cause) {
		super(cause);
	}

	public SensitiveWordException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	/**
	 * When the third argument's static type is Throwable, this overload wins, so the value becomes
	 * the cause rather than a message parameter.
	 */
	public SensitiveWordException(String newerrorCode, String message,
			Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
