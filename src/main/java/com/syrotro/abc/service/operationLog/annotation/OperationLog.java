package com.syrotro.abc.service.operationLog.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志注解
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OperationLog {

	/**
	 * 获取操作字段
	 * @return 返回操作字段
	 */
	String op() default "";
	
	/**
	 * 获取成功描述
	 * @return 返回成功描述
	 */
	String successDesc() default "";
	
	/**
	 * 获取失败描述
	 * @return 返回描述
	 */
	String failureDesc() default "";
}
