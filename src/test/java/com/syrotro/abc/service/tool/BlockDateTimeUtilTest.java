/*
 * Checks BlockDateTimeUtil's pattern constants and static helpers: formatting, strict parsing and
 * validation with named patterns, and conversion between patterns. It also covers day, month and
 * year series, the first and last instants of a month, year or week, and shifts by calendar units.
 * Every fixture is parsed by the d helper with a millisecond pattern, so expected values compare
 * exact Date instants.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.CheckFailedException;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Date;

import static com.syrotro.abc.service.tool.BlockDateTimeUtil.*;
import static org.junit.jupiter.api.Assertions.*;

class BlockDateTimeUtilTest {

    private static Date d(String s) {
        return parse(s, MILL_DATETIME_PATTERN1);
    }

    @Test
    void formatsParsesAndValidates() {
        Date date = d("2020-02-17 15:30:20.250");
        assertEquals("2020年02月17日15时30分20秒", formate(date, DATETIME_PATTERN4));
        assertEquals(date, parse("20200217153020250", MILL_DATETIME_PATTERN3));
        assertTrue(validDateStr("2020/02/17", DATE_PATTERN2));
        assertFalse(validDateStr("2020-02-17x", DATE_PATTERN1));
        // February 30 is refused rather than rolled over into March, and trailing text after a
        // valid date is refused as well.
        assertFalse(validDateStr("2020-02-30", DATE_PATTERN1));
        assertEquals("2020年02月", convertPattern("2020-02", MONTH_PATTERN1, MONTH_PATTERN4));
        // Blank input is a CheckFailedException, while text shorter than the pattern throws
        // IllegalArgumentException, so callers see two different exception types.
        assertThrows(CheckFailedException.class, () -> parse("", DATE_PATTERN1));
        assertThrows(IllegalArgumentException.class, () -> parse("2020-02", DATE_PATTERN1));
    }

    @Test
    void buildsSeriesBoundariesAndShifts() {
        Date date = d("2020-01-31 15:30:00.000");
        // Day series include the start day and stop before the end day: Jan 31 to Feb 2 yields
        // only Jan 31 and Feb 1, and a null pattern produces yyyy-MM-dd strings.
        assertEquals(Arrays.asList("2020-01-31", "2020-02-01"), getSerialDays(date, d("2020-02-02 15:30:00.000"), null));
        // A negative count walks backward and includes the start day: -2 from 20200131 gives
        // 20200131, then 20200130.
        assertEquals(Arrays.asList("20200131", "20200130"), getSerialDays("20200131", -2, DATE_PATTERN3));
        assertEquals(Arrays.asList("2020-01", "2020-02", "2020-03"), getSerialMonths(date, d("2020-05-01 00:00:00.000"), null));
        // With a count, the series starts at the given year (2007 and 2 give 2007 and 2008); with
        // two dates, the end year 2022 is excluded.
        assertEquals(Arrays.asList("2007", "2008"), getSerialYears("2007", 2));
        assertEquals(Arrays.asList("2020", "2021"), getSerialYears(date, d("2022-01-31 15:30:00.000")));
        // An end before the start is a check failure, not an empty list.
        assertThrows(CheckFailedException.class, () -> getSerialDays(date, d("2019-01-01 00:00:00.000"), null));
        assertEquals(d("2020-01-01 00:00:00.000"), getFirstDayOfMonth(date));
        assertEquals(d("2020-01-31 23:59:59.999"), getLastDayOfMonth(date));
        assertEquals(d("2020-01-01 00:00:00.000"), getFirstDayOfYear(date));
        assertEquals(d("2020-12-31 23:59:59.999"), getLastDayOfYear(date));
        // Weeks start on Monday: Friday Jan 31 2020 gives Monday Jan 27 at midnight and Sunday Feb
        // 2 at 23:59:59.999.
        assertEquals(d("2020-01-27 00:00:00.000"), getFirstDayOfWeek(date));
        assertEquals(d("2020-02-02 23:59:59.999"), getLastDayOfWeek(date));
        // Adding a month clamps to the end of the shorter month: Jan 31 plus one month is Feb 29
        // in the leap year 2020, with the time kept.
        assertEquals(d("2020-02-29 15:30:00.000"), nextMonth(date, 1));
        // Shifts chain: one day later is Feb 1 15:30:00, and one second less is 15:29:59.
        assertEquals(d("2020-02-01 15:29:59.000"), nextSecond(nextDay(date, 1), -1));
        // compare returns -1 when the first date is the earlier one.
        assertEquals(-1, compare(date, nextMinute(date, 1)));
    }
}
