/*
 * Checks TransferEncryptUtils' two transfer-encryption forms and TransferEncryptCover, which
 * applies them to annotated fields. Plain SM4 output carries AgloEnum.SM4's prefix and is the same
 * for the same input. SM4CBC output carries its own prefix and differs from call to call. Each
 * check method recognises only its own prefix. Values under the brace headers also decrypt when
 * they hold hex ciphertext made with the key and IV from the abc.sm4cbc system properties. The
 * cover encrypts only annotated fields, and on decryption it leaves non-ciphertext alone.
 */
package com.syrotro.abc.service.sensitive.util;

import com.syrotro.abc.service.sensitive.annotation.TransferEncryptData;
import com.syrotro.abc.service.sensitive.strategy.SM4CBCTransferEncryptStrategy;
import com.syrotro.abc.service.sensitive.strategy.SM4TransferEncryptStrategy;
import com.syrotro.jt.umc.security.crypto.cons.AgloEnum;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.jupiter.api.Assertions.*;

class TransferEncryptTest {

    static class Form {
        @TransferEncryptData(strategy = SM4TransferEncryptStrategy.class)
        String idNo;
        @TransferEncryptData(strategy = SM4CBCTransferEncryptStrategy.class)
        String mobile;
        String plain;
    }

    @Test
    void sm4AndSm4cbcRoundTripWithTheirPrefix() {
        String sm4 = TransferEncryptUtils.sm4Encrypt("123456");
        assertTrue(sm4.startsWith(AgloEnum.SM4.getEnumId()));
        // Equal results for equal input show that SM4 mode is deterministic, unlike SM4CBC below.
        assertEquals(sm4, TransferEncryptUtils.sm4Encrypt("123456"));
        assertTrue(TransferEncryptUtils.checkIsSm4Encrypt(sm4));
        assertFalse(TransferEncryptUtils.checkIsSm4cbcEncrypt(sm4));
        assertEquals("123456", TransferEncryptUtils.sm4Decrypt(sm4));

        String cbc = TransferEncryptUtils.sm4cbcEncrypt("中文 text");
        assertTrue(TransferEncryptUtils.checkIsSm4cbcEncrypt(cbc));
        assertFalse(TransferEncryptUtils.checkIsSm4Encrypt(cbc));
        assertNotEquals(cbc, TransferEncryptUtils.sm4cbcEncrypt("中文 text"));
        assertEquals("中文 text", TransferEncryptUtils.sm4cbcDecrypt(cbc));

        // Blank input comes back unchanged instead of being encrypted, and null is not taken for
        // ciphertext.
        assertEquals(" ", TransferEncryptUtils.sm4Encrypt(" "));
        assertFalse(TransferEncryptUtils.checkIsSm4Encrypt(null));
        assertTrue(TransferEncryptUtils.isTransferEncrypt());
    }

    @Test
    void legacyHeadersGoToTheOldDecoder() throws Exception {
        // The key and IV are set as 32-digit hex system properties, the same values the reference
        // cipher below uses, so the brace-header decoding can read its output.
        System.setProperty("abc.sm4cbc.key", "00112233445566778899aabbccddeeff");
        System.setProperty("abc.sm4cbc.iv", "0f0e0d0c0b0a09080706050403020100");
        // BouncyCastle's SM4 in CBC mode with PKCS7 padding, given as an explicit provider, builds
        // the expected ciphertext without going through the utility.
        Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS7Padding", new BouncyCastleProvider());
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Hex.decode("00112233445566778899aabbccddeeff"), "SM4"),
                new IvParameterSpec(Hex.decode("0f0e0d0c0b0a09080706050403020100")));
        String hex = Hex.toHexString(cipher.doFinal("old".getBytes(StandardCharsets.UTF_8)));
        assertTrue(TransferEncryptUtils.checkIsSm4cbcEncrypt("{SM4CBC}" + hex));
        assertEquals("old", TransferEncryptUtils.sm4cbcDecrypt("{SM4CBC}" + hex));
        // The same hex under the {SM4} header also decrypts to the text, so both headers are read
        // with the key and IV set above.
        assertTrue(TransferEncryptUtils.checkIsSm4Encrypt("{SM4}" + hex));
        assertEquals("old", TransferEncryptUtils.sm4Decrypt("{SM4}" + hex));
    }

    @Test
    void coverEncryptsAnnotatedFieldsAndDecryptsOnlyCiphertext() {
        Form form = new Form();
        form.idNo = "11010519491231002X";
        form.mobile = "13812345678";
        form.plain = "keep";
        // Fields are changed in place, and each annotated field gets the prefix of the strategy
        // named on it.
        TransferEncryptCover.makeEncrypt(form);
        assertTrue(form.idNo.startsWith(AgloEnum.SM4.getEnumId()));
        assertTrue(form.mobile.startsWith(AgloEnum.SM4CBC.getEnumId()));
        assertEquals("keep", form.plain);

        TransferEncryptCover.makeDecrypt(form);
        assertEquals("11010519491231002X", form.idNo);
        assertEquals("13812345678", form.mobile);
        // plain text in an annotated field is left as it is
        TransferEncryptCover.makeDecrypt(form);
        assertEquals("13812345678", form.mobile);
        assertNull(TransferEncryptCover.makeEncrypt(null));
    }
}
