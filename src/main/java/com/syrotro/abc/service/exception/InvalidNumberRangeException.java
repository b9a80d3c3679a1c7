/*
 * Exception whose one factory, placed before the constructors, fixes code ABC.0007 for a message;
 * no factory takes a cause, and every constructor forwards its arguments to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class InvalidNumberRangeException extends EcpRuntimeException {

    private static final long serialVersionUID = -6947986525292897272L;

    /**
     * Two-string constructor with ABC.0007; no cause is attached.
     */
    public static InvalidNumberRangeException newInstance(String msg) {
        return new InvalidNumberRangeException("ABC.0007", msg);
    }

    public InvalidNumberRangeException(EcpException cause) {
        super(cause);
    }

    public InvalidNumberRangeException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public InvalidNumberRangeException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public InvalidNumberRangeException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    /**
     * Use this with ABC.0007 spelled out when a cause has to be kept.
     */
    public InvalidNumberRangeException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

}
