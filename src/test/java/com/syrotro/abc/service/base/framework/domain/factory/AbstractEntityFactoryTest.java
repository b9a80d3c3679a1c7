/*
 * Checks that AbstractEntityFactory fills in the user id, request URL and IP from the current
 * thread's context. With no token and no bound request it yields "sys" and "-". With a token
 * mapped to a user in Redis and a bound request, it yields that user and the path with its query.
 */
package com.syrotro.abc.service.base.framework.domain.factory;

import com.syrotro.abc.service.cache.ContextContainerRedisClient;
import com.syrotro.ecp.framework.token.TokenHolder;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import static org.junit.jupiter.api.Assertions.*;

class AbstractEntityFactoryTest {

    static class Factory extends AbstractEntityFactory<String> {
        @Override
        public String create() {
            return getCurrentUserId() + "|" + getRequestUrl() + "|" + getCurrentIP();
        }
    }

    @Test
    void entitiesGetTheUserAndRequestOrTheirPlaceholders() {
        String outside = new Factory().create();
        // "sys" and "-" are the placeholders used when there is no logged-in user and no request.
        assertTrue(outside.startsWith("sys|-|"), outside);

        // The Redis entry maps the token to the user, and TokenHolder makes that token current for
        // this thread. Both are needed for the user id to resolve.
        ContextContainerRedisClient.INSTANCE.setToken("logintest-tk6", "logintest-u6");
        TokenHolder.INSTANCE.setToken("logintest-tk6");
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/bills/1");
        request.setQueryString("x=1");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            String inside = new Factory().create();
            assertTrue(inside.startsWith("logintest-u6|/bills/1?x=1|"), inside);
            // The IP segment is the same in both cases.
            assertEquals(outside.substring(outside.lastIndexOf('|')), inside.substring(inside.lastIndexOf('|')));
        } finally {
            // Clears the bound request, the token and the Redis entry so later tests on this
            // thread start without them.
            RequestContextHolder.resetRequestAttributes();
            TokenHolder.INSTANCE.clear();
            ContextContainerRedisClient.INSTANCE.delToken("logintest-tk6");
        }
    }
}
