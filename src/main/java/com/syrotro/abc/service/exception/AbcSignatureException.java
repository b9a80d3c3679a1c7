/*
 * Unchecked exception carrying nothing beyond EcpRuntimeException; its constructors forward a
 * caller-chosen error code with a message, a cause, message parameters or a wrapped EcpException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcSignatureException extends EcpRuntimeException {

	private static final long serialVersionUID = -8492770001574300171L;

	public AbcSignatureException(EcpException cause) {
		super(cause);
	}

	public AbcSignatureException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcSignatureException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	/**
	 * Receives calls whose third argument is not a Throwable; a Throwable in that place selects
	 * the next constructor instead.
	 */
	public AbcSignatureException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcSignatureException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
