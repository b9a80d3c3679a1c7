/*
 * Exception type that defines no default code or factory; the five constructors pass their
 * arguments unchanged to EcpRuntimeException, so callers choose the code.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class InvalidJsonTypeException extends EcpRuntimeException {

    private static final long serialVersionUID = 6963808744829177209L;

    /**
     * Wraps an existing EcpException without a separate code or message here.
     */
    public InvalidJsonTypeException(EcpException cause) {
        super(cause);
    }

    public InvalidJsonTypeException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public InvalidJsonTypeException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public InvalidJsonTypeException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * Most complete form: code, message, chained cause, then message parameters.
     */
    public InvalidJsonTypeException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
