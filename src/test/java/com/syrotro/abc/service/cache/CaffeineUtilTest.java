/*
 * Tests the named Caffeine cache registry. The same name returns the same cache and wrapper, and
 * an unknown name gives null. cacheStates reports size, usage, request, hit and miss figures. It
 * also checks that too-small expiry or size values are refused with ABC.0030, and that
 * JedisPoolStateVO counts a borrowed Redis connection as active.
 */
package com.syrotro.abc.service.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.syrotro.abc.service.devops.domain.vo.CaffeineCacheStateVO;
import com.syrotro.abc.service.devops.domain.vo.JedisPoolStateVO;
import com.syrotro.abc.service.exception.AbcIllegalArgumentException;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.*;

class CaffeineUtilTest {

    @Test
    void namedCachesAreSharedAndReportTheirState() {
        // The arguments are the name, the expiry (60, read back by getExpire below) and the size
        // (10).
        Cache<String, Object> cache = CaffeineUtil.getInstance("redistest-c", 60, 10);
        assertSame(cache, CaffeineUtil.getInstance("redistest-c", 60, 10));
        assertSame(cache, CaffeineUtil.getCacheWrapper("redistest-c").getCache());
        assertEquals(Integer.valueOf(60), CaffeineUtil.getCacheWrapper("redistest-c").getExpire());
        assertNull(CaffeineUtil.getCacheWrapper("redistest-none"));

        cache.put("k", "v");
        assertEquals("v", cache.getIfPresent("k"));
        assertNull(cache.getIfPresent("missing"));
        CaffeineCacheStateVO state = CaffeineUtil.cacheStates().stream()
                .filter(s -> "redistest-c".equals(s.getCacheName())).findFirst().get();
        // The put is not a lookup. Only getIfPresent calls count as requests.
        assertEquals(Long.valueOf(1), state.getEstimatedSize());
        // Usage 0.1000 is 1 entry out of the size 10, kept to four decimal places.
        assertEquals(new BigDecimal("0.1000"), state.getUsageRate());
        // Two lookups, a hit on "k" and a miss on "missing", give 2 requests, 1 hit and a miss
        // rate of 1/2 = 0.5000.
        assertEquals(Long.valueOf(2), state.getRequestCount());
        assertEquals(Long.valueOf(1), state.getHitCount());
        assertEquals(new BigDecimal("0.5000"), state.getMissRate());
    }

    @Test
    void tooShortExpiryOrSizeIsRefused() {
        // Expiry 3 and size 3 are each below the allowed minimum. Both cases report the same error
        // code.
        assertEquals("ABC.0030", assertThrows(AbcIllegalArgumentException.class,
                () -> CaffeineUtil.getInstance("redistest-bad", 3, 10)).getErrorCode());
        assertEquals("ABC.0030", assertThrows(AbcIllegalArgumentException.class,
                () -> CaffeineUtil.buildWrapper("redistest-bad", 60, 3)).getErrorCode());
    }

    @Test
    void jedisPoolStateCountsBorrowedConnections() {
        // Needs a Redis server reachable at the configured host and port. Try-with-resources
        // returns the connection and closes the pool afterwards.
        try (JedisPool pool = new JedisPool(PropertyConfigUtil.getRedisIP(), PropertyConfigUtil.getRedisPort());
             Jedis borrowed = pool.getResource()) {
            borrowed.ping();
            JedisPoolStateVO state = JedisPoolStateVO.from(pool);
            // While the connection is held it counts as one active connection, and no thread is
            // waiting for one.
            assertEquals(Integer.valueOf(1), state.getNumActive());
            assertEquals(Integer.valueOf(0), state.getNumWaiters());
        }
    }
}
