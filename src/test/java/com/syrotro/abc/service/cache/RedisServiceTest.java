/*
 * Runs RedisService against a live Redis and checks that each call, given an area and a key, acts
 * on the Redis key formed as area, '#', key. The raw jedis read and the keys result show this. All
 * tests share one area, and cleanUp deletes what keys finds under it after every test, so one
 * test's leftovers cannot change another's results. The service comes from the ecp RedisUtil
 * lookup. One test builds a Spring context to compare both RedisUtil lookups with its bean, and
 * another checks that failures come as CacheException with an error code.
 */
package com.syrotro.abc.service.cache;

import com.syrotro.abc.service.exception.CacheException;
import com.syrotro.ecp.framework.spring.SpringContextHolderInitializer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

class RedisServiceTest {

    private static final String AREA = "redistest-order";

    /**
     * Cast from the ecp RedisUtil lookup to this package's RedisService;
     * hostLookupsGiveTheLibraryRedisService checks that this lookup and the abc one hand out the
     * same bean.
     */
    private final RedisService redis = (RedisService) com.syrotro.ecp.service.tool.RedisUtil.getRedisService();

    @AfterEach
    void cleanUp() {
        // An empty pattern gathers the area's keys, and each returned full key name goes to the
        // one-argument del.
        redis.keys(AREA, "").forEach(redis::del);
    }

    @Test
    void cachesValuesInRedisUnderAreaAndKey() {
        assertEquals("OK", redis.set(AREA, "42", "x"));
        // batchExecute gives a raw jedis connection, so reading the literal "redistest-order#42"
        // shows that set stored the value under area, '#', key.
        assertEquals("x", redis.batchExecute(jedis -> jedis.get("redistest-order#42")));
        // append returns the new length: "x" plus "yz" gives 3.
        assertEquals(Long.valueOf(3), redis.append(AREA, "42", "yz"));
        assertEquals("xyz", redis.get(AREA, "42"));
        assertTrue(redis.exists(AREA, "42"));

        assertEquals("OK", redis.setex(AREA, "t", 100, "v"));
        // setex gave 100 seconds; the margin down to 90 allows for time passing before ttl is
        // read.
        assertTrue(redis.ttl(AREA, "t") > 90);
        assertEquals(Long.valueOf(1), redis.incr(AREA, "n"));
        // expire returns 1 because "n" exists, created just above by incr.
        assertEquals(Long.valueOf(1), redis.expire(AREA, "n", 50));
        assertEquals("OK", redis.mset(AREA, "a", "1", "b", "2"));
        // mget keeps the order of the keys asked for and gives null for the missing "c".
        assertEquals(Arrays.asList("1", "2", null), redis.mget(AREA, "a", "b", "c"));
        // Pattern "b" matches only the full name "redistest-order#b", not the "a" key set beside
        // it.
        assertEquals(Collections.singleton("redistest-order#b"), redis.keys(AREA, "b"));

        redis.hmset(AREA, "h", Collections.singletonMap("f", "1"));
        // hmset stored f as "1"; adding 4 gives 5, which hgetAll returns as the string "5".
        assertEquals(Long.valueOf(5), redis.hincrBy(AREA, "h", "f", 4));
        assertEquals(Collections.singletonMap("f", "5"), redis.hgetAll(AREA, "h"));
        redis.rpush(AREA, "l", "p", "q");
        redis.lpush(AREA, "l", "o");
        // lpush puts "o" before the "p" and "q" that rpush appended; the range 0 to -1 covers the
        // whole list.
        assertEquals(Arrays.asList("o", "p", "q"), redis.lrange(AREA, "l", 0, -1));
        // brpop waits at most 1 second and returns the full key name followed by the popped tail
        // element "q".
        assertEquals(Arrays.asList("redistest-order#l", "q"), redis.brpop(AREA, 1, "l"));
        redis.zadd(AREA, "z", 2, "two");
        redis.zadd(AREA, "z", 1, "one");
        // zrange orders by score, so "one" (score 1) comes before "two" (score 2) although it was
        // added later.
        assertEquals(Arrays.asList("one", "two"), Arrays.asList(redis.zrange(AREA, "z", 0, -1).toArray()));

        assertEquals(Long.valueOf(1), redis.del(AREA, "42"));
        assertFalse(redis.exists(AREA, "42"));
        assertNull(redis.get(AREA, "42"));
    }

    @Test
    void setnxWithSecondsSetsOnlyWhenAbsentWithExpiry() {
        assertTrue(redis.setnx(AREA, "nx", "v1", 100));
        // The key now exists, so the second setnx returns false and leaves "v1" in place.
        assertFalse(redis.setnx(AREA, "nx", "v2", 100));
        assertEquals("v1", redis.get(AREA, "nx"));
        assertTrue(redis.ttl(AREA, "nx") > 90);
    }

    @Test
    void hostLookupsGiveTheLibraryRedisService() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        new SpringContextHolderInitializer().initialize(context);
        try {
            context.register(RedisService.class);
            // The bean is registered before refresh; the holder was given this context before
            // either step.
            context.refresh();
            RedisService bean = context.getBean(RedisService.class);
            // Both RedisUtil lookups must return the very bean this context created.
            assertSame(bean, com.syrotro.abc.service.tool.RedisUtil.getRedisService());
            assertSame(bean, com.syrotro.ecp.service.tool.RedisUtil.getRedisService());
        } finally {
            // Runs on success or failure, so the holder is re-initialized with null before the
            // context is closed.
            new SpringContextHolderInitializer().initialize(null);
            context.close();
        }
    }

    @Test
    void failuresComeAsCacheException() {
        CacheException nullKey = assertThrows(CacheException.class, () -> redis.set(AREA, null, "x"));
        // A null key fails with CacheException and error code ABC.0020.
        assertEquals("ABC.0020", nullKey.getErrorCode());
        redis.set(AREA, "s", "text");
        // incr on the non-numeric value "text" fails in Redis and comes back with the same code.
        CacheException wrongType = assertThrows(CacheException.class, () -> redis.incr(AREA, "s"));
        assertEquals("ABC.0020", wrongType.getErrorCode());
    }
}
