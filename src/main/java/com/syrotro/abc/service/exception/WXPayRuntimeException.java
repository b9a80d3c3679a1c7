/*
 * Declares an exception type whose newInstance factory fixes the error code to ABC.0045 and takes
 * only a message. The five constructors forward their arguments unchanged to EcpRuntimeException
 * when a cause, parameters or another code are needed.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class WXPayRuntimeException extends EcpRuntimeException{
	
	/**
	 * Changing this value breaks reading instances serialized before the change.
	 */
	private static final long serialVersionUID = 4272215355847842896L;
	
	public static WXPayRuntimeException newInstance(String message){
		return new WXPayRuntimeException("ABC.0045" ,
				message);
	}
	
	public WXPayRuntimeException(EcpException cause) {
		super(cause);
	}


	public WXPayRuntimeException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public WXPayRuntimeException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public WXPayRuntimeException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public WXPayRuntimeException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}
	
	

}
