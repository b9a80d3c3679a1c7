/*
 * Wraps methods annotated with JpaVersion and reruns them when an optimistic-lock failure escapes,
 * up to maxCount calls; once every call has failed that way it throws UpdateChangedException with
 * code ABC.0003 and the annotation's tip.
 */
package com.syrotro.abc.service.ascpect;

import com.syrotro.abc.service.annotation.JpaVersion;
import com.syrotro.abc.service.exception.UpdateChangedException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.stereotype.Component;

/**
 * 乐观锁并发重试
 *
 */
@Aspect
@Component
public class JpaVersionAspect {
    private static final IEcpLog LOG = EcpLogFactory.getLog(JpaVersionAspect.class);

    @Pointcut("@annotation(com.syrotro.abc.service.annotation.JpaVersion)")
    public void jpaVersionPointCut() {
        // 乐观锁并发重试
    }

    @Around("jpaVersionPointCut()")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        var signature = (MethodSignature) point.getSignature();
        var jpaVersion = signature.getMethod().getAnnotation(JpaVersion.class);
        // With maxCount 3, calls 1 and 2 failing loop on; a returning call 3 ends with its result,
        // a failing one reaches the throw.
        for(int i=1;i<=jpaVersion.maxCount();i++) {
            try {
                this.info("乐观锁第(" + i + ")次尝试。");
                // Only the optimistic-lock exception is caught; any other throwable leaves at
                // once.
                return point.proceed();
            } catch(ObjectOptimisticLockingFailureException ex) {
                continue;
            }
        }
        throw new UpdateChangedException("ABC.0003", jpaVersion.tip());
    }

    private void info(String msg) {
        if(LOG.isInfoEnabled()) {
            LOG.info(msg);
        }
    }
}
