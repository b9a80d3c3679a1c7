package com.syrotro.abc.service.querydelivery.composite;

import com.syrotro.abc.service.querydelivery.condition.ICondition;
import com.syrotro.abc.service.querydelivery.specific.MergeHandle;

import java.util.List;

/**
 * 组合接口
 *
 * @param <T> 对象
 */
public interface IComposite<T> {

	/**
	 * 交集
	 * @param composite 组合
	 * @param mergeHandle 合并处理
	 * @return 结果
	 */
	IComposite<T> and(IComposite<T> composite, MergeHandle<T> mergeHandle);
	
	/**
	 * 或集
	 * @param composite 组合
	 * @param mergeHandle 合并处理
	 * @return 结果
	 */
	IComposite<T> or(IComposite<T> composite, MergeHandle<T> mergeHandle);
	
	/**
	 * 设置合并处理
	 * @param mergeHandle 处理
	 */
	void setMergeHandle(MergeHandle<T> mergeHandle);
	
	/**
	 * 获取合并处理
	 * @return 合并处理
	 */
	MergeHandle<T> getMergeHandle();
	
	/**
	 * 设置条件
	 * @param condition 条件
	 * @param <E> 条件类型
	 */
	<E> void setCondition(ICondition<E> condition);
	
	/**
	 * 获取条件
	 * @param <E> 条件类型
	 * @return 条件
	 */
	<E> ICondition<E> getCondition();
	/**
	 * 执行获取结果
	 * @return 返回结果
	 */
	List<T> execute();
}
