/*
 * Signs data with a private key and verifies signatures with a public key for RSA, DSA and ECDSA.
 * Each static factory returns a new ISignature whose constructor rejects any algorithm name
 * outside that class's accepted set; the no-argument form uses the SHA1 variant. sign reads a
 * PKCS#8-encoded private key and verify reads an X.509-encoded public key, each through a
 * KeyFactory for the family's key algorithm, then run a JCA Signature over the whole data array.
 * The three implementations repeat the same steps and differ only in their constants.
 */
package com.syrotro.abc.service.security.kit;

import com.google.common.collect.ImmutableSet;
import com.syrotro.abc.service.exception.AbcCryptoException;
import com.syrotro.abc.service.exception.InvalidValueException;
import com.syrotro.abc.service.security.key.kit.KeyPairKit;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Set;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 功能描述：签名工具包。
 * <p>
 * 提供基于 RSA、DSA、ECDSA 非对称算法的加签（私钥）与验签（公钥）处理。
 */
public class SignatureKit {

    /**
     * 基于RSA非对称算法的签名处理算法，默认使用SHA1withRSA签算法。
     *
     * @return 基于RSA非对称算法签名处理工具。
     */
    public static ISignature rsa() {
        return new RSASignature();
    }

    /**
     * 基于RSA非对称算法的签名处理算法。
     *
     * @param signatureAlgorithm 签名处理使用的算法名称。
     * @return 基于RSA非对称算法签名处理工具。
     */
    public static ISignature rsa(String signatureAlgorithm) {
        // A name outside RSASignature's accepted set throws InvalidValueException at once, before
        // any key is seen.
        return new RSASignature(signatureAlgorithm);
    }

    /**
     * 基于DSA非对称算法的签名处理算法，默认使用SHA1withDSA签算法。
     *
     * @return 基于DSA非对称算法签名处理工具。
     */
    public static ISignature dsa() {
        return new DSASignature();
    }

    /**
     * 基于DSA非对称算法的签名处理算法。
     *
     * @param signatureAlgorithm 签名处理使用的算法名称。
     * @return 基于DSA非对称算法签名处理工具。
     */
    public static ISignature dsa(String signatureAlgorithm) {
        return new DSASignature(signatureAlgorithm);
    }

    /**
     * 基于ECDSA非对称算法的签名处理算法，默认使用SHA1withECDSA签算法。
     *
     * @return 基于ECDSA非对称算法签名处理工具。
     */
    public static ISignature ecdsa() {
        return new ECDSASignature();
    }

    /**
     * 基于ECDSA非对称算法的签名处理算法。
     *
     * @param signatureAlgorithm 签名处理使用的算法名称。
     * @return 基于ECDSA非对称算法签名处理工具。
     */
    public static ISignature ecdsa(String signatureAlgorithm) {
        return new ECDSASignature(signatureAlgorithm);
    }

    /**
     * Keys are passed as encoded bytes, not key objects: private keys in PKCS#8 form and public
     * keys in X.509 form, as getEncoded() returns them for a generated key pair.
     */
    public interface ISignature {

        /**
         * 签名计算。
         *
         * @param data       原始数据。
         * @param privateKey 私钥。
         * @return 签名数据。
         */
        byte[] sign(byte[] data, byte[] privateKey);

        /**
         * 签名校验。
         *
         * @param data       原始数据
         * @param publicKey  公钥
         * @param sign       签名数据。
         * @return 校验结果。
         */
        boolean verify(byte[] data, byte[] publicKey, byte[] sign);
    }

    static class RSASignature implements ISignature {

        private static final String KEY_ALGORITHM = "RSA";

        private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

        /**
         * Lookup is an exact, case-sensitive equals match, so sha256withRSA is rejected. A null
         * name is simply not contained and also throws.
         */
        private static final Set<String> ACCEPT_ALGORITHMS = ImmutableSet.of(
                "MD2withRSA",
                "MD5withRSA",
                "SHA1withRSA",
                "SHA224withRSA",
                "SHA256withRSA",
                "SHA384withRSA",
                "SHA512withRSA",
                "RIPEMD128withRSA",
                "RIPEMD160withRSA"
        );

