/*
 * Masks a mobile number with DesensUtil.displayMobile. The begin and end arguments are ignored.
 */
package com.syrotro.abc.service.sensitive.strategy;

import com.syrotro.abc.service.tool.DesensUtil;

/**
 * 手机号码脱敏（DesensUtil）。
 */
public class SensitiveMobileStrategy implements IStrategy {

    @Override
    public String desensitization(String source, int begin, int end) {
        return DesensUtil.displayMobile(source);
    }
}
