/*
 * Static date helpers that format and parse java.util.Date values with SimpleDateFormat patterns,
 * shift dates by fixed units, compute distances and ranges, and test calendar boundaries. Shifts
 * of seconds through weeks add fixed millisecond counts to the epoch time, while months and years
 * go through Calendar.add. nextDate dispatches between these shifts, and buildDateSection and
 * isLastDayOfMonth build on them. Distances and range builders combine the shifts with setZeroTime
 * and setFirstDayOfMonth. Most Calendar and SimpleDateFormat work uses the JVM default time zone;
 * getFirstDate and getEndDate fix Asia/Shanghai instead, and convertGMTTo reads the offsets of a
 * given zone. No state is shared beyond immutable constants and the logger, and each formatter is
 * created per call.
 */
package com.syrotro.abc.service.tool;

import com.google.common.collect.ImmutableMap;
import com.syrotro.abc.service.annotation.TLog;
import com.syrotro.abc.service.domain.bo.DateRangeBO;
import com.syrotro.abc.service.exception.DateParseException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.InvalidEnumValueException;
import com.syrotro.abc.service.exception.InvalidNumberRangeException;
import com.syrotro.abc.service.types.BlockTimeUnit;
import com.syrotro.abc.service.types.DateTimeUnitEnum;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日期工具类。<br>
 * 该类可用于以下几类日期的操作：<br>
 * 1.日期格式转换<br>
 * 2.天数的计算<br>
 * 3.日期的比较<br>
 * 4.获取指定日期的前一天或者后一天，月份、年份<br>
 */
public final class BlockDateUtil {

    /**
     * Shared logger; logInfo, logError and the parse methods check the level before writing to it.
     */
    private static final IEcpLog LOG = EcpLogFactory.getLog(BlockDateUtil.class);

    /**
     * 23时，即24小时制下的最后一个时间点
     */
    public static final int HOUR_23 = 23;
    /**
     * 59分钟，最后一分钟
     */
    public static final int MINUTE_59 = 59;
    /**
     * 59秒，最后一秒
     */
    public static final int SECOND_59 = 59;

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private BlockDateUtil() {
    }

    /**
     * 支持的日期的单位，比如年，月，日，小时，分钟，秒
     */
    public enum DateUnit {
        /**
         * Units accepted by getTimeDistance and buildDateSection; a null unit gives 0 in the first
         * and is rejected in the second.
         */
        YEAR, MONTH, WEEK, DAY, HOUR, MINUTE, SECOND
    }
    /**
     * These patterns are compared as strings, not parsed, by beforeNowByDateTimeUnit and
     * afterNowByDateTimeUnit. Each pattern must stay fixed-width and ordered from year downwards.
     * ImmutableMap rejects null keys and values. QUARTER is formatted by month and then turned
     * into year and quarter by formatByUnit.
     */
    private static final Map<DateTimeUnitEnum, String> UNIT_TO_PATTERN = ImmutableMap
            .<DateTimeUnitEnum, String>builder().put(DateTimeUnitEnum.YEAR, "yyyy")
            .put(DateTimeUnitEnum.QUARTER, "yyyyMM")
            .put(DateTimeUnitEnum.MONTH, "yyyyMM").put(DateTimeUnitEnum.WEEK, "YYYYww")
            .put(DateTimeUnitEnum.DAY, "yyyyMMdd").put(DateTimeUnitEnum.HOUR, "yyyyMMddHH")
            .put(DateTimeUnitEnum.MINUTE, "yyyyMMddHHmm")
            .put(DateTimeUnitEnum.SECOND, "yyyyMMddHHmmss").build();
    /** 一秒对应的毫秒数 */
    private static final long ONE_SECOND_MILLS = 1000L;
    /** 一分钟对应的毫秒数 */
    private static final long ONE_MINUTE_MILLS = 60 * ONE_SECOND_MILLS;
    /** 一小时对应的毫秒数 */
    private static final long ONE_HOUR_MILLS = 60 * ONE_MINUTE_MILLS;
    /** 一天对应的毫秒数 */
    private static final long ONE_DAY_MILLS = 24 * ONE_HOUR_MILLS;
    /** 一周对应的毫秒数 */
    private static final long ONE_WEEK_MILLS = 7 * ONE_DAY_MILLS;

    // 定义一些经常使用到的格式，比如紧凑的格式，只保留年月日，或者年月日时分秒格式等
    /** 紧凑格式的日期，类似20130719 */
    public static final String COMPACT_DAY_PATTERN = "yyyyMMdd";
    /**
     * Dashed day format such as 2013-07-19, used by formatSimpleDay and parseSimpleDay.
     */
    public static final String SIMPLE_DAY_PATTERN = "yyyy-MM-dd";
    /** 标准格式的时间，类似2013-07-19 10:10:10 */
    public static final String SIMPLE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** 紧凑日期加时分秒的时间，类似20130719 10:10:10 */
    public static final String SIMPLE_PATTERN_1 = "yyyyMMdd HH:mm:ss";
    /** 包含毫秒数的时间，类似2013-07-19 10:10:10.000 */
    public static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    /** NODE风格的日期格式 */
    public static final String COMPOSER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'+800'";
    /** 以'Z'结尾的NODE风格日期格式 */
    public static final String COMPOSER_PATTERN_POE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /** 日期类型数据到月的格式，比如：2013-07 */
    public static final String YEARMONTH_PATTERN = "yyyy-MM";

    /**
     * 大于。<br>
     * 用于比较两个日期时返回该常量，表示大于。
     */
    public static final int COMPARE_GREATER_THAN = 1;
    /**
     * 等于。<br>
     * 用于比较两个日期时返回该常量，表示等于。
     */
    public static final int COMPARE_EQUALS = 0;
    /**
     * 小于。<br>
     * 用于比较两个日期时返回该常量，表示小于。
     */
    public static final int COMPARE_LESS_THAN = -1;

    /** 获取一月的第一天 */
    private static final int FIRST_DAY_OF_MONTH = 1;

    /**
     * 一年中有12个月
     */
    public static final int MONTHS_OF_YEAR = 12;

    /**
     * 判断指定的日期是否为该年的第一个月。
     *
     * @param date
     *            要判断的日期
     * @return true代表是，false代表否
     */
    @TLog(checkArguments = true)
    public static boolean isFirstMonth(final Date date) {
        // 获取当前日期的月份
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the JVM default time zone, so the month is the one seen in
        // that zone; a date near a month boundary can fall in a different month in another zone.
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        logInfo("当前月份（从0开始）:" + month);

        // Calendar.MONTH is zero-based, so January is 0.
        return 0 == month;
    }

