/*
 * Tests the ContextContainer singleton's token life cycle against the shared Redis store.
 * createAndSetToken writes an ecp_token cookie and a token-to-gid entry. A later request that
 * presents the cookie is accepted and loads the token and gid into the container, and clearToken
 * expires the cookie and deletes the entry. A token created with an openId parameter also records
 * the openId's user, which checkOpenIdAndCreateToken later turns into a fresh token. Each test
 * uses its own logintest keys and deletes the tokens it creates, because the container and the
 * store outlive each test.
 */
package com.syrotro.abc.service.login;

import com.syrotro.abc.service.cache.ContextContainerRedisClient;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import javax.servlet.http.Cookie;

import static org.junit.jupiter.api.Assertions.*;

class ContextContainerTest {

    /**
     * The singleton keeps the current token, so state from one test can reach the next.
     */
    private final ContextContainer container = ContextContainer.INSTANCE;

    @Test
    void cookieTokenCarriesTheUserAcrossRequests() {
        MockHttpServletResponse loginResponse = new MockHttpServletResponse();
        String token = container.createAndSetToken(new MockHttpServletRequest(), loginResponse, "logintest-g1");
        Cookie cookie = loginResponse.getCookie("ecp_token");
        assertEquals(token, cookie.getValue());
        assertEquals("logintest-g1", ContextContainerRedisClient.INSTANCE.getToken(token));

        // Dropping the held token makes the checks below rely on the cookie alone.
        container.setToken(null);
        MockHttpServletRequest later = new MockHttpServletRequest();
        later.setCookies(cookie);
        assertTrue(container.isUserExists(later));
        assertTrue(container.checkAndSetToken(later, new MockHttpServletResponse()));
        assertEquals(token, container.getToken());
        assertEquals("logintest-g1", container.getUserGid());
        // The token names a user, but no login context was cached for it, so the optional is
        // empty.
        assertFalse(container.getCurrentLoginContextVO().isPresent());

        MockHttpServletResponse logoutResponse = new MockHttpServletResponse();
        container.clearToken(later, logoutResponse);
        // A max age of 0 tells the client to delete the cookie.
        assertEquals(0, logoutResponse.getCookie("ecp_token").getMaxAge());
        assertNull(ContextContainerRedisClient.INSTANCE.getToken(token));
        assertFalse(container.checkAndSetToken(later, new MockHttpServletResponse()));
        assertFalse(container.isUserExists(later));
    }

    @Test
    void anAnonymousRequestDoesNotGetThePreviousUser() {
        String token = container.createAndSetToken(new MockHttpServletRequest(), new MockHttpServletResponse(), "logintest-g3");
        assertEquals("logintest-g3", container.getUserGid());
        // A request without a cookie fails the check and also clears the gid left by the previous
        // create.
        assertFalse(container.checkAndSetToken(new MockHttpServletRequest(), new MockHttpServletResponse()));
        assertNull(container.getUserGid());
        ContextContainerRedisClient.INSTANCE.delToken(token);
    }

    @Test
    void openIdOfAKnownUserGivesANewToken() {
        MockHttpServletRequest wechat = new MockHttpServletRequest();
        wechat.addParameter("openId", "logintest-o1");
        String first = container.createAndSetToken(wechat, new MockHttpServletResponse(), "logintest-g2");
        MockHttpServletResponse response = new MockHttpServletResponse();
        assertTrue(container.checkOpenIdAndCreateToken(wechat, response));
        String second = response.getCookie("ecp_token").getValue();
        // The openId check issues a different token in the response cookie, mapped to the same
        // user.
        assertNotEquals(first, second);
        assertEquals("logintest-g2", ContextContainerRedisClient.INSTANCE.getToken(second));

        MockHttpServletRequest stranger = new MockHttpServletRequest();
        stranger.addHeader("openId", "logintest-o-none");
        assertFalse(container.checkOpenIdAndCreateToken(stranger, new MockHttpServletResponse()));
        container.clearOpenId(wechat);
        // After clearOpenId, the same request no longer finds a user.
        assertFalse(container.checkOpenIdAndCreateToken(wechat, new MockHttpServletResponse()));
        ContextContainerRedisClient.INSTANCE.delToken(first);
        ContextContainerRedisClient.INSTANCE.delToken(second);
    }

    @Test
    void anAnonymousTokenLeavesTheOpenIdsUser() {
        MockHttpServletRequest wechat = new MockHttpServletRequest();
        wechat.addParameter("openId", "logintest-o3");
        String known = container.createAndSetToken(wechat, new MockHttpServletResponse(), "logintest-g5");
        container.createAndSetToken(wechat, new MockHttpServletResponse());
        // A token made without a gid for the same openId leaves the openId mapped to the earlier
        // user.
        assertEquals("logintest-g5", ContextContainerRedisClient.INSTANCE.getOpenId("logintest-o3"));
        container.clearOpenId(wechat);
        ContextContainerRedisClient.INSTANCE.delToken(known);
    }
}
