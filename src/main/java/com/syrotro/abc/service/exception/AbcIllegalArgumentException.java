/*
 * Unchecked exception with three factories that fix the error code ABC.0030 for a message, a cause
 * or both, beside five constructors where the caller gives the code; all of them delegate
 * unchanged to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

/**
 * IllegalArgument异常
 *
 */
public class AbcIllegalArgumentException extends EcpRuntimeException {

	private static final long serialVersionUID = -395432017209215371L;


	public static AbcIllegalArgumentException newInstance(String message) {
		return new AbcIllegalArgumentException("ABC.0030", message);
	}

	public static AbcIllegalArgumentException newInstance(Throwable cause) {
		// Only the code and the cause reach the superclass; no message string is given.
		return new AbcIllegalArgumentException("ABC.0030", cause);
	}

	public static AbcIllegalArgumentException newInstance(String message, Throwable cause) {
		// Of the two varargs constructors Java picks the one declaring a Throwable, so cause is
		// not swallowed into messageParams.
		return new AbcIllegalArgumentException("ABC.0030", message, cause);
	}

	public AbcIllegalArgumentException(EcpException cause) {
		super(cause);
	}

	public AbcIllegalArgumentException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcIllegalArgumentException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcIllegalArgumentException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcIllegalArgumentException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
