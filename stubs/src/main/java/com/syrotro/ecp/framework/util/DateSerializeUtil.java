/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.util;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the platform's JSON date form \/Date(epoch-millis+zone)\/ (the slashes' backslashes optional). */
public final class DateSerializeUtil {

    /** The millis are the instant; the zone only says where it was written. */
    public static final Pattern DATE_PATTERN = Pattern.compile("^\\\\{0,2}/Date\\((-?\\d+)([+-]\\d{4})?\\)\\\\{0,2}/$");

    private DateSerializeUtil() {
    }

    public static boolean isDateTimeValue(Object value) {
        return value instanceof String && DATE_PATTERN.matcher(((String) value).trim()).matches();
    }

    /** The serialized text as an instance of the given Date class (java.util.Date, java.sql.Date, Timestamp...). */
    public static Object toDateObject(Object value, Class<?> dateClass) {
        Matcher m = DATE_PATTERN.matcher(String.valueOf(value).trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("not a serialized date: " + value);
        }
        long millis = Long.parseLong(m.group(1));
        if (dateClass == null || dateClass == Date.class || dateClass == Object.class) {
            return new Date(millis);
        }
        try {
            Constructor<?> c = dateClass.getConstructor(long.class);
            return c.newInstance(millis);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a date class: " + dateClass, e);
        }
    }
}
