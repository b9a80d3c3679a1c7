/*
 * Exception type with no factory methods: every constructor forwards its arguments unchanged to
 * EcpRuntimeException, so each caller must pass its own error code.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class BlobParseException extends EcpRuntimeException {

    /**
     * Several other exception classes here use the same id value; ids only need to be unique per
     * class, not across classes.
     */
    private static final long serialVersionUID = -7373100778034781655L;

    public BlobParseException(EcpException cause) {
        super(cause);
    }

    public BlobParseException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public BlobParseException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public BlobParseException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public BlobParseException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
