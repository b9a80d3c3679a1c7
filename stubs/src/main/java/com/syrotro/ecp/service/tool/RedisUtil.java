/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import com.syrotro.ecp.service.cache.IRedisService;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * The platform's look-up of the cache service: the host's Spring bean of {@link IRedisService} when
 * there is one, else the implementation the class path names in
 * META-INF/services/com.syrotro.ecp.service.cache.IRedisService (the library names its own RedisService).
 */
public final class RedisUtil {

    private static volatile IRedisService loaded;

    private RedisUtil() {
    }

    public static IRedisService getRedisService() {
        IRedisService bean = OSGiUtil.getSpringBean(IRedisService.class);
        if (bean != null) {
            return bean;
        }
        if (loaded == null) {
            Iterator<IRedisService> found = ServiceLoader.load(IRedisService.class).iterator();
            if (!found.hasNext()) {
                throw new IllegalStateException("No " + IRedisService.class.getName() + " on the class path");
            }
            loaded = found.next();
        }
        return loaded;
    }
}
