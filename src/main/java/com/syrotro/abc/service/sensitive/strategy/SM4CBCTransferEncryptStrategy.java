/*
 * Adapts the SM4-CBC functions of TransferEncryptUtils to ITransferEncryptStrategy, so a
 * TransferEncryptData field can name this class. Each method delegates one-to-one and the class
 * keeps no state.
 */
package com.syrotro.abc.service.sensitive.strategy;

import com.syrotro.abc.service.sensitive.util.TransferEncryptUtils;

/**
 * SM4 CBC传输加密策略（TransferEncryptUtils）。
 */
public class SM4CBCTransferEncryptStrategy implements ITransferEncryptStrategy {

    @Override
    public String encrypt(String data) {
        return TransferEncryptUtils.sm4cbcEncrypt(data);
    }

    @Override
    public String decrypt(String data) {
        return TransferEncryptUtils.sm4cbcDecrypt(data);
    }

    @Override
    public boolean checkIsEncrypt(String data) {
        return TransferEncryptUtils.checkIsSm4cbcEncrypt(data);
    }
}
