/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.log;

public interface IEcpLog {

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void info(Object message);

    void warn(Object message);

    void warn(String message, Throwable t);

    /** A Throwable given as the message is logged with its stack. */
    void error(Object message);

    void error(Object message, Throwable t);
}
