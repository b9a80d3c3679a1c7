/*
 * Joins two composites by running the first, then the second, and passing both result lists in
 * that order to the supplied MergeHandle. Whether the result is an intersection depends entirely
 * on that handle.
 */
package com.syrotro.abc.service.querydelivery.composite;

import com.syrotro.abc.service.querydelivery.specific.MergeHandle;

import java.util.List;

/**
 * 交集对象实现
 *
 * @param <T> 对象
 */
public class AndComposite<T> extends Composite<T> {

	private IComposite<T> compositeA;
	
	private IComposite<T> compositeB;
	
	public AndComposite(IComposite<T> compositeA, IComposite<T> compositeB, MergeHandle<T> mergeHandle){
		this.compositeA = compositeA;
		this.compositeB = compositeB;
		setMergeHandle(mergeHandle);
	}
	
	@Override
	public List<T> execute(){
		return this.getMergeHandle().merge(this.compositeA.execute(), this.compositeB.execute());
	}
	
}
