/*
 * Resolves an IRedisService once and caches it in a static field. The lookup order is the cached
 * value, then an OSGi service, then a Spring bean through OSGiUtil, then reflective creation of a
 * fixed implementation class. Each step runs only if the earlier ones left the field null. OSGi
 * and reflection errors are logged, Spring errors are ignored, and the result is null if every
 * step fails.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.cache.IRedisService;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.IEcpToolLogic;
import com.syrotro.ecp.service.tool.OSGiUtil;

import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * caching获取缓存服务主逻辑；
 *
 */
@SuppressWarnings("deprecation")
@Deprecated
public final class RedisUtil implements IEcpToolLogic {

    private static final IEcpLog LOG = EcpLogFactory.getLog(RedisUtil.class);

    @Autowired
    private static IRedisService redisService;

    private RedisUtil() {
        super();
    }

    /**
     *
     * 获取缓存服务的主逻辑；将先从OSGi第一位获取，然后从Spring Bean获取；在获取不到的情况查找SDK包中的实现，要求指定实现类的时候，在OSGi和Spring中指定；
     *
     * @return IRedisService
     */
    public static IRedisService getRedisService() {
        try {
            if(redisService != null) {
                return redisService;
            }

            redisService = OSGiUtil.getService(IRedisService.class);
        }
        catch(Throwable e) {
            if (LOG.isErrorEnabled()) {
                LOG.error(e);
            }
            // Reset to null so the Spring lookup below still runs after an OSGi failure.
            redisService = null;
        }
        try {
            if(redisService != null) {
                return redisService;
            }
            redisService = OSGiUtil.getSpringBean(IRedisService.class);
        } catch(Throwable e) {
            // A Spring lookup failure is ignored and leaves the field null for the reflective
            // fallback.
            redisService = null;
        }
        if(redisService == null) {
            try {
                // Last resort: loads the class by name and calls its no-argument constructor
                // through Class.newInstance.
                redisService = (IRedisService) Class.forName("com.syrotro.ecp.service.cache.impl.redis.RedisService").newInstance();
            }
            catch (Exception e) {
                if (LOG.isErrorEnabled()) {
                    LOG.error(e.getMessage(), e);
                }
            }
        }
        // Null only when all three lookups failed.
        return redisService;
    }

}
