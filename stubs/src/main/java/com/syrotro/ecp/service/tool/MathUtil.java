/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import java.math.BigDecimal;

/** Numeric helpers. */
public final class MathUtil {

    private MathUtil() {
    }

    /** compareTo with null as the smallest value. */
    public static int compare(BigDecimal a, BigDecimal b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
