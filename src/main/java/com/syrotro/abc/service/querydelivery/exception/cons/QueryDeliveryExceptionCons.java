/*
 * Holds error code and message pairs for QueryDeliveryRuntimeException's array constructors.
 */
package com.syrotro.abc.service.querydelivery.exception.cons;

/**
 * 查询分派常量
 *
 */
public class QueryDeliveryExceptionCons {

	private QueryDeliveryExceptionCons() {}
	
	public static final String[] EX_TYPE_CONVERSION_EXCEPTION = new String[]{"QD_EX_001", "类型转换异常。"};
}
