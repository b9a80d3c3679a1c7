package com.syrotro.abc.service.ascpect;

import com.syrotro.abc.service.consts.RedisConst;
import com.syrotro.abc.service.exception.RepeatSubmitException;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.service.tool.RedisUtil;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 幂等-控制只有第一次提交生效操作执行
 *
 */
@Aspect
@Component
public class OneSubmitOnceExecuteAspect {
    private static final Logger LOG = LoggerFactory.getLogger(OneSubmitOnceExecuteAspect.class);

    @Pointcut("@annotation(com.syrotro.abc.service.annotation.OneSubmitOnceExecute)")
    public void pointCut() {
        // 只有第一次提交生效
    }

    @Around("pointCut()")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        return this.checkSubmit(joinPoint);
    }

    private Object checkSubmit(ProceedingJoinPoint joinPoint)
        throws Throwable {
        ServletRequestAttributes attributes =
            (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // The assert does nothing unless assertions are enabled. Outside a request, attributes is
        // null and getRequest throws NullPointerException.
        assert attributes != null;
        HttpServletRequest request = attributes.getRequest();
        Assert.notNull(request, "request can not null");

        String token = TokenHolder.INSTANCE.getToken();

        String path = String.valueOf(request.getRequestURI());
        // The key joins the caller's token and the request URI, so the same path under different
        // tokens is tracked separately.
        String key = token + path;

        if (LOG.isInfoEnabled()) {
            // 只记录请求路径，避免token写入日志
            LOG.info(String.format("OneSubmitOnceExecuteAspect获取请求key为：%s，线程Thread：%s", path, Thread.currentThread().getName()));
        }
        // 如果缓存中有这个key则说明不是重复提交
        // Taking the key is one atomic DEL, so of two submits that arrive together only one gets it.
        if (RedisUtil.getRedisService().del("abc", key) > 0) {
            try {
                return joinPoint.proceed();
            } catch (Throwable e) {
                // A failed call puts the key back for eight hours (28800 seconds), so the same
                // token and path may submit again; after a normal return it stays removed.
                RedisUtil.getRedisService().setex("abc", key, RedisConst.EIGTH_HOUR_OFSECOND, key);
                throw e;
            }
        } else {
            // 不存在这个key,认为是重复操作
            // 返回友好提示信息
            throw new RepeatSubmitException("ABC.0040", "请勿重复提交。");
        }
    }
}
