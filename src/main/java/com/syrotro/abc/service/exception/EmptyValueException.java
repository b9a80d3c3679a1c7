/*
 * Exception whose two newInstance factories attach code ABC.0001 to a message, optionally with a
 * cause; the constructors add nothing and forward to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class EmptyValueException extends EcpRuntimeException {

    /**
     * Other exception classes here share this id value; serialization checks it per class only.
     */
    private static final long serialVersionUID = -7373100778034781655L;

    public EmptyValueException(EcpException cause) {
        super(cause);
    }

    public EmptyValueException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public EmptyValueException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public EmptyValueException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public EmptyValueException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }
    
    public static EmptyValueException newInstance(String message){
        return new EmptyValueException("ABC.0001", message);
    }
    /**
     * The arguments (String, String, Throwable) select the constructor taking a Throwable and an
     * empty message-parameter array, so the cause stays chained.
     */
    public static EmptyValueException newInstance(String message,Throwable cause){
        return new EmptyValueException("ABC.0001", message, cause);
    }

}
