/*
 * Holds one tenant record: its keys and code, names, remark, contact email and mobile number, the
 * SCF leader and core organisation ids with their display names, creation time, YesnoEnum flags
 * for partial flow setup and main tenant, a stop state and a check code. Setters store arguments
 * as given and getters return them; no field is validated, defaulted or derived from another, so
 * any may be null. In JSON the creation time passes through the date serializer pair.
 */
package com.syrotro.abc.service.domain.vo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.syrotro.abc.service.types.StopStateEnum;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;
import com.syrotro.ecp.framework.rest.json.JsonDateDeserializer;
import com.syrotro.ecp.framework.rest.json.JsonDateSerializer;

import java.util.Date;

/**
 * 租户对象
 */
public class TenantVO extends AbstractValueObject {

	/**
	 * 版本
	 */
	private static final long serialVersionUID = 4020356223293812555L;
	
	/**
	 * gid主键
	 */
	private String gid;
	
	/**
	 * 系统租户编号
	 */
	private String systemTenantGid;
	
	/**
	 * 租户编号
	 */
	private String tenantId;
	
	/**
	 * 租户名称
	 */
	private String tenantName;
	
	/**
	 * 备注
	 */
	private String remark;
	
	/**
	 * SCF领导
	 */
	private String scfLeader;
	
	/**
	 * SCF领导名称
	 */
	private String scfLeaderName;
	
	/**
	 * SCF核心机构
	 */
	private String scfCoreOrg;
	
	/**
	 * SCF核心机构名称
	 */
	private String scfCoreOrgName;
	
	/**
	 * 创建时间
	 */
	@JsonSerialize(using=JsonDateSerializer.class)  
	@JsonDeserialize(using=JsonDateDeserializer.class)
	private Date createTime;
	
	/**
	 * 是否构建部份流程
	 */
	private YesnoEnum setPart;
	
	/**
	 * 是否停用
	 */
	private StopStateEnum stoped;
	
	/**
	 * 租户简称
	 */
	private String displayName;
	
	/**
	 * 电子邮箱
	 */
	private String email;
	
	/**
	 * 手机号
	 */
	private String movetel;
	
	/**
	 * 是否主要租户
	 */
	private YesnoEnum mainFlag;
	
	/**
	 * Check code, carried as an opaque string; nothing here generates or verifies it.
	 */
	private String checkCode;
	

	/**
	 * 获取gid主键
	 */
	public String getGid() {
		return gid;
	}
	
	/**
	 * 设置gid主键
	 */
	public void setGid(String gid) {
		// No check is made that the gid is non-empty or unique.
		this.gid = gid;
	}
	
	/**
	 * 获取系统租户编号
	 */
	public String getSystemTenantGid() {
		return systemTenantGid;
	}
	
	/**
	 * 设置系统租户编号
	 */
	public void setSystemTenantGid(String systemTenantGid) {
		this.systemTenantGid = systemTenantGid;
	}
	
	/**
	 * 获取租户编号
	 */
	public String getTenantId() {
		return tenantId;
	}
	
	/**
	 * 设置租户编号
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	
	/**
	 * 获取租户名称
	 */
	public String getTenantName() {
		return tenantName;
	}
	
	/**
	 * 设置租户名称
	 */
	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}
	
	/**
	 * 获取备注
	 */
	public String getRemark() {
		return remark;
	}
	
	/**
	 * 设置备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	/**
	 * 获取SCF领导
	 */
	public String getScfLeader() {
		return scfLeader;
	}

	/**
	 * 设置SCF领导
	 */
	public void setScfLeader(String scfLeader) {
		// The leader id and scfLeaderName are stored independently; updating one does not update
		// the other, so callers must keep them consistent.
		this.scfLeader = scfLeader;
	}


	/**
	 * 获取SCF核心机构
	 */
	public String getScfCoreOrg() {
		return scfCoreOrg;
	}
	
	/**
	 * 设置SCF核心机构
	 */
	public void setScfCoreOrg(String scfCoreOrg) {
		// Likewise, scfCoreOrg and scfCoreOrgName are not kept in step by this class.
		this.scfCoreOrg = scfCoreOrg;
	}
	
	/**
	 * 获取SCF领导名称
	 */
	public String getScfLeaderName() {
		return scfLeaderName;
	}
	
	/**
	 * 设置SCF领导名称
	 */
	public void setScfLeaderName(String scfLeaderName) {
		this.scfLeaderName = scfLeaderName;
	}
	
	/**
	 * 获取SCF核心机构名称
	 */
	public String getScfCoreOrgName() {
		return scfCoreOrgName;
	}
	
	/**
	 * 设置SCF核心机构名称
	 */
	public void setScfCoreOrgName(String scfCoreOrgName) {
		this.scfCoreOrgName = scfCoreOrgName;
	}
	
	/**
	 * 获取创建时间
	 */
	public Date getCreateTime() {
		return createTime;
	}
	
	/**
	 * 设置创建时间
	 */
	public void setCreateTime(Date createTime) {
		// Keeps the caller's mutable Date instance rather than a copy.
		this.createTime = createTime;
	}
	
	/**
	 * 获取是否构建部份流程
	 */
	public YesnoEnum getSetPart() {
		return setPart;
	}
	
	/**
	 * 设置是否构建部份流程
	 */
	public void setSetPart(YesnoEnum setPart) {
		// Null is accepted, leaving the flag unset rather than treated as either enum value.
		this.setPart = setPart;
	}
	
	/**
	 * 获取是否停用
	 */
	public StopStateEnum getStoped() {
		return stoped;
	}
	
	/**
	 * 设置是否停用
	 */
	public void setStoped(StopStateEnum stoped) {
		// Null is accepted; no stop-state default is applied.
		this.stoped = stoped;
	}
	
	/**
	 * 获取租户简称
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * 设置租户简称
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	/**
	 * 获取电子邮箱
	 */
	public String getEmail() {
		return email;
	}
	
	/**
	 * 设置电子邮箱
	 */
	public void setEmail(String email) {
		// The address is stored without format checking.
		this.email = email;
	}
	
	/**
	 * 获取手机
	 */
	public String getMovetel() {
		return movetel;
	}
	
	/**
	 * 设置手机
	 */
	public void setMovetel(String movetel) {
		// The number is stored as text without format checking.
		this.movetel = movetel;
	}
	
	/**
	 * 获取是否主要租户
	 */
	public YesnoEnum getMainFlag() {
		return mainFlag;
	}
	
	/**
	 * 设置是否主要租户
	 */
	public void setMainFlag(YesnoEnum newMainFlag) {
		// This class enforces no rule about how many tenants have this flag set.
		this.mainFlag = newMainFlag;
	}

	/**获取校验码**/
	public String getCheckCode() {
		return checkCode;
	}

	/**设置校验码**/
	public void setCheckCode(String newCheckCode) {
		this.checkCode = newCheckCode;
	}
}
