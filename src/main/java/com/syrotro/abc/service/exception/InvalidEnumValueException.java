/*
 * Exception whose single factory, declared ahead of the constructors, stamps code ABC.0006 on a
 * message; no factory takes a cause, and all constructors forward unchanged to
 * EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class InvalidEnumValueException extends EcpRuntimeException {

    private static final long serialVersionUID = 8188565121029854777L;
    
    /**
     * Uses the two-string constructor, so no cause is chained.
     */
    public static InvalidEnumValueException newInstance(String message){
        return new InvalidEnumValueException("ABC.0006", message);
    }

    public InvalidEnumValueException(EcpException cause) {
        super(cause);
    }

    public InvalidEnumValueException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public InvalidEnumValueException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public InvalidEnumValueException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * To chain a cause under ABC.0006, call this constructor and give the code explicitly.
     */
    public InvalidEnumValueException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
