/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import com.syrotro.ecp.framework.util.DateSerializeUtil;

import java.util.Date;

/** Loose conversions between common value types. */
public final class ConvertUtil {

    private ConvertUtil() {
    }

    /** null stays null; anything else is its string form. */
    public static String toString(Object value) {
        return value == null ? null : value.toString();
    }

    public static short toShort(int value) {
        return (short) value;
    }

    public static int toInt(String value) {
        return Integer.parseInt(value.trim());
    }

    /** A Date as it is, a number or digit string as epoch milliseconds, or a serialized date text. */
    public static Date toDate(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        if (StringUtil.isNumeric(text)) {
            return new Date(Long.parseLong(text));
        }
        return (Date) DateSerializeUtil.toDateObject(text, Date.class);
    }
}
