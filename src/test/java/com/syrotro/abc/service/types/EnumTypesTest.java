/*
 * Checks YesnoEnum.parse, which maps "1" and "0" to its two constants, passes null through and
 * refuses other text. Also checks ModifyStateEnum.toNext, which moves each pending state forward.
 */
package com.syrotro.abc.service.types;

import com.syrotro.abc.service.exception.CheckFailedException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EnumTypesTest {

    @Test
    void yesnoParsesOnlyZeroAndOne() {
        assertSame(YesnoEnum.YES, YesnoEnum.parse("1"));
        assertTrue(YesnoEnum.parse("0").isNo());
        assertNull(YesnoEnum.parse(null));
        // "2" is neither value, so parsing fails with code ABC.0048 instead of returning null.
        CheckFailedException ex = assertThrows(CheckFailedException.class, () -> YesnoEnum.parse("2"));
        assertEquals("ABC.0048", ex.getErrorCode());
    }

    @Test
    void modifyStateMovesToItsNextState() {
        assertSame(ModifyStateEnum.Stoped, ModifyStateEnum.NoApproveStop.toNext());
        assertSame(ModifyStateEnum.YesApprove, ModifyStateEnum.NoApproveNew.toNext());
        assertSame(ModifyStateEnum.YesApprove, ModifyStateEnum.NoApproveStart.toNext());
        // YesApprove ends the chain, so its toNext returns null.
        assertNull(ModifyStateEnum.YesApprove.toNext());
    }
}
