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

    private final RedisService redis = (RedisService) RedisUtil.getRedisService();

    @AfterEach
    void cleanUp() {
        redis.keys("abc", "i7redis*").forEach(redis::del);
        redis.del("abc", "abc:chain:skeleton");
    }

    @Test
    void tokensAndOpenIdsMapToUsers() {
        ContextContainerRedisClient client = ContextContainerRedisClient.INSTANCE;
        client.setToken("i7redis-t1", "i7redis-u1");
        assertEquals("i7redis-u1", client.getToken("i7redis-t1"));
        assertTrue(redis.ttl("abc", "abc:lgncxt:tkn:i7redis-t1") > 28000);
        client.delToken("i7redis-t1");
        assertNull(client.getToken("i7redis-t1"));

        client.setOpenId("i7redis-o1", "i7redis-g1");
        assertEquals("i7redis-g1", client.getOpenId("i7redis-o1"));
        client.delOpenId("i7redis-o1");
        assertNull(client.getOpenId("i7redis-o1"));
    }

    @Test
    void loginContextsAreCachedPerUser() {
        LoginContextVO vo = new LoginContextVO();
        vo.setUserId("i7redis-u1");
        vo.setDisplayname("Ann");
        LoginContextRedisClient.setCache(vo);
        assertEquals("Ann", LoginContextRedisClient.getObject("i7redis-u1", true).getDisplayname());

        ExtendLoginContext extend = new ExtendLoginContext();
        extend.setUserId("i7redis-u2");
        extend.setUserGid("g2");
        extend.setTenantId("-1");
        ProductFieldExtendVO field = new ProductFieldExtendVO();
        field.setProductField("p1");
        extend.setProductFieldExtendMap(Collections.singletonMap("p1", field));
        LoginContextRedisClient.setLoginContext(extend);
        ExtendLoginContext read = LoginContextRedisClient.getLoginContext("i7redis-u2", true);
        assertEquals("g2", read.getUserGid());
        assertTrue(read.platform());
        assertEquals("p1", read.getProductFieldExtendMap().get("p1").getProductField());
        assertTrue(redis.ttl("abc", "abc:lgncxt:obj:i7redis-u2") > 28000);

        ChainSkeletonBO skeleton = new ChainSkeletonBO();
        skeleton.setTotalHeight(3);
        ChainSkeletonCacheClient.getInstance().setObject(skeleton);
        assertEquals(Integer.valueOf(3), ChainSkeletonCacheClient.getInstance().getObject().getTotalHeight());
    }

    @Test
    void missingOrEmptyContextsAreRefused() {
        assertEquals("ABC.0004", assertThrows(RecordNoneExistException.class,
                () -> LoginContextRedisClient.getObject("i7redis-none", true)).getErrorCode());
        assertNull(LoginContextRedisClient.getObject("i7redis-none", false));
        assertNull(LoginContextRedisClient.getLoginContext("i7redis-none", true));
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class,
                () -> LoginContextRedisClient.setCache(null)).getErrorCode());
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class,
                () -> LoginContextRedisClient.setLoginContext(new ExtendLoginContext())).getErrorCode());
    }
}
