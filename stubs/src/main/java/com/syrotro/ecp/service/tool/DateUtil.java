/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import java.util.Date;

/** The system clock. */
public final class DateUtil {

    private DateUtil() {
    }

    public static Date getCurrentSystemTime() {
        return new Date();
    }
}
