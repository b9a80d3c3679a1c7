/*
 * Tests login state kept in Redis. It covers token and openId mappings in
 * ContextContainerRedisClient, per-user login contexts in LoginContextRedisClient and their time
 * to live, the chain skeleton cache, and how missing or empty contexts are refused. Every test key
 * starts with "redistest", and these keys plus the skeleton key are deleted after each test.
 */
package com.syrotro.abc.service.cache;

import com.syrotro.abc.service.domain.bo.ChainSkeletonBO;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.RecordNoneExistException;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.abc.service.login.domain.vo.LoginContextVO;
import com.syrotro.abc.service.login.domain.vo.ProductFieldExtendVO;
import com.syrotro.ecp.service.tool.RedisUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

class LoginContextRedisClientTest {

    /**
     * The cast gives access to keys, ttl and del, which take a prefix argument.
     */
    private final RedisService redis = (RedisService) RedisUtil.getRedisService();

    @AfterEach
    void cleanUp() {
        // Keys are found by pattern under the "abc" prefix and deleted one at a time. The skeleton
        // key has no test prefix, so it is deleted by name.
        redis.keys("abc", "redistest*").forEach(redis::del);
        redis.del("abc", "abc:chain:skeleton");
    }

    @Test
    void tokensAndOpenIdsMapToUsers() {
        ContextContainerRedisClient client = ContextContainerRedisClient.INSTANCE;
        client.setToken("redistest-t1", "redistest-u1");
        assertEquals("redistest-u1", client.getToken("redistest-t1"));
        // The key is read under its full stored name. A ttl above 28000 shows the token was stored
        // with a long expiry.
        assertTrue(redis.ttl("abc", "abc:lgncxt:tkn:redistest-t1") > 28000);
        client.delToken("redistest-t1");
        assertNull(client.getToken("redistest-t1"));

        client.setOpenId("redistest-o1", "redistest-g1");
        assertEquals("redistest-g1", client.getOpenId("redistest-o1"));
        client.delOpenId("redistest-o1");
        assertNull(client.getOpenId("redistest-o1"));
    }

    @Test
    void loginContextsAreCachedPerUser() {
        LoginContextVO vo = new LoginContextVO();
        vo.setUserId("redistest-u1");
        vo.setDisplayname("Ann");
        LoginContextRedisClient.setCache(vo);
        assertEquals("Ann", LoginContextRedisClient.getObject("redistest-u1", true).getDisplayname());

        ExtendLoginContext extend = new ExtendLoginContext();
        extend.setUserId("redistest-u2");
        extend.setUserGid("g2");
        // The platform() assertion below is made for a context with tenant id "-1".
        extend.setTenantId("-1");
        ProductFieldExtendVO field = new ProductFieldExtendVO();
        field.setProductField("p1");
        extend.setProductFieldExtendMap(Collections.singletonMap("p1", field));
        LoginContextRedisClient.setLoginContext(extend);
        ExtendLoginContext read = LoginContextRedisClient.getLoginContext("redistest-u2", true);
        assertEquals("g2", read.getUserGid());
        assertTrue(read.platform());
        // The nested product-field map survives the round trip through Redis.
        assertEquals("p1", read.getProductFieldExtendMap().get("p1").getProductField());
        assertTrue(redis.ttl("abc", "abc:lgncxt:obj:redistest-u2") > 28000);

        ChainSkeletonBO skeleton = new ChainSkeletonBO();
        skeleton.setTotalHeight(3);
        ChainSkeletonCacheClient.getInstance().setObject(skeleton);
        assertEquals(Integer.valueOf(3), ChainSkeletonCacheClient.getInstance().getObject().getTotalHeight());
    }

    @Test
    void missingOrEmptyContextsAreRefused() {
        // With true as the second argument, a missing user throws ABC.0004. With false, getObject
        // returns null, while getLoginContext returns null even with true.
        assertEquals("ABC.0004", assertThrows(RecordNoneExistException.class,
                () -> LoginContextRedisClient.getObject("redistest-none", true)).getErrorCode());
        assertNull(LoginContextRedisClient.getObject("redistest-none", false));
        assertNull(LoginContextRedisClient.getLoginContext("redistest-none", true));
        // A null VO and a context with no fields set are both refused with ABC.0001.
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class,
                () -> LoginContextRedisClient.setCache(null)).getErrorCode());
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class,
                () -> LoginContextRedisClient.setLoginContext(new ExtendLoginContext())).getErrorCode());
    }
}
