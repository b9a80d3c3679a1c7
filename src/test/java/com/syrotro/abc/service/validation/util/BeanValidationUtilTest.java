/*
 * Checks BeanValidationUtil on a bean with one field per custom constraint: CardNO, Movetel and
 * Uuid. check returns the messages of all failing fields, or an empty list when none fail.
 * checkWithException throws CheckFailedException carrying the failing message. The tested null and
 * empty values pass without a message.
 */
package com.syrotro.abc.service.validation.util;

import com.syrotro.abc.service.annotation.valid.CardNO;
import com.syrotro.abc.service.annotation.valid.Movetel;
import com.syrotro.abc.service.annotation.valid.Uuid;
import com.syrotro.abc.service.exception.CheckFailedException;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.jupiter.api.Assertions.*;

class BeanValidationUtilTest {

    /**
     * Card and id use their constraints' default messages (the Chinese texts asserted below),
     * while movetel sets its own.
     */
    static class Person {
        @CardNO
        String cardNo;
        @Movetel(message = "bad mobile")
        String movetel;
        @Uuid
        String id;

        Person(String cardNo, String movetel, String id) {
            this.cardNo = cardNo;
            this.movetel = movetel;
            this.id = id;
        }
    }

    @Test
    void validFieldsAndEmptyFieldsPass() {
        assertEquals(Collections.emptyList(), BeanValidationUtil.check(
                new Person("11010519491231002X", "13812345678", "0123456789abcdef0123456789abcdef")));
        // A missing value is not checked: null card and id and an empty mobile give no message.
        assertEquals(Collections.emptyList(), BeanValidationUtil.check(new Person(null, "", null)));
        // Accepted forms include a +86 prefix on the mobile number and a UUID with dashes, as well
        // as the 32-hex-digit form above.
        BeanValidationUtil.checkWithException(new Person("", "+8613812345678", "123e4567-e89b-12d3-a456-426614174000"));
    }

    @Test
    void eachBrokenFieldGivesItsMessage() {
        // wrong check digit, 12 digits, not hex
        Person bad = new Person("110105194912310021", "138123456789", "0123456789abcdef0123456789abcdeg");
        // The messages are compared as sets, so the test does not depend on the order in which
        // check lists them.
        assertEquals(new HashSet<>(Arrays.asList("身份证号无效。", "bad mobile", "UUID无效。")),
                new HashSet<>(BeanValidationUtil.check(bad)));
        CheckFailedException ex = assertThrows(CheckFailedException.class,
                () -> BeanValidationUtil.checkWithException(new Person(null, "12345678901", null)));
        assertEquals("bad mobile", ex.getMessage());
    }
}
