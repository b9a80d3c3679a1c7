/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.internal.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Logs an exception that the caller handles. */
public final class EcpLogUtils {

    private static final Logger LOG = LoggerFactory.getLogger(EcpLogUtils.class);

    private EcpLogUtils() {
    }

    public static void handleAndLogException(Exception e) {
        LOG.error(e.getMessage(), e);
    }
}
