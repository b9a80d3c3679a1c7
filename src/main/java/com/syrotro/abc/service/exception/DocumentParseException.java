/*
 * Exception whose newInstance factories fill in code ABC.0056 for a message alone or a message
 * with a cause; every constructor passes its arguments straight to EcpRuntimeException.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

/**
 * <p>
 * 文档处理异常
 * </p>
 *
 */
public class DocumentParseException extends EcpRuntimeException {

    private static final long serialVersionUID = 3278049425295052478L;

    public DocumentParseException(EcpException cause) {
        super(cause);
    }

    public DocumentParseException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public DocumentParseException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public DocumentParseException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public DocumentParseException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    /**
     * Goes through the two-string constructor with ABC.0056.
     */
    public static DocumentParseException newInstance(String message) {
        return new DocumentParseException("ABC.0056", message);
    }

    /**
     * Resolves to the (code, message, cause, params) constructor with zero parameters, because
     * Throwable is preferred over Object in overload choice.
     */
    public static DocumentParseException newInstance(String message , Throwable cause) {
        return new DocumentParseException("ABC.0056", message, cause);
    }
}
