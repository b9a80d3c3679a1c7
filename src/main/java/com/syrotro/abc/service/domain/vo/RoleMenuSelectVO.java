/*
 * Represents one menu entry in a role's menu listing, with a selected flag and a modify flag
 * beside the menu's own fields. newInstance copies a MenuVO's properties through BeanCopyUtil. It
 * then forces selected to NO and xgbz to null, so every entry starts unmarked whatever the source
 * held. The remaining members are plain accessors that store and return values without checks.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.tool.BeanCopyUtil;
import com.syrotro.abc.service.types.ModifyStateEnum;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;

/**
 * ClassName:RoleMenuSelectVO ,表角色--获取角色菜单清单.<br/>
 * Description: 表角色--获取角色菜单清单.<br/>
 *
 */
public class RoleMenuSelectVO extends AbstractValueObject{
    /**
     * Fixed serialization version; changing it makes Java serialization reject instances written
     * under the previous value.
     */
    private static final long serialVersionUID = 7455340048363360948L;
    //gid
    private String gid;
    //应用标识
    private String appGid;
    //租户标识
    private String tenantGid;
    //营运端菜单标识
    private String systemMenuGid;
    //父节点标识
    private String pmenuGid;
    /** 父菜单名称 */
    private String pmenuName;
    //菜单
    private Long menuId;
    //父菜单节点
    private Long pmenuId;
    //根菜单标识
    private String rootGid;
    //菜单编码
    private String menuCode;
    //菜单名称
    private String menuName;
    //菜单图标
    private String menuIcon;
    //页面地址
    private String pageUrl;
    //所属政策
    private int ownPolicy;
    //是否根(1/0)
    private YesnoEnum rootFlag;
    //是否叶子(1/0)
    private YesnoEnum leafFlag;
    //同步状态(1/0)
    private YesnoEnum syncState;
    //所属系统
    private String systemCode;
    //所在位置
    private String ownPosition;
    //备注
    private String remark;
    /** 修改标志(bz_xgbz_w_trim) */
    private ModifyStateEnum xgbz;
    /** 是否选中(bz_yn_w_trim)(进行标记） */
    private YesnoEnum selected;



    /** 由菜单复制属性，默认未选中且无修改标志 */
    public static RoleMenuSelectVO newInstance(MenuVO menuVO){
        RoleMenuSelectVO selectVO = new RoleMenuSelectVO();
        // Fills this object from menuVO through BeanCopyUtil. This happens before the two explicit
        // sets below, so those always win over anything the copy produced.
        BeanCopyUtil.copyProperties(menuVO,selectVO);
        // Every new entry starts unselected; callers mark chosen menus afterwards.
        selectVO.setSelected(YesnoEnum.NO);
        // Cleared explicitly so no modify state carries over from the copy.
        selectVO.setXgbz(null);
        return selectVO;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String newGid) {
        this.gid = newGid;
    }

    public String getAppGid() {
        return appGid;
    }

    public void setAppGid(String newAppGid) {
        this.appGid = newAppGid;
    }

    public String getTenantGid() {
        return tenantGid;
    }

    public void setTenantGid(String newTenantGid) {
        this.tenantGid = newTenantGid;
    }

    public String getSystemMenuGid() {
        return systemMenuGid;
    }

    public void setSystemMenuGid(String newSystemMenuGid) {
        this.systemMenuGid = newSystemMenuGid;
    }

    /**
     * pmenuGid and pmenuId are separate fields, and nothing here checks that they refer to the
     * same parent.
     */
    public String getPmenuGid() {
        return pmenuGid;
    }

    public void setPmenuGid(String newPmenuGid) {
        this.pmenuGid = newPmenuGid;
    }

    public String getPmenuName() {
        return pmenuName;
    }

    public void setPmenuName(String newPmenuName) {
        this.pmenuName = newPmenuName;
    }

    /**
     * Boxed Long, so it reads null when the copy or a caller never set it.
     */
    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long newMenuId) {
        this.menuId = newMenuId;
    }

    public Long getPmenuId() {
        return pmenuId;
    }

    public void setPmenuId(Long newPmenuId) {
        this.pmenuId = newPmenuId;
    }

    public String getRootGid() {
        return rootGid;
    }

    public void setRootGid(String newRootGid) {
        this.rootGid = newRootGid;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String newMenuCode) {
        this.menuCode = newMenuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String newMenuName) {
        this.menuName = newMenuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String newMenuIcon) {
        this.menuIcon = newMenuIcon;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String newPageUrl) {
        this.pageUrl = newPageUrl;
    }

    /**
     * Primitive int, so an unset value reads 0.
     */
    public int getOwnPolicy() {
        return ownPolicy;
    }

    public void setOwnPolicy(int newOwnPolicy) {
        this.ownPolicy = newOwnPolicy;
    }

    /**
     * Null until set; YesnoEnum has no default here.
     */
    public YesnoEnum getRootFlag() {
        return rootFlag;
    }

    public void setRootFlag(YesnoEnum newRootFlag) {
        this.rootFlag = newRootFlag;
    }

    public YesnoEnum getLeafFlag() {
        return leafFlag;
    }

    public void setLeafFlag(YesnoEnum newLeafFlag) {
        this.leafFlag = newLeafFlag;
    }

    public YesnoEnum getSyncState() {
        return syncState;
    }

    public void setSyncState(YesnoEnum newSyncState) {
        this.syncState = newSyncState;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String newSystemCode) {
        this.systemCode = newSystemCode;
    }

    public String getOwnPosition() {
        return ownPosition;
    }

    public void setOwnPosition(String newOwnPosition) {
        this.ownPosition = newOwnPosition;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String newRemark) {
        this.remark = newRemark;
    }

    /**
     * Null for entries built by newInstance until a caller sets it.
     */
    public ModifyStateEnum getXgbz() {
        return xgbz;
    }

    public void setXgbz(ModifyStateEnum newXgbz) {
        this.xgbz = newXgbz;
    }

    /**
     * NO for entries built by newInstance until a caller changes it.
     */
    public YesnoEnum getSelected() {
        return selected;
    }

    public void setSelected(YesnoEnum newSelected) {
        this.selected = newSelected;
    }
}
