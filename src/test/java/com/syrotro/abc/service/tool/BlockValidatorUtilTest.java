/*
 * Checks that BlockValidatorUtil.checkFileName accepts plain names, including non-Latin ones and
 * parentheses. It rejects null, blank, dot-dot, path separators, and the characters *, ?, |, <, >,
 * colon and double quote.
 */
package com.syrotro.abc.service.tool;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BlockValidatorUtilTest {

    @Test
    void fileNamesWithPathsOrIllegalCharactersAreRefused() {
        assertTrue(BlockValidatorUtil.checkFileName("5ab604b7_fileManageMockData(3).pdf"));
        assertTrue(BlockValidatorUtil.checkFileName("报告.docx"));
        for (String bad : new String[]{null, " ", "..", "../etc/passwd", "a\\b.txt", "a:b.txt", "a*.txt", "a?.txt", "a|b", "a<b>.txt", "a\"b"}) {
            assertFalse(BlockValidatorUtil.checkFileName(bad), bad);
        }
    }
}
