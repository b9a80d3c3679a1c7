package com.syrotro.abc.service.querydelivery.condition;

/**
 * 条件接口, E为属性类型变量
 *
 */
public interface ICondition<E> {

	/**
	 * 获取属性名
	 * @return 属性名
	 */
	String getPropertyName();
	
	/**
	 * 获取属性值
	 * @return 属性值
	 */
	E getPropertyValue();
	
}
