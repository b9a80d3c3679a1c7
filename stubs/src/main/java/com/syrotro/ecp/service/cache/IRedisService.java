/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.cache;

import java.util.List;
import java.util.Map;

/**
 * The platform cache service: each value is kept under the area and the key. The library's own
 * com.syrotro.abc.service.cache.IRedisService extends this type, so {@link com.syrotro.ecp.service.tool.RedisUtil}
 * hands out the library's own RedisService.
 */
public interface IRedisService {

    String get(String area, String key);

    String set(String area, String key, String value);

    String setex(String area, String key, int seconds, String value);

    Long del(String area, String key);

    Boolean exists(String area, String key);

    Long incr(String area, String key);

    Long setnx(String area, String key, String value);

    Long expire(String area, String key, int seconds);

    String hmset(String area, String key, Map<String, String> hash);

    Map<String, String> hgetAll(String area, String key);

    Long lpush(String area, String key, String... strings);

    List<String> brpop(String area, int timeout, String... keys);

    Long llen(String area, String key);
}
