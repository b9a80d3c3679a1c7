/*
 * Exception with the full set of superclass constructors plus three newInstance factories that fix
 * the error code ABC.0044, one each for a message, a cause, or both; every path ends in the
 * matching EcpRuntimeException constructor.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class CfcaCallException extends EcpRuntimeException {

    private static final long serialVersionUID = 7292677533169709757L;

    public CfcaCallException(EcpException cause) {
        super(cause);
    }

    public CfcaCallException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public CfcaCallException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public CfcaCallException(String newerrorCode, String message, Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public CfcaCallException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    public static CfcaCallException newInstance(String message) {
        return new CfcaCallException("ABC.0044", message);
    }

    /**
     * Uses the (code, cause) constructor, so no message text is given here.
     */
    public static CfcaCallException newInstance(Throwable cause) {
        return new CfcaCallException("ABC.0044", cause);
    }

    /**
     * These three arguments pick the constructor with a Throwable and empty message parameters,
     * because Throwable is more specific than Object.
     */
    public static CfcaCallException newInstance(String message, Throwable cause) {
        return new CfcaCallException("ABC.0044", message, cause);
    }

}
