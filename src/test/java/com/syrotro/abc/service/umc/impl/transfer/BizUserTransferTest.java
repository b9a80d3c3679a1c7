/*
 * Checks BizUserTransfer, the singleton that copies fields between UserBO and UserVO. toVO copies
 * email and mobile, the variant with a name array leaves the named fields out, and toPO brings the
 * card id back.
 */
package com.syrotro.abc.service.umc.impl.transfer;

import com.syrotro.abc.service.domain.vo.UserVO;
import com.syrotro.abc.service.umc.domain.bo.UserBO;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BizUserTransferTest {

    @Test
    void convertsBetweenUserBoAndVo() {
        UserBO bo = new UserBO();
        bo.setCardId("110101199003071234");
        bo.setEmail("a@b.c");
        bo.setMovetel("13812345678");

        UserVO vo = BizUserTransfer.getInstance().toVO(bo);
        assertEquals("a@b.c", vo.getEmail());
        assertEquals("13812345678", vo.getMovetel());
        // Naming email in the array excludes it from the copy, so the VO's email stays null.
        assertNull(BizUserTransfer.getInstance().toVO(bo, new String[] {"email"}).getEmail());

        // The card id survives BO to VO to BO, so the VO carries it too.
        UserBO back = BizUserTransfer.getInstance().toPO(vo);
        assertEquals("110101199003071234", back.getCardId());
    }
}
