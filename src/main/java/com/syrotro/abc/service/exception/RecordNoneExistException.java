/*
 * Declares an exception type under EcpDaoException, so a catch of that type also catches it.
 * newInstance fixes the error code to ABC.0004, and the five constructors forward their arguments
 * unchanged.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpDaoException;
import com.syrotro.ecp.service.exception.EcpException;

public class RecordNoneExistException extends EcpDaoException {

	
	private static final long serialVersionUID = 3893235697548887976L;

	
	
	public static RecordNoneExistException newInstance(String message){
		return new RecordNoneExistException("ABC.0004",
				message);
	}
	
	public RecordNoneExistException(EcpException cause) {
		super(cause);
	}


	/**
	 * A literal null message won't compile here without a cast, because the String, Throwable
	 * overload also accepts it.
	 */
	public RecordNoneExistException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public RecordNoneExistException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public RecordNoneExistException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public RecordNoneExistException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}

}
