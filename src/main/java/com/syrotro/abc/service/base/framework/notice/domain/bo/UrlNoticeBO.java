/*
 * Extends BillNoticeBO with three plain fields: a bill type code, the code of a related bill, and
 * the request path of a details endpoint. The accessors only get and set, without checks.
 */
package com.syrotro.abc.service.base.framework.notice.domain.bo;

/**
 * 链接消息BO
 * <p>
 */
public class UrlNoticeBO extends BillNoticeBO {
	private static final long serialVersionUID = 6262384366017071467L;
	/** 单据类型 */
	private Integer billType;
	/** 关联的单据code */
	private String relationBillCode;
	/** 详情接口的地址 */
	private String detailsRequestPath;

	public Integer getBillType() {
		return billType;
	}

	public void setBillType(Integer billType) {
		this.billType = billType;
	}

	public String getRelationBillCode() {
		return relationBillCode;
	}

	public void setRelationBillCode(String relationBillCode) {
		this.relationBillCode = relationBillCode;
	}

	public String getDetailsRequestPath() {
		return detailsRequestPath;
	}

	public void setDetailsRequestPath(String detailsRequestPath) {
		this.detailsRequestPath = detailsRequestPath;
	}
}
