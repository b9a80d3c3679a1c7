/*
 * Holds one role for transfer between layers: its keys, code, name, sharing scope, category,
 * owning organisation, stop state, remark and ModifyStateEnum value, plus audit fields for who
 * created and last changed it and when. It also carries gid lists for users and for resources,
 * each as a full list plus a list to add and a list to remove, which the class stores but never
 * compares or applies. Every setter stores its argument as given and every getter returns the
 * stored value, so nothing here is validated. toString renders all fields for logging.
 */
package com.syrotro.abc.service.domain.vo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.syrotro.abc.service.types.ModifyStateEnum;
import com.syrotro.abc.service.types.OwnerScopeEnum;
import com.syrotro.abc.service.types.RoleCategoryEnum;
import com.syrotro.abc.service.types.StopStateEnum;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;
import com.syrotro.ecp.framework.rest.json.JsonDateDeserializer;
import com.syrotro.ecp.framework.rest.json.JsonDateSerializer;

import java.util.Date;
import java.util.List;

/**
 * 角色类
 */
public class RoleVO extends AbstractValueObject {


	/**
	 * Fixed serialization version; changing it makes earlier serialized RoleVO instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -8494151287854452182L;
	/**
	 * 主键
	 */
	private String gid;

	/**
	 * 应用编号
	 */
	private String appGid;

	/**
	 * 租户gid
	 */
	private String tenantGid;

	/**
	 * 系统角色编号
	 */
	private String systemRoleGid;

	/**
	 * 角色编号
	 */
	private String roleId;

	/**
	 * 角色名称
	 */
	private String roleName;

	/**
	 * 是否允许跨机构共享
	 */
	private OwnerScopeEnum ownerScope;
	
	/**
	 * 角色分类
	 */
	private RoleCategoryEnum roleCategory;

	/**
	 * 机构编号
	 */
	private String orgGid;

	/**
	 * 机构名称
	 */
	private String orgName;
	/**
	 * Organisation id, a separate value from orgGid and orgName; none of the three is derived from
	 * another here.
	 */
	private String orgId;

	/**
	 * 是否停用
	 */
	private StopStateEnum stoped;

	/**
	 * 备注
	 */
	private String remark;
	
	/**
	 * 修改标志
	 */
	private ModifyStateEnum xgbz;
	

	/**
	 * 用户gid集合
	 */
	private List<String> userGids;
	
	/**
	 * 添加用户gid集合
	 */
	private List<String> addUserGids;
	
	/**
	 * 删除用户gid集合
	 */
	private List<String> removeUserGids;
	
	/**
	 * 资源权限gid
	 */
	private List<String> resGids;
	
	/**
	 * 添加资源权限gid
	 */
	private List<String> addResGids;
	
	/**
	 * 删除资源权限gid
	 */
	private List<String> removeResGids;


	/**
	 * 创建人
	 */
	private String creator;
	

	/**
	 * 创建人名称
	 */
	private String creatorName;

	/**
	 * 创建时间
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date createTime;

	/**
	 * 修改人
	 */
	private String modifier;

	/**
	 * 修改人名称
	 */
	private String modifierName;
	/**
	 * 最后修改时间
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date lastTime;
	
	/**获取主键*/
	public String getGid() {
		return gid;
	}

	/**设置主键*/
	public void setGid(String gid) {
		// No check is made that the gid is non-empty or unique.
		this.gid = gid;
	}

	/**获取应用编号*/
	public String getAppGid() {
		return appGid;
	}

	/**设置应用编号*/
	public void setAppGid(String appGid) {
		this.appGid = appGid;
	}

	/**获取租户gid*/
	public String getTenantGid() {
		return tenantGid;
	}

	/**设置租户gid*/
	public void setTenantGid(String tenantGid) {
		this.tenantGid = tenantGid;
	}

	/**获取系统角色编号*/
	public String getSystemRoleGid() {
		return systemRoleGid;
	}

	/**设置系统角色编号*/
	public void setSystemRoleGid(String systemRoleGid) {
		this.systemRoleGid = systemRoleGid;
	}

	/**获取角色编号*/
	public String getRoleId() {
		return roleId;
	}

	/**设置角色编号*/
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**获取角色名称*/
	public String getRoleName() {
		return roleName;
	}

	/**设置角色名称*/
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * 获取是否允许跨机构共享
	 */
	public OwnerScopeEnum getOwnerScope() {
		return ownerScope;
	}

	/**
	 * 设置是否允许跨机构共享
	 */
	public void setOwnerScope(OwnerScopeEnum ownerScope) {
		this.ownerScope = ownerScope;
	}
	
	/**
	 * 获取角色分类
	 */
	public RoleCategoryEnum getRoleCategory() {
		return roleCategory;
	}

	/**
	 * 设置角色分类
	 */
	public void setRoleCategory(RoleCategoryEnum newVal) {
		// Null is accepted; no category default is applied.
		this.roleCategory = newVal;
	}

	/**获取机构编号*/
	public String getOrgGid() {
		return orgGid;
	}

	/**设置机构编号*/
	public void setOrgGid(String orgGid) {
		this.orgGid = orgGid;
	}

	/**
	 * 获取机构Id
	 */
	public String getOrgId() {
		return orgId;
	}

