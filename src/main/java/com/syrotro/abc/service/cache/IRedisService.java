package com.syrotro.abc.service.cache;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import redis.clients.jedis.Jedis;

/**
 * Every data method takes an area as its first argument, which selects where the key lives; the
 * key-only overloads near the end take no area.
 */
@Deprecated
public interface IRedisService extends com.syrotro.ecp.service.cache.IRedisService {
	/**
	 * 如果 key 已经存在并且是一个字符串， APPEND 命令将指定的 value 追加到该 key 原来值（ value ）的末尾（高性能，原子性）
	 * @param area 参与运算
	 * @param key 键值
	 * @param value 新添加的字符串
	 * @return 新字符串的长度
	 */
	public Long append(String area, String key, String value);

	/**
	 * 对key对应的数字做减1操作（高性能，原子性）
	 * @param area 参与运算
	 * @param key 键值
	 * @return 减一后的值
	 */
	public Long decr(String area, String key);

	/**
	 * 对key对应的数字做减操作（高性能，原子性）
	 * @param area 参与运算
	 * @param key 键值
	 * @param integer 要减去此数值
	 * @return 减操作后的值
	 */
	public Long decrBy(String area, String key, long integer);

	/**
	 * 判断指定key的对象是否存在（高性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @return 存在返回true，不存在返回false
	 */
	public Boolean exists(String area, String key);

	/**
	 * 设置key的过期时间，以秒为单位（安全性能）
	 * @param area 参与运算
	 * @param key
	 * @param seconds 以秒为单位的时间
	 * @return 设置成功返回1；当key不存在或者不能为key设置生存时间时，返回0
	 */
	public Long expire(String area, String key, int seconds);

	/**
	 * 设置key的过期时间。它的参数是UNIX 时间戳(unix timestamp)。秒为单位（安全性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @param unixTime 从1970年开始，其后秒数值
	 * @return 设置成功返回1；当key不存在或者不能为key设置生存时间时，返回0
	 */
	public Long expireAt(String area, String key, long unixTime);

	/**
	 * 取指定key的值（高性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @return 返回指定的值
	 */
	public String get(String area, String key);

	/**
	 * 将给定 key 的值设为 value ，并返回 key 的旧值(old value)（高性能，原子操作）
	 * @param area 参与运算
	 * @param key 键值
	 * @param value 存入的新值
	 * @return 旧值，如果不存在，返回nil
	 */
	public String getSet(String area, String key, String value);

	/**
	 * 对 key 所储存的字符串值，获取指定偏移量上的位(bit)（高性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @param offset 偏移量，不能为负数
	 * @return 返回指定偏移量上的位
	 */
	public Boolean getbit(String area, String key, long offset);

	/**
	 * 返回 key 中字符串值的子字符串
	 * @param area 参与运算
	 * @param key 键值
	 * @param start 起始位置（含）
	 * @param end 末位位置（含）
	 * @return 返回指定的子字符串
	 */
	public String getrange(String area, String key, long start, long end);

	/**
	 * 删除存储在哈希键中的一个或多个字段，不存在的字段将被忽略（安全性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @param fields field list
	 * @return 被成功删除field的数量，不包括被忽略的field
	 */
	public Long hdel(String area, String key, String... fields);

	/**
	 * 判断指定的域名是否存在
	 * @param area 参与运算
	 * @param key 键值
	 * @param feild 域名
	 * @return 存在返回true，不存在返回false
	 */
	public Boolean hexists(String area, String key, String feild);

	/**
	 * 获取存储在哈希表中指定字段的值
	 * @param area 参与运算
	 * @param key 键值
	 * @param field 域名
	 * @return 返回指定的值
	 */
	public String hget(String area, String key, String field);

	/**
	 * 获取某个key下存储的所有field字段和相关值
	 * @param area 参与运算
	 * @param key 键值
	 * @return Map对象通过循环展现所有的数据
	 */
	public Map<String, String> hgetAll(String area, String key);

	/**
	 * 为哈希表 key 中的指定字段的整数值加上增量 increment
	 * @param area
	 * @param key
	 * @param field
	 * @param value
	 * @return
	 */
	public Long hincrBy(String area, String key, String field, long value);

	public Set<String> hkeys(String area, String key);

	public Long hlen(String area, String key);

	/**
	 * Values come back in the order of the requested fields; as in Redis HMGET, missing fields
	 * give null entries.
	 */
	public List<String> hmget(String area, String key, String... fields);

	/**
	 * 给某个key-field赋值（高性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @param hash 存入key下的域field的值
	 * @return
	 */
	public String hmset(String area, String key, Map<String, String> hash);

