/*
 * Exception whose factories set code ABC.0055 on a message, with or without a cause; each
 * constructor forwards to EcpRuntimeException. The factories of HttpClientException use the same
 * code, so the code alone does not tell the two apart.
 */
package com.syrotro.abc.service.exception;

import com.syrotro.ecp.service.exception.EcpException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;

public class HttpCallException extends EcpRuntimeException {

    private static final long serialVersionUID = 7654727112921070749L;

    public HttpCallException(EcpException cause) {
        super(cause);
    }

    public HttpCallException(String newerrorCode, String message) {
        super(newerrorCode, message);
    }

    public HttpCallException(String newerrorCode, Throwable cause) {
        super(newerrorCode, cause);
    }

    public HttpCallException(String newerrorCode, String message,
        Object... messageParams) {
        super(newerrorCode, message, messageParams);
    }

    public HttpCallException(String newerrorCode, String message,
        Throwable cause, Object... messageParams) {
        super(newerrorCode, message, cause, messageParams);
    }

    /**
     * Message only, through the two-string constructor.
     */
    public static HttpCallException newInstance(String message){
        return new HttpCallException("ABC.0055", message);
    }

    /**
     * Resolves to the constructor taking a Throwable plus empty message parameters, which keeps
     * the cause.
     */
    public static HttpCallException newInstance(String message,Throwable cause){
        return new HttpCallException("ABC.0055", message,cause);
    }

}
