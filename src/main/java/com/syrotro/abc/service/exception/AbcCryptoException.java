/*
 * Unchecked exception whose two factories fix the error code ABC.0032; the five constructors take
 * a caller's code and pass all arguments unchanged to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcCryptoException extends EcpRuntimeException {

	private static final long serialVersionUID = -1089478961645893292L;

	public static AbcCryptoException newInstance(String message) {
		return new AbcCryptoException("ABC.0032", message);
	}

	public static AbcCryptoException newInstance(String message, Throwable cause) {
		// Resolves to the Throwable-taking constructor, the more specific varargs match, so cause
		// is passed as the cause with no message parameters.
		return new AbcCryptoException("ABC.0032", message, cause);
	}
	public AbcCryptoException(EcpException cause) {
		super(cause);
	}

	public AbcCryptoException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcCryptoException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcCryptoException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcCryptoException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
