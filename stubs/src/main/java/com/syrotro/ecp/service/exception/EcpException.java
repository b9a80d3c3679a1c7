/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.exception;

import java.text.MessageFormat;

/** Checked platform exception: an error code and a message whose {0} params are filled. */
public class EcpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public EcpException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    static String format(String message, Object... params) {
        if (message == null || params == null || params.length == 0) {
            return message;
        }
        return MessageFormat.format(message.replace("'", "''"), params);
    }
}
