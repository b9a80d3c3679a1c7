/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.exception;

/** Unchecked platform exception: an error code and a message whose {0} params are filled. */
public class EcpRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public EcpRuntimeException(EcpException cause) {
        super(cause.getMessage(), cause);
        this.errorCode = cause.getErrorCode();
    }

    public EcpRuntimeException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public EcpRuntimeException(String errorCode, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = errorCode;
    }

    public EcpRuntimeException(String errorCode, String message, Object... params) {
        super(EcpException.format(message, params));
        this.errorCode = errorCode;
    }

    public EcpRuntimeException(String errorCode, String message, Throwable cause, Object... params) {
        super(EcpException.format(message, params), cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
