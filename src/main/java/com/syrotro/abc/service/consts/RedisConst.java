/*
 * Holds tokens used with Redis SET options and replies, an expiry length in seconds and cache key
 * names.
 */
package com.syrotro.abc.service.consts;

/**
 * Redis参数配置数据常量
 */
public final class RedisConst {

	private RedisConst(){
		
	}
	
	public static final String STATE_OK = "OK";//成功状态
	
	public static final String STATE_NULL = "NULL";//无缓存,即NULL
	
	
	
	public static final String SET_NOT_EXIST = "NX";//key值不存在时改写
	
	public static final String SET_IF_EXIST = "XX";//仅当key存在时改写
	
	
	
	public static final String EXPIRE_SECOND = "EX";//秒为单位
	
	public static final String EXPIRE_MILLISECOND = "PX";//毫秒为单位
	
	
	
	/**
	 * Evaluates to 8*60*60 = 28800 seconds.
	 */
	public static final int EIGTH_HOUR_OFSECOND = 8*60*60;//8小时的秒数;
	
	
	public static final String USER_STOP_CACHE_NAME = "abc:user:stopkey";
	
	public static final String CACHE_NAME = "abc";
}
