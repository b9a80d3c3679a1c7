/*
 * Base for composable queries: and and or wrap this composite and another into a new AndComposite
 * or OrComposite node. Chained calls therefore build a binary tree whose root's execute evaluates
 * every node. Each node holds its merge handle and an optional condition.
 */
package com.syrotro.abc.service.querydelivery.composite;

import com.syrotro.abc.service.querydelivery.condition.ICondition;
import com.syrotro.abc.service.querydelivery.specific.MergeHandle;

/**
 * 组合抽象类
 *
 * @param <T> 对象
 */
public abstract class Composite<T> implements IComposite<T> {

	/**
	 * 合并处理
	 */
	private MergeHandle<T> mergeHandle;
	
	/**
	 * 条件
	 */
	private ICondition condition;
	
	@Override
	public IComposite<T> and(IComposite<T> composite, MergeHandle<T> mergeHandle) {
		return new AndComposite<T>(this, composite, mergeHandle);
	}

	@Override
	public IComposite<T> or(IComposite<T> composite, MergeHandle<T> mergeHandle){
		return new OrComposite<T>(this, composite, mergeHandle);
	}

	@Override
	public void setMergeHandle(MergeHandle<T> mergeHandle){
		this.mergeHandle = mergeHandle;
	}
	
	@Override
	public MergeHandle<T> getMergeHandle(){
		return this.mergeHandle;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <E> void setCondition(ICondition<E> condition){
		this.condition = condition;
	}
	
	/**
	 * The condition is stored raw, so it is returned unchecked as whatever E the caller asks for.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <E> ICondition<E> getCondition(){
		return this.condition;
	}
	
}
