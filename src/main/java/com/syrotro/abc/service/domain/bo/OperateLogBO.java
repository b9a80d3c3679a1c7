/*
 * Mutable business object for one operation-log entry. It records who acted (user name, display
 * name and organisation), the kind of operation and when it happened, free-text content and a
 * remark, and who created the record and when. It adds no logic beyond getters and setters, so
 * every field stays null until it is set.
 */
package com.syrotro.abc.service.domain.bo;

import com.syrotro.ecp.core.framework.model.AbstractBusinessObject;

import java.util.Date;

/**
 * 操作日志BO（见OperateLogUtil.createOperateLogBO）。
 */
public class OperateLogBO extends AbstractBusinessObject {

	/**
	 * A fixed serial version keeps serialized log entries compatible across recompiles.
	 */
	private static final long serialVersionUID = -6204317736297514210L;

	/** 用户名 */
	private String userName;
	/** 显示名 */
	private String displayName;
	/** 组织gid */
	private String orgGid;
	/** 操作类型 */
	private String operateType;
	/** 操作时间 */
	private Date operateTime;
	/** 操作内容 */
	private String operateContent;
	/** 备注 */
	private String remark;
	/** 创建时间 */
	private Date createTime;
	/** 创建人 */
	private String creator;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getOrgGid() {
		return orgGid;
	}

	public void setOrgGid(String orgGid) {
		this.orgGid = orgGid;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public Date getOperateTime() {
		return operateTime;
	}

	/**
	 * The Date reference is stored as given, so a later change to that Date object shows through
	 * this entry.
	 */
	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}

	public String getOperateContent() {
		return operateContent;
	}

	public void setOperateContent(String operateContent) {
		this.operateContent = operateContent;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * createTime is a separate field from operateTime, so the creation time of the record may
	 * differ from the time of the action.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
