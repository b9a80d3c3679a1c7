/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.session;

/** The platform session store: only its session timeout is read here. */
public final class CommonSessionRepository {

    /** Seconds a session lives without a request (30 minutes). */
    public static final int MAX_INACTIVE_INTERVAL_SECONDS = 30 * 60;

    private CommonSessionRepository() {
    }
}
