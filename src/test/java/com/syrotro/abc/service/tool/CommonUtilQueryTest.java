/*
 * Covers CommonUtil helpers that turn text into structures: comma-separated key:value queries into
 * maps and beans, and URL query strings into maps and back. It also covers a URL into its host,
 * request headers into a client IP, and operator words into query operator objects. Filter and
 * Inner are the target beans for buildObj, with Inner reached through a dotted key. Each test is
 * independent and uses only in-memory input or a mock request.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.querydelivery.type.EqualQueryOperator;
import com.syrotro.abc.service.querydelivery.type.GtQueryOperator;
import com.syrotro.abc.service.querydelivery.type.LikeQueryOperator;
import com.syrotro.abc.service.querydelivery.type.LtQueryOperator;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** CommonUtil's query, URL and request jobs. */
class CommonUtilQueryTest {

    public static class Inner {
        private int level;
        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
    }

    public static class Filter {
        private String name;
        private Integer age;
        private BigDecimal amount;
        /**
         * Starts null, so a key such as inner.level requires buildObj to create it.
         */
        private Inner inner;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
        public BigDecimal getAmount() { return amount; }
        public void setAmount(BigDecimal amount) { this.amount = amount; }
        public Inner getInner() { return inner; }
        public void setInner(Inner inner) { this.inner = inner; }
    }

    @Test
    void parsesQueriesIntoBeans() {
        Map<String, String> query = CommonUtil.parseQuery("name:a,age:3");
        assertEquals("a", query.get("name"));
        // Empty input gives an empty map, not an error.
        assertTrue(CommonUtil.parseQuery("").isEmpty());

        // Values are converted to each field's type: age to Integer, and amount to BigDecimal
        // keeping its scale, 1.50.
        Filter f = CommonUtil.buildObj(Filter.class, "name:a,age:3,amount:1.50,inner.level:4");
        assertEquals("a", f.getName());
        assertEquals(Integer.valueOf(3), f.getAge());
        assertEquals(new BigDecimal("1.50"), f.getAmount());
        assertEquals(4, f.getInner().getLevel());
        // a value that does not fit its field, or a key that names no property, fails the build
        assertThrows(AbcServiceException.class, () -> CommonUtil.buildObj(Filter.class, "name:a,age:x"));
        assertThrows(AbcServiceException.class, () -> CommonUtil.buildObj(Filter.class, "name:a,colour:red"));
    }

    @Test
    void parsesAndBuildsUrls() {
        Map<String, String> params = CommonUtil.parseParamUrl("http://h:8080/p?x=1&y=2");
        assertEquals("1", params.get("x"));
        assertEquals("2", params.get("y"));
        assertTrue(CommonUtil.parseParamUrl("/p").isEmpty());
        // Only the first = splits a pair, so x keeps a=b as its value.
        assertEquals("a=b", CommonUtil.parseParamUrl("/p?x=a=b&flag").get("x"));

        Map<String, String> map = new LinkedHashMap<>();
        map.put("x", "1");
        map.put("y", "2");
        // Pairs come out in map iteration order, hence the LinkedHashMap.
        assertEquals("x=1&y=2", CommonUtil.mapToParamUrl(map));

        // Only the host is returned, without scheme, port or path.
        assertEquals("h.example", CommonUtil.extractUrl("https://h.example:8443/a/b"));
        assertEquals("10.0.0.1", CommonUtil.extractUrl("http://10.0.0.1/a"));
    }

    @Test
    void remoteIpPrefersForwardedHeaders() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("10.0.0.9");
        // With no proxy headers, the socket's remote address is returned.
        assertEquals("10.0.0.9", CommonUtil.getRemortIP(request));
        request.addHeader("Proxy-Client-IP", "10.0.0.2");
        // Proxy-Client-IP takes precedence over the remote address.
        assertEquals("10.0.0.2", CommonUtil.getRemortIP(request));
        request.addHeader("x-forwarded-for", "1.1.1.1, 2.2.2.2");
        assertEquals("2.2.2.2", CommonUtil.getRemortIP(request));
    }

    @Test
    void fieldOperatorsMapToQueryOperators() {
        assertTrue(CommonUtil.fieldOperatorToQueryOperator("equal") instanceof EqualQueryOperator);
        assertTrue(CommonUtil.fieldOperatorToQueryOperator("greater") instanceof GtQueryOperator);
        // greater maps to the operator code gt.
        assertEquals("gt", CommonUtil.fieldOperatorToQueryOperator("greater").getOpt());
        assertTrue(CommonUtil.fieldOperatorToQueryOperator("less") instanceof LtQueryOperator);
        // An unrecognised word such as other falls back to a like operator, while a blank word
        // throws.
        assertTrue(CommonUtil.fieldOperatorToQueryOperator("other") instanceof LikeQueryOperator);
        assertThrows(EmptyValueException.class, () -> CommonUtil.fieldOperatorToQueryOperator(" "));
    }
}
