/*
 * Saves an attachment summary with its details, and deletes both by resource id.
 */
package com.syrotro.abc.service.attachment.context;

import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

public interface IIndependAttachmentService
{

    void deleteSummaryAndDetailByResId(String resid);

    String saveSummaryAndDetail(EntityAttachmentSummaryVO summary);

}
