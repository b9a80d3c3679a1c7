/*
 * Keeps one list of strings per thread behind the static set, get and clear calls.
 * OperationLogAspect reads this list to fill placeholders in a log description and then clears it.
 */
package com.syrotro.abc.service.operationLog;

import java.util.List;

/**
 * 操作日志缓存
 *
 */
public class OpLogCache {

	private ThreadLocal<List<String>> cache = new ThreadLocal<List<String>>();
	
	private OpLogCache(){}
	
	private static OpLogCache INSTANCE = new OpLogCache();
	
	/**
	 * 设置List
	 * @param strs 参数
	 */
	public static void set(List<String> strs){
		INSTANCE.cache.set(strs);
	}
	
	/**
	 * 获取List
	 * @return List
	 */
	public static List<String> get(){
		return INSTANCE.cache.get();
	}
	
	/**
	 * 缓存清空
	 */
	public static void clear(){
		INSTANCE.cache.remove();
	}
	
}
