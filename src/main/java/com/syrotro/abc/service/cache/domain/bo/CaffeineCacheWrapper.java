/*
 * Immutable holder that pairs a Caffeine cache with its name and the expiry and size limits
 * recorded beside it, so those settings can be read back later.
 */
package com.syrotro.abc.service.cache.domain.bo;

import com.github.benmanes.caffeine.cache.Cache;

/**
 * 一个命名的Caffeine缓存及其创建参数。
 */
public class CaffeineCacheWrapper {

	/** 缓存组名称 */
	private final String cacheName;
	/** 过期时间，秒 */
	private final Integer expire;
	/** 最多缓存个数 */
	private final Integer size;
	/** 缓存 */
	private final Cache<String, Object> cache;

	/**
	 * The int arguments are boxed into the Integer fields, so getExpire and getSize never return
	 * null.
	 */
	public CaffeineCacheWrapper(String cacheName, int expire, int size, Cache<String, Object> cache) {
		this.cacheName = cacheName;
		this.expire = expire;
		this.size = size;
		this.cache = cache;
	}

	public String getCacheName() {
		return cacheName;
	}

	public Integer getExpire() {
		return expire;
	}

	public Integer getSize() {
		return size;
	}

	public Cache<String, Object> getCache() {
		return cache;
	}
}
