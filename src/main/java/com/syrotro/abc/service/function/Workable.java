package com.syrotro.abc.service.function;

/**
 * @Title: Workable
 * @Description: 真正业务处理
 */
@FunctionalInterface
public interface Workable {
    /**
     * 开始处理
     */
    void run();
}
