package com.syrotro.abc.service.querydelivery.tool;

import com.syrotro.abc.service.querydelivery.condition.ICondition;
import com.syrotro.abc.service.querydelivery.specific.SpecificHandle;

import java.util.List;

/**
 * 查询分派工具类
 *
 */
public class QueryDeliveryTool {

	/**
	 * 查询并返回
	 * @param condition 条件
	 * @param specificHandle 处理
	 * @param <T> 模型名
	 * @param <E> 条件值
	 * @return List<T> 结果集 
	 */
	public static <T,E> List<T> query(ICondition<E> condition, SpecificHandle<T, E> specificHandle){
		// Condition and handle must both be non-null; the value is passed through without
		// conversion.
		String propertyName = condition.getPropertyName();
		E propertyValue = condition.getPropertyValue();
		return specificHandle.execute(propertyName, propertyValue);
	}
}
