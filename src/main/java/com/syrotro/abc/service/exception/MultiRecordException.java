/*
 * Declares an exception type derived from EcpDaoException, so any catch of that base type also
 * catches it. Two newInstance factories fix the code to ABC.0001, and the constructors forward
 * their arguments unchanged.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpDaoException;
import com.syrotro.ecp.service.exception.EcpException;

public class MultiRecordException extends EcpDaoException {
	
	private static final long serialVersionUID = 2963416151506429665L;

	
	public static MultiRecordException newInstance(String message){
		return new MultiRecordException("ABC.0001",
				message);
	}
	
	/**
	 * This three-argument call resolves to the constructor taking a Throwable cause with empty
	 * message parameters, not to the Object varargs one.
	 */
	public static  MultiRecordException newInstance(String message,Throwable t){
	
		return new MultiRecordException("ABC.0001",
				message,t);
	}

	public MultiRecordException(EcpException cause) {
		super(cause);
	}


	public MultiRecordException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public MultiRecordException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public MultiRecordException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public MultiRecordException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
