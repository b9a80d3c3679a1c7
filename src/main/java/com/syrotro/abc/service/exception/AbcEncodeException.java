/*
 * Unchecked exception whose two getInstance factories fix the error code ABC.0015, the same code
 * AbcServiceException's factories use, so the code alone does not tell the two apart; constructors
 * pass caller values to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcEncodeException extends EcpRuntimeException {

	private static final long serialVersionUID = 4862807074496197683L;

	public static AbcEncodeException getInstance(String message) {
		return new AbcEncodeException("ABC.0015", message);
	}

	public static AbcEncodeException getInstance(String message, Throwable cause) {
		// Binds to the four-parameter constructor, so cause is kept as a Throwable rather than
		// treated as a message parameter.
		return new AbcEncodeException("ABC.0015", message, cause);
	}
	
	public AbcEncodeException(EcpException cause) {
		super(cause);
	}

	public AbcEncodeException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public AbcEncodeException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public AbcEncodeException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public AbcEncodeException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