        /**
         * Fixed at construction; every sign and verify call builds its own Signature from it.
         */
        private final String signatureAlgorithm;

        public RSASignature() {
            this(SIGNATURE_ALGORITHM);
        }

        public RSASignature(String signatureAlgorithm) {
            if (!ACCEPT_ALGORITHMS.contains(signatureAlgorithm)) {
                throw InvalidValueException.newInstance("不接受的签名算法（" + signatureAlgorithm + "）。");
            }
            this.signatureAlgorithm = signatureAlgorithm;
        }

        @Override
        public byte[] sign(byte[] data, byte[] privateKey) {
            // Makes BouncyCastle algorithms, such as the RIPEMD variants, available to the lookups
            // below.
            Security.addProvider(new BouncyCastleProvider());
            try {
                PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
                // The KeyFactory is chosen by key family and the Signature by the configured
                // algorithm. A key from another family fails in generatePrivate.
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

                Signature signature = Signature.getInstance(signatureAlgorithm);
                signature.initSign(priKey);
                // The whole array is signed in a single update call.
                signature.update(data);

                return signature.sign();
            } catch (Exception e) {
                throw AbcCryptoException.newInstance("加签失败。", e);
            }
        }

        @Override
        public boolean verify(byte[] data, byte[] publicKey, byte[] sign) {
            Security.addProvider(new BouncyCastleProvider());
            try {
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                PublicKey pubKey = keyFactory.generatePublic(keySpec);

                Signature signature = Signature.getInstance(signatureAlgorithm);
                signature.initVerify(pubKey);
                signature.update(data);

                // A signature that simply does not match returns false, while malformed keys or a
                // badly encoded signature throw and come back as AbcCryptoException.
                return signature.verify(sign);
            } catch (Exception e) {
                throw AbcCryptoException.newInstance("验签失败。", e);
            }
        }
    }

    /**
     * Follows the same steps as RSASignature, with DSA keys and SHA-family digests only.
     */
    static class DSASignature implements ISignature {

        private static final String KEY_ALGORITHM = "DSA";

        private static final String SIGNATURE_ALGORITHM = "SHA1withDSA";

        private static final Set<String> ACCEPT_ALGORITHMS = ImmutableSet.of(
                "SHA1withDSA",
                "SHA224withDSA",
                "SHA256withDSA",
                "SHA384withDSA",
                "SHA512withDSA"
        );

        private final String signatureAlgorithm;

        public DSASignature() {
            this(SIGNATURE_ALGORITHM);
        }

        public DSASignature(String signatureAlgorithm) {
            if (!ACCEPT_ALGORITHMS.contains(signatureAlgorithm)) {
                throw InvalidValueException.newInstance("不接受的签名算法（" + signatureAlgorithm + "）。");
            }
            this.signatureAlgorithm = signatureAlgorithm;
        }

        @Override
        public byte[] sign(byte[] data, byte[] privateKey) {
            Security.addProvider(new BouncyCastleProvider());
            try {
                PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

                Signature signature = Signature.getInstance(signatureAlgorithm);
                signature.initSign(priKey);
                signature.update(data);

                return signature.sign();
            } catch (Exception e) {
                throw AbcCryptoException.newInstance("加签失败。", e);
            }
        }

        @Override
        public boolean verify(byte[] data, byte[] publicKey, byte[] sign) {
            Security.addProvider(new BouncyCastleProvider());
            try {
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                PublicKey pubKey = keyFactory.generatePublic(keySpec);

                Signature signature = Signature.getInstance(signatureAlgorithm);
                signature.initVerify(pubKey);
                signature.update(data);

                return signature.verify(sign);
            } catch (Exception e) {
                throw AbcCryptoException.newInstance("验签失败。", e);
            }
        }
    }

    /**
     * Follows the same steps as RSASignature, over elliptic-curve keys.
     */
    static class ECDSASignature implements ISignature {

