/*
 * Unchecked exception whose five constructors each delegate to the EcpRuntimeException constructor
 * of the same shape, with the error code given by the caller and no factory offered.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AbcValidationException extends EcpRuntimeException {

	private static final long serialVersionUID = -7904060759751013327L;

	public AbcValidationException(EcpException cause) {
		super(cause);		
	}
    
    public AbcValidationException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public AbcValidationException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public AbcValidationException(String newerrorCode, String message, Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * As the most specific varargs overload, it receives every call that passes a Throwable after
     * the code and message, with or without parameters.
     */
    public AbcValidationException(String newerrorCode, String message, Throwable cause,
            Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }
}
