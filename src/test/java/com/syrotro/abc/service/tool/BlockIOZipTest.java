/*
 * Checks BlockIOUtil's zip and temp-file helpers, which write under the directory named by the
 * abc.attachment.temp.dir system property. attachment builds a summary whose detail holds text as
 * a blob; entries reads a zip back into an ordered map from entry name to content, so tests can
 * compare both names and bodies. BlockIODownloadTest reuses the attachment builder.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.unstructure.EntityAttachmentDetailVO;
import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;
import org.apache.http.entity.ContentType;
import org.hibernate.engine.jdbc.BlobProxy;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.web.multipart.MultipartFile;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.*;

/** Job 3: zip attachments, temp files and multipart files (abc.attachment.temp.dir as the host sets it). */
class BlockIOZipTest {

    /**
     * A dedicated subfolder of the JVM temp directory, so the assertions can compare exact parent
     * paths.
     */
    static final String TEMP = System.getProperty("java.io.tmpdir") + File.separator + "abc-io-test";

    /**
     * Set once before all tests in this class, as the hosting application would set it.
     */
    @BeforeAll
    static void hostSetting() {
        System.setProperty("abc.attachment.temp.dir", TEMP);
    }

    static EntityAttachmentSummaryVO attachment(String title, String type, String text) {
        EntityAttachmentDetailVO detail = new EntityAttachmentDetailVO();
        detail.setData(BlobProxy.generateProxy(text.getBytes()));
        EntityAttachmentSummaryVO summary = new EntityAttachmentSummaryVO();
        summary.setTitle(title);
        summary.setBtype(type);
        summary.setAttachmentDetailVO(detail);
        return summary;
    }

    static Map<String, String> entries(String zipPath) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // LinkedHashMap keeps the zip's entry order, so the key list reflects the order in
            // which entries were written.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Reading to the end of the stream takes only the current entry, because
                // ZipInputStream reports end of data at each entry's end.
                map.put(e.getName(), new String(BlockIOUtil.toByteArray(in)));
            }
        }
        return map;
    }

    @Test
    void zipsAttachmentsNumberingRepeatedNames() throws Exception {
        // A repeat of the same title and type gets (1) appended; the same title with a different
        // type is not treated as a repeat.
        String zip = BlockIOUtil.zipAttachments(Arrays.asList(attachment("report", "pdf", "1"),
                attachment("report", "pdf", "2"), attachment("report", "doc", "3")));
        // Zip files are created directly in the configured folder with a temp_ prefix.
        assertTrue(zip.startsWith(TEMP + File.separator + "temp_"));
        assertEquals(Arrays.asList("report.pdf", "report(1).pdf", "report.doc"), new ArrayList<>(entries(zip).keySet()));
        assertEquals("2", entries(zip).get("report(1).pdf"));

        Map<String, List<EntityAttachmentSummaryVO>> folders = new LinkedHashMap<>();
        folders.put("f", Arrays.asList(attachment("a", "txt", "x"), attachment("a", "txt", "y"), attachment("b", "txt", "z")));
        // In the folder form, entries sit under the map key, and repeated names are numbered _1
        // and _2 from the first copy on, while unique names stay plain.
        String zip2 = BlockIOUtil.zipAttachments(folders);
        assertEquals(Arrays.asList("f/a_1.txt", "f/a_2.txt", "f/b.txt"), new ArrayList<>(entries(zip2).keySet()));
        // These zips are in the configured temp folder rather than a JUnit one, so the test
        // deletes them itself.
        new File(zip).delete();
        new File(zip2).delete();
    }

    @Test
    void writesTempFilesAndWrapsThemAsMultipart() throws Exception {
        File temp = BlockIOUtil.writeTempFile("内容".getBytes(), "io");
        // The second argument becomes a subfolder of the temp root, and the generated name is 14
        // digits, then ten letters, then a word suffix, separated by underscores.
        assertEquals(new File(TEMP, "io"), temp.getParentFile());
        assertTrue(temp.getName().matches("\\d{14}_[A-Za-z]{10}_\\w+"), temp.getName());
        assertArrayEquals("内容".getBytes(), Files.readAllBytes(temp.toPath()));

        // The three-argument form keeps the given name, which toMultipartFile reports as the
        // original filename, together with the MIME type from ContentType.
        File named = BlockIOUtil.writeTempFile("n".getBytes(), "a.txt", "io");
        MultipartFile mf = BlockIOUtil.toMultipartFile(named, ContentType.TEXT_PLAIN);
        assertEquals("a.txt", mf.getOriginalFilename());
        assertEquals("text/plain", mf.getContentType());
        assertArrayEquals("n".getBytes(), mf.getBytes());
        temp.delete();
        named.delete();
    }
}
