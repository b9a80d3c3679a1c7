/*
 * Unchecked exception with five pass-through constructors into EcpRuntimeException and no factory,
 * so the error code comes from each caller.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcJsonParseException extends EcpRuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Wraps an existing EcpException, passing it to the superclass without a separate code or
	 * message.
	 */
	public AbcJsonParseException(EcpException cause) {
		super(cause);
	}

	public AbcJsonParseException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcJsonParseException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcJsonParseException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcJsonParseException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