	/**
	 * 设置机构Id
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**获取机构名称*/
	public String getOrgName() {
		return orgName;
	}

	/**设置机构名称*/
	public void setOrgName(String orgName) {
		this.orgName = orgName;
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
		// Stores the StopStateEnum as given; null leaves the stop state unset rather than
		// defaulting it.
		this.stoped = stoped;
	}

	/**获取备注*/
	public String getRemark() {
		// The remark is free text with no length check here.
		return remark;
	}

	/**设置备注*/
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**获取修改标志**/
	public ModifyStateEnum getXgbz() {
		return xgbz;
	}

	/**设置修改标志**/
	public void setXgbz(ModifyStateEnum newXgbz) {
		// A single ModifyStateEnum value, whereas the criteria classes filter by a list of them.
		this.xgbz = newXgbz;
	}

	/**获取用户GID集合*/
	public List<String> getUserGids() {
		return userGids;
	}

	/**设置用户gid集合*/
	public void setUserGids(List<String> userGids) {
		// Keeps the caller's list reference, not a copy, so later changes to that list are visible
		// here and in toString.
		this.userGids = userGids;
	}

	/**获取添加用户gid集合*/
	public List<String> getAddUserGids() {
		return addUserGids;
	}

	/**设置添加用户gid集合*/
	public void setAddUserGids(List<String> addUserGids) {
		// No check is made that added gids are absent from userGids or from removeUserGids; the
		// same gid may appear in both the add and the remove list.
		this.addUserGids = addUserGids;
	}

	/**获取删除用户gid集合*/
	public List<String> getRemoveUserGids() {
		return removeUserGids;
	}

	/**设置删除用户gid集合*/
	public void setRemoveUserGids(List<String> removeUserGids) {
		this.removeUserGids = removeUserGids;
	}

	/**获取资源gid集合*/
	public List<String> getResGids() {
		return resGids;
	}

	/**设置资源gid集合*/
	public void setResGids(List<String> resGids) {
		this.resGids = resGids;
	}
	
	/**获取添加资源gid集合*/
	public List<String> getAddResGids() {
		return addResGids;
	}

	/**设置添加资源gid集合*/
	public void setAddResGids(List<String> addResGids) {
		// As with the user lists, addResGids, removeResGids and resGids are stored independently
		// and may overlap.
		this.addResGids = addResGids;
	}

	/**获取删除资源gid集合*/
	public List<String> getRemoveResGids() {
		return removeResGids;
	}

	/**设置删除资源gid集合*/
	public void setRemoveResGids(List<String> removeResGids) {
		this.removeResGids = removeResGids;
	}

	/**获取创建人Id*/
	public String getCreator() {
		return creator;
	}

	/**设置创建人Id*/
	public void setCreator(String creator) {
		// The creator id and creatorName are separate fields; setting one leaves the other
		// unchanged.
		this.creator = creator;
	}

	/**获取创建时间*/
	public Date getCreateTime() {
		return createTime;
	}

	/**设置创建时间*/
	public void setCreateTime(Date createTime) {
		// Keeps the caller's mutable Date instance; its JSON form goes through the date serializer
		// pair declared on the field.
		this.createTime = createTime;
	}

	/**获取修改人Id*/
	public String getModifier() {
		return modifier;
	}

	/**设置修改人Id*/
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	/**获取修改时间*/
	public Date getLastTime() {
		return lastTime;
	}

	/**设置修改时间*/
	public void setLastTime(Date lastTime) {
		// lastTime changes only when a caller sets it; nothing here updates it when other fields
		// change.
		this.lastTime = lastTime;
	}

	/**获取创建人名称*/
	public String getCreatorName() {
		return creatorName;
	}

	/**设置创建人名称*/
	public void setCreatorName(String newValue) {
		this.creatorName = newValue;
	}

	/**获取修改人名称*/
	public String getModifierName() {
		return modifierName;
	}

	/**设置修改人名称*/
	public void setModifierName(String newValue) {
		this.modifierName = newValue;
	}

	/**
	 * Lists every field in a fixed order, with orgId printed after orgName; null fields print as
	 * the text null and lists print through their own toString, so with standard lists the output
	 * reads like roleName=null, userGids=[u1, u2]. A new field must be added here as well or it
	 * will be missing from the output.
	 */
	@Override
	public String toString() {
		return "RoleVO [gid=" + gid + ", appGid=" + appGid + ", tenantGid=" + tenantGid + ", systemRoleGid="
				+ systemRoleGid + ", roleId=" + roleId + ", roleName=" + roleName + ", ownerScope=" + ownerScope
				+ ", roleCategory=" + roleCategory + ", orgGid=" + orgGid + ", orgName=" + orgName + ", orgId=" + orgId
				+ ", stoped=" + stoped + ", remark=" + remark + ", xgbz=" + xgbz + ", userGids=" + userGids
				+ ", addUserGids=" + addUserGids + ", removeUserGids=" + removeUserGids + ", resGids=" + resGids
				+ ", addResGids=" + addResGids + ", removeResGids=" + removeResGids + ", creator=" + creator
				+ ", creatorName=" + creatorName + ", createTime=" + createTime + ", modifier=" + modifier
				+ ", modifierName=" + modifierName + ", lastTime=" + lastTime + "]";
	}
	
	
}
