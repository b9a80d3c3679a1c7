/*
 * Unchecked exception whose three factories all use the error code ABC.0014 and differ only in
 * whether a message, a cause or both are given; the constructors pass caller values straight to
 * EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

/**
 * IO异常
 *
 */
public class AbcIOException extends EcpRuntimeException {

	private static final long serialVersionUID = -452069968275344772L;

	public static AbcIOException newInstance(String message) {
		return new AbcIOException("ABC.0014", message);
	}

	public static AbcIOException newInstance(Throwable cause) {
		// Goes to the code-and-cause constructor, so no message text is supplied.
		return new AbcIOException("ABC.0014", cause);
	}

	public static AbcIOException newInstance(String message, Throwable cause) {
		// Lands on the Throwable-taking varargs constructor with no message parameters.
		return new AbcIOException("ABC.0014", message, cause);
	}

	public AbcIOException(EcpException cause) {
		super(cause);
	}

	public AbcIOException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcIOException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcIOException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcIOException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
