/*
 * Checks AttachUtil's reading of a file head and its detection of images from bytes,
 * FileTypeUtil's extension check, and the upload size limit.
 */
package com.syrotro.abc.service.tool;

import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import static org.junit.jupiter.api.Assertions.*;

/** Job 5: the file-type and size checks an upload rests on. */
class AttachUtilFileTypeTest {

    @Test
    void readsHeadAndRecognisesImages() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        byte[] png = out.toByteArray();
        // The head is the first ten bytes as upper-case hex, 20 digits. On a shorter array, as
        // with length 4 on two bytes, it stops at the array's end.
        assertEquals("89504E470D0A1A0A0000", AttachUtil.getHeadOfFileType(png));
        assertEquals("0102", AttachUtil.getHeadOfFileType(new byte[] {1, 2}, 4));
        assertTrue(AttachUtil.isImage(png));
        assertFalse(AttachUtil.isImage("not an image".getBytes()));
        assertTrue(FileTypeUtil.isImage("JPG"));
        // An upper-case extension is accepted, but one with a leading dot is not.
        assertFalse(FileTypeUtil.isImage(".jpg"));
    }

    @Test
    void fileSizeLimitDefaultsTo100M() {
        // The limit is inclusive: exactly 104857600 bytes passes and one byte more fails.
        assertTrue(AttachUtil.checkFileSize(100L * 1024 * 1024));
        assertFalse(AttachUtil.checkFileSize(100L * 1024 * 1024 + 1));
    }
}
