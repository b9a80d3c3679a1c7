/*
 * Masks a fixed-line phone number with DesensUtil.displayTelephone. The begin and end arguments
 * are ignored.
 */
package com.syrotro.abc.service.sensitive.strategy;

import com.syrotro.abc.service.tool.DesensUtil;

/**
 * 固定电话脱敏（DesensUtil）。
 */
public class SensitiveFixedPhoneStrategy implements IStrategy {

    @Override
    public String desensitization(String source, int begin, int end) {
        return DesensUtil.displayTelephone(source);
    }
}
