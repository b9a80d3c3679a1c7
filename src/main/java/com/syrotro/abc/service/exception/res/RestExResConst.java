/*
 * Error codes for REST call results; REST_RUNTIME_ERROR is the shared E0200. prefix that the two
 * full codes extend.
 */
package com.syrotro.abc.service.exception.res;

/** 异常资源常量 */
public final class RestExResConst
{
	private RestExResConst()
	{
		
	}
	
	public static final String REST_RUNTIME_ERROR = "E0200.";
	
	public static final String EX_REST_RESULT_IS_NULL = "E0200.0001";
	
	public static final String EX_REST_RESULT_ERROR = "E0200.0002";
}
