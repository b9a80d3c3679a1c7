/*
 * Keeps a process-wide registry of named Caffeine caches so that separate business areas get
 * separate caches. The getInstance overloads fill in defaults (group name, 180-second write
 * expiry, 1000 entries) and end in the three-argument form, which validates its input and creates
 * a cache on the first request for a name. Later calls with that name return the same cache and
 * ignore new expire or size values. buildWrapper creates a wrapper without registering it, and
 * setCacheWrapper registers one only if the name is free.
 */
package com.syrotro.abc.service.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.RemovalCause;
import com.syrotro.abc.service.cache.domain.bo.CaffeineCacheWrapper;
import com.syrotro.abc.service.devops.domain.vo.CaffeineCacheStateVO;
import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 
 * @Description: caffeine实例获取工具
 */
public class CaffeineUtil {
	
	private static final IEcpLog LOG = EcpLogFactory.getLog(CaffeineUtil.class);

	/** 默认缓存组名称 */
	private static final String CACHE_NAME = "abc-public";
	/** 默认缓存过期时间，秒 */
	private static final int THREE_MINUTES = 180;
	/** 默认缓存记录数 */
	private static final int MAX_SIZE = 1000;
	
	/**
	 * 缓存容器，存储所有的cache实例
	 */
	private static final Map<String, CaffeineCacheWrapper> CONTAINER = new ConcurrentHashMap<>();


	private CaffeineUtil() {
		//禁止外部实例化
	}
	
	/**
	 * 获取缓存组名称列表
	 * 
	 * @return
	 */
	public static Set<String> getCacheNames() {
		// This is the live key view of the registry, so removing a name through it removes that
		// cache from the registry.
		return CONTAINER.keySet();
	}
	/**
	 * 获取所有的Caffeine缓存状态
	 * 
	 * @return
	 */
	public static List<CaffeineCacheStateVO> cacheStates() {
		// Builds a fresh list on each call; iterating the ConcurrentHashMap does not fail if
		// caches are added meanwhile.
		List<CaffeineCacheStateVO> cacheStates = new ArrayList<>(CONTAINER.size());
		for (Map.Entry<String, CaffeineCacheWrapper> entry : CONTAINER.entrySet()) {
			CaffeineCacheWrapper wrapper = entry.getValue();
			CaffeineCacheStateVO stateVO = CaffeineCacheStateVO.newInstance(wrapper);
			cacheStates.add(stateVO);
		}
		return cacheStates;
	}
	
	/**
	 * 获取缓存实例
	 * 
	 * @return
	 */
	public static Cache<String, Object> getInstance() {
		return getInstance(CACHE_NAME);
	}
	
	/**
	 * 获取缓存实例
	 * 
	 * @param cacheName 缓存组名（隔离其他业务）
	 * @return
	 */
	public static Cache<String, Object> getInstance(String cacheName) {
		return getInstance(cacheName, THREE_MINUTES);
	}
	
	/**
	 * 获取缓存实例
	 * 
	 * @param cacheName 缓存组名（隔离其他业务）
	 * @param expire 过期时间，秒
	 * @return
	 */
	public static Cache<String, Object> getInstance(String cacheName, int expire) {
		return getInstance(cacheName, expire, MAX_SIZE);
	}

	/**
	 * 获取缓存实例
	 * 
	 * @param expire 过期时间，秒
	 * @return
	 */
	public static Cache<String, Object> getInstance(int expire) {
		// Each distinct expiry gets its own default-group cache; for example, expire 60 gives the
		// name "abc-public60", so caches with different lifetimes never share entries.
		String cacheName = CACHE_NAME + expire;
		return getInstance(cacheName, expire, MAX_SIZE);
	}

