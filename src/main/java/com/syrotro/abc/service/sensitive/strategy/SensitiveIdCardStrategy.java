/*
 * Masks an ID card number with DesensUtil.displayIDCard. The begin and end arguments are ignored.
 */
package com.syrotro.abc.service.sensitive.strategy;

import com.syrotro.abc.service.tool.DesensUtil;

/**
 * 身份证号脱敏（DesensUtil）。
 */
public class SensitiveIdCardStrategy implements IStrategy {

    @Override
    public String desensitization(String source, int begin, int end) {
        return DesensUtil.displayIDCard(source);
    }
}
