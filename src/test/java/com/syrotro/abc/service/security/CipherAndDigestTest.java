/*
 * Round-trip tests for AESUtil, DESCoder with EncryDesUtil, and DigestCoder on UTF-8 text with
 * multi-byte characters. Where the output is deterministic, the tests compare it with fixed
 * expected values.
 */
package com.syrotro.abc.service.security;

import com.syrotro.abc.service.exception.AbcCryptoException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.tool.EncryDesUtil;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class CipherAndDigestTest {

    private static final byte[] TEXT = "面朝大海，春暖花开。".getBytes(StandardCharsets.UTF_8);

    @Test
    void aesRoundTripsWithBuiltKeyAndIv() {
        String key = AESUtil.buildKey();
        String iv = AESUtil.buildIv();
        assertEquals(16, key.length());
        assertEquals(16, iv.length());
        // The cipher comes back as a String, and decryption takes its bytes.
        String cipher = AESUtil.encryptByBuild(TEXT, key, iv);
        assertEquals(new String(TEXT, StandardCharsets.UTF_8),
                AESUtil.decryptByBuild(cipher.getBytes(), key, iv));

        // a key string of any length gives a repeatable key; a short iv is padded
        String encrypted = AESUtil.encrypt(TEXT, "any pass phrase", "iv");
        // Encrypting twice with the same key and iv gives the same text, and this comparison
        // relies on that.
        assertEquals(encrypted, AESUtil.encrypt(TEXT, "any pass phrase", "iv"));
        assertEquals(new String(TEXT, StandardCharsets.UTF_8),
                AESUtil.decrypt(encrypted.getBytes(), "any pass phrase", "iv"));
        byte[] bytes = AESUtil.encryptBytes(TEXT, "k", "0123456789abcdefXYZ");
        // Only the first 16 characters of the iv count: encrypting with a 19-character iv and
        // decrypting with its first 16 characters gives the text back.
        assertArrayEquals(TEXT, AESUtil.decryptBytes(bytes, "k", "0123456789abcdef"));
        // A wrong key is reported as AbcCryptoException.
        assertThrows(AbcCryptoException.class, () -> AESUtil.decryptBytes(bytes, "other", "0123456789abcdef"));
    }

    @Test
    void desEncryptsWithTheDefaultKeyAndBack() throws Exception {
        // The default key makes the DES output fixed, so the ciphertext can be compared as a
        // constant.
        assertEquals("Yt2OSmFOGvnnY1ufuydTcw==", DESCoder.getInstance().encrypt("123456789"));
        assertEquals("123456789", DESCoder.getInstance().decrypt("Yt2OSmFOGvnnY1ufuydTcw=="));
        // EncryDesUtil's default-key helper gives the same ciphertext as DESCoder.
        assertEquals("Yt2OSmFOGvnnY1ufuydTcw==", EncryDesUtil.doEncodeByDefaultKey("123456789"));
        assertEquals("中文", EncryDesUtil.doDecodeByDefaultKey(EncryDesUtil.doEncodeByDefaultKey("中文")));
        String key = DESCoder.getInstance().createKey();
        assertEquals("x", DESCoder.getInstance().decrypt(DESCoder.getInstance().encrypt("x", key), key));
        // Malformed input fails as AbcCryptoException rather than as a library exception.
        assertThrows(AbcCryptoException.class, () -> EncryDesUtil.doDecodeByDefaultKey("not base64!"));
    }

    @Test
    void digestsAreHexOfTheStandardAlgorithms() throws Exception {
        // Digests come back as lower-case hex: the 32-digit MD5 and the 64-digit SHA-256 of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestCoder.getInstance().digestByMD5("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                DigestCoder.getInstance().digestBySHA("abc"));
        assertEquals(DigestCoder.getInstance().digestByMD5("abc"),
                DigestCoder.getInstance().digestByMD5(new java.io.ByteArrayInputStream("abc".getBytes())));
        // values are sorted before SHA-1: "abc" = "a" + "b" + "c"
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestCoder.signBySHA("c", "a", "b"));
        // A blank input is refused with EmptyValueException.
        assertThrows(EmptyValueException.class, () -> DigestCoder.getInstance().digestBySHA(" "));
    }
}
