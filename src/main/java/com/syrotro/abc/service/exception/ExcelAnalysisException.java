/*
 * Exception whose newInstance factories use code ABC.0057 for a message with or without a cause,
 * while the five constructors pass any caller-chosen code and arguments to EcpRuntimeException
 * unchanged.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class ExcelAnalysisException extends EcpRuntimeException {

    private static final long serialVersionUID = -6136965738215267267L;

    public ExcelAnalysisException(EcpException cause) {
        super(cause);
    }

    public ExcelAnalysisException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public ExcelAnalysisException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public ExcelAnalysisException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public ExcelAnalysisException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    /**
     * Message only: code ABC.0057 via the two-string constructor.
     */
    public static ExcelAnalysisException newInstance(String message){
        return new ExcelAnalysisException("ABC.0057", message);
    }

    /**
     * Selects the constructor with a Throwable and no message parameters, since that overload is
     * more specific than the Object varargs one.
     */
    public static ExcelAnalysisException newInstance(String message , Throwable cause){
        return new ExcelAnalysisException("ABC.0057", message, cause);
    }
}
