/*
 * Exception type carrying a caller-chosen error code and message; it has no factory, and each
 * constructor forwards its arguments unchanged to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class InvalidPasswordException extends EcpRuntimeException {

    private static final long serialVersionUID = 7508114827424424565L;

    public InvalidPasswordException(EcpException cause) {
        super(cause);
    }

    public InvalidPasswordException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    /**
     * Code with a cause but no message text.
     */
    public InvalidPasswordException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    /**
     * Message parameters pass through as given; the superclass decides how they are applied.
     */
    public InvalidPasswordException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public InvalidPasswordException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
