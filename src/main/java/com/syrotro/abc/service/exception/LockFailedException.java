/*
 * Declares an exception type whose newInstance factory fixes the error code to ABC.0001, so
 * callers supply only a message. The five constructors forward their arguments unchanged to
 * EcpRuntimeException for callers that need another code, a cause or message parameters.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

/**
 * 
 *<pre>
 * 加锁失败异常
 *</pre>
 */
public class LockFailedException  extends EcpRuntimeException{
	private static final long serialVersionUID = 4634680605021668717L;

	
	/**
	 * This is the only entry point that chooses the code itself; the message is passed along
	 * exactly as given.
	 */
	public static LockFailedException newInstance(String message){
		return new LockFailedException(
				"ABC.0001" ,
				message);
	}
	
	public LockFailedException(EcpException cause) {
		super(cause);
	}


	public LockFailedException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public LockFailedException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public LockFailedException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public LockFailedException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
