/*
 * A text bill notice that also carries attachment ids held in one string; apart from that field it
 * adds nothing to TextBillNoticeBO.
 */
package com.syrotro.abc.service.base.framework.notice.domain.bo;

/**
 * 有附件的单据文本消息BO
 * 
 */
public class AttachmentTextBillNoticeBO extends TextBillNoticeBO {
	private static final long serialVersionUID = 9199224026949383679L;
	
	/** 附件id */
	private String attachmentGids;

	public String getAttachmentGids() {
		return attachmentGids;
	}

	public void setAttachmentGids(String attachmentGids) {
		this.attachmentGids = attachmentGids;
	}

}
