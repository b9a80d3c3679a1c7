/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.web.spring.util;

/** Emptiness of any value, as Spring's ObjectUtils sees it (null, "", empty array, collection or map). */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isEmpty(Object value) {
        return org.springframework.util.ObjectUtils.isEmpty(value);
    }
}
