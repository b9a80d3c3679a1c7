package com.syrotro.abc.service.querydelivery.specific;

import java.util.List;

/**
 * 特定具体执行对象类
 *
 */
public class SpecificExecutor {
	
	/**
	 * 执行特定处理
	 * @param propertyName 属性名
	 * @param propertyValue 属性值
	 * @param specificHandle 特殊业务处理
	 * @param <T> 模型名
	 * @param <E> 属性值
	 * @return List集合
	 */
	public static <T,E> List<T> execute(String propertyName, E propertyValue, SpecificHandle<T, E> specificHandle){
		// The handle receives the name and value unchanged, and its list is returned as is.
		return specificHandle.execute(propertyName, propertyValue);
	}
}
