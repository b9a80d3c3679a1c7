/*
 * Exception offering three newInstance factories with code ABC.0055 for a message, a cause, or
 * both, each ending in the matching EcpRuntimeException constructor; HttpCallException uses the
 * same code, so callers must tell them apart by type.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class HttpClientException extends EcpRuntimeException {

    private static final long serialVersionUID = -784986349020512188L;

    public HttpClientException(EcpException cause) {
        super(cause);
    }

    public HttpClientException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public HttpClientException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public HttpClientException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public HttpClientException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    public static HttpClientException newInstance(String message){
        return new HttpClientException("ABC.0055", message);
    }

    /**
     * Goes through the (code, cause) constructor; no message text is passed.
     */
    public static HttpClientException newInstance(Throwable cause){
        return new HttpClientException("ABC.0055", cause);
    }

    /**
     * Binds to the (code, message, cause, params) constructor with no parameters, because
     * Throwable is more specific than Object.
     */
    public static HttpClientException newInstance(String message,Throwable cause){
        return new HttpClientException("ABC.0055", message,cause);
    }

}
