/*
 * Holds shared constants: an empty string, chain, user, organization, tenant and application
 * identifiers, a list of static resource suffixes, on/off switch values, and a nested set of
 * integer status codes. Nothing here is computed; other code compares its inputs against these
 * values.
 */
package com.syrotro.abc.service.consts;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：通用配置常量<br>
 */
public final class ABCConst {
	/**
	 * The private constructor stops instantiation, so the class serves only as a holder of
	 * constants.
	 */
	private ABCConst(){
		
	}
	
	public static final String EMPTY_STRING = "";
	
	//超级管理员单位gid(默认配置)
	public static final String DEFAULT_CHAIN = "0001";
	public static final String ADMIN_CHAIN = "-1";
	
	private static final String[] resArr = {".js",".css",".png",".jpg",".gif",".ico",".woff",".svg"};
	/**
	 * Arrays.asList returns a fixed-size list backed by resArr, so add or remove throws
	 * UnsupportedOperationException, while set would write through to the array.
	 */
	public static final List<String> STATICRE_SOURCES = Arrays.asList(resArr);
	
	public static final String VALIDATE_CODE = "validateCode";
	
	//内置超级管理员
	public static final String MANAGER = "manager";
	
	public static final String SYS = "sys";
	
	//超级管理员ID（默认配置）
	public static final String ADMIN_USER_GID = "001";
	//超级管理员单位ID（默认配置）
	public static final String ADMIN_ORG_GID = "001";
	
	//平台级别租户ID和租户单位ID
	public static final String PLATFORM_TENANT_GID="-1";
	public static final String PLATFORM_ORG_GID="-1";
	
	//应用ID标志A系统
	public static final String APP_ID="-1";
	
	//开关
	public static final String SWITCH_ON="on";
	public static final String SWITCH_OFF="off";
	
	/**
	 * These ints are compile-time constants, so callers inline their values and must be recompiled
	 * if a value here changes.
	 */
	public class OfficeTransConst{
		
		/**
		 * 转换状态，待转换
		 */
		public static final int STATUS_WAITING = 0;
		
		/**
		 * 转换状态，转换成功
		 */
		public static final int STATUS_SUCCESS = 1;
		
		/**
		 * 转换状态，转换失败
		 */
		public static final int STATUS_FAILURE = -1;
		
		/**
		 * 转换状态，不支持单独处理
		 */
		public static final int STATUS_NOT_SUPPORTED = 99;
	}
}
