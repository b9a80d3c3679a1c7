/*
 * Declares an exception type whose newInstance factory sets the error code to ABC.0043 from a
 * message alone. The five constructors forward their arguments unchanged to EcpRuntimeException
 * for a cause, message parameters or another code.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class UnsupportedException  extends EcpRuntimeException{
	private static final long serialVersionUID = -6454196179282914526L;
	
	public static UnsupportedException newInstance(String message){
		return new UnsupportedException("ABC.0043",
				message);
	}

	
	public UnsupportedException(EcpException cause) {
		super(cause);
	}


	public UnsupportedException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	/**
	 * A bare null as the second argument is ambiguous against the two-string constructor and needs
	 * a cast.
	 */
	public UnsupportedException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
		
	}


	public UnsupportedException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public UnsupportedException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
}
