/*
 * A single enum instance lazily builds one shared JedisPool from the configured host, port and
 * database index, then lends connections from it. Callers borrow a connection with getRedisConn
 * and hand it back through returnConnection.
 */
package com.syrotro.abc.service.cache;

import com.syrotro.abc.service.tool.PropertyConfigUtil;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Protocol;

/**
 * Redis连接工厂：连接池按配置（abc.redis.server.url/port/dbindex）在首次使用时创建。
 */
public enum RedisClientFactory {
	INSTANCE;

	/**
	 * The field is volatile so that, under double-checked locking, a thread that sees a non-null
	 * pool also sees it fully constructed.
	 */
	private volatile JedisPool jedisPool;

	/**
	 * 从连接池借出一个连接，用完后交回returnConnection。
	 */
	public Jedis getRedisConn() {
		if (jedisPool == null) {
			synchronized (this) {
				// The second check inside the lock stops two threads that both saw null from each
				// building a pool.
				if (jedisPool == null) {
					jedisPool = new JedisPool(new JedisPoolConfig(), PropertyConfigUtil.getRedisIP(),
							PropertyConfigUtil.getRedisPort(), Protocol.DEFAULT_TIMEOUT, null,
							PropertyConfigUtil.getRedisDBIndex());
				}
			}
		}
		return jedisPool.getResource();
	}

	/**
	 * 将连接交回连接池；null时忽略。
	 */
	public void returnConnection(Jedis jedis) {
		if (jedis != null) {
			// For a connection taken from a pool, Jedis.close returns it to that pool instead of
			// dropping it.
			jedis.close();
		}
	}
}
