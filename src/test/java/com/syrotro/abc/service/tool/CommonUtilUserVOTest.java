/*
 * Checks that encodeUserVO replaces the card id and mobile of a UserVO with DES ciphertext that
 * decodes back to the original with the default key. It also checks that
 * confusionAndEncodeUserUserVO masks each value before encrypting it, so decoding gives the masked
 * form, and that a field never set stays null.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.domain.vo.UserVO;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CommonUtilUserVOTest {

    @Test
    void userKeyInformationIsDesEncodedWithOrWithoutConfusion() {
        UserVO user = new UserVO();
        user.setCardId("11010519491231002X");
        user.setEmail("a@b.cn");
        user.setMovetel("13812345678");
        CommonUtil.encodeUserVO(user);
        assertEquals("11010519491231002X", EncryDesUtil.doDecodeByDefaultKey(user.getCardId()));
        assertEquals("13812345678", EncryDesUtil.doDecodeByDefaultKey(user.getMovetel()));

        UserVO confused = new UserVO();
        confused.setCardId("11010519491231002X");
        confused.setEmail("a@b.cn");
        CommonUtil.confusionAndEncodeUserUserVO(confused);
        // Of 18 characters, 4 leading and 4 trailing are kept and 10 are masked before encryption.
        assertEquals("1101**********002X", EncryDesUtil.doDecodeByDefaultKey(confused.getCardId()));
        // too short to hide anything with 3 kept each side
        assertEquals("a@b.cn", EncryDesUtil.doDecodeByDefaultKey(confused.getEmail()));
        // The mobile was never set, so it stays null instead of being masked or encrypted.
        assertNull(confused.getMovetel());
    }
}
