/*
 * Declares an exception type whose newInstance factory fixes the error code to ABC.0031, so
 * callers give only a message. The five constructors pass their arguments unchanged to
 * EcpRuntimeException for other codes, causes or message parameters.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class RecordExistException extends EcpRuntimeException {

	/**
	 * Fixing this value keeps serialized instances readable after the class is recompiled;
	 * changing it breaks reading older ones.
	 */
	private static final long serialVersionUID = 5601932615368474150L;
	
	public static RecordExistException newInstance(String msg){
		return new RecordExistException("ABC.0031", msg);
	}


	public RecordExistException(EcpException cause) {
		super(cause);
	}


	public RecordExistException(String newerrorCode, String message) {
		super(newerrorCode, message);
	}


	public RecordExistException(String newerrorCode, Throwable cause) {
		super(newerrorCode, cause);
	}


	public RecordExistException(String newerrorCode, String message, Object... messageParams) {
		super(newerrorCode, message, messageParams);
	}


	public RecordExistException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
		super(newerrorCode, message, cause, messageParams);
	}



}
