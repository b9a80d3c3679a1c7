package com.syrotro.abc.service.sensitive.strategy;

/**
 * 脱敏策略。
 */
public interface IStrategy {

    /**
     * 脱敏处理。
     *
     * @param source 原值。
     * @param begin  保留的开头长度（各策略自定其用法）。
     * @param end    保留的结尾长度（各策略自定其用法）。
     * @return 脱敏后的值。
     */
    String desensitization(String source, int begin, int end);
}