    /**
     * 判断指定的日期是否为该年的最后一个月
     *
     * @param date
     *            判断的日期
     * @return 是否是最后一个月
     */
    @TLog(checkArguments = true)
    public static boolean isLastMonth(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        logInfo("当前月份（从0开始）:" + month);

        // With MONTHS_OF_YEAR at 12 the check is month 11, which is December in Calendar's
        // zero-based numbering.
        return (MONTHS_OF_YEAR - 1) == month;
    }

    /**
     * 判断指定的日期是否为该月份的第一天
     *
     * @param date
     *            判断的日期
     * @return 一个布尔值，true代表是第一天，false代表不是该月份的首日
     */
    @TLog(checkArguments = true)
    public static boolean isFirstDayOfMonth(final Date date) {
        // Day of month in the default zone; isLastDayOfMonth reuses this test on the following
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        return FIRST_DAY_OF_MONTH == dayOfMonth;
    }

    /**
     * 判断指定的日期是否为该月份的最后一天。<br>
     *
     * @param date
     *            要判断的时间
     * @return true代表是最后一天，false代表否
     */
    @TLog(checkArguments = true)
    public static boolean isLastDayOfMonth(final Date date) {
        // 获得给定时间的下一天
        Date nextDay = nextDay(date);

        // 判断给定的时间是不是该月份的第一天。
        return isFirstDayOfMonth(nextDay);
    }

    /**
     * 比较两个时间，比较到天为低。<br>
     * 基于日来比较，从两个日期的零点来比较。<br>
     * date1 == date2，返回0<br>
     * date1 < date2 返回1<br>
     * date1 > date2 返回-1<br>
     *
     * @param date1
     *            第一个日期
     * @param date2
     *            第二个日期
     * @return 两个日期按天的先后。返回1则说明date1早于date2
     */
    public static int compareDay(final Date date1, final Date date2) {
        // 计算两个日期之间的天数差
        int distance = getDayDistance(date1, date2);

        // 判断
        if (distance > 0) {
            // 说明date1 < date2
            return 1;
        }
        else if (distance < 0) {
            // 说明date1 > date2
            return -1;
        }
        else {
            // 说明date1 == date2
            return 0;
        }
    }

    /**
     * 获取两个日期之间的天数差。<br>
     * 这里之所以采用这种方法实现，是因为两个日期之间有时候是天数差1的情况，比如2013-1-1 23:00与2013-1-2 01:00.<br>
     * 这两个时间实际上相差2个小时，但是我们应该算的时候是1天。<br>
     * 所以第一步我们把两个日期的零点算出来，然后再进行比较。
     *
     * @param beginDate
     *            第一个日期
     * @param endDate
     *            第二个日期
     * @return endDate - beginDate
     */
    public static int getDayDistance(final Date beginDate, final Date endDate) {
        // 算出给定日期的零点
        Date dateZero1 = BlockDateUtil.setZeroTime(beginDate);
        // Both ends are cut to midnight first, so 2013-03-10 08:00 to 2013-03-12 07:59 counts as 2
        // days even though only 47 hours 59 minutes pass.
        Date dateZero2 = BlockDateUtil.setZeroTime(endDate);

        // 算出两个日期的毫秒数差
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(dateZero1);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(dateZero2);
        // Positive when endDate falls on a later day and negative when it falls earlier;
        // compareDay maps that sign to 1, -1 or 0.
        long betweenMills = endTime.getTimeInMillis() - beginTime.getTimeInMillis();

        // 算出天数差（四舍五入，以适应夏令时切换日的23或25小时）
        return (int) Math.round((double) betweenMills / ONE_DAY_MILLS);
    }

    /**
     * 获取两个日期之间的时间差，以天、月、年，周等作为单位。<br>
     * 该方法支持将时间转换为年、月、周、日、时、分、秒
     *
     * @param beginDate
     *            开始日期
     * @param endDate
     *            结束日期
     * @param dateUnit
     *            时间的单位
     * @return endDate - beginDate 获取它们之间的时间差
     */
    public static int getTimeDistance(final Date beginDate, final Date endDate,
            final DateUnit dateUnit) {
        // 算出两个日期的毫秒数差
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(beginDate);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(endDate);
        // The millisecond difference feeds only the week, hour, minute and second branches; year
        // and month use calendar fields, and day delegates to getDayDistance.
        long betweenMills = endTime.getTimeInMillis() - beginTime.getTimeInMillis();

        // 下面分单位来计算
        if (DateUnit.YEAR == dateUnit) {
            // Only the year fields are compared, so 2013-12-31 to 2014-01-01 gives 1 although only
            // a day passes.
            return endTime.get(Calendar.YEAR) - beginTime.get(Calendar.YEAR);
        }
        else if (DateUnit.MONTH == dateUnit) {
            int years = endTime.get(Calendar.YEAR) - beginTime.get(Calendar.YEAR);
            int months = endTime.get(Calendar.MONTH) - beginTime.get(Calendar.MONTH);
            // Day and time are ignored: 2013-11-30 to 2014-02-01 gives 1 * 12 + (1 - 10) = 3, with
            // Calendar months counted from 0.
            return years * MONTHS_OF_YEAR + months;
        }
        else if (DateUnit.WEEK == dateUnit) {
            // Long division truncates toward zero, so 13 days gives 1 week and minus 13 days gives
            // -1; the hour, minute and second branches round the same way before the cast to int.
            return (int) (betweenMills / ONE_WEEK_MILLS);
        }
        else if (DateUnit.DAY == dateUnit) {
            // Delegates so that days are counted between midnights, not as elapsed 24-hour blocks
            // like the other units.
            return BlockDateUtil.getDayDistance(beginDate, endDate);
        }
        else if (DateUnit.HOUR == dateUnit) {
            return (int) (betweenMills / ONE_HOUR_MILLS);
        }
        else if (DateUnit.MINUTE == dateUnit) {
            return (int) (betweenMills / ONE_MINUTE_MILLS);
        }
        else if (DateUnit.SECOND == dateUnit) {
            return (int) (betweenMills / ONE_SECOND_MILLS);
        }
        else {
            // 其它情况返回0
            return 0;
        }
    }

