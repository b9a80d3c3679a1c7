/*
 * Sends requests through a mock chain of the platform TokenFilter, then an anonymous
 * BaseTokenFilter subclass, then a stub servlet, and checks which requests reach the servlet.
 * Static assets and paths starting with /actuator pass without a token. Other pages are redirected
 * to the configured login URL, while Ajax requests instead get a 200 with REDIRECT and CONTEXTPATH
 * headers. A request whose ecp_token maps to a login context stored in Redis passes. With
 * abc.system.state off, requests are forwarded to the error page under the VIP address, and that
 * page itself still passes.
 */
package com.syrotro.abc.service.filter;

import com.syrotro.abc.service.cache.ContextContainerRedisClient;
import com.syrotro.abc.service.cache.LoginContextRedisClient;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.ecp.framework.token.TokenFilter;
import com.syrotro.ecp.service.tool.RedisUtil;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import static org.junit.jupiter.api.Assertions.*;

class BaseTokenFilterTest {

    /**
     * An anonymous subclass with nothing overridden, so the base filter's behaviour is tested as
     * it stands; it is shared by both tests and initialised once.
     */
    private static final BaseTokenFilter FILTER = new BaseTokenFilter() {
    };

    @BeforeAll
    static void settings() throws Exception {
        PropertyConfigUtil.setProperty("server.vipaddress", "/vip");
        PropertyConfigUtil.setProperty("abc.login.url", "http://login.example/in");
        FILTER.init(new MockFilterConfig());
    }

    @AfterAll
    static void cleanUp() {
        PropertyConfigUtil.setProperty("abc.system.state", "on");
        ContextContainerRedisClient.INSTANCE.delToken("logintest-tk4");
        RedisUtil.getRedisService().del("abc", "abc:lgncxt:obj:logintest-u4");
    }

    /** The request through the platform token filter, then the host's token filter: whether it reached the app. */
    private static boolean passes(MockHttpServletRequest request, MockHttpServletResponse response) throws Exception {
        // The stub app only marks the request as served; passes reads that attribute to tell
        // whether every filter let the request through.
        HttpServlet app = new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) {
                req.setAttribute("served", Boolean.TRUE);
            }
        };
        // Order matters: the platform TokenFilter runs first, then the filter under test, then the
        // app.
        new MockFilterChain(app, new TokenFilter(), FILTER).doFilter(request, response);
        return request.getAttribute("served") != null;
    }

    @Test
    void requestsAreGuardedByToken() throws Exception {
        assertTrue(passes(new MockHttpServletRequest("GET", "/app/assets/a.css"), new MockHttpServletResponse()));
        // monitoring and plugin paths are public only at the start of the path
        assertTrue(passes(new MockHttpServletRequest("GET", "/actuator/health"), new MockHttpServletResponse()));
        assertFalse(passes(new MockHttpServletRequest("GET", "/app/actuator/env"), new MockHttpServletResponse()));
        assertFalse(passes(new MockHttpServletRequest("GET", "/app/plugins/remove"), new MockHttpServletResponse()));

        MockHttpServletResponse page = new MockHttpServletResponse();
        // A plain page request without a token is stopped, and the response is a redirect to the
        // login URL set in settings.
        assertFalse(passes(new MockHttpServletRequest("GET", "/app/bills"), page));
        assertEquals("http://login.example/in", page.getRedirectedUrl());

        MockHttpServletRequest ajax = new MockHttpServletRequest("GET", "/app/bills");
        ajax.addHeader("X-Requested-With", "XMLHttpRequest");
        MockHttpServletResponse ajaxResponse = new MockHttpServletResponse();
        // With the X-Requested-With header the filter answers 200 and names the login URL in
        // headers instead of redirecting, so the client script can navigate itself.
        assertFalse(passes(ajax, ajaxResponse));
        assertEquals(200, ajaxResponse.getStatus());
        assertEquals("REDIRECT", ajaxResponse.getHeader("REDIRECT"));
        assertEquals("http://login.example/in", ajaxResponse.getHeader("CONTEXTPATH"));

        ExtendLoginContext context = new ExtendLoginContext();
        context.setUserId("logintest-u4");
        // The login context is stored for the user id and the token is mapped to that user; the
        // request then sends the token in the ecp_token header.
        LoginContextRedisClient.setLoginContext(context);
        ContextContainerRedisClient.INSTANCE.setToken("logintest-tk4", "logintest-u4");
        MockHttpServletRequest loggedIn = new MockHttpServletRequest("GET", "/app/bills");
        loggedIn.addHeader("ecp_token", "logintest-tk4");
        assertTrue(passes(loggedIn, new MockHttpServletResponse()));
    }

    @Test
    void maintenanceForwardsToTheErrorPage() throws Exception {
        // The state is switched off inside try and restored in finally, so the other test never
        // runs in maintenance mode even if an assertion fails.
        PropertyConfigUtil.setProperty("abc.system.state", "off");
        try {
            MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/assets/a.css");
            MockHttpServletResponse response = new MockHttpServletResponse();
            // Even a static asset, which passes normally, is stopped while the system is off.
            assertFalse(passes(request, response));
            assertEquals("/vip/filter/error", response.getForwardedUrl());
            assertEquals("系统停机维护，请稍后再试。", request.getAttribute("errMsg"));
            // The error page path itself passes, so the forward target can be served.
            assertTrue(passes(new MockHttpServletRequest("GET", "/vip/filter/error"), new MockHttpServletResponse()));
        } finally {
            PropertyConfigUtil.setProperty("abc.system.state", "on");
        }
    }
}
