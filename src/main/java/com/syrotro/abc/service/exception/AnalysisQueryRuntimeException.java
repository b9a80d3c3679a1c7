/*
 * Unchecked exception whose constructors pass caller-supplied error codes, messages, causes and
 * message parameters straight to EcpRuntimeException; it declares no factory and no state.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class AnalysisQueryRuntimeException extends EcpRuntimeException {

    private static final long serialVersionUID = 1623441547330400683L;
    
    public AnalysisQueryRuntimeException(EcpException cause) {
        super(cause);
    }

    /**
     * Exact two-string calls resolve here; adding any further argument moves the call to one of
     * the varargs constructors.
     */
    public AnalysisQueryRuntimeException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public AnalysisQueryRuntimeException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public AnalysisQueryRuntimeException(String newerrorCode, String message, Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public AnalysisQueryRuntimeException(String newerrorCode, String message, Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }
}
