/*
 * Exception type without a factory, so every caller names its own error code; the constructors
 * hand code, message, cause and parameters straight to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class InvalidDateException extends EcpRuntimeException {

    private static final long serialVersionUID = 7023405547263110637L;

    public InvalidDateException(EcpException cause) {
        super(cause);
    }

    public InvalidDateException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    /**
     * Code with a cause only, and no message text.
     */
    public InvalidDateException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public InvalidDateException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * The cause comes before the message parameters, in the superclass's order.
     */
    public InvalidDateException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
