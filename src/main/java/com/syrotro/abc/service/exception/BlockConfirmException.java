/*
 * Exception type that adds no state or logic of its own; its five constructors forward to
 * EcpRuntimeException, and since it has no factory, each caller supplies the error code.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class BlockConfirmException extends EcpRuntimeException {

    private static final long serialVersionUID = -2118200114444938710L;

    /**
     * Wraps an existing EcpException, passed directly to the superclass.
     */
    public BlockConfirmException(EcpException cause) {
        super(cause);
    }

    public BlockConfirmException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public BlockConfirmException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    /**
     * The message parameters are handed on as given; EcpRuntimeException decides how they fill the
     * message.
     */
    public BlockConfirmException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public BlockConfirmException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
