/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import java.util.UUID;

/** New ids: a random UUID as 32 hex digits. */
public final class UuidUtil {

    private UuidUtil() {
    }

    public static String newUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
