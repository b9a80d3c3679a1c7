/*
 * Checks the identifier generators. Snowflake ids are positive and rising, while BlockGidGenerater
 * and SequentialGidBuilder ids have fixed shapes and batches hold distinct ids. The Redis sequence
 * behind sequential ids is capped, and the Long converters encode in base 36 and base 62. Bad
 * batch sizes and negative values raise exceptions carrying error codes.
 */
package com.syrotro.abc.service.seqno;

import com.syrotro.abc.service.exception.AbcIllegalArgumentException;
import com.syrotro.abc.service.exception.InvalidNumberRangeException;
import com.syrotro.abc.service.seqno.converter.LongConverterFactory;
import com.syrotro.abc.service.tool.SnowflakeIdWorker;
import com.syrotro.ecp.service.cache.IRedisService;
import com.syrotro.ecp.service.tool.RedisUtil;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class IdGeneratorsTest {

    @Test
    void snowflakeIdsRiseAndGidsHaveTheirForm() {
        long first = SnowflakeIdWorker.nextId();
        long second = SnowflakeIdWorker.nextId();
        assertTrue(first > 0 && second > first);
        // After nextId a value exists under abc.snowflake.id in Redis.
        assertNotNull(RedisUtil.getRedisService().get("abc", "abc.snowflake.id"));

        String gid = BlockGidGenerater.next();
        assertTrue(gid.matches("[0-9a-z]{20}"), gid);

        String seqGid = SequentialGidBuilder.getGid();
        // Sequential ids are 13 digits followed by two five-digit fields. Within a batch the first
        // field goes up by one from id to id and the second stays the same.
        assertTrue(seqGid.matches("\\d{13}-\\d{5}-\\d{5}"), seqGid);
        List<String> batch = SequentialGidBuilder.getBatchGids(3);
        assertEquals(3, new HashSet<>(batch).size());
        String[] a = batch.get(0).split("-");
        String[] b = batch.get(1).split("-");
        assertEquals(Long.parseLong(a[0]) + 1, Long.parseLong(b[0]));
        assertEquals(a[1], b[1]);

        // 100 = 2×36 + 28, and s is 28 in a lower-case base-36 alphabet. In base 62, 100 = 1×62 +
        // 38, and c standing for 38 means upper-case letters come before lower-case ones.
        assertEquals("2s", LongConverterFactory.base36().convert(100));
        assertEquals("1c", LongConverterFactory.base62().convert(100));
    }

    @Test
    void sequenceStartsOverAtItsCap() {
        IRedisService redis = RedisUtil.getRedisService();
        redis.set("abc", "abc:gid:seq", "9998");
        // With the counter at 9998 the next id's middle field is 19999. The id after that must not
        // pass 19999, so the count starts over at the cap.
        assertEquals("19999", SequentialGidBuilder.getGid().split("-")[1]);
        assertTrue(Integer.parseInt(SequentialGidBuilder.getGid().split("-")[1]) <= 19999);
    }

    @Test
    void badSizesAndNegativeValuesAreRefused() {
        // A batch of 1 and a batch of 10001 are both refused, while the batch of 3 above is
        // allowed.
        assertThrows(InvalidNumberRangeException.class, () -> SequentialGidBuilder.getBatchGids(1));
        assertThrows(InvalidNumberRangeException.class, () -> SequentialGidBuilder.getBatchGids(10001));
        assertEquals("ABC.0030", assertThrows(AbcIllegalArgumentException.class,
                () -> LongConverterFactory.base36().convert(-1)).getErrorCode());
    }
}
