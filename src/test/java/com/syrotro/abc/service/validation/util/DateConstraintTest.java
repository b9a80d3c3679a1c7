/*
 * Checks @AfterDate and @BeforeDate, compared at day precision, on Date and LocalDateTime fields
 * through BeanValidationUtil. A value must fall on a strictly later or earlier calendar day,
 * unless containsEqual lets the same day pass. Null passes. A field holding something other than a
 * date makes check throw an exception caused by EcpCheckException.
 */
package com.syrotro.abc.service.validation.util;

import com.syrotro.abc.service.annotation.valid.AfterDate;
import com.syrotro.abc.service.annotation.valid.BeforeDate;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.types.DateTimeUnitEnum;
import com.syrotro.ecp.service.exception.EcpCheckException;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

class DateConstraintTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * start and birth use the strict comparison and from allows today. Each has its own message so
     * failures can be told apart.
     */
    static class Booking {
        @AfterDate(dateTimeUnit = DateTimeUnitEnum.DAY, message = "start must be after today")
        Date start;
        @BeforeDate(dateTimeUnit = DateTimeUnitEnum.DAY, message = "birth must be before today")
        LocalDateTime birth;
        @AfterDate(dateTimeUnit = DateTimeUnitEnum.DAY, containsEqual = true, message = "today or later")
        LocalDateTime from;

        Booking(Date start, LocalDateTime birth, LocalDateTime from) {
            this.start = start;
            this.birth = birth;
            this.from = from;
        }
    }

    /**
     * The field is typed Object, so a value of any type can reach the constraint.
     */
    static class Stamp {
        @AfterDate
        Object when;
    }

    @Test
    void tomorrowIsAfterAndYesterdayBeforeToday() {
        Date tomorrow = new Date(System.currentTimeMillis() + DAY);
        LocalDateTime now = LocalDateTime.now();
        // Tomorrow is after today and yesterday is before it. now is today, which from accepts
        // only because of containsEqual.
        BeanValidationUtil.checkWithException(new Booking(tomorrow, now.minusDays(1), now));
        BeanValidationUtil.checkWithException(new Booking(null, null, null));
    }

    @Test
    void wrongSideOfTodayFailsWithTheFirstMessage() {
        Date yesterday = new Date(System.currentTimeMillis() - DAY);
        // With new Date() and now both on today, start and birth fail as same-day while from
        // passes, giving the 2 messages counted below.
        LocalDateTime now = LocalDateTime.now();
        assertEquals("start must be after today", assertThrows(CheckFailedException.class,
                () -> BeanValidationUtil.checkWithException(new Booking(yesterday, null, null))).getMessage());
        // same day does not count unless containsEqual
        assertEquals(2, BeanValidationUtil.check(new Booking(new Date(), now, now)).size());
        Stamp stamp = new Stamp();
        stamp.when = "2020-01-01";
        // A String in the annotated field is refused: check throws, and the thrown exception's
        // cause is an EcpCheckException.
        Exception ex = assertThrows(Exception.class, () -> BeanValidationUtil.check(stamp));
        assertTrue(ex.getCause() instanceof EcpCheckException);
    }
}
