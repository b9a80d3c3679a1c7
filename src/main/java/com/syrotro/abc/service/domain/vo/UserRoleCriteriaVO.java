/*
 * Carries optional filter values for querying user-to-role links: tenant, user, role and
 * organisation identifiers and names, a list of ModifyStateEnum values and a list of user gids. It
 * holds state only; setters store arguments as given and getters return them, with no checks or
 * defaults.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.types.ModifyStateEnum;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.util.List;

/**
 * 用户角色查询条件
 */
public class UserRoleCriteriaVO extends AbstractValueObject {


	/**
	 * Fixed serialization version; changing it breaks reading of earlier serialized instances.
	 */
	private static final long serialVersionUID = -7644142575500364088L;
	/**
	 * 租户gid
	 */
	private String tenantGid;
	
	/**
	 * 用户gid
	 */
	private String userGid;
	
	/**
	 * 用户名
	 */
	private String userName;
	
	/**
	 * 角色gid
	 */
	private String roleGid;
	
	/**
	 * 角色名
	 */
	private String roleName;
	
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
	 * User gid list, kept alongside the single userGid; both may be set together and this class
	 * does not reconcile them.
	 */
	private List<String> userGidList;

	/**获取租户gid**/
	public String getTenantGid() {
		return tenantGid;
	}

	/**设置租户gid**/
	public void setTenantGid(String newTenantGid) {
		this.tenantGid = newTenantGid;
	}

	/**获取用户gid**/
	public String getUserGid() {
		return userGid;
	}

	/**设置用户gid**/
	public void setUserGid(String newUserGid) {
		this.userGid = newUserGid;
	}

	/**获取用户名**/
	public String getUserName() {
		return userName;
	}

	/**设置用户名**/
	public void setUserName(String newUserName) {
		this.userName = newUserName;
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

	/**获取用户gid集合**/
	public List<String> getUserGidList() {
		return userGidList;
	}

	/**设置用户gid集合**/
	public void setUserGidList(List<String> newUserGidList) {
		// Stores the caller's list reference itself, so later changes to that list show through;
		// null is accepted.
		this.userGidList = newUserGidList;
	}

}
