/*
 * Unchecked exception with a single factory that takes only a message and fixes the error code
 * ABC.0046; a cause needs one of the five constructors, which forward caller values to
 * EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AlipayRuntimeException extends EcpRuntimeException {

	private static final long serialVersionUID = -6489938700321300675L;

	public static AlipayRuntimeException newInstance(String message) {
		return new AlipayRuntimeException("ABC.0046", message);
	}
	
	public AlipayRuntimeException(EcpException cause) {
		super(cause);
	}

	public AlipayRuntimeException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	/**
	 * The way to attach a cause without a message, since the factory offers no cause variant.
	 */
	public AlipayRuntimeException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AlipayRuntimeException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AlipayRuntimeException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
