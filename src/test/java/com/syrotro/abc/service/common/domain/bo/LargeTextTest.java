/*
 * Tests ExtDBUtil.splitLargeObject, which cuts text into fragments within a UTF-8 byte limit and
 * records a summary, and LargeObjectFragDetail, which refuses fragments that do not join back to
 * the original. It also tests Base64Wrapper, which is built from text, Base64 or bytes and gives
 * the other forms.
 */
package com.syrotro.abc.service.common.domain.bo;

import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.tool.ExtDBUtil;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/** Splitting large text into fragments, and holding text in its Base64 forms. */
class LargeTextTest {

    @Test
    void splitsLargeTextIntoFragmentsOfAtMost3950Bytes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            // Each "中a" is 2 chars and 4 UTF-8 bytes (3 plus 1), so 3000 repeats give 6000 chars
            // and 12000 bytes.
            sb.append("中a");
        }
        String text = sb.toString();
        LargeObjectFragDetail detail = ExtDBUtil.splitLargeObject(text);
        assertEquals(text, String.join("", detail.getFrags()));
        detail.getFrags().forEach(f -> assertTrue(f.getBytes(StandardCharsets.UTF_8).length <= 3950));
        // 12000 bytes cannot fit in three fragments of at most 3950 bytes (11850), so the summary
        // records 4.
        assertEquals(4, detail.getSummary().getFragSize().intValue());
        // originalLength counts chars (6000), not bytes (12000).
        assertEquals(6000, detail.getSummary().getOriginalLength().intValue());
        // The summary's hash is the String.hashCode of the original text.
        assertEquals(text.hashCode(), detail.getSummary().getOriginalHash().intValue());
        // Null text gives a summary with zero fragments instead of failing.
        assertEquals(0, ExtDBUtil.splitLargeObject(null).getSummary().getFragSize().intValue());
    }

    @Test
    void fragmentsMustJoinToTheOriginal() {
        assertEquals("ab", LargeObjectFragDetail.newInstance(Arrays.asList("ab", "c"), "abc").getFirst());
        // "ab" alone does not join to "abc", so the check fails with CheckFailedException.
        assertThrows(CheckFailedException.class, () -> LargeObjectFragDetail.newInstance(Arrays.asList("ab"), "abc"));
        assertThrows(EmptyValueException.class, () -> LargeObjectFragDetail.newInstance(null, "abc"));
        // An empty fragment list with null text yields the one shared empty instance.
        assertSame(LargeObjectFragDetail.getEmptyInstance(), LargeObjectFragDetail.newInstance(Collections.emptyList(), null));
    }

    @Test
    void base64WrapperDerivesEachForm() {
        Base64Wrapper fromText = Base64Wrapper.fromOriginalText("中文 text");
        String b64 = fromText.getAnyBase64String();
        // The wrapper encodes the UTF-8 bytes of the text, not another charset.
        assertEquals("5Lit5paHIHRleHQ=", b64);
        assertArrayEquals("中文 text".getBytes(StandardCharsets.UTF_8), fromText.getAnyOriginalData());

        Base64Wrapper fromB64 = Base64Wrapper.fromBase64String(b64);
        assertEquals("中文 text", fromB64.getAnyOriginalText());
        assertArrayEquals("中文 text".getBytes(StandardCharsets.UTF_8), fromB64.getAnyOriginalData());

        Base64Wrapper fromData = Base64Wrapper.from(new byte[] {1, 2, 3});
        // Three bytes encode to exactly four Base64 characters, with no padding.
        assertEquals("AQID", fromData.getAnyBase64String());
        // Built from bytes, the no-argument getter gives null; passing true decodes the bytes, so
        // 65 gives "A".
        assertNull(Base64Wrapper.from(new byte[] {65}).getAnyOriginalText());
        assertEquals("A", Base64Wrapper.from(new byte[] {65}).getAnyOriginalText(true));

        // '*' is outside the Base64 alphabet, so the string is refused with CheckFailedException.
        assertThrows(CheckFailedException.class, () -> Base64Wrapper.fromBase64String("not*base64"));
        assertThrows(EmptyValueException.class, () -> Base64Wrapper.fromOriginalText(null));
    }
}
