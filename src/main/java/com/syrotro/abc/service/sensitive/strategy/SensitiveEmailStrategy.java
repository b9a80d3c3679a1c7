/*
 * Masks an email address with DesensUtil.displayEmail. The begin and end arguments are ignored.
 */
package com.syrotro.abc.service.sensitive.strategy;

import com.syrotro.abc.service.tool.DesensUtil;

/**
 * 电子邮箱脱敏（DesensUtil）。
 */
public class SensitiveEmailStrategy implements IStrategy {

    @Override
    public String desensitization(String source, int begin, int end) {
        return DesensUtil.displayEmail(source);
    }
}
