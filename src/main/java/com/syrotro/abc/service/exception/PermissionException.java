/*
 * Declares an exception type with one newInstance factory that fixes the error code to ABC.0047
 * and takes only a message. Its constructors forward unchanged to EcpRuntimeException when a
 * cause, parameters or another code are needed.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class PermissionException extends EcpRuntimeException{

	private static final long serialVersionUID = -4797090267999066347L;
	
	
	/**
	 * There is no factory overload with a cause, so wrapping a Throwable needs a direct
	 * constructor call.
	 */
	public static PermissionException newInstance(String message){
		return new PermissionException("ABC.0047" , 
				message);
	}

	public PermissionException(EcpException cause) {
		super(cause);
	}

	public PermissionException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public PermissionException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public PermissionException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public PermissionException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

	

}
