/*
 * Stores one ChainSkeletonBO in Redis as JSON under a single fixed key in the "abc" area, reached
 * through a singleton. setObject serialises and overwrites the value, and skips null input with an
 * info log. getObject reads the value back and deserialises it, returning null when the key holds
 * nothing or only whitespace.
 */
package com.syrotro.abc.service.cache;

import com.syrotro.abc.service.domain.bo.ChainSkeletonBO;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.RedisUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Objects;

/**
 * 
 * @Description: 链路骨架缓存存取工具类
 */
public class ChainSkeletonCacheClient {
	
	private static final IEcpLog LOG = EcpLogFactory.getLog(ChainSkeletonCacheClient.class);
	
	/** 默认Key */
	private static String CACHE_KEY = "abc:chain:skeleton";
	
	private static final ChainSkeletonCacheClient INSTANCE = new ChainSkeletonCacheClient();
	
	private ChainSkeletonCacheClient() {
		// 禁止外部实例化
	}

	public static ChainSkeletonCacheClient getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 设置链路骨架缓存
	 * 
	 * @param chainSkeleton
	 */
	public void setObject(final ChainSkeletonBO chainSkeleton) {
		if (Objects.isNull(chainSkeleton)) {
			logInfo("chainSkeleton为空，无需设置缓存。");
			return;
		}
		String json = JSONUtil.toJsonString(chainSkeleton);
		// Uses a plain set with no expiry argument, unlike the setex calls used for login tokens.
		RedisUtil.getRedisService().set("abc", CACHE_KEY, json);
	}
	
	/**
	 * 获取链路骨架缓存
	 * 
	 * @return
	 */
	public ChainSkeletonBO getObject() {
		String json = RedisUtil.getRedisService().get("abc", CACHE_KEY);
		// A missing or blank value is treated as no cache entry, so callers of getObject must
		// handle null.
		if (StringUtil.isNullOrTrimEmptyString(json)) {
			return null;
		}
		return JSONUtil.fromJsonString(json, ChainSkeletonBO.class);
	}
	
    protected void logInfo(final Object obj) {
        if (LOG.isInfoEnabled()) {
            LOG.info(obj);
        }
    }

    /**
     * Uses the one-argument error call when no throwable is given, and includes the stack trace
     * only when one is given.
     */
    protected void logError(final Object obj, final Throwable e) {
        if (LOG.isErrorEnabled()) {
            if (null == e) {
                LOG.error(obj);
            } else {
                LOG.error(obj, e);
            }
        }
    }
}
