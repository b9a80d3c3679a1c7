/*
 * Declares an exception type with two newInstance factories, one with and one without a cause, and
 * both fix the error code to ABC.0025. The five constructors forward unchanged to
 * EcpRuntimeException when another code or message parameters are needed.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

/**
 * <pre>
 * 调用第三方APP时catch到的异常
 * <pre>
 */
public class MappServiceCallException extends EcpRuntimeException{
	private static final long serialVersionUID = 3043847267675620738L;
	
	
	public static MappServiceCallException newInstance(String message){
		return new MappServiceCallException("ABC.0025",
				message);
	}


	/**
	 * With three arguments only the varargs constructors apply, and the one taking a Throwable is
	 * more specific, so t becomes the cause and the message parameters are empty.
	 */
	public static MappServiceCallException newInstance(String message,Throwable t){
		return new MappServiceCallException("ABC.0025",
				message,t);
	}
	
	public MappServiceCallException(EcpException cause) {
		super(cause);
	}


	public MappServiceCallException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public MappServiceCallException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public MappServiceCallException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public MappServiceCallException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}


}
