/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.necp.core.service.function;

/** Null checks. */
public final class Objects {

    private Objects() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }
}
