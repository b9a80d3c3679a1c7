/*
 * Checks SM4Kit round trips. Data encrypted with a 16-byte key decrypts back, and a generated key
 * is 16 bytes long. Input that cannot be ciphertext raises AbcCryptoException. A key derived from
 * the same password is the same each time, while a change of case gives another key.
 */
package com.syrotro.abc.service.security.kit;

import com.syrotro.abc.service.exception.AbcCryptoException;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class SM4KitTest {

    private static final byte[] KEY = Hex.decode("0123456789abcdeffedcba9876543210");

    @Test
    void encryptsTheStandardVectorAndBack() {
        // encrypt takes the data first and the key second. Here the key is also the data, so one
        // 16-byte block goes in and PKCS7 padding adds a whole second block, giving 32 bytes.
        byte[] cipher = SM4Kit.getInstance().encrypt(KEY, KEY);
        // first block is the SM4 standard's example, then one block of PKCS7 padding
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(cipher).substring(0, 32));
        assertEquals(32, cipher.length);
        assertArrayEquals(KEY, SM4Kit.getInstance().decrypt(cipher, KEY));

        byte[] key = SM4Kit.getInstance().generateKey().getEncoded();
        assertEquals(16, key.length);
        byte[] text = "戍鼓断人行".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(text, SM4Kit.getInstance().decrypt(SM4Kit.getInstance().encrypt(text, key), key));
        // The text is 15 UTF-8 bytes, not a multiple of the 16-byte SM4 block, so it cannot be
        // ciphertext and decrypting it must fail.
        assertThrows(AbcCryptoException.class, () -> SM4Kit.getInstance().decrypt(text, key));
    }

    @Test
    void keyFromAPasswordIsRepeatable() {
        assertArrayEquals(SM4Kit.getInstance().generateKey("secret").getEncoded(),
                SM4Kit.getInstance().generateKey("secret").getEncoded());
        assertFalse(java.util.Arrays.equals(SM4Kit.getInstance().generateKey("secret").getEncoded(),
                SM4Kit.getInstance().generateKey("Secret").getEncoded()));
    }
}
