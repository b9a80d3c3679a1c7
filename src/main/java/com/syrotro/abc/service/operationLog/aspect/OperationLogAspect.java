/*
 * Records an operation log entry after each method carrying @OperationLog finishes. It uses the
 * annotation's successDesc when the method returns and failureDesc when it throws an Exception.
 * Both paths read the annotation from the intercepted method and pass op and the chosen
 * description to exec. exec fills {n} placeholders from the per-thread OpLogCache, clears that
 * cache, and hands the result with the current servlet request to the optional
 * IOperationLogInvoker.
 */
package com.syrotro.abc.service.operationLog.aspect;

import com.syrotro.abc.service.operationLog.IOperationLogInvoker;
import com.syrotro.abc.service.operationLog.OpLogCache;
import com.syrotro.abc.service.operationLog.annotation.OperationLog;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.text.MessageFormat;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 记录操作日志切面
 *
 */
@Aspect
@Component
public class OperationLogAspect {

	private static final IEcpLog LOG = EcpLogFactory.getLog(OperationLogAspect.class);
	
	/**
	 * This bean is optional: without an invoker the aspect still runs its checks and cache
	 * handling but records nothing.
	 */
	@Autowired(required = false)
	private IOperationLogInvoker invoker;
	
	/**
	 * 切面切点
	 */
	@Pointcut(value = "@annotation(com.syrotro.abc.service.operationLog.annotation.OperationLog)")
	public void operationLogPointCut(){}
	
	/**
	 * 正常返回
	 * @param jp 切面
	 * @param result 返回参数
	 */
	@AfterReturning(value = "operationLogPointCut()", returning = "result")
	public void afterReturning(JoinPoint jp, Object result){
		// The pointcut only matches methods carrying the annotation, so the lookup below is
		// expected to find it.
		MethodSignature signature = (MethodSignature)jp.getSignature();
		OperationLog operationLog = signature.getMethod().getAnnotation(OperationLog.class);
		this.exec(jp, operationLog.op(), operationLog.successDesc());
	}
	
	/**
	 * 异常返回
	 * @param jp 切面
	 * @param e 异常
	 */
	@AfterThrowing(value = "operationLogPointCut()", throwing = "e")
	public void afterThrowing(JoinPoint jp, Exception e){
		MethodSignature signature = (MethodSignature)jp.getSignature();
		OperationLog operationLog = signature.getMethod().getAnnotation(OperationLog.class);
		this.exec(jp, operationLog.op(), operationLog.failureDesc());
	}
	
	/**
	 * 执行记录日志方法
	 * @param jp 切面
	 * @param op 操作类型
	 * @param opDesc 操作描述
	 */
	private void exec(JoinPoint jp, String op, String opDesc){
		String operationDesc = opDesc;
		// Both the operation field and the description must be non-blank; otherwise nothing is
		// logged and any cached values are discarded.
		if(null == op || "".equals(op.trim()) || null == operationDesc || "".equals(operationDesc.trim())){
			OpLogCache.clear();
			LOG.info("操作字段或操作描述为空，不记录日志。");
			return;
		}
		// Values cached on this thread become MessageFormat arguments; e.g. description "Removed
		// {0} items" with cache ["3"] gives "Removed 3 items".
		List<String> descValue = OpLogCache.get();
		if(null != descValue && !descValue.isEmpty()){
		//格式化描述并清空缓存
			operationDesc = MessageFormat.format(operationDesc, descValue.toArray());
			OpLogCache.clear();
		}
		// The request comes from the thread-bound Spring request context rather than from the join
		// point arguments.
		HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
		if(null != invoker){
			invoker.invoke(request, op, operationDesc);
		} 
	}
}
