/*
 * Exception type that forwards every constructor to EcpRuntimeException and offers one factory,
 * newInstance(message), fixed to code ABC.0048; to chain a cause, call a constructor and give the
 * code explicitly.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class CheckFailedException extends EcpRuntimeException {

    private static final long serialVersionUID = -7373100778034781655L;

    public CheckFailedException(EcpException cause) {
        super(cause);
    }

    public CheckFailedException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public CheckFailedException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public CheckFailedException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * Use this with code ABC.0048 when a cause must be chained, since no factory accepts one.
     */
    public CheckFailedException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    public static CheckFailedException newInstance(String message) {
        return new CheckFailedException("ABC.0048", message);
    }
}
