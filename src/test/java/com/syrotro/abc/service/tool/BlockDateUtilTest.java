/*
 * Checks BlockDateUtil, a static toolkit over java.util.Date. It covers formatting and parsing
 * with its named patterns, shifts by unit, distances and comparisons, day and month boundaries,
 * date ranges, time-zone shifts, and checks of a date against the current time at a chosen unit.
 * LocalDateUtil is tested alongside it for the same now-relative checks on LocalDateTime. Fixtures
 * come from the d helper, which parses the full millisecond pattern, and each failure is pinned by
 * exception type and error code.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.domain.bo.DateRangeBO;
import com.syrotro.abc.service.exception.DateParseException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.InvalidEnumValueException;
import com.syrotro.abc.service.exception.InvalidNumberRangeException;
import com.syrotro.abc.service.types.BlockTimeUnit;
import com.syrotro.abc.service.types.DateTimeUnitEnum;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.TimeZone;

import static com.syrotro.abc.service.tool.BlockDateUtil.*;
import static org.junit.jupiter.api.Assertions.*;

class BlockDateUtilTest {

    private static Date d(String s) {
        return parseDate(s, FULL_PATTERN);
    }

    @Test
    void formatsAndParsesDates() {
        Date date = d("2013-07-19 10:10:10.123");
        assertEquals("2013-07-19 10:10:10", formatSimple(date));
        assertEquals("20130719", formatDayCompact(date));
        assertEquals("2013-07-19", formatSimpleDay(date));
        // The full format round-trips to the same instant including milliseconds, whereas
        // formatSimple drops the .123.
        assertEquals(date, parseFull(formatFull(date)));
        assertEquals(parseSimpleDay("2013-07-19"), parseDate("20130719", COMPACT_DAY_PATTERN));
        assertEquals(date, parseNodeStyle(formatNodeStyle(date)));
        assertEquals("19/07/2013", transferDateFormat("2013-07-19", SIMPLE_DAY_PATTERN, "dd/MM/yyyy"));
        // Unparsable text throws DateParseException with ABC.0018 from both parseDate and
        // parseNodeStyle, but parseNodeStyle returns null for blank input, and a null date passed
        // to formatDate throws EmptyValueException.
        assertEquals("ABC.0018", assertThrows(DateParseException.class, () -> parseDate("abc", SIMPLE_DAY_PATTERN)).getErrorCode());
        assertEquals("ABC.0018", assertThrows(DateParseException.class, () -> parseNodeStyle("abc")).getErrorCode());
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class, () -> formatDate(null, SIMPLE_PATTERN)).getErrorCode());
        assertNull(parseNodeStyle(" "));
    }

    @Test
    void computesDistancesRangesAndBoundaries() {
        Date date = d("2012-01-31 23:00:00.500");
        // nextMonth from Jan 31 2012 clamps to Feb 29 and keeps the time of day.
        assertEquals(d("2012-02-29 23:00:00.500"), nextMonth(date));
        assertEquals(d("2012-02-01 23:00:00.500"), nextDate(date, 1, BlockTimeUnit.DAYS));
        assertEquals(d("2013-01-31 23:00:00.500"), nextYear(date));
        assertEquals(d("2012-01-31 23:01:00.500"), nextMinute(date));
        // Day distance counts calendar days rather than 24-hour spans: 23:00 to 01:00 the next day
        // is two hours apart yet gives 1.
        assertEquals(1, getDayDistance(date, d("2012-02-01 01:00:00.000")));
        // Month distance counts month changes: Nov 20 2013 to Feb 1 2014 gives 3, even though the
        // last month is not complete.
        assertEquals(3, getTimeDistance(d("2013-11-20 00:00:00.000"), d("2014-02-01 00:00:00.000"), DateUnit.MONTH));
        // Distances are signed: an end two hours earlier gives -2.
        assertEquals(-2, getTimeDistance(date, nextHour(date, -2), DateUnit.HOUR));
        // compareDay gives 1 when its second argument is the later day, whereas compareDatetime
        // gives 1 when its first argument is later, so the two read their arguments in opposite
        // order.
        assertEquals(1, compareDay(date, nextDay(date)));
        assertEquals(1, compareDatetime(nextSecond(date), date));
        // setZeroTime clears hours through milliseconds, but setLastTime sets 23:59:59 and keeps
        // the original 500 ms.
        assertEquals(d("2012-01-31 00:00:00.000"), setZeroTime(date));
        assertEquals(d("2012-01-31 23:59:59.500"), setLastTime(date));
        assertTrue(isLastDayOfMonth(date));
        // Month ranges are half-open: the end is the first instant of the following month, not Jan
        // 31 23:59:59.
        DateRangeBO month = buildMonthRange(date);
        assertEquals(d("2012-01-01 00:00:00.000"), month.getBeginDate());
        assertEquals(d("2012-02-01 00:00:00.000"), month.getEndDate());
        // With count -1 the section still reaches one week on each side of the date, Jan 24 to Feb
        // 7, and keeps the time of day; a count of 0 is refused with ABC.0007.
        DateRangeBO section = buildDateSection(date, DateUnit.WEEK, -1);
        assertEquals(d("2012-01-24 23:00:00.500"), section.getBeginDate());
        assertEquals(d("2012-02-07 23:00:00.500"), section.getEndDate());
        assertEquals("ABC.0007", assertThrows(InvalidNumberRangeException.class, () -> buildDateSection(date, DateUnit.DAY, 0)).getErrorCode());
        // NANOSECONDS is refused as a shift unit with ABC.0006.
        assertEquals("ABC.0006", assertThrows(InvalidEnumValueException.class, () -> nextDate(date, 1, BlockTimeUnit.NANOSECONDS)).getErrorCode());
        // month and year ends reach the last millisecond (Asia/Shanghai)
        assertEquals(Date.from(java.time.ZonedDateTime.parse("2018-02-28T23:59:59.999+08:00[Asia/Shanghai]").toInstant()), getEndDate("2018-2"));
        // getFirstDate takes a bare year, and getEndDate accepts an unpadded month such as
        // "2018-2"; both are compared as Asia/Shanghai instants.
        assertEquals(Date.from(java.time.ZonedDateTime.parse("2018-01-01T00:00+08:00[Asia/Shanghai]").toInstant()), getFirstDate("2018"));
    }

    @Test
    void shiftsTimeZones() {
        Date gmt = d("2013-07-19 10:00:00.000");
        // Converting from GMT to Asia/Shanghai moves the wall time forward eight hours, and
        // converting local to GMT undoes GMT to local.
        assertEquals(nextHour(gmt, 8), convertGMTTo(gmt, TimeZone.getTimeZone("Asia/Shanghai")));
        assertEquals(gmt, convertLocalToGMT(convertGMTToLocal(gmt)));
    }

    @Test
    void comparesWithNowAtAUnit() {
        Date now = new Date();
        assertTrue(beforeNowByDateTimeUnit(nextDay(now, -1), DateTimeUnitEnum.DAY, false));
        // The boolean flag decides whether the same unit as now counts: now is not before now at
        // YEAR with false, but it is with true.
        assertFalse(beforeNowByDateTimeUnit(now, DateTimeUnitEnum.YEAR, false));
        assertTrue(beforeNowByDateTimeUnit(now, DateTimeUnitEnum.YEAR, true));
        assertTrue(afterNowByDateTimeUnit(nextMonth(now, 2), DateTimeUnitEnum.MONTH, false));
        // A week earlier is not after now even with the flag set, while now itself counts as after
        // now at WEEK when the flag is true.
        assertFalse(afterNowByDateTimeUnit(nextWeek(now, -1), DateTimeUnitEnum.WEEK, true));
        assertTrue(afterNowByDateTimeUnit(now, DateTimeUnitEnum.WEEK, true));
        LocalDateTime nowLocal = LocalDateTime.now();
        assertTrue(LocalDateUtil.afterNowByDateTimeUnit(nowLocal.plusHours(2), DateTimeUnitEnum.HOUR, false));
        assertTrue(LocalDateUtil.beforeNowByDateTimeUnit(nowLocal.minusMinutes(2), DateTimeUnitEnum.MINUTE, false));
        assertFalse(LocalDateUtil.beforeNowByDateTimeUnit(nowLocal, DateTimeUnitEnum.DAY, false));
    }

    @Test
    void comparesWithNowByQuarter() {
        LocalDateTime now = LocalDateTime.now();
        // Moves back to day 1 of the quarter's first month at the current time: for May, (5 - 1) %
        // 3 = 1, so one month back gives April 1.
        LocalDateTime quarterStart = now.withDayOfMonth(1).minusMonths((now.getMonthValue() - 1) % 3);
        // The quarter start lies in the same quarter as now, so it counts as before now only when
        // the flag is true.
        assertFalse(LocalDateUtil.beforeNowByDateTimeUnit(quarterStart, DateTimeUnitEnum.QUARTER, false));
        assertTrue(LocalDateUtil.beforeNowByDateTimeUnit(quarterStart, DateTimeUnitEnum.QUARTER, true));
        // Three months ahead always falls in a later quarter, so it is after now without the flag.
        assertTrue(afterNowByDateTimeUnit(nextMonth(new Date(), 3), DateTimeUnitEnum.QUARTER, false));
    }
}
