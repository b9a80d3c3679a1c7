/*
 * Declares an exception type under EcpDaoException, so handlers of that type catch it, and it has
 * no factory. Its five constructors forward their arguments unchanged to the matching superclass
 * constructor.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpDaoException;
import com.syrotro.ecp.service.exception.EcpException;

public class UpdateChangedException extends EcpDaoException{
	/**
	 * Fixing this value keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 6239999614602028108L;

	public UpdateChangedException(EcpException cause) {
		super(cause);
	}


	public UpdateChangedException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public UpdateChangedException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public UpdateChangedException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public UpdateChangedException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}


}
