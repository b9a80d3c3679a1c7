/*
 * Exception for the ABC service layer whose every constructor passes its arguments unchanged to
 * EcpRuntimeException; the two newInstance factories supply the fixed error code ABC.0008, so
 * callers give only a message and optionally a cause.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class BeyondInSizeException extends EcpRuntimeException {

    /**
     * Fixed serialization id; changing it stops instances serialized earlier from being read back.
     */
    private static final long serialVersionUID = -4797090267999066347L;

    public BeyondInSizeException(EcpException cause) {
        super(cause);
    }

    public BeyondInSizeException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public BeyondInSizeException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public BeyondInSizeException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public BeyondInSizeException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    public static BeyondInSizeException newInstance(String message){
        return new BeyondInSizeException("ABC.0008", message);
    }
    /**
     * The arguments (code, message, cause) resolve to the constructor taking a Throwable plus
     * empty message parameters, because Throwable is more specific than Object.
     */
    public static BeyondInSizeException newInstance(String message,Throwable cause){
        return new BeyondInSizeException("ABC.0008", message, cause);
    }

}
