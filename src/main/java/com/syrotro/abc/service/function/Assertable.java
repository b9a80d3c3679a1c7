package com.syrotro.abc.service.function;

/**
 * @Title: Assertable
 * @Description: 断言接口
 */
@FunctionalInterface
public interface Assertable {
    /**
     * 进行断言判断
     * @return 断言结果
     */
    boolean check();
}
