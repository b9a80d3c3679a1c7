/*
 * Declares an exception type whose two newInstance factories fix the error code to ABC.0052, with
 * or without a cause. The five constructors pass their arguments unchanged to EcpRuntimeException
 * for any other combination.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class OfficeConvertException extends EcpRuntimeException {
	/**
	 * Changing this value breaks reading instances serialized before the change.
	 */
	private static final long serialVersionUID = 6415404353763157103L;

	public static OfficeConvertException newInstance(String message){
		return new OfficeConvertException("ABC.0052",
				message);
	}
	
	/**
	 * Here t ends up as the cause, because the Throwable varargs constructor wins over the Object
	 * one.
	 */
	public static OfficeConvertException newInstance(String message,Throwable t){
		return new OfficeConvertException("ABC.0052",
				message,t);
	}
	
	public OfficeConvertException(EcpException cause) {
		super(cause);
	}

	public OfficeConvertException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}

	public OfficeConvertException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}

	public OfficeConvertException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}

	public OfficeConvertException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
