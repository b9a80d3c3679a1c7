/*
 * Carries one link between a user and a role, along with the application, tenant, system and
 * organization it belongs to, their display names, an owner scope, a creation time and an xgbz
 * state. It is a plain bean: each field has a getter and setter with no checks, so any field may
 * be null. Nothing ties the ids to the names. It extends AbstractValueObject and declares its own
 * serialVersionUID for Java serialization.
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

public class UserRoleRelationVO extends AbstractValueObject{

	/**
	 * Pinned so the class's serialized form is identified by this value rather than by one the
	 * runtime computes from its members; change it only when existing serialized forms should stop
	 * matching.
	 */
	private static final long serialVersionUID = -3064423707858654046L;

	private String gid;
	
    private String appGid;
    
    private String tenantGid;
    
    private String systemGid;
    
    /**
     * One of the OwnerScopeEnum constants, or null when unset.
     */
    private OwnerScopeEnum ownerScope;
    
    /**
     * userGid and roleGid identify the two ends of the relation; userName and roleName are
     * separate values that the setters never keep in step with them.
     */
    private String userGid;

    private String userName;
    
    private String roleGid;
    
    private String roleName;
    
    private String orgGid;
    
    private String orgName;

    /**
     * In JSON this field is written and read through the JsonTimestampSerializer and
     * JsonTimestampDeserializer pair, so its wire form is whatever those classes produce rather
     * than Jackson's default Date handling.
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date createTime;

    /**
     * Stored as a ModifyStateEnum under the name xgbz; the getter and setter keep that name, so
     * Jackson's derived property name is xgbz as well.
     */
    private ModifyStateEnum xgbz;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getAppGid() {
        return appGid;
    }

    public void setAppGid(String appGid) {
        this.appGid = appGid;
    }

    public String getTenantGid() {
        return tenantGid;
    }

    public void setTenantGid(String tenantGid) {
        this.tenantGid = tenantGid;
    }

    public String getSystemGid() {
        return systemGid;
    }

    public void setSystemGid(String systemGid) {
        this.systemGid = systemGid;
    }

    public OwnerScopeEnum getOwnerScope() {
        return ownerScope;
    }

    public void setOwnerScope(OwnerScopeEnum ownerScope) {
        this.ownerScope = ownerScope;
    }

    public String getUserGid() {
        return userGid;
    }

    public void setUserGid(String userGid) {
        this.userGid = userGid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleGid() {
        return roleGid;
    }

    public void setRoleGid(String roleGid) {
        this.roleGid = roleGid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrgGid() {
        return orgGid;
    }

    public void setOrgGid(String orgGid) {
        this.orgGid = orgGid;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public ModifyStateEnum getXgbz() {
        return xgbz;
    }

    public void setXgbz(ModifyStateEnum xgbz) {
        this.xgbz = xgbz;
    }

}
