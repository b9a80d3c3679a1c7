/*
 * Checks that text and streams survive a round trip through the Blob and Clob helpers, using
 * Chinese text for multi-byte characters, and that null input gives null.
 */
package com.syrotro.abc.service.tool;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;

import static org.junit.jupiter.api.Assertions.*;

class SqlLargeObjectUtilTest {

    @Test
    void roundTripsThroughBlobAndClob() throws Exception {
        assertEquals("测试", SqlLargeObjectUtil.clobToString(SqlLargeObjectUtil.stringToClob("测试")));
        assertEquals("测试abc", SqlLargeObjectUtil.blobToString(SqlLargeObjectUtil.stringToBlob("测试abc")));
        ByteArrayInputStream in = new ByteArrayInputStream("流".getBytes(StandardCharsets.UTF_8));
        Blob blob = SqlLargeObjectUtil.streamToBlob(in);
        // 流 takes 3 bytes in UTF-8, so a length of 3 shows the stream's bytes are stored
        // unchanged.
        assertEquals(3, blob.length());
        assertEquals("流", SqlLargeObjectUtil.blobToString(blob));
        assertNull(SqlLargeObjectUtil.blobToString(null));
        assertNull(SqlLargeObjectUtil.stringToClob(null));
    }
}
