/*
 * Retries methods, or classes, marked Retrying, using the guava-retrying library. The annotation
 * on the method, or else on the target class, supplies four settings: the exception type to retry,
 * a fixed wait in milliseconds, an attempt limit, and exception types that stop retrying. Each
 * advised call builds its own Retryer with a custom stop strategy and wraps the join point in a
 * Callable. It then unwraps the library's exceptions so callers see the original one.
 */
package com.syrotro.abc.service.ascpect;

import com.github.rholder.retry.Attempt;
import com.github.rholder.retry.Retryer;
import com.github.rholder.retry.RetryException;
import com.github.rholder.retry.RetryerBuilder;
import com.github.rholder.retry.StopStrategy;
import com.github.rholder.retry.WaitStrategies;
import com.syrotro.abc.service.annotation.Retrying;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

/**
 * 重试机制
 */
@Aspect
@Component
public class RetryingAspect {
	
	/**
	 * log obj.
	 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(RetryingAspect.class);
	
	
	/**
	 * 定义pointcut.
	 */
	@Pointcut("@within(com.syrotro.abc.service.annotation.Retrying) ||"
			+ " @annotation(com.syrotro.abc.service.annotation.Retrying)")
	public void pointCut() {
		
	}
	
	private Retrying getAnnotation(ProceedingJoinPoint joinPoint) {
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		Retrying retrying = signature.getMethod().getAnnotation(Retrying.class);
		if(!Objects.isNull(retrying)) {
			return retrying;
		}
		retrying = joinPoint.getTarget().getClass().getAnnotation(Retrying.class);
		return retrying;
	}
	
	/**
	 * 执行重试
	 */
	@Around(value = "pointCut()")
	public Object around(final ProceedingJoinPoint joinPoint) throws Throwable {
		 final Retrying retrying = getAnnotation(joinPoint);
		 
		 StopStrategy stopStrategy = new  StopStrategy() {
			
			@Override
			public boolean shouldStop(Attempt attempt) {
				// Attempts count from 1. With attempt()=3 the method runs at most three times:
				// failures on attempts 1 and 2 are retried, and a failure on attempt 3 stops.
				long maxAttempt = retrying.attempt();
				if(attempt.getAttemptNumber() >= maxAttempt) {
					return true;
				}
				Class[] clazzs = retrying.stopTypes();
				if(clazzs == null || clazzs.length == 0) {
					return false;
				}
				// Matching is by exact class, so a subclass of a listed stop type does not stop
				// retrying.
				Class<? extends Throwable> cause = attempt.getExceptionCause().getClass();
				for(Class<? extends Throwable> clazz : clazzs) {
					if(clazz.equals(cause)) {
						return true;
					}
				}
				
				return false;
			}
		};
		// Exceptions not of retryType leave at once wrapped in ExecutionException; an exhausted
		// retry ends in RetryException. Either way the caller gets the last attempt's exception.
		Retryer<Object> retryer = RetryerBuilder.newBuilder()
		        .retryIfExceptionOfType(retrying.retryType())
		        .withWaitStrategy(WaitStrategies.fixedWait(retrying.fixedWait(), TimeUnit.MILLISECONDS))
		        .withStopStrategy(stopStrategy)
		        .build();
		
		if(LOG.isInfoEnabled()) {
			String msg = String.format("重试执行，异常（%s），间隔（%s），最大次数（%s）", 
						retrying.retryType(), retrying.fixedWait(), retrying.attempt());
			LOG.info(msg);
		}
		Callable<Object> callable = new Callable<Object>() {
		    @Override
		    public Object call() throws Exception {
				try {
					return joinPoint.proceed();
				} catch (Throwable e) {
					// Callable.call may only throw Exception, so Errors and other non-Exception
					// throwables are wrapped in AbcServiceException, and the Retryer then sees
					// that wrapper.
					if(e instanceof Exception) {
						throw (Exception)e;
					}
					throw AbcServiceException.newInstance(e.getMessage(), e);
				}
		    }
		};
		try {
			return retryer.call(callable);
		} catch (ExecutionException e) {
			throw e.getCause();
		} catch (RetryException e) {
			throw e.getLastFailedAttempt().getExceptionCause();
		}
	}
	
}
