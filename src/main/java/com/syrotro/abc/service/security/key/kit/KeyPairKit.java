/*
 * Wraps a JCA KeyPairGenerator that is fixed to one algorithm and key size when it is built. The
 * static factories choose the algorithm, and each generate call returns a fresh pair from that
 * same generator.
 */
package com.syrotro.abc.service.security.key.kit;

import com.syrotro.abc.service.exception.AbcCryptoException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * 功能描述：非对称密钥对生成工具（RSA、DSA、ECDSA），供 SignatureKit 加签/验签使用。
 */
public final class KeyPairKit {

    /**
     * One generator is kept per kit and reused by every generate call.
     */
    private final KeyPairGenerator generator;

    private KeyPairKit(String algorithm, int keySize) {
        try {
            generator = KeyPairGenerator.getInstance(algorithm);
            generator.initialize(keySize);
        } catch (Exception e) {
            // An unknown algorithm or unsupported key size is rethrown as AbcCryptoException with
            // the original cause passed along.
            throw AbcCryptoException.newInstance("初始化密钥对生成器失败。", e);
        }
    }

    /**
     * RSA密钥对。
     *
     * @param keySize 密钥长度（如2048）。
     */
    public static KeyPairKit rsa(int keySize) {
        return new KeyPairKit("RSA", keySize);
    }

    /**
     * DSA密钥对（1024位，可用于SHA1withDSA及SHA256withDSA）。
     */
    public static KeyPairKit dsa() {
        return new KeyPairKit("DSA", 1024);
    }

    /**
     * ECDSA密钥对（256位椭圆曲线）。
     */
    public static KeyPairKit ecdsa() {
        return new KeyPairKit("EC", 256);
    }

    /**
     * 生成一个新的密钥对。
     */
    public KeyPair generate() {
        // Each call returns a new random pair; nothing is cached between calls.
        return generator.generateKeyPair();
    }
}
