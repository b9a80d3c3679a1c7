/*
 * Checks FileUploadLimitVO validation of uploads given as raw bytes and as multipart files. It
 * covers allowed extensions, size bounds, a strict content check against the real file format, and
 * refusal of locked documents, plus FileNameVO name splitting. Test images are 16 by 16 pixel
 * pictures written by ImageIO, so their bytes are genuine JPEG or PNG content. Size refusals
 * surface as AbcIOException with ABC.0014, and type or name refusals as PermissionException with
 * ABC.0047.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.attachment.io.ByteArrayMultipartFile;
import com.syrotro.abc.service.attachment.io.StreamMultipartFile;
import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.PermissionException;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/** Job 5: check an upload. */
class FileUploadLimitVOTest {

    static byte[] image(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    @Test
    void realJpegPassesAndWrongOnesAreRefused() throws Exception {
        // Allows jpg and pdf, given comma-separated with a space, up to 100000 bytes. Extension
        // matching ignores case, as a.JPG passes.
        FileUploadLimitVO limit = FileUploadLimitVO.newInstance("jpg, pdf", 100_000);
        byte[] jpeg = image("jpg");
        limit.check(jpeg, "a.JPG", true);
        limit.check(ByteArrayMultipartFile.createFrom(jpeg, "b.jpg"), true);

        // A 5-byte array and a 100001-byte array both fail with ABC.0014; the latter is one byte
        // over the limit.
        assertEquals("ABC.0014", assertThrows(AbcIOException.class,
                () -> limit.check(new byte[5], "a.jpg", false)).getErrorCode());
        assertEquals("ABC.0014", assertThrows(AbcIOException.class,
                () -> limit.check(new byte[100_001], "a.jpg", false)).getErrorCode());
        // gif is not in the allowed list, so the name alone is refused even with the strict check
        // off.
        assertEquals("ABC.0047", assertThrows(PermissionException.class,
                () -> limit.check(jpeg, "a.gif", false)).getErrorCode());
        // a PNG named .jpg passes the name check but not the strict content check
        byte[] png = image("png");
        limit.check(png, "p.jpg", false);
        assertEquals("ABC.0047", assertThrows(PermissionException.class,
                () -> limit.check(png, "p.jpg", true)).getErrorCode());
        assertThrows(PermissionException.class,
                () -> limit.check(ByteArrayMultipartFile.createFrom(png, "p.jpg"), true));
    }

    @Test
    void realPngStreamPassesStrictCheckAndKeepsItsBytes() throws Exception {
        byte[] png = image("png");
        // The stream-backed file is checked strictly, and its bytes must still read back whole
        // after the check has looked at the content.
        StreamMultipartFile file = StreamMultipartFile.createFrom(new ByteArrayInputStream(png), "p.png");
        FileUploadLimitVO.newInstance("png", 100_000).check(file, true);
        assertArrayEquals(png, file.getBytes());
    }

    @Test
    void lockedDocumentIsRefused() {
        // A 64-byte buffer with a marker text copied in at offset 12 is refused as an encrypted
        // document with a fixed message, from bytes and from a multipart file alike.
        byte[] locked = new byte[64];
        byte[] marker = "E-SafeNet".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(marker, 0, locked, 12, marker.length);
        FileUploadLimitVO limit = FileUploadLimitVO.newInstance("pdf", 1000, 1, 10L, false);
        AbcIOException ex = assertThrows(AbcIOException.class, () -> limit.check(locked, "a.pdf", false));
        assertEquals("请勿上传加密文件。", ex.getMessage());
        assertThrows(AbcIOException.class, () -> limit.check(ByteArrayMultipartFile.createFrom(locked, "a.pdf")));
    }

    @Test
    void fileNameSplitsAtLastDotAndBadNamesAreRefused() {
        // The name splits at the last dot into a.b and PDF; isPDF accepts the upper-case
        // extension.
        FileNameVO name = FileNameVO.newInstance("a.b.PDF");
        assertEquals("a.b", name.getDes());
        assertEquals("PDF", name.getExt());
        assertTrue(name.isPDF());
        // A name containing a .. path part is refused with ABC.0047, and a colon in the name is
        // refused as a permission error too.
        assertEquals("ABC.0047", assertThrows(PermissionException.class,
                () -> FileNameVO.newInstance("../a.pdf")).getErrorCode());
        assertThrows(PermissionException.class, () -> FileUploadLimitVO.newInstance("pdf", 100)
                .check(new byte[20], "a:b.pdf", false));
    }

    @Test
    void realXlsxPassesStrictCheck() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty workbook written by POI is a genuine xlsx package, so it passes the strict
        // check.
        new org.apache.poi.xssf.usermodel.XSSFWorkbook().write(out);
        FileUploadLimitVO.newInstance("xlsx", 100_000).check(out.toByteArray(), "a.xlsx", true);
    }
}
