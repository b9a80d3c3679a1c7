/*
 * Masks a Chinese name with DesensUtil.displayName. The begin and end arguments are ignored.
 */
package com.syrotro.abc.service.sensitive.strategy;

import com.syrotro.abc.service.tool.DesensUtil;

/**
 * 中文姓名脱敏（DesensUtil）。
 */
public class SensitiveChineseNameStrategy implements IStrategy {

    @Override
    public String desensitization(String source, int begin, int end) {
        return DesensUtil.displayName(source);
    }
}
