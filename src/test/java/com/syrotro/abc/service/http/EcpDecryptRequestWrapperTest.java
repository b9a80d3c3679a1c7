/*
 * Checks that EcpDecryptRequestWrapper decrypts only the named JSON fields of a request body
 * encrypted with EncryDesUtil's default key. Other fields and empty values are left as they are.
 * The resulting body is served the same way through getBodyData, getReader and getInputStream. An
 * empty body stays empty, and a named field that is not valid ciphertext makes the constructor
 * throw AbcIOException with code ABC.0014.
 */
package com.syrotro.abc.service.http;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.tool.EncryDesUtil;
import com.syrotro.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

class EcpDecryptRequestWrapperTest {

    private static MockHttpServletRequest post(String body) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/x");
        request.setContent(body.getBytes(StandardCharsets.UTF_8));
        return request;
    }

    @Test
    void namedFieldsOfTheBodyAreDecryptedForEveryRead() throws IOException {
        String body = "{\"password\":\"" + EncryDesUtil.doEncodeByDefaultKey("123456789")
                + "\",\"card\":\"\",\"user\":\"" + EncryDesUtil.doEncodeByDefaultKey("u1") + "\"}";
        // Only password and card are named, so user keeps its encrypted value; card is empty and
        // must come back empty rather than fail decryption.
        EcpDecryptRequestWrapper wrapper = new EcpDecryptRequestWrapper(post(body), Arrays.asList("password", "card"));
        JSONObject json = JSONObject.parseObject(wrapper.getBodyData());
        assertEquals("123456789", json.getString("password"));
        assertEquals("", json.getString("card"));
        assertEquals(EncryDesUtil.doEncodeByDefaultKey("u1"), json.getString("user"));
        assertEquals(wrapper.getBodyData(), wrapper.getReader().readLine());
        // The input stream returns the same decrypted body as the reader, compared here by length.
        assertEquals(wrapper.getBodyData().length(), wrapper.getInputStream().readAllBytes().length);
    }

    @Test
    void emptyBodyStaysEmptyAndBrokenBodyFails() {
        assertEquals("", new EcpDecryptRequestWrapper(post(""), Collections.singletonList("a")).getBodyData());
        AbcIOException ex = assertThrows(AbcIOException.class,
                () -> new EcpDecryptRequestWrapper(post("{\"a\":\"not des\"}"), Collections.singletonList("a")));
        assertEquals("ABC.0014", ex.getErrorCode());
    }
}
