/*
 * Exercises CastUtil's static converters, imported wholesale, for dates, numbers, strings, locales
 * and ECP dates, plus BlockMathUtil.min. The helper d parses yyyy-MM-dd HH:mm in the default zone,
 * so expected and parsed dates agree.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.DateParseException;
import com.syrotro.ecp.service.date.EcpDate;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static com.syrotro.abc.service.tool.CastUtil.*;
import static org.junit.jupiter.api.Assertions.*;

class CastUtilTest {

    private static Date d(String s) {
        return BlockDateUtil.parseDate(s, "yyyy-MM-dd HH:mm");
    }

    @Test
    void guessesDateFormats() {
        Date day = d("2012-01-04 00:00");
        assertEquals(day, stringToDate("2012-1-4"));
        assertEquals(day, stringToDate("2012年1月4日"));
        assertEquals(day, stringToDate("20120104"));
        assertEquals(d("2012-01-04 10:20"), stringToDate("2012-01-04T10:20"));
        // A long digit string is taken as epoch milliseconds rather than as a yyyyMMdd pattern.
        assertEquals(new Date(1325606400000L), stringToDate("1325606400000"));
        // Unparseable text throws DateParseException with code ABC.0018.
        assertEquals("ABC.0018", assertThrows(DateParseException.class, () -> stringToDate("abc")).getErrorCode());
        // Year digits are written one by one, while month and day are written as counted numbers,
        // as 25 becomes 二十五 below.
        assertEquals("二零一二年一月四日", dateToStringCN(day));
        assertEquals("二零二零年十二月二十五日", dateToStringCN(d("2020-12-25 00:00")));
    }

    @Test
    void addsMonthsAndCountsDays() {
        // Adding one month to the 31st clamps to the last day of the shorter month and keeps the
        // time.
        assertEquals(d("2013-02-28 08:00"), addMonth(d("2013-01-31 08:00"), 1));
        // Days are counted by calendar date, not by 24-hour spans: two hours across midnight give
        // 1, and reversed arguments give -1.
        assertEquals(1, differentDays(d("2012-12-31 23:00"), d("2013-01-01 01:00")));
        assertEquals(-1, differentDays(d("2013-01-01 01:00"), d("2012-12-31 23:00")));
        // The span is one day plus a full 365-day year, negative because the later date comes
        // first.
        assertEquals(-366, differentDays(d("2014-01-01 00:00"), d("2012-12-31 00:00")));
    }

    @Test
    void castsNullSafelyAndScalesMoney() {
        assertNull(getLong((Object) null));
        // Multiplies by 100, then drops the fraction: 1.239 becomes 123.9 and then 123, not a
        // rounded 124.
        assertEquals(Long.valueOf(123), getLong(new BigDecimal("1.239"), 100));
        assertEquals(Integer.valueOf(123), getInteger(new BigDecimal("1.239"), 100));
        // Divides instead: 12345 over 100 is 123.45, with scale two.
        assertEquals(new BigDecimal("123.45"), getBigDecimal(12345, 100));
        assertEquals(new BigDecimal("-5"), getNegativeBigDecimal("5"));
        assertEquals(BigDecimal.ZERO, getBigDecimalNullToZero(" "));
        assertEquals(0, getIntegerNull2Zero(null));
        assertEquals("", getSafeString(null));
        // null entries stay null in place instead of failing or being dropped.
        assertEquals(Arrays.asList(1, null, 3), str2IntegerList(Arrays.asList("1", null, "3")));
        Map<String, String> map = toStringMap(Collections.singletonMap("a", Collections.singletonList("x")));
        assertEquals("x", map.get("a"));
        // A key with more than one value cannot be flattened and throws.
        assertThrows(IllegalArgumentException.class, () -> toStringMap(Collections.singletonMap("a", Arrays.asList("x", "y"))));
        assertEquals(Locale.SIMPLIFIED_CHINESE, strToLocale("zh_CN"));
        // Four underscore-separated parts are too many for a locale and give ABC.0015.
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class, () -> strToLocale("a_b_c_d")).getErrorCode());
        assertEquals("Asia/Shanghai", strToTimeZone("Asia/Shanghai").getID());
        EcpDate ecpDate = new EcpDate(d("2012-01-04 10:20"));
        // A round trip through the string form keeps the instant.
        assertEquals(ecpDate.toCalendar().getTime(), strToEcpDate(ecpDateToString(ecpDate)).toCalendar().getTime());
        assertNull(strToEcpDate(" "));
        // Drops the first dotted segment.
        assertEquals("b.c", dxid2Str("a.b.c"));
        assertTrue(checkStr("AB-12/3"));
        assertFalse(checkStr("AB 12"));
        assertTrue(isNumber("12.5"));
        assertFalse(isNumber("1a5"));
        // min compares by value, so 1.0 and 1.00 tie and the first of them, 1.0, is returned;
        // BigDecimal equals also checks scale, which makes the choice visible.
        assertEquals(new BigDecimal("1.0"), BlockMathUtil.min(new BigDecimal("2"), new BigDecimal("1.0"), new BigDecimal("1.00")));
        // A null among the arguments throws instead of being skipped.
        assertThrows(RuntimeException.class, () -> BlockMathUtil.min(null, BigDecimal.ONE));
    }
}
