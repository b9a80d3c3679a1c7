/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.storage;

import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

/** Attachment storage: a summary and its bytes, kept under the resource id. */
public interface IUnStructureStorage {

    /** Saves (inserts or replaces) the summary with its detail; gives the resource id. */
    String saveSummaryAndDetail(EntityAttachmentSummaryVO summary);

    /** The summary with its detail (bytes), or null when there is none. */
    EntityAttachmentSummaryVO getSummaryAndDetailByResId(String resId);

    /** The summary alone, or null when there is none. */
    EntityAttachmentSummaryVO getSummaryByResId(String resId);

    void deleteSummaryAndDetailByResId(String resId);
}
