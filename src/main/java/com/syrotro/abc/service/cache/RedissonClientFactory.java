/*
 * Lazily builds one process-wide Redisson client against a single Redis server. It uses
 * double-checked locking on the class so that concurrent first callers share one instance.
 */
package com.syrotro.abc.service.cache;

import com.syrotro.abc.service.tool.PropertyConfigUtil;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;

/**
 * Redisson客户端工厂：与RedisClientFactory使用同一Redis配置，首次使用时创建。
 */
public final class RedissonClientFactory {

	/**
	 * The field is volatile so that a fully built client is visible to every thread once it is
	 * assigned.
	 */
	private static volatile RedissonClient redissonClient;

	private RedissonClientFactory() {
	}

	public static RedissonClient getRedissonClient() {
		if (redissonClient == null) {
			synchronized (RedissonClientFactory.class) {
				if (redissonClient == null) {
					Config config = new Config();
					config.useSingleServer()
							.setAddress("redis://" + PropertyConfigUtil.getRedisIP() + ":" + PropertyConfigUtil.getRedisPort())
							.setDatabase(PropertyConfigUtil.getRedisDBIndex());
					redissonClient = Redisson.create(config);
				}
			}
		}
		return redissonClient;
	}
}
