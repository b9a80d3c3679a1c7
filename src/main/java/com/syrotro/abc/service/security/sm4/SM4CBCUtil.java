/*
 * Decrypts SM4-CBC ciphertext that may start with a "{...}" header. It strips the header,
 * hex-decodes the remainder and decrypts it with the key and IV from configuration, returning
 * UTF-8 text. The key and IV are read on every call, so changed properties take effect without a
 * restart.
 */
package com.syrotro.abc.service.security.sm4;

import com.syrotro.abc.service.exception.AbcCryptoException;
import com.syrotro.abc.service.tool.PropertyConfigUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * 功能描述：旧格式SM4密文的解密：可带 "{...}" 头（如 {SM4}、{SM4CBC}），其后为十六进制的
 * SM4/CBC/PKCS7Padding 密文。密钥与向量取自参数 abc.sm4cbc.key、abc.sm4cbc.iv（各32位十六进制）。
 */
public final class SM4CBCUtil {

    public static final String KEY = "abc.sm4cbc.key";

    public static final String IV = "abc.sm4cbc.iv";

    private static final SM4CBCUtil INSTANCE = new SM4CBCUtil();

    /**
     * The provider object is handed straight to Cipher.getInstance, so it does not have to be
     * registered globally.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    private SM4CBCUtil() {
    }

    public static SM4CBCUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 去掉 "{...}" 头后解密。
     *
     * @param data 带头的十六进制密文。
     * @return 原文。
     */
    public String decodeWithHeader(String data) {
        String body = data;
        // A header is cut only when the text starts with '{' and contains a '}'. For example,
        // "{SM4CBC}0a1b" leaves "0a1b", while "0a1b" is used whole. A null argument fails here,
        // before the try.
        if (data.startsWith("{") && data.indexOf('}') > 0) {
            body = data.substring(data.indexOf('}') + 1);
        }
        try {
            // A new Cipher is made on each call because Cipher objects are not thread-safe and
            // this utility is a shared singleton.
            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS7Padding", BC);
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Hex.decode(PropertyConfigUtil.getStrictProperty(KEY)), "SM4"),
                    new IvParameterSpec(Hex.decode(PropertyConfigUtil.getStrictProperty(IV))));
            // A body that is not valid hex, a wrong key or IV, or bad padding all throw inside the
            // try and come out as AbcCryptoException.
            return new String(cipher.doFinal(Hex.decode(body)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("SM4解密失败。", e);
        }
    }
}
