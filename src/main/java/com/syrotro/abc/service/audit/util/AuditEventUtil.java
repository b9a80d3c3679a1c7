/*
 * Shares one object through ThreadLocalUtil under one fixed key: publish stores it, subscribe
 * passes whatever is stored to a consumer, and remove clears it.
 */
package com.syrotro.abc.service.audit.util;

import com.syrotro.ecp.service.tool.ThreadLocalUtil;

import java.util.function.Consumer;

/**
 * 
 * @Description: 事件工具 
 */
public class AuditEventUtil {
	//key
	private static String KEY = "user_key";
	
	private AuditEventUtil() {
	}
	
	/**
	 * 发布
	 * 
	 * @param t
	 */
	public static void publish(Object t) {
		ThreadLocalUtil.set(KEY, t);
	}
	
	/**
	 * 订阅
	 * 
	 * @param consumer
	 */
	public static <Y> void subscribe(Consumer<Object> consumer) {
		// The consumer receives the stored value as is, with no null check, so it must cope with
		// nothing having been published.
		Object o = ThreadLocalUtil.get(KEY);
		consumer.accept(o);
	}
	
	/**
	 * 移除
	 */
	public static void remove() {
		ThreadLocalUtil.remove(KEY);
	}

}
