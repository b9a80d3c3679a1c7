/*
 * Provides SM4 key generation plus ECB/PKCS7 encryption and decryption of byte arrays through the
 * BouncyCastle provider. The static block registers the provider and creates the shared instance
 * that getInstance returns. The instance holds no state, and each encrypt or decrypt builds a
 * fresh Cipher via initCipher from the raw key bytes. Failures surface as AbcCryptoException.
 */
package com.syrotro.abc.service.security.kit;

import com.syrotro.abc.service.exception.AbcCryptoException;

import java.security.Key;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 功能描述：SM4 对称加解密工具（ECB 工作模式，PKCS7 填充，基于 BouncyCastle）。
 */
public class SM4Kit {

    /**
     * algorithmName SM4 加密算法
     */
    private static final String SM4 = "SM4";

    /**
     * algorithmName 加解密算法/工作模式/填充方式
     */
    private static final String SM4_ALGORITHM = "SM4/ECB/PKCS7Padding";

    /**
     * keyLength 密钥长度
     */
    private static final int KEY_SIZE = 128;

    /**
     * A shared, stateless instance, assigned in the static block only after the provider is
     * registered.
     */
    private static final SM4Kit INSTANCE;

    static {
        Security.addProvider(new BouncyCastleProvider());
        INSTANCE = new SM4Kit();

    }

    public static SM4Kit getInstance() {
        return INSTANCE;
    }

    /**
     * 生成密钥。
     *
     * @return 密钥。
     */
    public SecretKey generateKey() {
        // Security.addProvider has no further effect once a provider with the same name is
        // installed, so repeating it does not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(SM4, "BC");
            // 128 bits yields a 16-byte key, which getEncoded() turns into the byte form that
            // encrypt and decrypt take.
            keyGenerator.init(KEY_SIZE);
            return keyGenerator.generateKey();
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("加签失败。", e);
        }
    }


    /**
     * 生成密钥。
     *
     * @param password 用于生成密钥的口令。
     * @return 密钥。
     */
    public SecretKey generateKey(String password) {
        Security.addProvider(new BouncyCastleProvider());
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(SM4, "BC");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            // The password is turned into bytes with the platform default charset and used to seed
            // the random source the key generator draws from.
            random.setSeed(password.getBytes());
            keyGenerator.init(KEY_SIZE, random);
            return keyGenerator.generateKey();
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("加签失败。", e);
        }
    }

    private Cipher initCipher(int opmode, byte[] key) {
        Security.addProvider(new BouncyCastleProvider());
        try {
            Cipher cipher = Cipher.getInstance(SM4_ALGORITHM, "BC");
            // The raw bytes are wrapped without any length check. A key length that SM4 rejects
            // makes init throw, and that is rethrown as AbcCryptoException.
            Key sm4Key = new SecretKeySpec(key, SM4);
            cipher.init(opmode, sm4Key);
            return cipher;
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("加签失败。", e);
        }
    }

    /**
     * 加密数据。
     *
     * @param data 原始数据。
     * @param key  密钥。
     * @return 加密数据。
     */
    public byte[] encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = initCipher(Cipher.ENCRYPT_MODE, key);
            // PKCS7 padding always adds at least one byte, so the output is the next whole 16-byte
            // block: 20 bytes give 32, and exactly 16 bytes also give 32. An AbcCryptoException
            // from initCipher is caught here and wrapped again.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("加密失败。", e);
        }
    }

    /**
     * 解密数据。
     *
     * @param data 加密数据。
     * @param key  密钥。
     * @return 明文消息。
     */
    public byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = initCipher(Cipher.DECRYPT_MODE, key);
            // Input must be a whole number of 16-byte blocks ending in valid padding; otherwise
            // doFinal throws and the error is rethrown as AbcCryptoException.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw AbcCryptoException.newInstance("解密失败。", e);
        }
    }

    public static void main(String[] args) throws Exception {
        String data = "戍鼓断人行，边秋一雁声。露从今夜白，月是故乡明。有弟皆分散，无家问死生。寄书长不达，况乃未休兵。";

        SecretKey secretKey = SM4Kit.getInstance().generateKey();
        byte[] keyBytes = secretKey.getEncoded();
        System.out.println("生成秘钥：" + Base64Kit.standardMode().encode(keyBytes));
        // getBytes and new String both use the platform default charset, so this round trip
        // matches only when both use the same one.
        byte[] encrypted = SM4Kit.getInstance().encrypt(data.getBytes(), keyBytes);
        System.out.println("加密数据：" + Base64Kit.standardMode().encode(encrypted));
        byte[] decrypted = SM4Kit.getInstance().decrypt(encrypted, keyBytes);
        System.out.println("解密数据：" + new String(decrypted));
    }
}
