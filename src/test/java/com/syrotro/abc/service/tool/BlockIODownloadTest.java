/*
 * Checks how BlockIOUtil and ExcelUtil send a download to an HttpServletResponse, reading headers
 * and body back from Spring's MockHttpServletResponse. The sources are byte arrays, classpath
 * resources, files in a JUnit temp directory and stored attachments wrapped in
 * StorageObjectInputStream. The assertions pin the Content-Disposition filename encoding, the
 * content type and the exact bytes sent. A missing source and empty image bytes are checked to
 * fail with the library's own exceptions.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.attachment.io.StorageObjectInputStream;
import com.syrotro.abc.service.attachment.io.StorageObjectSummary;
import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;
import com.syrotro.abc.service.exception.AbcIllegalArgumentException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** Job 2: send a download to an HttpServletResponse. */
class BlockIODownloadTest {

    /**
     * JUnit creates this directory for each test and removes it afterwards, so the zip and text
     * files written here need no manual cleanup.
     */
    @TempDir
    Path dir;

    @Test
    void sendsBytesFilesExcelZipAndTails() throws Exception {
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // File names are percent-encoded as UTF-8, with a space written as %20 rather than '+',
        // and raw bytes are sent as application/octet-stream.
        BlockIOUtil.downloadByBytes("abc".getBytes(), "a b.txt", resp);
        assertEquals("attachment;filename=a%20b.txt", resp.getHeader("content-disposition"));
        assertEquals("application/octet-stream", resp.getContentType());
        assertEquals("abc", resp.getContentAsString());

        resp = new MockHttpServletResponse();
        BlockIOUtil.downloadFile("classpath:io/b.txt", "文件.txt", resp);
        // The mock looks headers up case-insensitively, so the different spellings of the header
        // name here all find the same header; the non-ASCII name is percent-encoded.
        assertEquals("attachment;filename=%E6%96%87%E4%BB%B6.txt", resp.getHeader("Content-Disposition"));
        assertEquals("b\n", resp.getContentAsString());

        resp = new MockHttpServletResponse();
        BlockIOUtil.downloadExcel("classpath:io/b.txt", "t.xls", resp);
        // startsWith leaves room for a suffix, such as a charset, after the Excel content type.
        assertTrue(resp.getHeader("content-Type").startsWith("application/vnd.ms-excel"));
        assertEquals("b\n", resp.getContentAsString());

        // The file holds only four bytes; downloadZip sends them unchanged, as the byte comparison
        // below shows.
        Path zip = Files.write(dir.resolve("z.zip"), new byte[] {'P', 'K', 3, 4});
        resp = new MockHttpServletResponse();
        BlockIOUtil.downloadZip(zip.toString(), "包 1.zip", resp, false);
        // downloadZip uses the extended filename*=UTF-8'' form, where the other downloads use
        // plain filename=.
        assertEquals("attachment;filename*=UTF-8''%E5%8C%85%201.zip", resp.getHeader("Content-Disposition"));
        assertArrayEquals(new byte[] {'P', 'K', 3, 4}, resp.getContentAsByteArray());

        resp = new MockHttpServletResponse();
        // A tail of 2 sends only the last two bytes of the four-byte file.
        BlockIOUtil.downloadFileTail(zip.toString(), "z.zip", 2, resp);
        assertArrayEquals(new byte[] {3, 4}, resp.getContentAsByteArray());

        resp = new MockHttpServletResponse();
        BlockIOUtil.downloadToImage(new byte[] {9}, resp);
        assertEquals("image/*", resp.getContentType());
    }

    @Test
    void tailOfZeroSendsWholeFile() throws Exception {
        Path file = Files.write(dir.resolve("t.txt"), "whole".getBytes());
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // A tail length of 0 means no trimming, so the whole file is sent.
        BlockIOUtil.downloadFileTail(file.toString(), "t.txt", 0, resp);
        assertEquals("whole", resp.getContentAsString());
    }

    @Test
    void exportsExcelTemplate() throws Exception {
        MockHttpServletResponse resp = new MockHttpServletResponse();
        ExcelUtil.exportTemplate(resp, "classpath:io/b.txt", "模板.xls");
        assertEquals("attachment;filename=%E6%A8%A1%E6%9D%BF.xls", resp.getHeader("Content-Disposition"));
        assertEquals("b\n", resp.getContentAsString());
        // A missing template resource surfaces as AbcServiceException with ABC.0015.
        assertEquals("ABC.0015", assertThrows(AbcServiceException.class,
                () -> ExcelUtil.exportTemplate(new MockHttpServletResponse(), "classpath:io/none.xls", "n.xls")).getErrorCode());
    }

    @Test
    void sendsStoredAttachmentsAsFileOrImage() throws Exception {
        // The attachment builder comes from BlockIOZipTest; the upper-case type PDF becomes the
        // lower-case .pdf suffix in the sent file name.
        EntityAttachmentSummaryVO pdf = BlockIOZipTest.attachment("报告", "PDF", "%PDF");
        MockHttpServletResponse resp = new MockHttpServletResponse();
        BlockIOUtil.downloadToFile(StorageObjectInputStream.newInstance(BlockIOUtil.getInputStream(pdf),
                StorageObjectSummary.createFrom(pdf)), resp);
        assertEquals("attachment;filename=%E6%8A%A5%E5%91%8A.pdf", resp.getHeader("content-disposition"));
        assertEquals("%PDF", resp.getContentAsString());

        resp = new MockHttpServletResponse();
        // A png attachment is sent as its raw bytes, while a PDF attachment is refused with a
        // check failure.
        BlockIOUtil.downloadAttachmentToImage(BlockIOZipTest.attachment("p", "png", "img"), resp);
        assertEquals("img", resp.getContentAsString());
        assertThrows(CheckFailedException.class, () -> BlockIOUtil.downloadAttachmentToImage(pdf,
                new MockHttpServletResponse()));
    }

    @Test
    void missingSourceFails() {
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // A missing zip path fails with ABC.0015, a missing classpath file also fails with
        // AbcIOException, and empty image bytes raise AbcIllegalArgumentException.
        assertEquals("ABC.0015", assertThrows(AbcIOException.class,
                () -> BlockIOUtil.downloadZip(dir.resolve("none.zip").toString(), "n.zip", resp, false)).getErrorCode());
        assertThrows(AbcIOException.class, () -> BlockIOUtil.downloadFile("classpath:io/none.txt", "n.txt", resp));
        assertThrows(AbcIllegalArgumentException.class, () -> BlockIOUtil.downloadToImage(new byte[0], resp));
    }
}
