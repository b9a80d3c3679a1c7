/*
 * Exception type with no default code and no factory; each constructor forwards its arguments as
 * given to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class DateParseException extends EcpRuntimeException {

    private static final long serialVersionUID = 8113977541911246135L;

    public DateParseException(EcpException cause) {
        super(cause);
    }

    public DateParseException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    /**
     * Code plus cause, without any message text.
     */
    public DateParseException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public DateParseException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * Full form, with the message parameters after the cause to match the superclass order.
     */
    public DateParseException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
