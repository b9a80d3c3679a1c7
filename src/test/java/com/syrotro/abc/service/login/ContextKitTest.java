/*
 * Tests ContextKit against a stub remote service. After login, ContextKit fetches the user, caches
 * the login context under the token held by TokenHolder, and stores the default tenant in the
 * shared abc:global:tenantId Redis key. startRemote saves that key and removes it so that the
 * tenant written by login can be seen. stopRemote deletes what login wrote and puts the saved
 * value back.
 */
package com.syrotro.abc.service.login;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.login.domain.vo.LoginContextVO;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.service.cache.IRedisService;
import com.syrotro.ecp.service.tool.RedisUtil;
import com.syrotro.necp.core.service.mapp.MappService;
import com.syrotro.necp.core.service.mapp.stub.MappStubServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ContextKitTest {

    private static final String TENANT_KEY = "abc:global:tenantId";

    private final IRedisService redis = RedisUtil.getRedisService();

    private MappStubServer remote;

    private String savedTenant;

    @BeforeEach
    void startRemote() {
        // The key is shared outside this test, so its value is kept here and restored only if it
        // existed.
        savedTenant = redis.get("abc", TENANT_KEY);
        redis.del("abc", TENANT_KEY);
        Map<String, Object> ann = new HashMap<>();
        ann.put("userId", "logintest-u1");
        ann.put("displayname", "Ann");
        ann.put("chainId", "logintest-t1");
        remote = MappStubServer.start(0).addTenant("logintest-t1", "first").addTenant("logintest-t2", "second")
                .addUser("ann", "logintest-t1", ann);
        // Points the remote calls made by the code under test at the stub.
        System.setProperty(MappService.BASE_URL_KEY, remote.getBaseUrl());
    }

    @AfterEach
    void stopRemote() {
        remote.stop();
        TokenHolder.INSTANCE.clear();
        // Removes the token and context cache entries that login wrote for logintest-tk and
        // logintest-u1.
        redis.del("abc", "abc:lgncxt:tkn:logintest-tk");
        redis.del("abc", "abc:lgncxt:vo:logintest-u1");
        redis.del("abc", TENANT_KEY);
        if (savedTenant != null) {
            redis.set("abc", TENANT_KEY, savedTenant);
        }
    }

    @Test
    void afterLoginTheContextIsCachedForTheToken() {
        TokenHolder.INSTANCE.setToken("logintest-tk");
        LoginContextVO vo = ContextKit.INSTANCE.afterLoginSuccessfully("ann");
        assertEquals("logintest-u1", vo.getUserId());
        assertEquals("logintest-u1", ContextKit.INSTANCE.getUserGid());
        assertEquals("Ann", ContextKit.INSTANCE.getLoginContextVO().getDisplayname());

        assertEquals("logintest-t1", redis.get("abc", TENANT_KEY));
        // With the stub stopped, the tenant still comes back, here from the Redis key written at
        // login.
        remote.stop();
        assertEquals("logintest-t1", ContextKit.INSTANCE.getDefaultBizTenantId());
    }

    @Test
    void withoutATokenNothingIsLookedUp() {
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class,
                () -> ContextKit.INSTANCE.afterLoginSuccessfully("ann", "logintest-t1")).getErrorCode());
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class, ContextKit.INSTANCE::getUserGid).getErrorCode());
        // The stub recorded no request, so the missing token is reported before any remote lookup.
        assertTrue(remote.received().isEmpty());
    }
}
