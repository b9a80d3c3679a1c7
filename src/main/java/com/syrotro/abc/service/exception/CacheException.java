/*
 * Exception type whose constructors only forward code, message, cause and message parameters to
 * EcpRuntimeException; it defines no default error code, so callers choose one.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class CacheException extends EcpRuntimeException {

    private static final long serialVersionUID = -6054588211476026262L;

    public CacheException(EcpException cause) {
        super(cause);
    }

    public CacheException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public CacheException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public CacheException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * Most complete form: code, message, chained cause and message parameters, all passed on in
     * that order.
     */
    public CacheException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
