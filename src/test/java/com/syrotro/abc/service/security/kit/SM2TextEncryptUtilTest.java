/*
 * Tests SM2TextEncryptUtil, which encrypts and decrypts the named String fields of a bean, a list
 * of beans or a page in place. It also covers the SM2 plus SM3 string form, in which a check part
 * and an SM2 part are joined by '&'. Before any test runs, a fresh key pair made with hutool is
 * put into the system properties that SM2Encryptor reads.
 */
package com.syrotro.abc.service.security.kit;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.SM2;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.CheckFailedException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SM2TextEncryptUtilTest {

    /**
     * Has setters but no getters, and the test reads the private fields directly, which the
     * enclosing class is allowed to do.
     */
    public static class Account {
        private String name;
        private String idNo;

        Account(String name, String idNo) {
            this.name = name;
            this.idNo = idNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }
    }

    @BeforeAll
    static void keys() {
        SM2 sm2 = SmUtil.sm2();
        System.setProperty(SM2Encryptor.PRIVATE_KEY, sm2.getPrivateKeyBase64());
        System.setProperty(SM2Encryptor.PUBLIC_KEY, sm2.getPublicKeyBase64());
    }

    @Test
    void encryptsAndDecryptsNamedFieldsOfBeanListAndPage() {
        Account one = new Account("张三", "11010519491231002X");
        SM2TextEncryptUtil.encrypt(one, false, "idNo");
        assertEquals("张三", one.name);
        // Only the listed field changes, and the encrypted idNo contains '&'.
        assertTrue(one.idNo.contains("&"));
        SM2TextEncryptUtil.decrypt(one, false, "idNo");
        assertEquals("11010519491231002X", one.idNo);

        List<Account> list = Arrays.asList(new Account("a", "1"), new Account("b", "2"));
        SM2TextEncryptUtil.encrypt(list, true, "name", "idNo");
        // With the flag set to true, the encrypted name has no '&', unlike the false form above,
        // and decrypting with the same flag restores both fields.
        assertFalse(list.get(1).name.contains("&"));
        SM2TextEncryptUtil.decrypt(list, true, "name", "idNo");
        assertEquals("b", list.get(1).name);
        assertEquals("2", list.get(1).idNo);

        Page<Account> page = SM2TextEncryptUtil.encrypt(new PageImpl<>(Arrays.asList(new Account("c", "3"))),
                PageRequest.of(0, 10), false, "name");
        // The returned page keeps its total of one element.
        assertEquals(1, page.getTotalElements());
        SM2TextEncryptUtil.decrypt(page.getContent(), false, "name");
        assertEquals("c", page.getContent().get(0).name);
    }

    @Test
    void tamperedValueFailsTheSm3Check() {
        String sealed = SM2TextEncryptUtil.encryptWithSM3("13812345678");
        assertEquals("13812345678", SM2TextEncryptUtil.decryptWithSM3(sealed));
        String other = SM2TextEncryptUtil.encryptSM2("13812345679");
        // Keeps sealed up to its first '&' and replaces the rest with the SM2 form of a number
        // that differs in its last digit, so the check part no longer matches the decrypted text.
        String tampered = sealed.substring(0, sealed.indexOf('&') + 1) + other;
        assertThrows(CheckFailedException.class, () -> SM2TextEncryptUtil.decryptWithSM3(tampered));
        Account acc = new Account("x", tampered);
        // the bean form reports the failed check as a service error
        assertThrows(AbcServiceException.class, () -> SM2TextEncryptUtil.decrypt(acc, false, "idNo"));
    }

    @Test
    void valueWithoutTheSm2PartFailsTheCheck() {
        // A value with no '&' has no SM2 part and fails the same check.
        assertThrows(CheckFailedException.class, () -> SM2TextEncryptUtil.decryptWithSM3("abc"));
    }
}
