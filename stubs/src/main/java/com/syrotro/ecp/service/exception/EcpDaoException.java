/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.exception;

/** Unchecked platform exception: an error code and a message whose {0} params are filled. */
public class EcpDaoException extends EcpRuntimeException {

    private static final long serialVersionUID = 1L;

    public EcpDaoException(EcpException cause) {
        super(cause);
    }

    public EcpDaoException(String errorCode, String message) {
        super(errorCode, message);
    }

    public EcpDaoException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public EcpDaoException(String errorCode, String message, Object... params) {
        super(errorCode, message, params);
    }

    public EcpDaoException(String errorCode, String message, Throwable cause, Object... params) {
        super(errorCode, message, cause, params);
    }
}
