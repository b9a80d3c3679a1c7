/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.json.impl;

import java.util.Date;
import java.util.TimeZone;

/** The platform's JSON date form: \/Date(epoch-millis+zone)\/, the zone as +hhmm of this machine. */
public final class JSONSerializeUtil {

    private JSONSerializeUtil() {
    }

    public static String dateToJson(Object value) {
        long millis = ((Date) value).getTime();
        int offsetMinutes = TimeZone.getDefault().getOffset(millis) / 60000;
        int abs = Math.abs(offsetMinutes);
        return String.format("\\/Date(%d%s%02d%02d)\\/", millis, offsetMinutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }
}
