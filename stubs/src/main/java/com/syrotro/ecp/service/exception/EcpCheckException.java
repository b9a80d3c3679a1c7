/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.exception;

/** Unchecked: a failed argument check. */
public class EcpCheckException extends EcpRuntimeException {

    private static final long serialVersionUID = 1L;

    public EcpCheckException(String errorCode, String message) {
        super(errorCode, message);
    }
}