    /**
     * 获取指定时间的开始零时时间。<br>
     *
     * @param date
     *            要获取零点时间的时间
     * @return 该时间的零点
     */
    public static Date setZeroTime(final Date date) {
        // Clears every field below the day, including milliseconds, in the default time zone, so
        // the result is the first instant of that day there.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获取最后时刻。<br>
     * <p>例如：Sat Aug 03 08:10:23 GMT+08:00 2013<br>
     * {@link #setLastTime(Date)} =
     * Sat Aug 03 23:59:59 GMT+08:00 2013</p>
     *
     * @param date
     *            要设置时间的日期
     * @return 23:59:59
     */
    public static Date setLastTime(final Date date) {
        // Milliseconds are not set, so an input at 08:10:23.456 yields 23:59:59.456 on the same
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, HOUR_23);
        calendar.set(Calendar.MINUTE, MINUTE_59);
        calendar.set(Calendar.SECOND, SECOND_59);
        return calendar.getTime();
    }

    /**
     * 获取时间为不可达的时间。<br>
     * 不可达的时间为：0000-00-00 00:00:00
     *
     * @return 返回不可达的日期
     */
    public static Date getUnreachableTime() {
        // The Calendar from getInstance is lenient, so the values set here are normalised when
        // getTime computes the instant; fields that are not set, such as MILLISECOND, keep the
        // values of the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 0);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获取指定日期date多少秒（分，时等）后的日期
     *
     * @param date
     *            基准日期
     * @param amount
     *            间隔度量，同Calendar.add方法
     * @param timeUnit
     *            时间单位，取决于amount代表多少秒（分，时等）
     * @return 返回date后amount（timeUnit）的日期
     */
    public static Date nextDate(final Date date, final int amount, final BlockTimeUnit timeUnit) {
        // Switching on a null timeUnit throws NullPointerException before any case runs.
        switch (timeUnit) {
            case SECONDS:
                return BlockDateUtil.nextSecond(date, amount);
            case MINUTES:
                return BlockDateUtil.nextMinute(date, amount);
            case HOURS:
                return BlockDateUtil.nextHour(date, amount);
            case DAYS:
                return BlockDateUtil.nextDay(date, amount);
            case WEEKS:
                return BlockDateUtil.nextWeek(date, amount);
            case MONTHS:
                return BlockDateUtil.nextMonth(date, amount);
            case YEARS:
                return BlockDateUtil.nextYear(date, amount);
            // Reached for any BlockTimeUnit constant not handled above; the message is built by
            // EcpI18nUtil from its key and fallback text, with timeUnit as the argument, and
            // thrown with code ABC.0006.
            default:
                String localMsg = "枚举timeUnit={0}，不支持";
                String msg = EcpI18nUtil.localizedString("BlockDateUtil_nextDate_358", localMsg, new Object[] { timeUnit });
                throw new InvalidEnumValueException("ABC.0006", msg);
        }
    }

    /**
     * 获取指定日期的下一秒对应的日期
     *
     * @param date
     *            基准日期
     * @return date的下一秒日期
     */
    public static Date nextSecond(final Date date) {
        // Shorthand for a one-second shift; nextMinute, nextHour, nextDay, nextWeek, nextMonth and
        // nextYear follow the same pattern with amount 1.
        return BlockDateUtil.nextSecond(date, 1);
    }

    /**
     * 获取指定日期amount之后的日期
     *
     * @param date
     *            基准日期
     * @param amount
     *            间隔秒数
     * @return 返回date之后amount秒的日期
     */
    public static Date nextSecond(final Date date, final int amount) {
        // 计算出date的毫秒值
        long time = date.getTime();

        // 计算出下一秒的毫秒值
        time = time + amount * ONE_SECOND_MILLS;

        // 返回下一秒对应的日期
        return new Date(time);
    }

    /**
     * 获取指定日期的下一分钟对应的日期
     *
     * @param date
     *            基准日期
     * @return date的下一分钟日期
     */
    public static Date nextMinute(final Date date) {
        return BlockDateUtil.nextMinute(date, 1);
    }

    /**
     * 获取指定日期（分钟）后amount分钟的日期
     *
     * @param date
     *            基准日期
     * @param amount
     *            间隔度量
     * @return date的amount分钟后的日期
     */
    public static Date nextMinute(final Date date, final int amount) {
        // 计算出date对应的毫秒值
        long time = date.getTime();

        // 算出下一分钟对应的毫秒值
        time = time + amount * ONE_MINUTE_MILLS;

        // 返回下一分钟对应的日期
        return new Date(time);
    }

    /**
     * 获取指定日期（小时）的下一小时对应的日期
     *
     * @param date
     *            基准日期
     * @return date的下一个小时对应的日期
     */
    public static Date nextHour(final Date date) {
        return BlockDateUtil.nextHour(date, 1);
    }

    /**
     * 获取指定日期（小时）后amount的小时日期
     *
     * @param date
     *            基准日期
     * @param amount
     *            间隔度量
     * @return date的下amount个小时对应的日期
     */
    public static Date nextHour(final Date date, final int amount) {
        // 计算出date对应的毫秒值
        long time = date.getTime();

        // 计算下一小时对应的毫秒值
        time = time + amount * ONE_HOUR_MILLS;

        // 返回下一小时对应的日期
        return new Date(time);
    }

    /**
     * 返回date的下一天
     *
     * @param date
     *            基准日期
     * @return date的下一天的日期
     */
    public static Date nextDay(final Date date) {
        // Used by isLastDayOfMonth, which asks whether one day later is the first of a month.
        return BlockDateUtil.nextDay(date, 1);
    }

    /**
     * 获取指定时间（天）后amount天的日期
     *
     * @param date
     *            基准日期
     * @param amount
     *            间隔度
     * @return date的amount天后的日期
     */
    public static Date nextDay(final Date date, final int amount) {
        // 计算出date对应的毫秒值
        long time = date.getTime();

        // 计算间隔后的时间
        time = time + amount * ONE_DAY_MILLS;

        // The shift is amount times 86400000 ms, computed in long because ONE_DAY_MILLS is long,
        // so it does not overflow int; it does not follow Calendar days, so across a
        // daylight-saving change the local clock time moves by an hour.
        return new Date(time);
    }

    /**
     * 获取指定日期（周）的下一周
     *
     * @param date
     *            基准日期
     * @return date的下一周的日期
     */
    public static Date nextWeek(final Date date) {
        return BlockDateUtil.nextWeek(date, 1);
    }

    /**
     * 获取指定时间（周）的amount周后的日期
     *
     * @param date
     *            基准日期
     * @param amount
     *            间隔度量
     * @return date对应的amount周后的日期
     */
    public static Date nextWeek(final Date date, final int amount) {
        // 计算出date对应的毫秒值
        long time = date.getTime();

        // 计算出距离date当前amount周的毫秒值
        time = time + amount * ONE_WEEK_MILLS;

        // Same fixed-millisecond approach as nextDay, with seven days per week; amount 2 adds
        // 1209600000 ms.
        return new Date(time);
    }

    /**
     * 返回指定日期（月）的下一个月
     *
     * @param date
     *            基准日期
     * @return date的下一个月对应的日期
     */
    public static Date nextMonth(final Date date) {
        return BlockDateUtil.nextMonth(date, 1);
    }

    /**
     * 获取指定日期（月）后amount月的日期
     *
     * @param date
     *            基准日期
     * @param amount
     *            间隔度量
     * @return date的下amount个月后的日期
     */
    public static Date nextMonth(final Date date, final int amount) {
        // 获取Calendar的实例，然后计算出下月的日期
        Calendar calendar = Calendar.getInstance();

        // 记住日期
        calendar.setTime(date);

        // 设置月份
        calendar.add(Calendar.MONTH, amount);

        // 计算后的月份
        return calendar.getTime();
    }

    /**
     * 返回指定日期（年）的下一年
     *
     * @param date
     *            基准日期
     * @return date的下一年的日期
     */
    public static Date nextYear(final Date date) {
        return BlockDateUtil.nextYear(date, 1);
    }

    /**
     * 获取指定日期（年）后amount年的日期
     *
     * @param date
     *            基准日期
     * @param amount
     *            间隔度量
     * @return 返回date的下amount年的日期
     */
    public static Date nextYear(final Date date, final int amount) {
        // 获得Calendar的实例，然后设置时间
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day to the length of the target month, so 2012-02-29 plus one
        // year gives 2013-02-28; nextMonth does the same and turns 2013-01-31 into 2013-02-28.
        calendar.setTime(date);

        // 设置年份
        calendar.add(Calendar.YEAR, amount);

        // amount年的日期
        return calendar.getTime();
    }

    /**
     * 将日期格式化为指定格式的字符串，格式描述定义参见{@link SimpleDateFormat}
     *
     * @param date
     *            要转换的时间
     * @param pattern
     *            格式化模式
     * @return 格式化后的日期字符串
     */
    public static String formatDate(final Date date, final String pattern) {
        // 参数校验
        if (null == date) {
            // A null date is reported as EmptyValueException with code ABC.0001 before
            // SimpleDateFormat is reached.
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_formatDate_545", "date is null");
            throw new EmptyValueException("ABC.0001", msg);
        }
        // The pattern is checked after the date, so when both are missing the date message is the
        // one reported.
        if (StringUtil.isNullOrTrimEmptyString(pattern)) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_formatDate_549", "pattern is null");
            throw new EmptyValueException("ABC.0001", msg);
        }

        // A new SimpleDateFormat per call, because that class keeps mutable state and is not
        // thread-safe; it formats in the JVM default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * 将date转换为紧凑格式的字符串。<br>
     * 比如输入2013-09-01，该方法返回20130901
     *
     * @param date
     *            需要转换的日期
     * @return 20130901这样的字符串
     */
    public static String formatDayCompact(final Date date) {
        // Gives eight digits, for example 2013-09-01 becomes 20130901; a null date fails inside
        // formatDate.
        return formatDate(date, COMPACT_DAY_PATTERN);
    }

    /**
     * 将日期字符串按指定格式转换为日期
     * <p> 日期格式示例：yyyy-MM-dd HH:mm:ss SSS a E D;
     *
     * @param dateStr
     *            转换的字符串
     * @param pattern
     *            转换的格式，这里必须与字符串匹配，否则转换会抛出异常
     * @return 返回字符串表示的时间
     */
    public static Date parseDate(final String dateStr, final String pattern) {
        // 参数校验
        if (StringUtil.isNullOrTrimEmptyString(dateStr)) {
            // Blank input becomes EmptyValueException before parsing, so ParseException is left
            // for text that does not match the pattern.
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_parseDate_575", "dateStr is null");
            throw new EmptyValueException("ABC.0001", msg);
        }
        if (StringUtil.isNullOrTrimEmptyString(pattern)) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_parseDate_579", "pattern is null");
            throw new EmptyValueException("ABC.0001", msg);
        }

        // The formatter is lenient by default and DateFormat.parse reads from the start of the
        // string, so out-of-range fields roll over and trailing text is ignored; 2013-02-30 with
        // yyyy-MM-dd yields 2013-03-02.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try {
            return dateFormat.parse(dateStr);
        }
        catch (ParseException e) {
            // The failed text is appended to the message and the ParseException is kept as the
            // cause, so callers see both code ABC.0018 and the original error; parseSimple,
            // parseSimpleDay and parseFull handle failures the same way.
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_parseDate_590", "解析日期错误：") + dateStr;
            if (LOG.isErrorEnabled()) {
                LOG.error("\n>>>" + msg, e);
            }
            throw new DateParseException("ABC.0018", msg, e);
        }
    }

