/*
 * Stores a small text attachment through IUnStructureStorage and checks AttachUtil and BlockIOUtil
 * on it. The checks cover building a summary from bytes and a file name, reading it back as bytes
 * and as a stream, and copying it under a new resource id. They also cover replacing the content
 * while keeping the title, deleting, building a StorageObjectSummary and downloading into an HTTP
 * response. Each resource id saved or copied is recorded and removed after the test.
 */
package com.syrotro.abc.service.tool;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrotro.abc.service.attachment.io.StorageObjectSummary;
import com.syrotro.abc.service.dao.DbTestSupport;
import com.syrotro.abc.service.exception.EmptyValueException;

import com.syrotro.ecp.service.storage.IUnStructureStorage;
import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.StreamUtils;

class AttachUtilTest extends DbTestSupport {

    private static final byte[] TEXT = "test attachment".getBytes(StandardCharsets.UTF_8);

    @Autowired
    private IUnStructureStorage storage;

    /**
     * Resource ids to delete after each test, copies included, since a copy is a separate stored
     * attachment.
     */
    private final List<String> created = new ArrayList<>();

    @AfterEach
    void clean() {
        created.forEach(storage::deleteSummaryAndDetailByResId);
    }

    private EntityAttachmentSummaryVO stored(String resId) {
        // Builds the summary and its detail from the bytes, the file name, the resource id and the
        // ywkey value; saving is left to the test.
        EntityAttachmentSummaryVO summary = AttachUtil.toEntityAttachmentSummary(TEXT, "report.txt", resId, "yw-11");
        storage.saveSummaryAndDetail(summary);
        created.add(resId);
        return summary;
    }

    @Test
    void storedAttachmentIsReadCopiedReplacedAndDeleted() throws Exception {
        EntityAttachmentSummaryVO summary = stored("test-att-1");
        // The file name is split at its extension: report becomes the title, txt the btype, and
        // bsize is the byte count.
        assertEquals("report", summary.getTitle());
        assertEquals("txt", summary.getBtype());
        assertEquals(TEXT.length, summary.getBsize());

        EntityAttachmentSummaryVO read = storage.getSummaryAndDetailByResId("test-att-1");
        assertEquals("yw-11", read.getYwkey());
        assertArrayEquals(TEXT, AttachUtil.getBytes(read));
        try (InputStream in = AttachUtil.getInputStream(read)) {
            assertArrayEquals(TEXT, StreamUtils.copyToByteArray(in));
        }

        String copy = AttachUtil.copy("test-att-1");
        created.add(copy);
        assertNotEquals("test-att-1", copy);
        assertArrayEquals(TEXT, AttachUtil.getBytes(storage.getSummaryAndDetailByResId(copy)));

        byte[] other = "replaced".getBytes(StandardCharsets.UTF_8);
        // Replacing changes the detail's content and length and the summary's bsize, but the title
        // stays.
        AttachUtil.replace("test-att-1", other);
        EntityAttachmentSummaryVO replaced = storage.getSummaryAndDetailByResId("test-att-1");
        assertArrayEquals(other, AttachUtil.getBytes(replaced));
        assertEquals(other.length, replaced.getAttachmentDetailVO().getLength());
        assertEquals(other.length, replaced.getBsize());
        assertEquals("report", replaced.getTitle());

        AttachUtil.delete(Arrays.asList("test-att-1", copy));
        assertNull(storage.getSummaryByResId("test-att-1"));
        assertNull(storage.getSummaryByResId(copy));
        // A blank resource id is refused.
        assertThrows(EmptyValueException.class, () -> AttachUtil.delete(" "));
    }

    @Test
    void summaryAndDownloadOfAStoredAttachment() throws Exception {
        stored("test-att-2");
        EntityAttachmentSummaryVO read = storage.getSummaryAndDetailByResId("test-att-2");

        StorageObjectSummary summary = StorageObjectSummary.createFrom(read);
        assertEquals("test-att-2", summary.getResid());
        // The file name comes back whole as report.txt, and the create time is the stored addtime.
        assertEquals("report.txt", summary.getFileName());
        assertEquals(TEXT.length, summary.getSize().longValue());
        assertEquals(read.getAddtime(), summary.getCreateTime());

        MockHttpServletResponse response = new MockHttpServletResponse();
        BlockIOUtil.downloadAttachmentToFile(read, response);
        assertArrayEquals(TEXT, response.getContentAsByteArray());
        // The content-disposition header marks the body as an attachment with a file name.
        assertTrue(response.getHeader("content-disposition").startsWith("attachment;filename="));
    }
}
