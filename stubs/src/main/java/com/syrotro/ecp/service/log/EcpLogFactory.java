/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Hands every log call on to slf4j. */
public final class EcpLogFactory {

    private EcpLogFactory() {
    }

    public static IEcpLog getLog(Class<?> clazz) {
        return new Slf4jLog(LoggerFactory.getLogger(clazz));
    }

    private static final class Slf4jLog implements IEcpLog {
        private final Logger logger;

        Slf4jLog(Logger logger) {
            this.logger = logger;
        }

        public boolean isInfoEnabled() {
            return logger.isInfoEnabled();
        }

        public boolean isWarnEnabled() {
            return logger.isWarnEnabled();
        }

        public boolean isErrorEnabled() {
            return logger.isErrorEnabled();
        }

        public void info(Object message) {
            logger.info(String.valueOf(message));
        }

        public void warn(Object message) {
            if (message instanceof Throwable) {
                logger.warn(((Throwable) message).getMessage(), (Throwable) message);
            } else {
                logger.warn(String.valueOf(message));
            }
        }

        public void warn(String message, Throwable t) {
            logger.warn(message, t);
        }

        public void error(Object message) {
            if (message instanceof Throwable) {
                logger.error(((Throwable) message).getMessage(), (Throwable) message);
            } else {
                logger.error(String.valueOf(message));
            }
        }

        public void error(Object message, Throwable t) {
            logger.error(String.valueOf(message), t);
        }
    }
}
