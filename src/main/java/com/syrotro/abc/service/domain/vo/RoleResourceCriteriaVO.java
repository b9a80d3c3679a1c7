/*
 * Carries optional filter values for querying role-to-resource links: tenant, role, resource and
 * organisation identifiers and names, a list of ModifyStateEnum values and a list of role gids. It
 * holds state only; every setter stores its argument as given and every getter returns the stored
 * value, with no checks or defaults.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.types.ModifyStateEnum;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.util.List;

/**
 * 角色资源查询条件
 */
public class RoleResourceCriteriaVO extends AbstractValueObject {


	/**
	 * Fixed serialization version; changing it makes previously serialized instances unreadable by
	 * this class.
	 */
	private static final long serialVersionUID = -6579510234963379876L;
	/**
	 * 租户gid
	 */
	private String tenantGid;
	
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
	 * 修改标志
	 */
	private List<ModifyStateEnum> xgbzs;
	
	/**
	 * Role gid list, kept alongside the single roleGid; both may be set at once and the class does
	 * not reconcile them.
	 */
	private List<String> roleGidList;

	/**获取租户gid**/
	public String getTenantGid() {
		return tenantGid;
	}

	/**设置租户gid**/
	public void setTenantGid(String newTenantGid) {
		this.tenantGid = newTenantGid;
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

	/**获取修改标志**/
	public List<ModifyStateEnum> getXgbzs() {
		return xgbzs;
	}

	/**设置修改标志**/
	public void setXgbzs(List<ModifyStateEnum> newXgbzs) {
		this.xgbzs = newXgbzs;
	}

	/**获取角色gid集合**/
	public List<String> getRoleGidList() {
		return roleGidList;
	}

	/**设置角色gid集合**/
	public void setRoleGidList(List<String> newRoleGidList) {
		// Stores the caller's list reference itself, so later changes to that list are seen
		// through this object; null is accepted.
		this.roleGidList = newRoleGidList;
	}

}
