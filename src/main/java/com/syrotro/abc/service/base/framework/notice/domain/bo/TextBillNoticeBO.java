/*
 * Subtype of BillNoticeBO that adds no fields or behaviour, serving only as a distinct type.
 */
package com.syrotro.abc.service.base.framework.notice.domain.bo;

/**
 * 文本单据消息BO
 * <p>
 */
public class TextBillNoticeBO extends BillNoticeBO {
	private static final long serialVersionUID = 3442847603471887424L;

}