    /**
     * 将Date按照SIMPLE_PATTERN格式转换为String
     *
     * @param date
     *            日期
     * @return 返回由date转换后的字符串，使用SIMPLE_PATTERN格式
     */
    public static String formatSimple(final Date date) {
        // The argument is passed to PreconditionUtil.checkNotNull before formatting, whereas
        // formatFull, formatNodeStyle and formatNodeStylePoe pass date straight to the formatter.
        PreconditionUtil.checkNotNull(date, "参数错误：date为空。");
        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(SIMPLE_PATTERN);
        // Output such as 2013-07-19 10:10:10, in the JVM default time zone.
        return dateFormat.format(date);
    }

    /**
     * 将Date按照SIMPLE_DAY_PATTERN格式（yyyy-MM-dd）转换为String
     *
     * @param date
     *            日期
     * @return 返回由date转换后的字符串，使用SIMPLE_DAY_PATTERN格式
     */
    public static String formatSimpleDay(final Date date) {
        PreconditionUtil.checkNotNull(date, "参数错误：date为空。");
        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(SIMPLE_DAY_PATTERN);
        return dateFormat.format(date);
    }

    /**
     * 转换String为SIMPLE_PATTERN格式的Date
     *
     * @param dateStr
     *            日期字符串，要求字符串日期为SIMPLE_PATTERN格式
     * @return 返回转换后的日期
     */
    public static Date parseSimple(final String dateStr) {
        PreconditionUtil.checkNotTrimEmpty(dateStr, "参数错误：dateStr为空。");
        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(SIMPLE_PATTERN);
        // The string must include the time part: 2013-07-19 without 10:10:10 fails with
        // DateParseException.
        try {
            // 根据SIMPLE_PATTERN将dateStr转换为date
            return dateFormat.parse(dateStr);
        }
        catch (ParseException e) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_parseSimple_635", "解析日期错误：") + dateStr;
            if (LOG.isErrorEnabled()) {
                LOG.error("\n>>>" + msg, e);
            }
            throw new DateParseException("ABC.0018", msg, e);
        }
    }


    /**
     * 转换SIMPLE_DAY_PATTERN格式（yyyy-MM-dd）的String为Date
     *
     * @param dateStr
     *            日期字符串，要求字符串日期为SIMPLE_DAY_PATTERN格式
     * @return 返回转换后的日期
     */
    public static Date parseSimpleDay(final String dateStr) {
        PreconditionUtil.checkNotTrimEmpty(dateStr, "参数错误：dateStr为空。");
        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(SIMPLE_DAY_PATTERN);
        // Only the date part is read, so the result is midnight in the default time zone, and
        // trailing text such as a time is ignored by DateFormat.parse.
        try {
            // 根据SIMPLE_DAY_PATTERN将dateStr转换为date
            return dateFormat.parse(dateStr);
        }
        catch (ParseException e) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_parseSimpleDay_655", "解析日期错误：") + dateStr;
            if (LOG.isErrorEnabled()) {
                LOG.error("\n>>>" + msg, e);
            }
            throw new DateParseException("ABC.0018", msg, e);
        }
    }


    /**
     * 将Date按照FULL_PATTERN格式转换为String
     *
     * @param date
     *            日期
     * @return 返回由date转换后的字符串，使用FULL_PATTERN格式
     */
    public static String formatFull(final Date date) {
        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(FULL_PATTERN);
        // Milliseconds are kept, for example 2013-07-19 10:10:10.123.
        return dateFormat.format(date);
    }

    /**
     * 转换String为FULL_PATTERN格式的Date
     *
     * @param dateStr
     *            日期字符串，要求字符串日期为FULL_PATTERN格式
     * @return 返回转换后的日期
     */
    @TLog(checkArguments = true)
    public static Date parseFull(final String dateStr) {
        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(FULL_PATTERN);
        // Input must include the .SSS part, so a string in SIMPLE_PATTERN form fails here.
        try {
            // 根据dateStr转换为date
            return dateFormat.parse(dateStr);
        }
        catch (ParseException e) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_parseFull_687", "解析日期错误：") + dateStr;
            if (LOG.isErrorEnabled()) {
                LOG.error("\n>>>" + msg, e);
            }
            throw new DateParseException("ABC.0018", msg, e);
        }
    }

    /**
     * 将Date按照NODE风格的日期格式转换为String
     *
     * @param date
     *            日期
     * @return 返回由date转换后的字符串，使用NODE格式
     */
    public static String formatNodeStyle(final Date date) {
        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(COMPOSER_PATTERN);
        // The '+800' suffix is literal text in COMPOSER_PATTERN, not a computed offset, so the
        // clock fields come from the default time zone, whatever zone that is.
        return dateFormat.format(date);
    }

    /**
     * 将Date按照COMPOSER_PATTERN_POE格式转换为String
     *
     * @param date
     *            日期
     * @return 返回由date转换后的字符串，使用COMPOSER_PATTERN_POE格式
     */
    public static String formatNodeStylePoe(final Date date) {
        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(COMPOSER_PATTERN_POE);
        // The trailing 'Z' is also a literal; the fields are still default-zone local time and are
        // not converted to UTC.
        return dateFormat.format(date);
    }


    /**
     * 转换String为NODE风格格式的Date
     *
     * @param dateStr
     *            日期字符串，要求字符串日期为NODE风格日期格式
     * @return 返回转换后的日期
     */
    public static Date parseNodeStyle(final String dateStr) {
        // Input that StringUtil reports as null or blank gives null here, unlike parseSimple and
        // parseDate, which throw.
        if (StringUtil.isNullOrTrimEmptyString(dateStr)) {
            return null;
        }

        // 使用SimpleDateFormat来进行转换
        SimpleDateFormat dateFormat = new SimpleDateFormat(COMPOSER_PATTERN);
        // The input must end with the literal +800, and its fields are read as default-zone local
        // time; convertGMTToLocal(String) then shifts that instant.
        try {
            // 根据dateStr转换为date
            return dateFormat.parse(dateStr);
        }
        catch (ParseException e) {
            // Unlike the other parse methods, nothing is logged here, and the message carries the
            // ParseException text instead of the input.
            String msg = "解析日期错误：" + e.getMessage();
            throw new DateParseException("ABC.0018", msg, e);
        }
    }

    /**
     * 根据时间毫秒数比较两个两个时间是否相同，该方法比较到毫秒。<br>
     *
     * @param date1
     *            第一个时间
     * @param date2
     *            第二个时间
     * @return true代表相同，false代表不同
     */
    public static boolean equalsByTime(final Date date1, final Date date2) {
        // 参数校验
        if (null == date1 || null == date2) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_equalsByTime_743", "参数错误：date1 or date2为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        // Compares epoch milliseconds only, so the time zone used to build either Date plays no
        // part.
        return date1.getTime() == date2.getTime();
    }

    /**
     * 获取date对应的年份
     *
     * @param date
     *            date类型的时间
     * @return date对应的年份
     */
    public static int getYear(final Date date) {
        // Year in the JVM default time zone, so an instant just after midnight UTC on 1 January
        // can still give the previous year in a zone behind UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 基于日期，由时间区间，构建日期对象，是封装{@link com.syrotro.abc.service.domain.bo.DateRangeBO}的工厂方法。<br>
     * 区间为date所在月份的第一天零点到下一个月第一天零点，左闭右开。<br>
     * 例如：给定date=2012-07-19，返回[2012-07-01, 2012-08-01)。
     *
     * @param date
     *            基准日期，据此构造日期对象
     * @return 由该日期构造的时间区间
     */
    public static DateRangeBO buildMonthRange(final Date date) {
        // 参数校验
        if (null == date) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_buildMonthRange_770", "参数错误：date为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        // date所在月份的第一天到下一个月的第一天，左闭右开
        Date beginDate = BlockDateUtil.setFirstDayOfMonth(date);
        // nextMonth clamps the day first, so 2013-01-31 goes to 2013-02-28 and then to 2013-02-01
        // 00:00, keeping the end exactly at the start of the following month.
        Date endDate = BlockDateUtil.setFirstDayOfMonth(BlockDateUtil.nextMonth(date, 1));

        return new DateRangeBO(beginDate, endDate);
    }

    /**
     * 根据基准日期。向后，或者向前多少日期单位计算两个日期的日期区间，并构造为{@link DateRangeBO}的对象。
     *
     * @param date
     *            基准日期
     * @param dateUnit
     *            日期的时间单位，比如年，月等
     * @param amount
     *            计算的日期长度，比如向后1个月，2周等
     * @return {@link DateRangeBO}的对象
     */
    public static DateRangeBO buildDateSection(final Date date, final DateUnit dateUnit,
            final int amount) {
        // 参数校验
        if (null == date) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_buildDateSection_790", "参数错误：date为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        // The checks run in the order date, dateUnit, amount, so only the first failure is
        // reported; amount 0 is rejected with InvalidNumberRangeException and code ABC.0007.
        if (null == dateUnit) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_buildDateSection_794", "参数错误：dateUnit为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        else if (0 == amount) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_buildDateSection_798", "参数错误：amount不能为零。");
            throw new InvalidNumberRangeException("ABC.0007", msg);
        }

        // Only the size of amount matters and the range spans that many units on both sides of
        // date, so for MONTH and 2013-07-19 both 2 and -2 give [2013-05-19, 2013-09-19].
        int section = Math.abs(amount);
        if (DateUnit.YEAR == dateUnit) {
            return new DateRangeBO(BlockDateUtil.nextYear(date, -section),
                    BlockDateUtil.nextYear(date, section));
        }
        else if (DateUnit.MONTH == dateUnit) {
            return new DateRangeBO(BlockDateUtil.nextMonth(date, -section),
                    BlockDateUtil.nextMonth(date, section));
        }
        else if (DateUnit.WEEK == dateUnit) {
            // Week, day, hour, minute and second bounds use the fixed-millisecond shifts, while
            // year and month use Calendar.add with day clamping.
            return new DateRangeBO(BlockDateUtil.nextWeek(date, -section),
                    BlockDateUtil.nextWeek(date, section));
        }
        else if (DateUnit.DAY == dateUnit) {
            return new DateRangeBO(BlockDateUtil.nextDay(date, -section),
                    BlockDateUtil.nextDay(date, section));
        }
        else if (DateUnit.HOUR == dateUnit) {
            return new DateRangeBO(BlockDateUtil.nextHour(date, -section),
                    BlockDateUtil.nextHour(date, section));
        }
        else if (DateUnit.MINUTE == dateUnit) {
            return new DateRangeBO(BlockDateUtil.nextMinute(date, -section),
                    BlockDateUtil.nextMinute(date, section));
        }
        else if (DateUnit.SECOND == dateUnit) {
            return new DateRangeBO(BlockDateUtil.nextSecond(date, -section),
                    BlockDateUtil.nextSecond(date, section));
        }
        else {
            // Every constant declared in DateUnit is handled above, so this branch is not taken
            // with the current enum.
            return null;
        }
    }

    /**
     * 获取date所在月份第一天的零点
     *
     * @param date
     *            基准日期
     * @return 该月第一天的零点
     */
    public static Date setFirstDayOfMonth(final Date date) {
        if (null == date) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_setFirstDayOfMonth_843", "参数错误：date为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The day is set before the time fields, all in the default zone, so 2012-07-19 15:30
        // gives 2012-07-01 00:00:00.000 there.
        calendar.set(Calendar.DAY_OF_MONTH, FIRST_DAY_OF_MONTH);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获取date的月份，转换为数字
     *
     * @param date
     *            待获取的月份的日期
     * @return date日期对应的月份，数字表示，从0开始
     */
    public static Integer getMonth(final Date date) {
        // 参数校验
        if (null == date) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_getMonth_865", "参数错误：date为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Zero-based, so July gives 6, whereas getMonth(String) returns the written month number,
        // 7 for 2013-07-19.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 获取时间对应的月份，返回1-12之间的数字
     *
     * @param dateStr
     *            时间，格式为yyyy-[M]M-[d]d
     * @return 月份，数字表示，范围：1-12
     */
    public static Integer getMonth(final String dateStr) {
        // A null dateStr throws NullPointerException at split; only the second part is read, so
        // 2013-07-19 and 2013-7 both give 7.
        String[] t = dateStr.split("-");
        // split drops trailing empty strings, so 2018 and 2018- both give one part and are
        // rejected here.
        if (t.length < 2) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_getMonth_881", "月份为空");
            throw EmptyValueException.newInstance(msg);
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric part and returns
        // out-of-range numbers such as 13 unchanged.
        return Integer.valueOf(t[1]);
    }

    /**
     * 获取date的年
     *
     * @param dateStr
     *            时间，格式为yyyy-[M]M-[d]d
     * @return 年
     */
    public static Integer getYear(final String dateStr) {
        String[] t = dateStr.split("-");
        // String.split returns an empty array when the input consists only of dashes, such as "-",
        // which is the case caught here; any other non-null input gives at least one part.
        if (t.length < 1) {
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_getYear_896", "年份为空");
            throw EmptyValueException.newInstance(msg);
        }
        // The first part is parsed whatever follows it, so 2013-07-19 gives 2013.
        return Integer.valueOf(t[0]);
    }

    /**
     * 设置日期为月初，或者年初时间
     *
     * @param dateStr
     *            时间，格式为yyyy 或者 yyyy-[M]M (例：2018-01,2018-9)
     * @return 年份或月份的第一天
     */
    public static Date getFirstDate(final String dateStr){
        // The string is split on dashes: one part is read as a year, two as year and month, and
        // any other count returns null after the year has been parsed.
        String[] t = dateStr.split("-");
        int year = Integer.valueOf(t[0]);
        if(t.length == 2){
            // 月份
            int month = Integer.valueOf(t[1]);
            // YearMonth.of throws DateTimeException for a month outside 1 to 12, so 2018-13 fails
            // here.
            YearMonth yearMonth = YearMonth.of(year, month);
            LocalDate localDate = yearMonth.atDay(1);
            LocalDateTime startOfDay = localDate.atStartOfDay();
            // The zone is fixed to Asia/Shanghai rather than the JVM default, so 2018-09 maps to
            // 2018-08-31T16:00:00Z whatever zone the server uses.
            ZonedDateTime zonedDateTime = startOfDay.atZone(ZoneId.of("Asia/Shanghai"));
            return Date.from( zonedDateTime.toInstant() );
        }else if(t.length == 1){
            // 年份
            YearMonth yearMonth = YearMonth.of(year, 1);
            LocalDate localDate = yearMonth.atDay(1);
            LocalDateTime startOfDay = localDate.atStartOfDay();
            ZonedDateTime zonedDateTime = startOfDay.atZone(ZoneId.of("Asia/Shanghai"));
            return Date.from( zonedDateTime.toInstant() );
        }else{
            return null;
        }
    }

    /**
     * 设置日期为月末，或者年末时间
     *
     * @param dateStr
     *            时间，格式为yyyy 或者 yyyy-[M]M (例：2018-01,2018-9)
     * @return 年份或月份的最后一天
     */
    public static Date getEndDate(final String dateStr){
        String[] t = dateStr.split("-");
        int year = Integer.valueOf(t[0]);
        if(t.length == 2){
            // 月份
            int month = Integer.valueOf(t[1]);
            YearMonth yearMonth = YearMonth.of(year, month);
            // atEndOfMonth handles month length and leap years, so 2016-02 gives the 29th and
            // 2018-02 the 28th.
            LocalDate endOfMonth = yearMonth.atEndOfMonth();
            // 999000000 nanoseconds is 999 ms, the finest unit a Date keeps, so the result is the
            // last millisecond of the day.
            LocalDateTime localDateTime = endOfMonth.atTime(HOUR_23, MINUTE_59, SECOND_59, 999000000);
            ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.of("Asia/Shanghai"));
            return Date.from( zonedDateTime.toInstant() );
        }else if(t.length == 1){
            // 年份
            YearMonth yearMonth = YearMonth.of(year, 12);
            LocalDate endOfMonth = yearMonth.atEndOfMonth();
            LocalDateTime localDateTime = endOfMonth.atTime(HOUR_23, MINUTE_59, SECOND_59, 999000000);
            ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.of("Asia/Shanghai"));
            return Date.from( zonedDateTime.toInstant() );
        }else{
            return null;
        }
    }

    /**
     * 给定的日期，判断是否是整小时(如 23:00)
     *
     * @param date
     *            给定的日期
     * @return 是，true，否则，false
     */
    public static boolean isHourZero(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        BlockDateUtil.logInfo("当前分钟=" + minute);

        // Only the minute is checked; seconds and milliseconds are ignored, so 23:00:45 also
        // counts as a whole hour.
        return minute == 0;
    }

    /**
     * 给定的日期，判断是否是当天的开始时间戳(如 2013-08-03 00:00:00)
     *
     * @param date
     *            给定的日期
     * @return 是，true，否则，false
     */
    public static boolean isDayZero(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        BlockDateUtil.logInfo("当前小时=" + hour + ",当前分钟=" + minute);

        // Seconds are not checked, so 00:00:30 still returns true.
        return (hour == 0) && (minute == 0);
    }

    /**
     * 给定的日期，判断是否是本周的开始时间戳(如 2013-08-04 00:00:00),周初定为周日
     *
     * @param date
     *            给定的日期
     * @return 是，true，否则，false
     */
    public static boolean isWeekZero(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 获取本周的第几天，值为1时是周日。(本周的开始日期)
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        BlockDateUtil.logInfo("本周第几天=" + dayOfWeek + ",当前小时=" + hour +
                              ",当前分钟=" + minute);

        // Calendar.SUNDAY is 1 and DAY_OF_WEEK does not depend on the Calendar's first-day-of-week
        // setting, so this matches Sunday 00:00 in the default time zone.
        return (dayOfWeek == 1) && (hour == 0) && (minute == 0);
    }

    /**
     * 给定的日期，判断是否是本月的开始时间戳(如 2013-08-01 00:00:00)
     *
     * @param date
     *            给定的日期
     * @return 是，true，否则，false
     */
    public static boolean isMonthZero(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 获取本月的第几天。(本月的开始日期)
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        BlockDateUtil.logInfo("本月第几天=" + dayOfMonth + ",当前小时=" + hour +
                              ",当前分钟=" + minute);

        // Same minute-level precision as isDayZero, with day of month 1 added.
        return (dayOfMonth == 1) && (hour == 0) && (minute == 0);
    }

    /**
     * 比较两个日期到时间，以毫秒为单位，相等返回0，大于返回1，小于返回-1
     *
     * @param date1
     *            第一个日期
     * @param date2
     *            第二个日期
     * @return 两个日期的大小，相等返回0，大于返回1，小于返回-1
     */
    public static int compareDatetime(final Date date1, final Date date2) {
        // 参数校验
        if (null == date1 || null == date2) {
            String localMsg = "参数错误：date1 or date2为空。";
            String msg = EcpI18nUtil.localizedString("BlockDateUtil_compareDatetime_1031", "参数错误：date1 or date2为空。");
            throw new EmptyValueException("ABC.0001", msg);
        }

        // Compares epoch milliseconds directly, unlike compareDay, which truncates to days and
        // uses the opposite sign, returning 1 when date1 is earlier.
        if (date1.getTime() > date2.getTime()) {
            return 1;
        }
        else if (date1.getTime() < date2.getTime()) {
            return -1;
        }
        else {
            return 0;
        }
    }

    /**
     * 将node传过来的GMT的时间字符串转换为本地时间
     *
     * @param gmtDateStr
     *            GMT的时间格式
     * @return GMT日期转换的本地日期
     */
    public static Date convertGMTToLocal(final String gmtDateStr) {
        // parseNodeStyle reads the text as local time with a literal +800, and the Date overload
        // then adds the default zone's offset on top of that instant.
        Date gmtDate = parseNodeStyle(gmtDateStr);
        return convertGMTToLocal(gmtDate);
    }


    /**
     * 提供GMT的毫秒数的时间，转换为当前时区时间
     *
     * @param gmtDate
     *            GMT时间
     * @return 当时服务器时区的时间
     */
    public static Date convertGMTToLocal(final Date gmtDate) {
        // Moves the instant itself forward by the default zone's raw and daylight offsets at that
        // moment, so with a zone at UTC+8 and no DST, 02:00 UTC becomes an instant that reads
        // 10:00 when printed in UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(gmtDate);
        // 得到当前时区的offset
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        // 夏令时的offset
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // 把offset转化为该地时间
        calendar.add(Calendar.MILLISECOND, (zoneOffset + dstOffset));

        return calendar.getTime();
    }

    /**
     * 将日期转换成特定时区的时间
     *
     * @param gmtDate
     *            GMT时间
     * @param timeZone
     *            时区
     * @return 指定时区的时间
     */
    public static Date convertGMTTo(final Date gmtDate, final TimeZone timeZone) {
        // 先以GMT为标准获取到时间
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The Calendar starts in UTC only to hold the instant; setTimeZone then makes ZONE_OFFSET
        // and DST_OFFSET report the values of the target zone.
        calendar.setTime(gmtDate);
        // 切换到指定时区
        calendar.setTimeZone(timeZone);
        // 得到当前时区的offset
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        // 夏令时的offset
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // 通过offset加上GMT时间
        calendar.add(Calendar.MILLISECOND, (dstOffset + zoneOffset));

        // For Asia/Tokyo, at UTC+9 with no DST, the result is 9 hours later than gmtDate.
        return calendar.getTime();
    }

    /**
     * 从服务器时间到GMT的转化
     * 例如：服务器时区为 中国（GMT+8），减去8小时得到GMT时间
     *
     * @param date
     *            服务器时区的时间
     * @return GMT的时间格式
     */
    public static Date convertLocalToGMT(final Date date) {
        // Inverse of convertGMTToLocal: it subtracts the same offsets, read at the given instant,
        // so with the default zone at UTC+8 a date reading 10:00 becomes 02:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 得到当前时区的offset
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        // 夏令时的offset
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // 减去offset得到GMT时间
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));

        return calendar.getTime();
    }

    /**
     * 获取当前年份
     *
     * @return 返回当前的年份
     */
    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        // Returned as text, such as "2013", taken from the current time in the default time zone.
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    private static void logInfo(final Object obj) {
        // The level is checked before LOG.info is called; the message text has already been built
        // by the caller.
        if (LOG.isInfoEnabled()) {
            LOG.info("\n>>>" + obj);
        }
    }

    static void logError(final Object obj, final Throwable e) {
        if (LOG.isErrorEnabled()) {
            // A null throwable logs the message alone, otherwise the stack trace is attached; both
            // carry the ### prefix, which sets them apart from the >>> prefix used by logInfo.
            if (null == e) {
                LOG.error("\n###" + obj);
            }
            else {
                LOG.error("\n###" + obj, e);
            }
        }
    }

    /**
     * 判断日期是否在现在时间之前
     *
     * @param date
     *            基准日期
     * @param dateTimeUnit
     *            比较粒度
     * @param containsEqual
     *            是否包含粒度相等的情况
     * @return 判断的结果
     */
    public static boolean beforeNowByDateTimeUnit(final Date date,
            final DateTimeUnitEnum dateTimeUnit, final boolean containsEqual) {
        Date now = new Date();
        // Both dates are formatted with the same fixed-width, year-first pattern, so
        // String.compareTo orders them as dates at that granularity; for DAY, 2013-07-19 gives
        // 20130719, which sorts before 20130720.
        String dateStr = formatByUnit(date, dateTimeUnit);
        String nowStr = formatByUnit(now, dateTimeUnit);
        int compare = dateStr.compareTo(nowStr);
        if (compare < 0) {
            // 日期在当前日期之前
            return true;
        }
        // An equal string means the same unit, such as the same day or month; it counts only when
        // containsEqual is true.
        if (containsEqual) {
            if (compare == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断日期是否在现在时间之后
     *
     * @param date
     *            基准日期
     * @param dateTimeUnit
     *            比较粒度
     * @param containsEqual
     *            是否包含粒度相等的情况
     * @return 判断的结果
     */
    public static boolean afterNowByDateTimeUnit(final Date date,
            final DateTimeUnitEnum dateTimeUnit, final boolean containsEqual) {
        Date now = new Date();
        // For WEEK the pattern uses YYYY, the week-based year, so a late-December day counted in
        // week 1 is labelled with the following year and still sorts after the rest of December.
        String dateStr = formatByUnit(date, dateTimeUnit);
        String nowStr = formatByUnit(now, dateTimeUnit);
        int compare = dateStr.compareTo(nowStr);
        // Mirror of beforeNowByDateTimeUnit: a positive compare means the unit holding date lies
        // after the current one.
        if (compare > 0) {
            // 日期在当前日期之后
            return true;
        }
        if (containsEqual) {
            if (compare == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按比较粒度格式化日期，季度为年份加季度序号（如20243）。
     */
    private static String formatByUnit(final Date date, final DateTimeUnitEnum dateTimeUnit) {
        // The map supplies the pattern, and formatDate rejects a null date here; QUARTER is first
        // formatted as yyyyMM.
        String str = formatDate(date, UNIT_TO_PATTERN.get(dateTimeUnit));
        // (month + 2) / 3 maps months 1 to 3 to 1 and months 10 to 12 to 4, so 202411 becomes 2024
        // plus (11 + 2) / 3 = 4, giving 20244; the single digit keeps the string fixed-width for
        // comparison.
        return DateTimeUnitEnum.QUARTER == dateTimeUnit
                ? str.substring(0, 4) + (Integer.parseInt(str.substring(4)) + 2) / 3 : str;
    }

    /**
     * 将日期字符串从一种格式转换为另一种格式
     *
     * @param dateStr
     *            日期字符串
     * @param originPattern
     *            原格式
     * @param targetPattern
     *            目标格式
     * @return 转换后的日期字符串
     */
    public static String transferDateFormat(String dateStr, String originPattern, String targetPattern){
        // Parsing and formatting both use the default time zone, so only the layout changes:
        // 20130719 with yyyyMMdd converted to yyyy-MM-dd gives 2013-07-19, and failures come out
        // as the exceptions parseDate and formatDate throw.
        Date date = BlockDateUtil.parseDate(dateStr, originPattern);
        return formatDate(date, targetPattern);
    }
}
