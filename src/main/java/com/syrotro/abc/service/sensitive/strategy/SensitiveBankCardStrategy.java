/*
 * Masks a bank card number with DesensUtil.displayBankCard. The begin and end arguments are
 * ignored.
 */
package com.syrotro.abc.service.sensitive.strategy;

import com.syrotro.abc.service.tool.DesensUtil;

/**
 * 银行卡号脱敏（DesensUtil）。
 */
public class SensitiveBankCardStrategy implements IStrategy {

    @Override
    public String desensitization(String source, int begin, int end) {
        return DesensUtil.displayBankCard(source);
    }
}
