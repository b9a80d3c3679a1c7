/*
 * Wraps Jedis commands as a Spring service that implements IRedisService. Nearly every method
 * follows one template: check isEnabled, borrow a connection from RedisClientFactory.INSTANCE, run
 * a single command, and hand the connection back in a finally block. Most methods namespace the
 * key through genKey as cacheName#key, while the overloads that take a bare key send it unchanged.
 * Any exception raised inside a try, including genKey's rejection of a null name or key, leaves as
 * a CacheException with code ABC.0020. When no connection comes back, the methods return null or
 * false instead of throwing, except batchExecute, which hands one connection to a caller-supplied
 * function.
 */
package com.syrotro.abc.service.cache;

import com.syrotro.abc.service.consts.RedisConst;
import com.syrotro.abc.service.exception.CacheException;
import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.springframework.stereotype.Service;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Tuple;

/**
 * Holds no instance fields, so calls share nothing except the RedisClientFactory.INSTANCE
 * connection source, and each call borrows its own connection for the length of one command.
 */
@Service
@Deprecated
public class RedisService implements IRedisService {
	static final IEcpLog LOG = EcpLogFactory.getLog(RedisService.class);

	/**
	 * Appends value to the string at cacheName#key and returns the new length Redis reports; for
	 * example, appending "lo" to "hel" gives 5, and a missing key is created as if it were empty.
	 * This method sets the template that the others repeat. The return inside try still runs the
	 * finally, so returnConnection receives jedis on every path, including when it is still null
	 * because getRedisConn gave none or threw.
	 */
	public Long append(String cacheName, String key, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.append(this.genKey(cacheName, key), value);
				}
			} catch (Exception e) {
				// The original exception is kept as the cause. Every method uses this same code,
				// so the code alone does not tell which command failed; the cause does.
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		// Reached when isEnabled is false or no connection was obtained, so null here means no
		// command was sent at all.
		return null;
	}

	/**
	 * Runs any number of commands on one borrowed connection by passing it to callback, and
	 * returns whatever callback returns. The callback must not keep the Jedis past its own return,
	 * because the finally hands it back right after apply finishes. Keys used inside the callback
	 * do not pass through genKey, so the callback must build the cacheName#key form itself when it
	 * wants the namespaced keys the other methods use.
	 */
	public <R> R batchExecute(Function<Jedis,R> callback) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				// Unlike the other methods, a null connection is passed to
				// PreconditionUtil.checkNotNull with a message instead of being skipped, and
				// whatever that raises is caught below and leaves as CacheException.
				PreconditionUtil.checkNotNull(jedis,"getRedisConn is null.");
				return callback.apply(jedis);
			} catch (Exception e) {
				// Exceptions thrown by callback itself are wrapped too, so a caller's own
				// unchecked exception comes back as the cause of a CacheException rather than as
				// itself.
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}


	/**
	 * Decrements the integer at cacheName#key by one. A missing key counts as 0, so the first call
	 * returns -1. A stored value that is not an integer makes Redis reply with an error, which
	 * reaches the caller as CacheException.
	 */
	public Long decr(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.decr(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Subtracts index from the stored integer and returns the result; for example, "10" with index
	 * 3 becomes 7. A negative index raises the value instead.
	 */
	public Long decrBy(String cacheName, String key, long index) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.decrBy(this.genKey(cacheName, key), index);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Checks the raw key with no cacheName prefix, so it finds an entry written by the namespaced
	 * methods only if the caller passes the full cacheName#key string.
	 */
	public Boolean exists(String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.exists(key);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Namespaced form: exists("user", "42") checks user#42 and returns true only if that key is
	 * present.
	 */
	public Boolean exists(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.exists(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Sets a time to live of seconds on cacheName#key. Redis replies 1 when the key existed and
	 * got the timeout, and 0 when the key is missing. A value of 0 or less makes the key expire at
	 * once.
	 */
	public Long expire(String cacheName, String key, int seconds) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.expire(this.genKey(cacheName, key), seconds);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Same as the namespaced expire, but applied to the key exactly as given, without a prefix.
	 */
	public Long expire(String key, int seconds) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.expire(key, seconds);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * unixTime is an absolute Unix time in seconds, not a duration, so a time already in the past
	 * expires the key immediately.
	 */
	public Long expireAt(String cacheName, String key, long unixTime) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.expireAt(this.genKey(cacheName, key), unixTime);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;

	}

	/**
	 * Reads the raw key with no prefix. It returns null both when the key is missing and when no
	 * command was sent, and callers cannot tell these apart.
	 */
	public String get(String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.get(key);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Reads the string at cacheName#key. A key holding a hash, list or other non-string type makes
	 * Redis reply with an error, which surfaces as CacheException.
	 */
	public String get(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.get(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Stores value and returns the previous value in one step, or null if the key did not exist.
	 * The overwrite also clears any time to live the key had.
	 */
	public String getSet(String cacheName, String key, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.getSet(this.genKey(cacheName, key), value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the bit at offset, counting from the most significant bit of the first byte. Offsets
	 * past the end of the string read as false.
	 */
	public Boolean getbit(String cacheName, String key, long offset) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.getbit(this.genKey(cacheName, key), offset);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Both offsets are inclusive and may be negative to count from the end. On "hello", 1 and 3
	 * return "ell", while 0 and -1 return the whole string.
	 */
	public String getrange(String cacheName, String key, long startOffset, long endOffset) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.getrange(this.genKey(cacheName, key), startOffset, endOffset);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Removes the given fields from the hash and returns how many were actually present. Fields
	 * not in the hash are not counted.
	 */
	public Long hdel(String cacheName, String key, String... fields) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hdel(this.genKey(cacheName, key), fields);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns true only when both the hash and the field exist.
	 */
	public Boolean hexists(String cacheName, String key, String field) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hexists(this.genKey(cacheName, key), field);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns null for a missing field or a missing hash, the same as when no command was sent.
	 */
	public String hget(String cacheName, String key, String field) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hget(this.genKey(cacheName, key), field);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns every field and value of the hash. A missing key gives an empty map rather than
	 * null, so null here means no command was sent.
	 */
	public Map<String, String> hgetAll(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hgetAll(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Adds value to the integer in field and returns the new value, creating the field at 0 first;
	 * on an empty hash, a value of 5 returns 5. A field holding a non-integer makes Redis reply
	 * with an error.
	 */
	public Long hincrBy(String cacheName, String key, String field, long value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hincrBy(this.genKey(cacheName, key), field, value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the field names only; a missing key gives an empty set.
	 */
	public Set<String> hkeys(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hkeys(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the number of fields, which is 0 for a missing key.
	 */
	public Long hlen(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hlen(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * The returned list matches fields in order and length, with null in each slot whose field is
	 * absent; fields a, b, c with only b set give [null, value of b, null].
	 */
	public List<String> hmget(String cacheName, String key, String... fields) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hmget(this.genKey(cacheName, key), fields);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Writes all entries of hash in one command and returns the Redis status reply. An empty map
	 * leaves the command without field pairs, which Redis rejects, and the rejection surfaces as
	 * CacheException.
	 */
	public String hmset(String cacheName, String key, Map<String, String> hash) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hmset(this.genKey(cacheName, key), hash);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns 1 when field is new and 0 when an existing value was overwritten.
	 */
	public Long hset(String cacheName, String key, String field, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hset(this.genKey(cacheName, key), field, value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Writes only if field is absent. It returns 1 when the value was written and 0 when the field
	 * already existed and was left unchanged.
	 */
	public Long hsetnx(String cacheName, String key, String field, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hsetnx(this.genKey(cacheName, key), field, value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the values only, in the same order hkeys would list the fields; a missing key gives
	 * an empty list.
	 */
	public List<String> hvals(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.hvals(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Adds one and returns the new value, treating a missing key as 0 so the first call returns 1.
	 * Redis keeps the counter as a signed 64-bit integer and replies with an error instead of
	 * wrapping past its maximum.
	 */
	public Long incr(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.incr(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Adds index to the stored integer and returns the result; "5" with index 3 becomes 8, and a
	 * negative index lowers the value.
	 */
	public Long incrBy(String cacheName, String key, long index) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.incrBy(this.genKey(cacheName, key), index);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Index 0 is the head and -1 the tail. An index outside the list gives null.
	 */
	public String lindex(String cacheName, String key, long index) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.lindex(this.genKey(cacheName, key), index);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the list length, which is 0 for a missing key.
	 */
	public Long llen(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.llen(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Removes and returns the head element, or null once the list is empty or missing.
	 */
	public String lpop(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.lpop(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Each value is pushed to the head in turn, so pushing "a", "b", "c" leaves the list as c, b,
	 * a. The return is the list length afterwards.
	 */
	public Long lpush(String cacheName, String key, String... values) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.lpush(this.genKey(cacheName, key), values);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Pushes only if the list already exists. On a missing key nothing is created and 0 is
	 * returned.
	 */
	public Long lpushx(String cacheName, String key, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.lpushx(this.genKey(cacheName, key), value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * start and end are inclusive and may be negative, so 0 and -1 return the whole list, and a
	 * start past the end gives an empty list.
	 */
	public List<String> lrange(String cacheName, String key, long start, long end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.lrange(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * count picks both direction and limit. A positive count removes up to count matches from the
	 * head, a negative count removes up to its absolute value from the tail, and 0 removes every
	 * match. The return is how many elements were removed.
	 */
	public Long lrem(String cacheName, String key, long count, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.lrem(this.genKey(cacheName, key), count, value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Replaces the element at index. An index out of range makes Redis reply with an error, which
	 * comes back as CacheException.
	 */
	public String lset(String cacheName, String key, long index, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.lset(this.genKey(cacheName, key), index, value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Keeps only the inclusive range start..end and deletes everything else; for example, 0 and 99
	 * cap a list at its first 100 elements.
	 */
	public String ltrim(String cacheName, String key, long start, long end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.ltrim(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Removes and returns the tail element, or null once the list is empty or missing.
	 */
	public String rpop(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.rpop(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Values are appended in argument order, so pushing "a", "b" leaves a then b at the tail. The
	 * return is the new length.
	 */
	public Long rpush(String cacheName, String key, String... values) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.rpush(this.genKey(cacheName, key), values);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Appends only if the list already exists. A missing key stays missing and 0 is returned.
	 */
	public Long rpushx(String cacheName, String key, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.rpushx(this.genKey(cacheName, key), value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the number of members newly added. Duplicates within members and members already in
	 * the set are not counted, so adding "a", "a" to an empty set returns 1.
	 */
	public Long sadd(String cacheName, String key, String... members) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.sadd(this.genKey(cacheName, key), members);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Adds to the raw key as given, without a cacheName prefix.
	 */
	public Long sadd(String key, String... members) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.sadd(key, members);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the set size, which is 0 for a missing key.
	 */
	public Long scard(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.scard(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Overwrites any existing value and clears any time to live the key had. The return is the
	 * Redis status reply.
	 */
	public String set(String cacheName, String key, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.set(this.genKey(cacheName, key), value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Delegates to the four-argument boolean setex, so the result is true only when Redis answers
	 * the write with "OK".
	 */
	@Override
	public boolean set(String cacheName, String key, String value, int seconds) {
		return this.setex(cacheName, key, value, seconds);
	}

	/**
	 * Returns the previous value of the bit. A string shorter than offset is grown with zero bits
	 * to reach it.
	 */
	public Boolean setbit(String cacheName, String key, long offset, boolean value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.setbit(this.genKey(cacheName, key), offset, value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Here seconds comes before value, whereas the boolean overloads take it after value. This
	 * overload returns the raw status reply instead of a boolean.
	 */
	public String setex(String cacheName, String key, int seconds, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.setex(this.genKey(cacheName, key), seconds, value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Writes the raw key without a prefix and turns the reply into a boolean by comparing it with
	 * "OK". A seconds value of 0 or less makes Redis reply with an error, which surfaces as
	 * CacheException rather than false.
	 */
	public boolean setex(String key, String value, int seconds) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					String result = jedis.setex(key, seconds, value);
					return "OK".equals(result);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return false;
	}

	/**
	 * Namespaced boolean form; set(cacheName, key, value, seconds) delegates here. Calling equals
	 * on the literal keeps a null reply from throwing.
	 */
	public boolean setex(String cacheName, String key, String value, int seconds) {
		if (this.isEnabled()) {// 如果redis启用的话，插入缓存
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					String result = jedis.setex(this.genKey(cacheName, key), seconds, value);
					return "OK".equals(result);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return false;
	}

	/**
	 * Writes only if the key is absent, returning 1 when written and 0 when the key already
	 * existed. No expiry is set, so a key written here stays until it is deleted or given a
	 * timeout elsewhere.
	 */
	public Long setnx(String cacheName, String key, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.setnx(this.genKey(cacheName, key), value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Sends value, two RedisConst values and seconds in a single five-argument set call instead of
	 * separate commands. The result is true only when the reply equals RedisConst.STATE_OK; any
	 * other reply, including null, gives false.
	 */
	@Override
	public boolean setnx(String cacheName, String key, String value, int seconds) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					String result = jedis.set(this.genKey(cacheName, key), value, RedisConst.SET_NOT_EXIST, RedisConst.EXPIRE_SECOND, seconds);
					return RedisConst.STATE_OK.equals(result);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return false;
	}

	/**
	 * Overwrites bytes starting at offset and returns the new string length. If offset lies past
	 * the end, the gap is filled with zero bytes, so writing "xy" at 5 on "ab" gives length 7.
	 */
	public Long setrange(String cacheName, String key, long offset, String value) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.setrange(this.genKey(cacheName, key), offset, value);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns true only when the set exists and contains member.
	 */
	public Boolean sismember(String cacheName, String key, String member) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.sismember(this.genKey(cacheName, key), member);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Raw key form with a primitive boolean result, so the disabled and no-connection paths give
	 * false instead of null.
	 */
	public boolean sismember(String key, String member) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.sismember(key, member);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return false;
	}

	/**
	 * Returns all members; a missing key gives an empty set.
	 */
	public Set<String> smembers(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.smembers(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Sorts the elements of a list, set or sorted set, numerically by default, and returns them
	 * without changing the stored key. Elements that are not numbers make Redis reply with an
	 * error.
	 */
	public List<String> sort(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.sort(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Removes and returns a random member, or null when the set is empty or missing.
	 */
	public String spop(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.spop(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns a random member without removing it, or null for an empty or missing set.
	 */
	public String srandmember(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.srandmember(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns how many of members were actually present and removed.
	 */
	public Long srem(String cacheName, String key, String... members) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.srem(this.genKey(cacheName, key), members);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Both ends are inclusive, as in getrange, but the offsets here are int.
	 */
	public String substr(String cacheName, String key, int start, int end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.substr(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the remaining seconds, -1 when the key exists without an expiry, and -2 when it does
	 * not exist.
	 */
	public Long ttl(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {

				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.ttl(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the Redis type name, such as "string" or "hash", and "none" for a missing key.
	 */
	public String type(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {

				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.type(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns 1 when member is new and 0 when only its score was updated.
	 */
	public Long zadd(String cacheName, String key, double score, String member) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zadd(this.genKey(cacheName, key), score, member);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Adds each entry by calling the single-member zadd, so every pair borrows and returns its own
	 * connection, and an exception partway through leaves the earlier members already written. The
	 * map is keyed by score, so two members with the same score cannot both be passed in one call.
	 * The method returns null whatever was added, and a null or empty map sends nothing.
	 */
	public Long zadd(String cacheName, String key, Map<Double, String> scoreMembers) {
		if (this.isEnabled() && scoreMembers != null && !scoreMembers.isEmpty()) {
			Iterator<Map.Entry<Double, String>> it = scoreMembers.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Double, String> entry = it.next();
				this.zadd(cacheName, key, entry.getKey(), entry.getValue());
			}
		}
		return null;
	}

	public Long zcard(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zcard(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * min and max are both inclusive scores, so 1 and 3 over scores 1, 2, 3, 4 return 3.
	 */
	public Long zcount(String cacheName, String key, double min, double max) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zcount(this.genKey(cacheName, key), min, max);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * String bounds let the caller use Redis range syntax: "(1" for an exclusive bound, and "-inf"
	 * or "+inf" for open ends.
	 */
	public Long zcount(String cacheName, String key, String min, String max) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zcount(this.genKey(cacheName, key), min, max);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Adds score to the member's score, creating the member at 0 first, and returns the new score.
	 */
	public Double zincrby(String cacheName, String key, double score, String member) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zincrby(this.genKey(cacheName, key), score, member);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * start and end are ranks in ascending score order, inclusive and possibly negative, so 0 and
	 * -1 return all members.
	 */
	public Set<String> zrange(String cacheName, String key, long start, long end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrange(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * After filtering by the inclusive score range, offset and count page through the matches;
	 * offset 10 with count 10 returns the second page of ten.
	 */
	public Set<String> zrangeByScore(String cacheName, String key, double min, double max, int offset, int count) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeByScore(this.genKey(cacheName, key), min, max, offset, count);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns every member whose score lies in the inclusive range, lowest score first.
	 */
	public Set<String> zrangeByScore(String cacheName, String key, double min, double max) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeByScore(this.genKey(cacheName, key), min, max);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Paged form that takes string bounds, so "(" and the infinities can be used.
	 */
	public Set<String> zrangeByScore(String cacheName, String key, String min, String max, int offset, int count) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeByScore(this.genKey(cacheName, key), min, max, offset, count);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Unpaged form that takes string bounds.
	 */
	public Set<String> zrangeByScore(String cacheName, String key, String min, String max) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeByScore(this.genKey(cacheName, key), min, max);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Same selection as the paged zrangeByScore, but each Tuple also carries the member's score.
	 */
	public Set<Tuple> zrangeByScoreWithScores(String cacheName, String key, double min, double max, int offset,
			int count) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeByScoreWithScores(this.genKey(cacheName, key), min, max, offset, count);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Unpaged variant of the call above that includes scores.
	 */
	public Set<Tuple> zrangeByScoreWithScores(String cacheName, String key, double min, double max) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeByScoreWithScores(this.genKey(cacheName, key), min, max);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Paged variant with string bounds that includes scores.
	 */
	public Set<Tuple> zrangeByScoreWithScores(String cacheName, String key, String min, String max, int offset,
			int count) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeByScoreWithScores(this.genKey(cacheName, key), min, max, offset, count);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Unpaged variant with string bounds that includes scores.
	 */
	public Set<Tuple> zrangeByScoreWithScores(String cacheName, String key, String min, String max) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeByScoreWithScores(this.genKey(cacheName, key), min, max);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Rank range as in zrange, with each member's score included.
	 */
	public Set<Tuple> zrangeWithScores(String cacheName, String key, long start, long end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrangeWithScores(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the zero-based rank in ascending score order, or null when the member or key is
	 * absent.
	 */
	public Long zrank(String cacheName, String key, String member) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrank(this.genKey(cacheName, key), member);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns how many of members were present and removed.
	 */
	public Long zrem(String cacheName, String key, String... members) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrem(this.genKey(cacheName, key), members);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Removes by inclusive rank range, so 0 and -1 clear the whole set, and returns the count
	 * removed.
	 */
	public Long zremrangeByRank(String cacheName, String key, long start, long end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zremrangeByRank(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Removes every member whose score lies in the inclusive range and returns the count removed.
	 */
	public Long zremrangeByScore(String cacheName, String key, double start, double end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zremrangeByScore(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * String-bound form, which accepts "(" and the infinities.
	 */
	public Long zremrangeByScore(String cacheName, String key, String start, String end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zremrangeByScore(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Ranks are counted from the highest score, so 0 and 0 return the top member.
	 */
	public Set<String> zrevrange(String cacheName, String key, long start, long end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrange(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Takes max before min, the reverse of zrangeByScore, and returns members from the highest
	 * score down. Passing the bounds in ascending order yields an empty set.
	 */
	public Set<String> zrevrangeByScore(String cacheName, String key, double max, double min, int offset, int count) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeByScore(this.genKey(cacheName, key), max, min, offset, count);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Unpaged reverse form; the max-then-min order still applies.
	 */
	public Set<String> zrevrangeByScore(String cacheName, String key, double max, double min) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeByScore(this.genKey(cacheName, key), max, min);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Paged reverse form with string bounds.
	 */
	public Set<String> zrevrangeByScore(String cacheName, String key, String max, String min, int offset,
			int count) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeByScore(this.genKey(cacheName, key), max, min, offset, count);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Unpaged reverse form with string bounds.
	 */
	public Set<String> zrevrangeByScore(String cacheName, String key, String max, String min) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeByScore(this.genKey(cacheName, key), max, min);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Paged reverse form with scores included in each Tuple.
	 */
	public Set<Tuple> zrevrangeByScoreWithScores(String cacheName, String key, double max, double min, int offset,
			int count) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeByScoreWithScores(this.genKey(cacheName, key), max, min, offset, count);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Unpaged reverse form with scores.
	 */
	public Set<Tuple> zrevrangeByScoreWithScores(String cacheName, String key, double max, double min) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeByScoreWithScores(this.genKey(cacheName, key), max, min);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Paged reverse form with string bounds and scores.
	 */
	public Set<Tuple> zrevrangeByScoreWithScores(String cacheName, String key, String max, String min, int offset,
			int count) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeByScoreWithScores(this.genKey(cacheName, key), max, min, offset, count);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Unpaged reverse form with string bounds and scores.
	 */
	public Set<Tuple> zrevrangeByScoreWithScores(String cacheName, String key, String max, String min) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeByScoreWithScores(this.genKey(cacheName, key), max, min);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Reverse rank range, highest score first, with scores included.
	 */
	public Set<Tuple> zrevrangeWithScores(String cacheName, String key, long start, long end) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrangeWithScores(this.genKey(cacheName, key), start, end);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns the zero-based rank counted from the highest score, or null when the member is
	 * absent.
	 */
	public Long zrevrank(String cacheName, String key, String member) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zrevrank(this.genKey(cacheName, key), member);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Returns null when the member or key is absent.
	 */
	public Double zscore(String cacheName, String key, String member) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.zscore(this.genKey(cacheName, key), member);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Prefixes each of keys with cacheName, then waits until one of those lists has an element to
	 * pop from its head. index is passed as blpop's first argument, which Jedis takes as the
	 * timeout in seconds. The borrowed connection stays in use for the whole wait, and any key in
	 * the reply comes back in its prefixed form.
	 */
	public List<String> blpop(String cacheName, int index, String... keys) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				// Prefixing happens before the null check, so a null keys array or a null entry
				// fails here and is wrapped by the catch.
				String[] key = new String[keys.length];
				for (int i = 0; i < keys.length; i++) {
					key[i] = this.genKey(cacheName, keys[i]);
				}
				if (jedis != null) {
					return jedis.blpop(index, key);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;

	}

	/**
	 * Same as blpop but pops from the tail of whichever listed key first has an element, again
	 * using index as the timeout.
	 */
	public List<String> brpop(String cacheName, int index, String... keys) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();

				String[] key = new String[keys.length];
				for (int i = 0; i < keys.length; i++) {
					key[i] = this.genKey(cacheName, keys[i]);
				}
				if (jedis != null) {
					return jedis.brpop(index, key);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Deletes the raw key as given and returns 1 if it was present, otherwise 0.
	 */
	public Long del(String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.del(key);
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Deletes cacheName#key and returns 1 when it was removed, 0 when it was not present.
	 */
	public Long del(String cacheName, String key) {
		if (this.isEnabled()) {
			Jedis jedis = null;
			try {
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.del(this.genKey(cacheName, key));
				}
			} catch (Exception e) {
				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}


	/**
	 * Builds the pattern as genKey(cacheName, "*") followed by pattern. With cacheName "user" and
	 * pattern "abc" this gives user#*abc, which matches every key starting with user# and ending
	 * with abc. The returned keys keep their full prefixed form, and KEYS walks the whole keyspace
	 * on the server.
	 */
	public Set<String> keys(String cacheName, String pattern) {
		if(this.isEnabled()) {
			Jedis jedis = null;
			try{
				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.keys(this.genKey(cacheName, "*") + pattern);
				}
			}catch(Exception e){

				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * Prefixes every key and reads all of them in one round trip. The list matches keys in order,
	 * with null for each missing key.
	 */
	public List<String> mget(String cacheName, String... keys) {
		if(this.isEnabled()) {
			Jedis jedis = null;
			try{
				String[] key=new String[keys.length];
				for(int i=0;i<keys.length;i++){
					key[i] = this.genKey(cacheName, keys[i]);
				}

				jedis = RedisClientFactory.INSTANCE.getRedisConn();
				if (jedis != null) {
					return jedis.mget(key);
				}
			}catch(Exception e){

				throw new CacheException("ABC.0020",e);
			} finally {
				RedisClientFactory.INSTANCE.returnConnection(jedis);
			}
		}
		return null;
	}

	/**
	 * keysvalues alternates key and value. Even positions are prefixed and odd ones are kept as
	 * they are, then the pairs are rebuilt in order for a single MSET. With cacheName "c" and
	 * arguments a, 1, b, 2, the command receives c#a, 1, c#b, 2.
	 */
	public String mset(String cacheName, final String... keysvalues) {
	    if (this.isEnabled()) {
	      Jedis jedis = null;
	      try {
	        // Both arrays take half the length rounded down. With an odd count such as 5, the last
	        // key goes to index 2 of a length-2 array, and the resulting
	        // ArrayIndexOutOfBoundsException leaves as CacheException.
	        String[] key = new String[keysvalues.length / 2];
	        String[] value = new String[keysvalues.length / 2];
	        for (int i = 0; i < keysvalues.length; i++) {
	          if (i % 2 == 0) {
	            key[i / 2] = this.genKey(cacheName, keysvalues[i]);
	          } else {
	            value[i / 2] = keysvalues[i];
	          }
	        }
	        // The connection is borrowed only after the arrays are built, so a failure above
	        // reaches the finally with jedis still null.
	        jedis = RedisClientFactory.INSTANCE.getRedisConn();
	        if (jedis != null) {
				List<String> data = new ArrayList<>();
				for(int i=0; i < key.length; i++){
					data.add(key[i]);
					data.add(value[i]);
				}
				return jedis.mset(data.toArray(new String[0]));
			}
	      } catch (Exception e) {

	        throw new CacheException("ABC.0020",e);
	      } finally {
	        RedisClientFactory.INSTANCE.returnConnection(jedis);
	      }
	    }
	    return null;
	  }


	/**
	 * Returns true, so every guarded method goes on to borrow a connection, and the null and false
	 * fallbacks after each guard are reached only when getRedisConn gives null. An override here
	 * would change that for every method at once, including the map form of zadd.
	 */
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Joins cacheName and key with "#"; for example, ("order", "7") gives order#7. If either is
	 * null, it throws a RuntimeException with a localized message. Every caller invokes genKey
	 * inside its try, so that exception reaches callers wrapped in CacheException.
	 */
	public String genKey(String cacheName, String key) {
		if (cacheName != null && key != null) {
			return cacheName + "#" + key;
		}
		throw new RuntimeException(EcpI18nUtil.localizedString("RedisClientFactory_genKey_2276","缓存主键不能为空!"));
	}


}