	/**
	 * 获取缓存实例
	 * 
	 * @param cacheName 缓存组名（隔离其他业务）
	 * @param expire 过期时间，秒
	 * @param size 最多缓存个数，超过此数量后，缓存将被清除一部分
	 * @return
	 */
	public static Cache<String, Object> getInstance(String cacheName, int expire, int size) {
		// expire and size must each be at least 4; a blank name, an expire of 3 or a size of 3 is
		// rejected before anything is created.
		PreconditionUtil.checkNotTrimEmpty(cacheName, "参数错误：cacheName为空。");
		PreconditionUtil.checkArgument(expire > 3, "参数错误：expire设置过小。");
		PreconditionUtil.checkArgument(size > 3, "参数错误：size设置过小。");
		// computeIfAbsent makes creation atomic per name, so concurrent first calls share one
		// cache, and the settings of the first call stay in force.
		CaffeineCacheWrapper cacheWraper = CONTAINER.computeIfAbsent(cacheName, it -> {
			// Entries expire a fixed time after they were last written, and reads do not extend
			// that time; maximumSize caps the entry count and recordStats turns on hit and miss
			// counting.
			final Cache<String, Object> curCache = Caffeine.newBuilder().expireAfterWrite(expire, TimeUnit.SECONDS)
					.removalListener((String key, Object value, RemovalCause cause) -> {
						if (LOG.isInfoEnabled()) {
							// Logs every removal whatever the cause, whether expiry, size eviction
							// or explicit invalidation.
							LOG.info("Caffeine移除--" + key);
						}
					})
				.maximumSize(size).recordStats().build();
			return new CaffeineCacheWrapper(cacheName, expire, size, curCache);
		});
		if (LOG.isInfoEnabled()) {
			LOG.info("当前Caffeine个数：" + CONTAINER.size());
		}
		return cacheWraper.getCache();
	}
	
	/**
	 * 获取缓存封装
	 * 
	 * @param cacheName 缓存组名（隔离其他业务）
	 * @return
	 */
	public static CaffeineCacheWrapper getCacheWrapper(String cacheName) {
		// Returns null for an unknown name rather than creating a cache.
		PreconditionUtil.checkNotTrimEmpty(cacheName, "参数错误：cacheName为空。");
		if (CONTAINER.containsKey(cacheName)) {
			return CONTAINER.get(cacheName);
		}
		return null;
	}

	/**
	 * 设置缓存，如果缓存组已存在，则保留原有缓存
	 * 
	 * @param cacheName 缓存组名（隔离其他业务）
	 * @param wrapper 缓存封装
	 */
	public static void setCacheWrapper(String cacheName, CaffeineCacheWrapper wrapper) {
		PreconditionUtil.checkNotTrimEmpty(cacheName, "参数错误：cacheName为空。");
		PreconditionUtil.checkNotNull(wrapper, "参数错误：wrapper为空。");
		// An existing registration wins: if the name is already taken, the given wrapper is
		// dropped without notice.
		CONTAINER.computeIfAbsent(cacheName, it -> wrapper);
		if (LOG.isInfoEnabled()) {
			LOG.info("当前Caffeine个数：" + CONTAINER.size());
		}
	}

	/**
	 * 创建封装对象
	 * 
	 * @param cacheName
	 * @param expire
	 * @param size
	 * @return
	 */
	public static CaffeineCacheWrapper buildWrapper(String cacheName, int expire, int size) {
		// Applies the same limits as getInstance, but cacheName is not checked and the result is
		// not registered; pass it to setCacheWrapper to make it visible in the registry.
		PreconditionUtil.checkArgument(expire > 3, "参数错误：expire设置过小。");
		PreconditionUtil.checkArgument(size > 3, "参数错误：size设置过小。");
		final Cache<String, Object> curCache = Caffeine.newBuilder().expireAfterWrite(expire, TimeUnit.SECONDS)
				.removalListener((String key, Object value, RemovalCause cause) -> {
					if (LOG.isInfoEnabled()) {
						LOG.info("Caffeine移除--" + key);
					}
				})
			.maximumSize(size).recordStats().build();
		return new CaffeineCacheWrapper(cacheName, expire, size, curCache);
	}
}
