/*
 * Checks that SimpleRequestWrapper keeps the request body so it can be read more than once: twice
 * through getInputStream, then through getReader and getBodyData, with UTF-8 text intact. It also
 * checks that the request's parameters still pass through the wrapper. A second test expects a
 * binary body back unchanged from the stream.
 */
package com.syrotro.abc.service.http;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class SimpleRequestWrapperTest {

    @Test
    void bodyCanBeReadAgainAndParametersStay() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/orders");
        request.setContent("{\"name\":\"张三\"}".getBytes(StandardCharsets.UTF_8));
        request.addParameter("id", "1", "2");

        SimpleRequestWrapper wrapper = new SimpleRequestWrapper(request);
        // Each call to getInputStream returns the whole body again, which a plain servlet input
        // stream gives only once.
        byte[] first = wrapper.getInputStream().readAllBytes();
        byte[] second = wrapper.getInputStream().readAllBytes();
        assertEquals("{\"name\":\"张三\"}", new String(first, StandardCharsets.UTF_8));
        assertArrayEquals(first, second);
        assertEquals("{\"name\":\"张三\"}", wrapper.getReader().lines().collect(Collectors.joining()));
        assertEquals("{\"name\":\"张三\"}", wrapper.getBodyData());

        // getParameter returns the first of the two values 1 and 2, while getParameterValues
        // returns both in order.
        assertEquals("1", wrapper.getParameter("id"));
        assertArrayEquals(new String[] {"1", "2"}, wrapper.getParameterValues("id"));
        assertEquals(Collections.singletonList("id"), Collections.list(wrapper.getParameterNames()));
        // A name that was never added gives null.
        assertNull(wrapper.getParameter("none"));
    }

    @Test
    void aBinaryBodyIsReadBackByteForByte() throws Exception {
        byte[] body = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xFF, (byte) 0xC3};
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/upload");
        request.setContent(body);
        // The body is compared byte for byte, including zero and high bytes, so it must come back
        // exactly as sent.
        assertArrayEquals(body, new SimpleRequestWrapper(request).getInputStream().readAllBytes());
    }
}
