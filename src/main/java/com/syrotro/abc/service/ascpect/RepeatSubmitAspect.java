/*
 * Around-advice that turns away a repeated call to a web endpoint for any class or method marked
 * NoRepeatSubmit. It builds a key from the current token and the request URL, and takes a Redis
 * lock on that key before running the target. If the lock cannot be taken, it throws
 * RepeatSubmitException. Unlock is called in a finally block, so it runs whether the call returned
 * or threw.
 */
package com.syrotro.abc.service.ascpect;

import com.syrotro.abc.service.exception.RepeatSubmitException;
import com.syrotro.abc.service.tool.RedisLockUtil;
import com.syrotro.ecp.framework.token.TokenHolder;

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

@Aspect
@Component
public class RepeatSubmitAspect{

	static final Logger LOGGER = LoggerFactory.getLogger(RepeatSubmitAspect.class);

	@Pointcut("@within(com.syrotro.abc.service.annotation.NoRepeatSubmit) || " +
			"@annotation(com.syrotro.abc.service.annotation.NoRepeatSubmit)")
	public void pointCut(){

	}

	@Around(value = "pointCut()")
	public Object around(ProceedingJoinPoint pjp) throws Throwable{
		return checkSubmit(pjp);
	}

	private Object checkSubmit(ProceedingJoinPoint pjp) throws Throwable{
		// Requires a servlet request bound to the current thread; outside a web request these
		// attributes are null.
		ServletRequestAttributes attributes =
				(ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		assert attributes != null;
		HttpServletRequest request = attributes.getRequest();
		Assert.notNull(request, "request can not null");
		final String token = TokenHolder.INSTANCE.getToken();
		final String path = String.valueOf(request.getRequestURL());
		final String key = token + path;
		System.out.println("+++++++++path=" + path + ",Thread=" + Thread.currentThread().getName());
		RedisLockUtil lockUtil = RedisLockUtil.getInstance();
		try{
			boolean flag = lockUtil.tryLock(key, 1L);
			if(!flag){
				throw RepeatSubmitException.newInstance("重复请求，请稍后再试。");
			}
			return pjp.proceed();
		}finally{
			lockUtil.unlock();
		}
	}


}
