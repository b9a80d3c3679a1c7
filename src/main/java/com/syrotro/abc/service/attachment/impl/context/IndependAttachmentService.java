/*
 * Passes deletion and saving of attachment summary and detail records to the unstructured storage.
 * The class-level REQUIRES_NEW propagation makes each public method run in a new transaction of
 * its own, suspending any transaction the caller has open. A failure or rollback in the caller
 * therefore does not undo work committed here. This holds only when calls arrive through the
 * Spring proxy, such as via the injected interface.
 */
package com.syrotro.abc.service.attachment.impl.context;

import com.syrotro.abc.service.attachment.context.IIndependAttachmentService;
import com.syrotro.ecp.service.storage.IUnStructureStorage;
import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <b>功能：</b>
 * <p>
 *独立附件服务。
 * <b>用法：</b>
 * <p>
 *独立附件服务，用于在新事务中处理数据库操作。
 */
@Service
@Transactional(propagation = Propagation.REQUIRES_NEW)
public class IndependAttachmentService implements IIndependAttachmentService {

	@Autowired
	private IUnStructureStorage unStructureStorage;

	/**
	 * 根据ID删除附件。
	 * @param resid 附件 id。
	 */
	@Override
	public void deleteSummaryAndDetailByResId(String resid) {
		// Runs and commits in its own transaction, so the deletion stays in effect even if the
		// calling transaction later rolls back.
		unStructureStorage.deleteSummaryAndDetailByResId(resid);
	}

	/**
	 * 将附件存储到数据库中。
	 * @param summaryVO 完整的附件信息（包含SummaryVO、DetailVO）。
	 * @return String 保存成功后附件数据库id。
	 */
	@Override
	public String saveSummaryAndDetail(EntityAttachmentSummaryVO summaryVO) {
		// The id returned is whatever the storage produced for the saved record.
		return unStructureStorage.saveSummaryAndDetail(summaryVO);
	}

}
