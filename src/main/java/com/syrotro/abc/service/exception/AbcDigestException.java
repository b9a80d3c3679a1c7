/*
 * Unchecked exception that only forwards to EcpRuntimeException; it has no factory, so every throw
 * site names its own error code.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcDigestException extends EcpRuntimeException {

	private static final long serialVersionUID = -3988240235299567745L;

	public AbcDigestException(EcpException cause) {
		super(cause);
	}

	public AbcDigestException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcDigestException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcDigestException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	/**
	 * Chosen whenever a Throwable follows the code and message, even with no extra parameters, as
	 * it is more specific than the other varargs form.
	 */
	public AbcDigestException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