	public Long hset(String area, String key, String field, String value);

	/**
	 * As in Redis HSETNX, writes the field only when it is absent; returns 1 if written, 0 if it
	 * already existed.
	 */
	public Long hsetnx(String area, String key, String field, String value);

	public List<String> hvals(String area, String key);

	/**
	 * 对key对应的数字做加1操作（高性能，原子性）
	 * @param area 参与运算
	 * @param key 键值
	 * @return 操作数字之后的结果
	 */
	public Long incr(String area, String key);

	/**
	 * As in Redis INCRBY, a missing key counts as 0, so the first call returns the increment.
	 */
	public Long incrBy(String area, String key, long integer);

	/**
	 * A negative index counts from the tail: -1 is the last element.
	 */
	public String lindex(String area, String key, long index);

	public Long llen(String area, String key);

	public String lpop(String area, String key);

	/**
	 * Each value is pushed to the head in turn, so lpush(a, k, x, y) leaves y first.
	 */
	public Long lpush(String area, String key, String... strings);

	/**
	 * Pushes only when the list already exists; on a missing key nothing is created and 0 is
	 * returned.
	 */
	public Long lpushx(String area, String key, String string);

	/**
	 * start and end are inclusive and may be negative; 0 and -1 return the whole list.
	 */
	public List<String> lrange(String area, String key, long start, long end);

	/**
	 * count above 0 removes matches from the head, below 0 from the tail, and 0 removes every
	 * match.
	 */
	public Long lrem(String area, String key, long count, String value);

	public String lset(String area, String key, long index, String value);

	/**
	 * Keeps only the inclusive range; ltrim(a, k, 0, 99) keeps the first 100 elements.
	 */
	public String ltrim(String area, String key, long start, long end);

	/**
	 * 返回并删除键名为key的队列最后一个元素（安全性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @return 返回队列最后一个元素
	 */
	public String rpop(String area, String key);

	/**
	 * 在键名为key的队列尾部添加一个或多个值（安全性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @param strings 要添加的值，可以为多个string类型
	 * @return 如果key的值不是队列类型，则会报错；返回字段中的元素数
	 */
	public Long rpush(String area, String key, String... strings);

	public Long rpushx(String area, String key, String string);

	public Long sadd(String area, String key, String... members);

	public Long scard(String area, String key);

	/**
	 * 将一个key-value存入redis数据库（高性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @param value 哈希值
	 * @return 成功返回OK，失败返回null
	 */
	public String set(String area, String key, String value);

	/**
	 * 将存入的值按位存储，且不影响其他位的值（高性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @param offset 偏移量，不能为负数
	 * @param value true-1；false-0
	 * @return 返回指定偏移量原来存储的位
	 */
	public Boolean setbit(String area, String key, long offset, boolean value);

	/**
	 * 对一个key设置过期时间的方法（安全性能）
	 * @param area 参与运算
	 * @param key 键值
	 * @param seconds 过期时间，以秒为单位
	 * @return 成功返回OK，失败返回null
	 */
	public String setex(String area, String key, int seconds, String value);

	/**
	 * As in Redis SETNX, returns 1 when the key was set and 0 when it already existed; no expiry
	 * is applied.
	 */
	public Long setnx(String area, String key, String value);

	/**
	 * 用 value 参数覆写给定 key 所储存的字符串值，从偏移量 offset 开始（高性能，原子操作）
	 * @param area 参与运算
	 * @param key 键值
	 * @param offset 偏移量，不能为负数
	 * @param value 要重写的值
	 * @return 返回原始值修改后的字符串长度
	 */
	public Long setrange(String area, String key, long offset, String value);

	public Boolean sismember(String area, String key, String member);

	public Set<String> smembers(String area, String key);

	public List<String> sort(String area, String key);

	public String spop(String area, String key);

	public String srandmember(String area, String key);

	public Long srem(String area, String key, String... members);

	/**
	 * start and end are inclusive offsets.
	 */
	public String substr(String area, String key, int start, int end);

	/**
	 * As in Redis TTL, -1 means no expiry and -2 means the key does not exist.
	 */
	public Long ttl(String area, String key);

	public String type(String area, String key);

	public Long zadd(String area, String key, double score, String member);

	/**
	 * The map is keyed by score, so two members with the same score cannot go in one call; only
	 * one survives.
	 */
	public Long zadd(String area, String key, Map<Double, String> scoreMembers);

	public Long zcard(String area, String key);

	public Long zcount(String area, String key, double min, double max);

