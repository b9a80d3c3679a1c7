/*
 * Exception that carries an error code and message through EcpRuntimeException, to which every
 * constructor delegates without change; the newInstance factories fix the code at ABC.0053 so call
 * sites need not repeat it.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class BeyondSizeException extends EcpRuntimeException {

    private static final long serialVersionUID = 4977481770040512924L;

    public BeyondSizeException(EcpException cause) {
        super(cause);
    }

    public BeyondSizeException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public BeyondSizeException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public BeyondSizeException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public BeyondSizeException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }
    
    /**
     * Code ABC.0053 with the message only, through the two-string constructor.
     */
    public static BeyondSizeException newInstance(String message){
        return new BeyondSizeException("ABC.0053", message);
    }
    /**
     * Binds to the (code, message, cause, params) constructor with zero message parameters, so the
     * cause stays chained.
     */
    public static BeyondSizeException newInstance(String message,Throwable cause){
        return new BeyondSizeException("ABC.0053", message, cause);
    }

}
