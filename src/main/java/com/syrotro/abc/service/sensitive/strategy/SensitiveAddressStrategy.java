/*
 * Masks an address through DesensUtil.wordMask with "*", keeping its first six characters and
 * ignoring begin and end.
 */
package com.syrotro.abc.service.sensitive.strategy;

import com.syrotro.abc.service.tool.DesensUtil;

/**
 * 地址脱敏（DesensUtil）：只显示前6个字符（行政区划），其余以*代替。
 */
public class SensitiveAddressStrategy implements IStrategy {

    private static final int KEEP_LENGTH = 6;

    @Override
    public String desensitization(String source, int begin, int end) {
        // Null and empty values are returned unchanged and never reach wordMask.
        if (source == null || source.isEmpty()) {
            return source;
        }
        return DesensUtil.wordMask(source, KEEP_LENGTH, 0, "*");
    }
}