        /**
         * BouncyCastle supplies ECDSA as a KeyFactory name, so registering the provider at the
         * start of sign and verify is what lets this lookup succeed.
         */
        private static final String KEY_ALGORITHM = "ECDSA";

        private static final String SIGNATURE_ALGORITHM = "SHA1withECDSA";

        /**
         * NONEwithECDSA signs the data as given without hashing it first, so the data passed in
         * should already be a digest.
         */
        private static final Set<String> ACCEPT_ALGORITHMS = ImmutableSet.of(
                "NONEwithECDSA",
                "RIPEMD160withECDSA",
                "SHA1withECDSA",
                "SHA224withECDSA",
                "SHA256withECDSA",
                "SHA384withECDSA",
                "SHA512withECDSA"
        );

        private final String signatureAlgorithm;

        public ECDSASignature() {
            this(SIGNATURE_ALGORITHM);
        }

        public ECDSASignature(String signatureAlgorithm) {
            if (!ACCEPT_ALGORITHMS.contains(signatureAlgorithm)) {
                throw InvalidValueException.newInstance("不接受的签名算法（" + signatureAlgorithm + "）。");
            }
            this.signatureAlgorithm = signatureAlgorithm;
        }

        @Override
        public byte[] sign(byte[] data, byte[] privateKey) {
            Security.addProvider(new BouncyCastleProvider());
            try {
                PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

                Signature signature = Signature.getInstance(signatureAlgorithm);
                signature.initSign(priKey);
                signature.update(data);

                return signature.sign();
            } catch (Exception e) {
                throw AbcCryptoException.newInstance("加签失败。", e);
            }
        }

        @Override
        public boolean verify(byte[] data, byte[] publicKey, byte[] sign) {
            Security.addProvider(new BouncyCastleProvider());
            try {
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                PublicKey pubKey = keyFactory.generatePublic(keySpec);

                Signature signature = Signature.getInstance(signatureAlgorithm);
                signature.initVerify(pubKey);
                signature.update(data);

                return signature.verify(sign);
            } catch (Exception e) {
                throw AbcCryptoException.newInstance("验签失败。", e);
            }
        }
    }

    /**
     * Runs a demo round trip for each family, signing with the private key's PKCS#8 encoding and
     * verifying with the public key's X.509 encoding. The ECDSA case uses the default
     * SHA1withECDSA.
     */
    public static void main(String[] args) {
        String data = "面朝大海，春暖花开。";
        KeyPair keyPair = KeyPairKit.rsa(2048).generate();
        // Verification must use the same algorithm name as signing; the separate factory call here
        // builds a new instance with that same name.
        byte[] signed = SignatureKit.rsa("SHA256withRSA").sign(data.getBytes(), keyPair.getPrivate().getEncoded());
        System.out.println("RSA加签后：" + Base64Kit.standardMode().encode(signed));
        boolean success = SignatureKit.rsa("SHA256withRSA").verify(data.getBytes(), keyPair.getPublic().getEncoded(), signed);
        System.out.println("RSA验签成功：" + success);

        System.out.println("------------------华丽的分割线------------------");

        keyPair = KeyPairKit.dsa().generate();
        signed = SignatureKit.dsa("SHA256withDSA").sign(data.getBytes(), keyPair.getPrivate().getEncoded());
        System.out.println("DSA加签后：" + Base64Kit.standardMode().encode(signed));
        success = SignatureKit.dsa("SHA256withDSA").verify(data.getBytes(), keyPair.getPublic().getEncoded(), signed);
        System.out.println("DSA验签成功：" + success);

        System.out.println("------------------华丽的分割线------------------");

        keyPair = KeyPairKit.ecdsa().generate();
        signed = SignatureKit.ecdsa().sign(data.getBytes(), keyPair.getPrivate().getEncoded());
        System.out.println("ECDSA加签后：" + Base64Kit.standardMode().encode(signed));
        success = SignatureKit.ecdsa().verify(data.getBytes(), keyPair.getPublic().getEncoded(), signed);
        System.out.println("ECDSA验签成功：" + success);
    }
}
