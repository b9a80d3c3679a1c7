/*
 * Encrypts text with a configured SM2 public key and decrypts with a configured private key,
 * through Hutool. Each call builds a new SM2 object that holds only the key it needs, so no key
 * state is kept between calls. Encryption returns hex. Any exception from the cipher call is
 * rethrown as AbcCryptoException.
 */
package com.syrotro.abc.service.security.kit;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import com.syrotro.abc.service.exception.AbcCryptoException;
import com.syrotro.abc.service.tool.PropertyConfigUtil;

import java.nio.charset.StandardCharsets;

/**
 * 功能描述：国密SM2加解密（C1C3C2，密文为十六进制字符串）。
 * 公钥与私钥取自参数 abc.sm2.public.key、abc.sm2.private.key（十六进制或Base64）。
 */
public final class SM2Encryptor {

    public static final String PUBLIC_KEY = "abc.sm2.public.key";

    public static final String PRIVATE_KEY = "abc.sm2.private.key";

    private SM2Encryptor() {
    }

    /**
     * 公钥加密。
     *
     * @param originalText 原文。
     * @return 十六进制密文。
     */
    public static String encrypt(String originalText) {
        // The key is read before the try block, so an exception from getStrictProperty is not
        // wrapped in AbcCryptoException.
        SM2 sm2 = new SM2(null, PropertyConfigUtil.getStrictProperty(PUBLIC_KEY));
        try {
            // The text is turned into UTF-8 bytes before encryption.
            return sm2.encryptHex(originalText, StandardCharsets.UTF_8, KeyType.PublicKey);
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("SM2加密失败。", e);
        }
    }

    /**
     * 私钥解密。
     *
     * @param cipherText 十六进制（或Base64）密文。
     * @return 原文。
     */
    public static String decrypt(String cipherText) {
        SM2 sm2 = new SM2(PropertyConfigUtil.getStrictProperty(PRIVATE_KEY), null);
        try {
            // The decrypted bytes are read as UTF-8. A wrong key or damaged ciphertext ends up in
            // the catch below.
            return sm2.decryptStr(cipherText, KeyType.PrivateKey, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("SM2解密失败。", e);
        }
    }
}
