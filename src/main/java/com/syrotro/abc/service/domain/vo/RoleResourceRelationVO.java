/*
 * Holds one role-to-resource link as a flat record: identifiers of the link and of its
 * application, tenant and system, the role, resource and organisation it connects with their
 * names, an OwnerScopeEnum, a creation time and a ModifyStateEnum value. Setters store arguments
 * as given and getters return them, with no checks, so any field may be null. In JSON the creation
 * time goes through the timestamp serializer pair, not the date pair used on RoleVO and TenantVO.
 */
package com.syrotro.abc.service.domain.vo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.syrotro.abc.service.types.ModifyStateEnum;
import com.syrotro.abc.service.types.OwnerScopeEnum;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;
import com.syrotro.ecp.framework.rest.json.JsonTimestampDeserializer;
import com.syrotro.ecp.framework.rest.json.JsonTimestampSerializer;

import java.util.Date;

/**
 * 角色资源关系VO
 */
public class RoleResourceRelationVO extends AbstractValueObject {


	/**
	 * Fixed serialization version; altering it breaks reading of earlier serialized instances.
	 */
	private static final long serialVersionUID = 957564192937359758L;
	/**
	 * 主键
	 */
	private String gid;

	/**
	 * 应用编号
	 */
	private String appGid;
	
	/**
	 * 租户编号
	 */
	private String tenantGid;
	
	/**
	 * 系统编号
	 */
	private String systemGid;

	/**
	 * 是否允许跨机构共享
	 */
	private OwnerScopeEnum ownerScope;	
	
	/**
	 * 角色gid
	 */
	private String roleGid;
	
	/**
	 * 角色名
	 */
	private String roleName;
	
	/**
	 * 资源gid
	 */
	private String resourceGid;
	
	/**
	 * 资源名
	 */
	private String resourceName;
	
	/**
	 * 机构gid
	 */
	private String orgGid;
	
	/**
	 * 机构名
	 */
	private String orgName;
	
	/**
	 * 创建时间
	 */
	@JsonSerialize(using = JsonTimestampSerializer.class)
	@JsonDeserialize(using = JsonTimestampDeserializer.class)
	private Date createTime;
	
	/**
	 * 修改标志
	 */
	private ModifyStateEnum xgbz;

	/**获取主键**/
	public String getGid() {
		return gid;
	}

	/**设置主键**/
	public void setGid(String newGid) {
		// No format or uniqueness check is made on the key here.
		this.gid = newGid;
	}

	/**获取应用编号**/
	public String getAppGid() {
		return appGid;
	}

	/**设置应用编号**/
	public void setAppGid(String newAppGid) {
		this.appGid = newAppGid;
	}

	/**获取租户编号**/
	public String getTenantGid() {
		return tenantGid;
	}

	/**设置租户编号**/
	public void setTenantGid(String newTenantGid) {
		this.tenantGid = newTenantGid;
	}

	/**获取系统编号**/
	public String getSystemGid() {
		return systemGid;
	}
	
	/**设置系统编号**/
	public void setSystemGid(String newSystemGid) {
		this.systemGid = newSystemGid;
	}

	/**获取是否允许跨机构共享**/
	public OwnerScopeEnum getOwnerScope() {
		return ownerScope;
	}

	/**设置是否允许跨机构共享**/
	public void setOwnerScope(OwnerScopeEnum newOwnerScope) {
		// Accepts null; no default scope is applied.
		this.ownerScope = newOwnerScope;
	}

	/**获取角色gid**/
	public String getRoleGid() {
		return roleGid;
	}

	/**设置角色gid**/
	public void setRoleGid(String newRoleGid) {
		this.roleGid = newRoleGid;
	}

	/**获取角色名**/
	public String getRoleName() {
		return roleName;
	}

	/**设置角色名**/
	public void setRoleName(String newRoleName) {
		this.roleName = newRoleName;
	}

	/**获取资源gid**/
	public String getResourceGid() {
		// The resource gid and resourceName are independent fields; setting one never updates the
		// other.
		return resourceGid;
	}

	/**设置资源gid**/
	public void setResourceGid(String newResourceGid) {
		this.resourceGid = newResourceGid;
	}

	/**获取资源名**/
	public String getResourceName() {
		return resourceName;
	}

	/**设置资源名**/
	public void setResourceName(String newResourceName) {
		this.resourceName = newResourceName;
	}

	/**获取机构gid**/
	public String getOrgGid() {
		return orgGid;
	}

	/**设置机构gid**/
	public void setOrgGid(String newOrgGid) {
		this.orgGid = newOrgGid;
	}

	/**获取机构名**/
	public String getOrgName() {
		return orgName;
	}

	/**设置机构名**/
	public void setOrgName(String newOrgName) {
		this.orgName = newOrgName;
	}

	/**获取创建时间**/
	public Date getCreateTime() {
		// Returns the stored Date instance itself; since Date is mutable, changing it alters this
		// object's creation time.
		return createTime;
	}

	/**设置创建时间**/
	public void setCreateTime(Date newCreateTime) {
		// Keeps the caller's Date reference rather than a copy, so the caller's later changes show
		// through.
		this.createTime = newCreateTime;
	}

	/**获取修改标志**/
	public ModifyStateEnum getXgbz() {
		return xgbz;
	}

	/**设置修改标志**/
	public void setXgbz(ModifyStateEnum newXgbz) {
		this.xgbz = newXgbz;
	}

	
}