	/**
	 * String bounds allow Redis syntax such as (5 for an exclusive bound, or -inf and +inf.
	 */
	public Long zcount(String area, String key, String min, String max);

	public Double zincrby(String area, String key, double score, String member);

	public Set<String> zrange(String area, String key, long start, long end);

	/**
	 * offset and count page through the score-ordered result, like SQL LIMIT.
	 */
	public Set<String> zrangeByScore(String area, String key, double min, double max, int offset, int count);

	public Set<String> zrangeByScore(String area, String key, double min, double max);

	public Set<String> zrangeByScore(String area, String key, String min, String max, int offset, int count);

	public Set<String> zrangeByScore(String area, String key, String min, String max);

	public Long zrank(String area, String key, String member);

	public Long zrem(String area, String key, String... members);

	public Long zremrangeByRank(String area, String key, long start, long end);

	public Long zremrangeByScore(String area, String key, double start, double end);

	public Long zremrangeByScore(String area, String key, String start, String end);

	public Set<String> zrevrange(String area, String key, long start, long end);

	/**
	 * In the reverse variants max comes before min.
	 */
	public Set<String> zrevrangeByScore(String area, String key, double max, double min, int offset, int count);

	public Set<String> zrevrangeByScore(String area, String key, double max, double min);

	public Set<String> zrevrangeByScore(String area, String key, String max, String min, int offset, int count);

	public Set<String> zrevrangeByScore(String area, String key, String max, String min);

	public Long zrevrank(String area, String key, String member);

	public Double zscore(String area, String key, String member);

	/**
	 * 删除存储在key下的对象
	 * @param area 参与运算
	 * @param key 键值
	 * @return 返回删除key-value成功的个数
	 */
	public Long del(String area, String key);

	public List<String> mget(String area, String... keys);

	/**
	 * Keys and values alternate, so the argument count must be even: mset(a, k1, v1, k2, v2).
	 */
	public String mset(String area, String... keysvalues);

	/**
	 * 返回符合条件的key集合
	 * @param area 参与运算
	 * @param key
	 * @return
	 */
	public Set<String> keys(String area, String key);

	/**
	 * 从一个或者多个列表的头部弹出一个元素,如果一个列表都没有则阻塞的等待
	 * @param timeout
	 * @param keys
	 * @return
	 */
	public List<String> blpop(String area, int timeout, String... keys);

	/**
	 * 从一个或者多个列表的尾部弹出一个元素,如果一个列表都没有则阻塞的等待
	 * @param timeout
	 * @param keys
	 * @return
	 */
	public List<String> brpop(String area, int timeout, String... keys);

	public boolean isEnabled();

	/**
	 * The function receives a Jedis, and its result is returned as is.
	 */
	public <R> R batchExecute(Function<Jedis, R> function);

	/**
	 * 缓存String对象，设置过期时间
	 * 
	 * @param key
	 * @param value
	 * @param expire
	 * @return
	 */
	public boolean setex(String key, String value, int expire);

	/**
	 * 获取缓存数据
	 * 
	 * @param key
	 * @return
	 */
	public String get(String key);

	/**
	 * 设置某个key和value,并且设置生存时间(此方法不能用于获取锁，否则可能造成多线程间锁错乱)
	 * 
	 * @param lockKey
	 * @param requestId
	 * @param lockValue
	 * @param expireTime
	 *            锁持有的时间(S)
	 * @return 是否成功
	 */
	public boolean setnx(String lockKey, String requestId, String lockValue, int expireTime);

	/**
	 * 删除Redis内存中的值
	 * 
	 * @param key
	 * @return
	 */
	public Long del(String key);

	/**
	 * 在Redis中是否存在此key
	 * 
	 * @param key
	 * @return
	 */
	public Boolean exists(String key);

	/**
	 * 判断key中是否存在此值
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean sismember(String key, String value);

	/**
	 * 将一个或多个 member 元素加入到集合 key 当中，已经存在于集合的 member 元素将被忽略。
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Long sadd(String key, String[] value);

	/**
	 * 指定缓存的失效时间
	 * 
	 * @param key
	 * @param expire
	 * @return
	 */
	public Long expire(String key, int expire);

	/**
	 * 生成Redis-Key对象
	 * 
	 * @param prefixKey
	 * @param key
	 * @return
	 */
	public String genKey(String prefixKey, String key);

	/**
	 * 设置缓存数据
	 * 
	 * @param key
	 * @param requestId
	 * @param value
	 * @param expire
	 * @return
	 */
	public boolean set(String key, String requestId, String value, int expire);
}
