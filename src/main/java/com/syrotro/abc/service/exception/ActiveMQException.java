/*
 * Unchecked exception with no fields beyond its serial version and five constructors that forward
 * unchanged to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class ActiveMQException extends EcpRuntimeException {

	private static final long serialVersionUID = 7814751950567299760L;

	public ActiveMQException(EcpException cause) {
		super(cause);
	}

	public ActiveMQException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public ActiveMQException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	/**
	 * Takes the code, a message and optional message parameters; passing a Throwable right after
	 * the message selects the next constructor instead.
	 */
	public ActiveMQException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public ActiveMQException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
