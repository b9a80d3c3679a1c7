/*
 * Exception type with no factory or default code; each of its five constructors forwards the
 * caller's code, message, cause and message parameters unchanged to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class IllegalRequestException extends EcpRuntimeException {

    private static final long serialVersionUID = 8796125725377644767L;

    /**
     * Wraps an existing EcpException; no code or message is given here.
     */
    public IllegalRequestException(EcpException cause) {
        super(cause);
    }

    public IllegalRequestException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public IllegalRequestException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    /**
     * Message parameters are forwarded as given for the superclass to apply.
     */
    public IllegalRequestException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public IllegalRequestException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
