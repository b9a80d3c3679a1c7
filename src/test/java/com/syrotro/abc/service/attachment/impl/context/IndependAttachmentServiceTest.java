/*
 * Tests that IIndependAttachmentService saves and deletes attachments apart from the caller's
 * transaction. A save or delete made inside a transaction marked rollback-only is still visible in
 * storage afterwards. A save made after the caller's own pending save finishes, and both records
 * exist once the caller commits. Results are read back directly through IUnStructureStorage.
 */
package com.syrotro.abc.service.attachment.impl.context;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syrotro.abc.service.attachment.context.IIndependAttachmentService;
import com.syrotro.abc.service.dao.DbTestSupport;
import com.syrotro.ecp.service.storage.IUnStructureStorage;
import com.syrotro.ecp.service.unstructure.EntityAttachmentDetailVO;
import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

import java.nio.charset.StandardCharsets;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

class IndependAttachmentServiceTest extends DbTestSupport {

    @Autowired
    private IIndependAttachmentService service;

    @Autowired
    private IUnStructureStorage storage;

    @Autowired
    private TransactionTemplate transactions;

    @Test
    void saveAndDeleteOutliveTheCallersRollback() throws Exception {
        byte[] bytes = "attached".getBytes(StandardCharsets.UTF_8);
        EntityAttachmentDetailVO detail = new EntityAttachmentDetailVO();
        detail.setData(new SerialBlob(bytes));
        detail.setLength(bytes.length);
        EntityAttachmentSummaryVO summary = new EntityAttachmentSummaryVO();
        summary.setResId("test-indep-1");
        summary.setTitle("note");
        summary.setBtype("txt");
        summary.setAttachmentDetailVO(detail);

        // The surrounding transaction is rolled back, so finding the record afterwards shows the
        // service committed the save on its own.
        transactions.execute(status -> {
            service.saveSummaryAndDetail(summary);
            status.setRollbackOnly();
            return null;
        });
        EntityAttachmentSummaryVO read = storage.getSummaryAndDetailByResId("test-indep-1");
        assertNotNull(read);
        // Blob positions start at 1, so getBytes(1, length) reads the whole stored content for
        // comparison.
        assertArrayEquals(bytes, read.getAttachmentDetailVO().getData().getBytes(1, bytes.length));

        // The delete is also wrapped in a rolled-back transaction. The null check below shows it
        // was committed independently, and it also cleans up "test-indep-1".
        transactions.execute(status -> {
            service.deleteSummaryAndDetailByResId("test-indep-1");
            status.setRollbackOnly();
            return null;
        });
        assertNull(storage.getSummaryByResId("test-indep-1"));
    }

    @Test
    void saveAfterTheCallersOwnSaveDoesNotWaitOnIt() {
        EntityAttachmentSummaryVO own = new EntityAttachmentSummaryVO();
        own.setResId("test-indep-3");
        EntityAttachmentSummaryVO independ = new EntityAttachmentSummaryVO();
        independ.setResId("test-indep-2");
        // The caller's save stays uncommitted until this lambda returns. The independent save runs
        // while that save is pending, and then this transaction commits normally.
        transactions.execute(status -> {
            storage.saveSummaryAndDetail(own);
            return service.saveSummaryAndDetail(independ);
        });
        assertNotNull(storage.getSummaryByResId("test-indep-2"));
        assertNotNull(storage.getSummaryByResId("test-indep-3"));
        // Both records were committed, so they are removed by hand to leave the store as it was.
        storage.deleteSummaryAndDetailByResId("test-indep-2");
        storage.deleteSummaryAndDetailByResId("test-indep-3");
    }
}
