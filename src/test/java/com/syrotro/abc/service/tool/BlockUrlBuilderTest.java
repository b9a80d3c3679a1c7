/*
 * Tests BlockUrlBuilder's query building, placeholder replacement and path parsing. It also covers
 * the errors raised for a blank name, a null value or a missing argument, and
 * UrlUtils.buildRequestUrl on mock servlet requests.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import static org.junit.jupiter.api.Assertions.*;

class BlockUrlBuilderTest {

    @Test
    void buildsReplacesAndParses() {
        assertEquals("/a?x=1", BlockUrlBuilder.on("/a").appendArgument("x", "1").build());
        String two = BlockUrlBuilder.on("/a").appendArgument("x", "1").appendArgument("y", "2").build();
        // The order of arguments in the output is not fixed, so either order is accepted.
        assertTrue(two.equals("/a?x=1&y=2") || two.equals("/a?y=2&x=1"), two);
        // Placeholders are filled by position, not matched by their names.
        assertEquals("http://h/t?c=aa&id=cd", BlockUrlBuilder.replaceArgs("http://h/t?c={name}&id={txId}", "aa", "cd"));
        assertEquals("/a/b", BlockUrlBuilder.parsePath("/a/b?x=1"));
        assertEquals("/a/b", BlockUrlBuilder.parsePath("/a/b"));
    }

    @Test
    void refusesMissingParts() {
        assertThrows(EmptyValueException.class, () -> BlockUrlBuilder.on("/a").appendArgument(" ", "1"));
        assertThrows(EmptyValueException.class, () -> BlockUrlBuilder.on("/a").appendArgument("x", null));
        // Two placeholders but one argument is refused with error code ABC.0015.
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class,
                () -> BlockUrlBuilder.replaceArgs("/t?c={name}&id={txId}", "aa")).getErrorCode());
    }

    @Test
    void requestUrlIsThePathInTheAppWithItsQuery() {
        // The context path is dropped while servlet path, path info and query are kept, so
        // /ctx/api/save?id=1 gives /api/save?id=1.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/ctx/api/save");
        request.setContextPath("/ctx");
        request.setServletPath("/api");
        request.setPathInfo("/save");
        request.setQueryString("id=1");
        assertEquals("/api/save?id=1", UrlUtils.buildRequestUrl(request));

        // With only the context path set, the result is the request URI minus /ctx.
        MockHttpServletRequest bare = new MockHttpServletRequest("GET", "/ctx/a/b");
        bare.setContextPath("/ctx");
        assertEquals("/a/b", UrlUtils.buildRequestUrl(bare));
    }
}
