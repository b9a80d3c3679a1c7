/*
 * Runs DES encryption and decryption through the shared DESCoder instance and its default key. Any
 * exception, including one from getInstance, is rethrown as AbcCryptoException with a message
 * naming the direction.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcCryptoException;
import com.syrotro.abc.service.security.DESCoder;

/**
 * 功能描述：DES加解密（默认密钥），即 security.DESCoder 的默认密钥加解密，密文为Base64字符串。
 */
public final class EncryDesUtil {

    private EncryDesUtil() {
    }

    /**
     * 使用默认密钥加密。
     *
     * @param data 原文。
     * @return Base64密文。
     */
    public static String doEncodeByDefaultKey(String data) {
        try {
            return DESCoder.getInstance().encrypt(data);
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("DES加密失败。", e);
        }
    }

    /**
     * 使用默认密钥解密。
     *
     * @param data Base64密文。
     * @return 原文。
     */
    public static String doDecodeByDefaultKey(String data) {
        try {
            return DESCoder.getInstance().decrypt(data);
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("DES解密失败。", e);
        }
    }
}
