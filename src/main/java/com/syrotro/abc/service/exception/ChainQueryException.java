/*
 * Exception type whose two newInstance factories stamp the error code ABC.0051 on a message, with
 * or without a cause, while every constructor forwards unchanged to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class ChainQueryException extends EcpRuntimeException {

    /**
     * Other classes in this package use the same id value; that is allowed because the id is
     * checked per class.
     */
    private static final long serialVersionUID = -7373100778034781655L;

    public ChainQueryException(EcpException cause) {
        super(cause);
    }

    public ChainQueryException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public ChainQueryException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public ChainQueryException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public ChainQueryException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    public static ChainQueryException newInstance(String message) {
        return new ChainQueryException("ABC.0051",message);
    }
    /**
     * The cause is kept by resolving to the constructor that takes a Throwable and no message
     * parameters.
     */
    public static ChainQueryException newInstance(String message,Throwable cause) {
        return new ChainQueryException("ABC.0051",message,cause);
    }
}
