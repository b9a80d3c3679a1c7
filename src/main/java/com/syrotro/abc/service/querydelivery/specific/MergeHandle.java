package com.syrotro.abc.service.querydelivery.specific;

import java.util.List;

/**
 * Decides how two result lists combine; And and Or composites rely on it entirely.
 */
@FunctionalInterface
public interface MergeHandle<T>{

	/**
	 * mergeA<T>, mergeB<T>==>mergeC<T>
	 * @param mergeA 第一个结果集
	 * @param mergeB 第二个结果集
	 * @return 合并后的结果集
	 */
	List<T> merge(List<T> mergeA, List<T> mergeB);
	
}
