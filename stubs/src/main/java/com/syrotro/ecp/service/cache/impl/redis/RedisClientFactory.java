/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.cache.impl.redis;

import com.syrotro.ecp.framework.spring.SpringContextHolder;

import org.springframework.context.ApplicationContext;

/** The platform's cache set-up: here only the application id that cache keys start with. */
public final class RedisClientFactory {

    /** The setting that names this application in cache keys. */
    public static final String APP_ID_KEY = "ecp.cache.appid";

    private static final RedisClientFactory DEFAULT = new RedisClientFactory();

    private final CacheConfigUtil cacheConfigUtil = new CacheConfigUtil();

    private RedisClientFactory() {
    }

    public static RedisClientFactory getDefaultInstance() {
        return DEFAULT;
    }

    public CacheConfigUtil getCacheConfigUtil() {
        return cacheConfigUtil;
    }

    /** The cache settings, read from the host's environment, else from the system properties. */
    public static final class CacheConfigUtil {

        /** The application id of the cache area (one id for every area here); fails when not set. */
        public String getAppId(String area) {
            ApplicationContext context = SpringContextHolder.INSTANCE.getApplicationContext();
            String appId = context == null ? null : context.getEnvironment().getProperty(APP_ID_KEY);
            if (appId == null || appId.trim().isEmpty()) {
                appId = System.getProperty(APP_ID_KEY);
            }
            if (appId == null || appId.trim().isEmpty()) {
                throw new IllegalStateException("Setting " + APP_ID_KEY + " is missing (cache area " + area + ")");
            }
            return appId.trim();
        }
    }
}
