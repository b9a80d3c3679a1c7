/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.jt.umc.security.crypto;

import com.syrotro.jt.umc.security.crypto.cons.AgloEnum;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * The platform's transfer encryption, real SM4 through BouncyCastle (PKCS7 padding). The ciphertext
 * is the algorithm's {@link AgloEnum} id followed by upper-case hex: for SM4 the ECB ciphertext, for
 * SM4CBC a random 16-byte IV and then the CBC ciphertext. The 128-bit key is the system property
 * {@code umc.crypto.sm4.key} (32 hex digits); unset, a fixed stand-in key is used.
 */
public class CommonCryptoUtil {

    public static final String KEY_PROPERTY = "umc.crypto.sm4.key";

    private static final String DEFAULT_KEY = "0123456789abcdeffedcba9876543210";

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    private static final int BLOCK = 16;

    private final AgloEnum algorithm;

    private final SecretKeySpec key;

    /** @param algorithm an {@link AgloEnum} name: SM4 or SM4CBC */
    public CommonCryptoUtil(String algorithm) {
        this.algorithm = AgloEnum.valueOf(algorithm);
        this.key = new SecretKeySpec(Hex.decode(System.getProperty(KEY_PROPERTY, DEFAULT_KEY)), "SM4");
    }

    public String encrypt(String data) {
        try {
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            byte[] out;
            if (algorithm == AgloEnum.SM4CBC) {
                byte[] iv = new byte[BLOCK];
                new SecureRandom().nextBytes(iv);
                byte[] ct = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain);
                out = new byte[BLOCK + ct.length];
                System.arraycopy(iv, 0, out, 0, BLOCK);
                System.arraycopy(ct, 0, out, BLOCK, ct.length);
            } else {
                out = cipher(Cipher.ENCRYPT_MODE, null).doFinal(plain);
            }
            return algorithm.getEnumId() + Hex.toHexString(out).toUpperCase();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(algorithm + " encryption failed", e);
        }
    }

    public String decrypt(String data) {
        if (!data.startsWith(algorithm.getEnumId())) {
            throw new IllegalArgumentException("not " + algorithm + " ciphertext");
        }
        try {
            byte[] in = Hex.decode(data.substring(algorithm.getEnumId().length()));
            byte[] plain;
            if (algorithm == AgloEnum.SM4CBC) {
                plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, BLOCK))
                        .doFinal(in, BLOCK, in.length - BLOCK);
            } else {
                plain = cipher(Cipher.DECRYPT_MODE, null).doFinal(in);
            }
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IllegalArgumentException(algorithm + " decryption failed", e);
        }
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        if (iv == null) {
            Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS7Padding", BC);
            cipher.init(mode, key);
            return cipher;
        }
        Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS7Padding", BC);
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher;
    }
}
