/*
 * Exception type with no default code or factory; all five constructors forward their arguments
 * unchanged to EcpRuntimeException, so each throw site supplies the code.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class InvalidTokenException extends EcpRuntimeException {

    private static final long serialVersionUID = -8709400974919924825L;

    /**
     * Wraps an existing EcpException with no code or message given here.
     */
    public InvalidTokenException(EcpException cause) {
        super(cause);
    }

    public InvalidTokenException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public InvalidTokenException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public InvalidTokenException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * Full form: code, message, cause, then message parameters.
     */
    public InvalidTokenException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
