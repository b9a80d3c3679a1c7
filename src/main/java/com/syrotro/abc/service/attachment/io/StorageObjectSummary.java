/*
 * Holds serializable storage metadata for one attachment. createFrom copies the id, tenant, size,
 * type, title and add time out of an EntityAttachmentSummaryVO. getFileName derives a display name
 * from the title and type.
 */
package com.syrotro.abc.service.attachment.io;

import com.syrotro.ecp.service.unstructure.EntityAttachmentSummaryVO;

import java.io.Serializable;
import java.util.Date;

/**
 * <b>功能：</b>
 * <p>
 *非结构化存储概要信息。
 * <b>用法：</b>
 * <p>
 *非结构化存储概要信息。
 */
public class StorageObjectSummary implements Serializable {

	/**
	 * The fixed id keeps serialized instances readable after recompiling, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 2298133508944070083L;
	private String resid;
	private String tenantGid;
	private Long size;
	private String type;
	private String title;
	private Date createTime;
	private Date lastTime;
	
	public static StorageObjectSummary createFrom(EntityAttachmentSummaryVO attachmentSummary) {
		StorageObjectSummary entity = new StorageObjectSummary();
		entity.setResid(attachmentSummary.getResId());
		entity.setTenantGid(attachmentSummary.getTenantId());
		entity.setSize(attachmentSummary.getBsize());
		entity.setType(attachmentSummary.getBtype());
		entity.setTitle(attachmentSummary.getTitle());
		entity.setCreateTime(attachmentSummary.getAddtime());
		// Both times come from addtime, so a fresh summary has equal createTime and lastTime.
		entity.setLastTime(attachmentSummary.getAddtime());
		return entity;
	}
	
	public String getFileName() {
		// For example, title "report" and type "PDF" give "report.pdf". A null type throws
		// NullPointerException, while a null title yields "null.pdf".
		return title+"."+type.toLowerCase();
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public String getTenantGid() {
		return tenantGid;
	}

	public void setTenantGid(String tenantGid) {
		this.tenantGid = tenantGid;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastTime() {
		return lastTime;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}

}
