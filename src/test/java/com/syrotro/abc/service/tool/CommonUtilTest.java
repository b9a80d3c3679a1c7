/*
 * Exercises the static helpers of CommonUtil, ExtStringUtil, LoginUtil, BlockCodingUtil,
 * BadWordUtil, DesensUtil and BlockCollectionUtil. Each is called with fixed inputs, and the test
 * compares the return value, or the error code of the exception thrown, with a known result. The
 * test methods share no state and need no call order. The nested Item bean gives the collection
 * helpers a string key and an int quantity at known list positions, so extraction, duplicate
 * removal and map building can be checked item by item.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.common.types.InformationType;
import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class CommonUtilTest {

    @Test
    void formatsNumbersAndStrings() {
        // Grouping by thousands applies to the integer part only; the fraction ".5" is kept as
        // given and not padded to two places.
        assertEquals("1,234,567.5", CommonUtil.formatAmount("1234567.5"));
        assertEquals("-123,456", CommonUtil.formatAmount("-123456"));
        assertEquals("007", CommonUtil.paddingPrefixZero(7, 3));
        // 1000 has four digits, more than the width 3, so padding is refused with
        // AbcServiceException instead of cutting the number.
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class, () -> CommonUtil.paddingPrefixZero(1000, 3)).getErrorCode());
        // The increment keeps the input's width: "009" is 9, plus 1 is 10, padded back to three
        // digits.
        assertEquals("010", CommonUtil.nextNumberWithPaddingPrefixZero("009"));
        // Only the digit count is checked: randomNumber(n) must give exactly n digits. Twelve
        // digits exceed the int range, so the result must be held in a wider type.
        assertEquals(6, String.valueOf(CommonUtil.randomNumber(6)).length());
        assertEquals(12, String.valueOf(CommonUtil.randomNumber(12)).length());
        assertTrue(CommonUtil.isNumber("-12.5"));
        assertFalse(CommonUtil.isNumber("12a"));
        // The first 3 and last 3 of the 11 characters stay, and the middle 5 become asterisks.
        assertEquals("138*****678", CommonUtil.confusionStr("13812345678", 3));
        assertEquals("b", CommonUtil.firstNonTrimEmpty(" ", "b"));
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class, () -> CommonUtil.firstNonTrimEmpty(null, " ")).getErrorCode());
        // A bare Object cannot be deep-cloned, and the failure is reported as AbcIOException with
        // ABC.0014.
        assertEquals("ABC.0014", assertThrows(AbcIOException.class, () -> CommonUtil.deepClone(new Object())).getErrorCode());
        Map<String, String> param = Collections.singletonMap("name", "Tom");
        // A placeholder with no key in the map, such as {:x}, is left in the output unchanged.
        assertEquals("Hi Tom, {:x}!", ExtStringUtil.format("Hi {:name}, {:x}!", param));
        // The limit counts UTF-8 bytes: each Chinese character takes 3, so 6 bytes hold "中文" and
        // "ab" forms the rest.
        assertEquals(Arrays.asList("中文", "ab"), ExtStringUtil.splitByUTF8("中文ab", 6));
        // With 5 bytes, "a中" uses 1+3=4 and adding "文" would make 7, so the cut falls before it
        // and that character is not split.
        assertEquals(Arrays.asList("a中", "文b"), ExtStringUtil.splitByUTF8("a中文b", 5));
        // The login name joins the user name and the tenant id with char 30 as the separator.
        String param2 = "admin" + (char) 30 + "t01";
        assertEquals("admin", LoginUtil.getRealUsername(param2));
        assertEquals("t01", LoginUtil.getTenantId(param2));
        // Without the separator, the tenant falls back to PLATFORM_TENANT.
        assertEquals(LoginUtil.PLATFORM_TENANT, LoginUtil.getTenantId("admin"));
        assertEquals("a b&c=中", BlockCodingUtil.decodeUrl(BlockCodingUtil.encodeUrl("a b&c=中")));
        // This is form encoding: a space becomes "+" and "&" becomes "%26".
        assertEquals("a+b%26c", BlockCodingUtil.encodeUrl("a b&c"));
        assertTrue(BlockCodingUtil.randomLetters(10).matches("[a-zA-Z]{10}"));
    }

    @Test
    void splitsTextWhoseLastCutPointFallsPastTheStep() {
        // 60 ASCII characters take one byte each, so a 25-byte step gives parts of 25, 25 and 10.
        String text = "0123456789".repeat(6);
        // The preemptive timeout turns a split that never ends into a failure after five seconds
        // instead of a hung build.
        List<String> parts = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ExtStringUtil.splitByUTF8(text, 25));
        assertEquals(Arrays.asList(text.substring(0, 25), text.substring(25, 50), text.substring(50)), parts);
    }

    @Test
    void readsEverySensitiveWordListOnTheClasspath() {
        // Both listed words in the input must be found; a set makes the order in which they are
        // found irrelevant.
        assertEquals(new HashSet<>(Arrays.asList("赌博", "走私")), BadWordUtil.getBadWord("去赌博走私"));
    }

    @Test
    void masksPersonalData() {
        assertEquals("138******78", DesensUtil.displayMobile("13812345678"));
        assertEquals("1381234", DesensUtil.displayMobile("1381234"));
        // The dash is dropped before masking, which leaves 3 leading digits, 4 stars and the last
        // 4 digits.
        assertEquals("010****5678", DesensUtil.displayTelephone("010-12345678"));
        // Of 18 characters, 3 leading and 4 trailing are kept and 11 are masked.
        assertEquals("110***********1234", DesensUtil.displayIDCard("110101199001011234"));
        // Of 16 digits, 6 leading and 4 trailing are kept and 6 are masked.
        assertEquals("622202******1234", DesensUtil.displayBankCard("6222021234561234"));
        assertEquals("abcd****@x.com", DesensUtil.displayEmail("abcdefgh@x.com"));
        assertEquals("张*丰", DesensUtil.displayName("张三丰"));
        assertEquals("*B", DesensUtil.displayName("AB"));
        assertEquals("138******78", ExtStringUtil.coverUpSensitive("13812345678", InformationType.MOVETEL));
        assertEquals("ab***@x.com", ExtStringUtil.coverUpSensitive("abcdef@x.com", InformationType.EMAIL));
        // MONEY is replaced by four stars whatever the value, while TEXT passes through unchanged.
        assertEquals("****", ExtStringUtil.coverUpSensitive("12.5", InformationType.MONEY));
        assertEquals("plain", ExtStringUtil.coverUpSensitive("plain", InformationType.TEXT));
    }

    /**
     * A bean read only through getters, via method references and by the property name "code".
     */
    public static class Item {
        private final String code;
        private final int qty;

        public Item(String code, int qty) {
            this.code = code;
            this.qty = qty;
        }

        public String getCode() {
            return code;
        }

        public int getQty() {
            return qty;
        }
    }

    @Test
    void handlesCollections() {
        List<Item> items = Arrays.asList(new Item("a", 1), new Item("b", 2), new Item("a", 3));
        // extract keeps list order and duplicates.
        assertEquals(Arrays.asList("a", "b", "a"), CommonUtil.extract(items, Item::getCode));
        // Items that compare equal by code count once, so the two "a" items collapse and 2 remain.
        assertEquals(2, CommonUtil.removeDuplicate(items, Comparator.comparing(Item::getCode)).size());
        // Only the first two items are used, so each key is unique and "b" maps to the item with
        // quantity 2.
        assertEquals(2, CommonUtil.listToMap(items.subList(0, 2), Item::getCode).get("b").getQty());
        assertNull(CommonUtil.getOnlyOne(Collections.emptyList()));
        assertThrows(RuntimeException.class, () -> CommonUtil.getOnlyOne(items));
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class, () -> CommonUtil.extract(items, null)).getErrorCode());
        JSONObject page = JSONObject.parseObject("{\"content\":[{\"code\":\"x\",\"qty\":5}]}");
        assertEquals(5, CommonUtil.getPageContents(page, Map.class).get(0).get("qty"));
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class, () -> CommonUtil.getPageContents(new JSONObject(), Map.class)).getErrorCode());

        // This is true because " " counts as an empty string.
        assertTrue(BlockCollectionUtil.isEmptyOrWithEmptyString(Arrays.asList("a", " ")));
        assertTrue(BlockCollectionUtil.isNotEmptyAndWithoutNull(Arrays.asList("a")));
        assertFalse(BlockCollectionUtil.isNotEmpty(null));
        // The array is cut into chunks of 3, and the last chunk holds the remainder.
        assertEquals(Arrays.asList(Arrays.asList("1", "2", "3"), Arrays.asList("4")),
                BlockCollectionUtil.spliceAry(new String[] {"1", "2", "3", "4"}, 3));
        List<Integer> numbers = Arrays.asList(1, 2, 3, 4, 5);
        // The result fits page 3 of size 2 with pages counted from 1: items five and six, of which
        // only 5 exists.
        assertEquals(Arrays.asList(5), BlockCollectionUtil.pageList(numbers, 3, 2));
        assertEquals("a;b", BlockCollectionUtil.join(new String[] {"a", "b"}, ";"));
        // Without a separator argument, join uses a comma.
        assertEquals("1,2", BlockCollectionUtil.join(Arrays.asList(1, 2)));
        // Two items share key "a" and the later one is kept; assertSame checks that it is the very
        // instance, not a copy.
        assertSame(items.get(2), BlockCollectionUtil.toMap(items, "code").get("a"));
        Map<String, Object> row = new java.util.HashMap<>();
        row.put("amount", "12.50");
        row.put("count", new java.math.BigDecimal("3.9"));
        row.put("flag", Boolean.TRUE);
        // A string value is parsed and keeps its scale, so "12.50" stays "12.50".
        assertEquals(new java.math.BigDecimal("12.50"), BlockCollectionUtil.getBigDecimal(row, "amount"));
        assertEquals(Integer.valueOf(3), BlockCollectionUtil.getInteger(row, "count"));
        assertEquals(Integer.valueOf(0), BlockCollectionUtil.getInteger(row, "none"));
        assertTrue(BlockCollectionUtil.getBoolean(row, "flag"));
        // A string value is not parsed as a boolean; the call throws.
        assertThrows(RuntimeException.class, () -> BlockCollectionUtil.getBoolean(row, "amount"));
    }
}
