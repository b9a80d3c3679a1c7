package com.syrotro.abc.service.function;

/**
 * @Title: TriFunction
 * @Description: 三参数函数
 */
@FunctionalInterface
public interface TriFunction<T, U, V, R> {
    /**
     * 方式调用
     * @param t 第一个参数
     * @param u 第二个参数
     * @param v 第三个参数
     * @return 结果
     */
    R apply(T t, U u, V v);
}
