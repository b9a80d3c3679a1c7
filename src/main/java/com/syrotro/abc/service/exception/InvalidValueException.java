/*
 * Exception whose newInstance factories tag a message, with or without a cause, with code
 * ABC.0054; the constructors add nothing and forward to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class InvalidValueException extends EcpRuntimeException {

    /**
     * This id value repeats in other exception classes here; it only has to stay stable within
     * this class.
     */
    private static final long serialVersionUID = -7373100778034781655L;

    public InvalidValueException(EcpException cause) {
        super(cause);
    }

    public InvalidValueException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public InvalidValueException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public InvalidValueException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public InvalidValueException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    public static InvalidValueException newInstance(String message){
        return new InvalidValueException("ABC.0054",message);
    }
    /**
     * Picks the constructor with a Throwable and an empty message-parameter array, because
     * Throwable is more specific than Object.
     */
    public static InvalidValueException newInstance(String message,Throwable cause){
        return new InvalidValueException("ABC.0054",message,cause);
    }
}
