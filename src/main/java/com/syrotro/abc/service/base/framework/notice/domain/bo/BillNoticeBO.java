/*
 * Adds no members of its own, so all behaviour comes from AbstractBusinessObject.
 */
package com.syrotro.abc.service.base.framework.notice.domain.bo;

import com.syrotro.ecp.core.framework.model.AbstractBusinessObject;

/**
 * 单据消息BO，文本、附件和链接单据消息的基类。
 */
public class BillNoticeBO extends AbstractBusinessObject {

	/**
	 * A fixed serial version keeps serialized instances compatible across recompiles.
	 */
	private static final long serialVersionUID = -1475102932261508245L;

}
