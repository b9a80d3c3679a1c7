package com.syrotro.abc.service.querydelivery.specific;

import java.util.List;

/**
 * 格式处理接口
 *
 */
@FunctionalInterface
public interface SpecificHandle<T, E> {

	/**
	 * 特定处理
	 * @param propertyName 属性名
	 * @param propertyValue 属性值
	 * @return 返回结果集
	 */
	List<T> execute(String propertyName, E propertyValue);
}
