/*
 * Offers LocalDateTime versions of two BlockDateUtil comparisons. Each one converts its argument
 * to a Date in the system default time zone and delegates, so all comparison rules stay in
 * BlockDateUtil.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.types.DateTimeUnitEnum;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * LocalDateTime的日期工具：与BlockDateUtil中Date版本的方法一致（按系统默认时区转换）。
 */
public final class LocalDateUtil {

    private LocalDateUtil() {
    }

    /**
     * 判断日期是否在现在时间之前，见{@link BlockDateUtil#beforeNowByDateTimeUnit(Date, DateTimeUnitEnum, boolean)}
     */
    public static boolean beforeNowByDateTimeUnit(final LocalDateTime localDateTime,
            final DateTimeUnitEnum dateTimeUnit, final boolean containsEqual) {
        return BlockDateUtil.beforeNowByDateTimeUnit(toDate(localDateTime), dateTimeUnit, containsEqual);
    }

    /**
     * 判断日期是否在现在时间之后，见{@link BlockDateUtil#afterNowByDateTimeUnit(Date, DateTimeUnitEnum, boolean)}
     */
    public static boolean afterNowByDateTimeUnit(final LocalDateTime localDateTime,
            final DateTimeUnitEnum dateTimeUnit, final boolean containsEqual) {
        return BlockDateUtil.afterNowByDateTimeUnit(toDate(localDateTime), dateTimeUnit, containsEqual);
    }

    private static Date toDate(final LocalDateTime localDateTime) {
        // Null is passed on as null, leaving its handling to BlockDateUtil. A local time inside a
        // daylight-saving gap is moved forward, and one inside an overlap takes the earlier
        // offset.
        return null == localDateTime ? null : Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
