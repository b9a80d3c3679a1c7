/*
 * Carries one menu definition as a mutable bean, filled either field by field through setters or
 * partly through the eight-argument constructor. The parent is referenced three ways, by pmenuGid,
 * pmenuName and pmenuId. No method here derives one of these from another or keeps them in step.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;

/**
 * 菜单定义信息表
 *
 */
public class MenuVO extends AbstractValueObject{
	/**
	 * Serialization stamp; keep it unchanged while previously serialized menus must still be read
	 * back.
	 */
	private static final long serialVersionUID = 6598991555719598502L;
	private String gid;
	private String appGid;
	private String tenantGid;
	private String systemMenuGid;
	private String pmenuGid;
	private String pmenuName;
	/**
	 * menuId and pmenuId are boxed Long values that stay null until set. The constructor fills
	 * neither, and nothing here relates pmenuId to pmenuGid.
	 */
	private Long menuId;
	
	private Long pmenuId;
	private String rootGid;
	private String menuCode;
	private String menuName;
	private String menuIcon;
	private String pageUrl;
	/**
	 * Primitive int, so a new MenuVO reads 0 here, and 0 cannot be told apart from a value
	 * explicitly set to 0.
	 */
	private int ownPolicy;
	/**
	 * The three YesnoEnum flags are null until set. The eight-argument constructor fills only
	 * rootFlag, so leafFlag and syncState start null: an == test against a constant is false, and
	 * calling a method on them throws NullPointerException.
	 */
	private YesnoEnum rootFlag;
	private YesnoEnum leafFlag;
	private YesnoEnum syncState;
	private String systemCode;
	private String ownPosition;
	private String remark;
	private String extraPolicy;
	private String fieldOwnPolicy;
	private String productFieldScope;
	private String orgPolicy;
	
	/**
	 * Leaves every reference field null and ownPolicy at 0, for callers that fill the bean
	 * entirely through setters.
	 */
	public MenuVO(){
		
	}
	
	/**
	 * All seven String parameters share one type, so a call that swaps two of them compiles but
	 * stores values in the wrong fields. Note the order gid, systemMenuGid, menuCode, menuName,
	 * pmenuGid, pageUrl, menuIcon, which differs from the field order. Every field not assigned
	 * here stays null, and ownPolicy stays 0.
	 */
	public MenuVO(String gid,String systemMenuGid, String menuCode, String menuName,
			String pmenuGid, String pageUrl, String menuIcon,YesnoEnum rootFlag) {
		this.gid = gid;
		this.systemMenuGid = systemMenuGid;
		this.menuCode = menuCode;
		this.menuName = menuName;
		this.pmenuGid = pmenuGid;
		this.pageUrl = pageUrl;
		this.menuIcon = menuIcon;
		this.rootFlag = rootFlag;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String newValue) {
		this.gid = newValue;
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

	public String getSystemMenuGid() {
		return systemMenuGid;
	}

	public void setSystemMenuGid(String systemMenuGid) {
		this.systemMenuGid = systemMenuGid;
	}

	public String getPmenuGid() {
		return pmenuGid;
	}

	public void setPmenuGid(String pmenuGid) {
		this.pmenuGid = pmenuGid;
	}

	public Long getMenuId() {
		return menuId;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public Long getPmenuId() {
		return pmenuId;
	}

	public void setPmenuId(Long pmenuId) {
		this.pmenuId = pmenuId;
	}

	public String getRootGid() {
		return rootGid;
	}

	public void setRootGid(String rootGid) {
		this.rootGid = rootGid;
	}

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuIcon() {
		return menuIcon;
	}

	public void setMenuIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public int getOwnPolicy() {
		return ownPolicy;
	}

	public void setOwnPolicy(int ownPolicy) {
		this.ownPolicy = ownPolicy;
	}

	public YesnoEnum getRootFlag() {
		return rootFlag;
	}

	public void setRootFlag(YesnoEnum rootFlag) {
		this.rootFlag = rootFlag;
	}

	public YesnoEnum getLeafFlag() {
		return leafFlag;
	}

	public void setLeafFlag(YesnoEnum leafFlag) {
		this.leafFlag = leafFlag;
	}

	public String getPmenuName() {
		return pmenuName;
	}

	/**
	 * Not kept in step with pmenuGid or pmenuId, so changing the parent reference needs this name
	 * to be set separately.
	 */
	public void setPmenuName(String newValue) {
		this.pmenuName = newValue;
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

	public String getExtraPolicy() {
		return extraPolicy;
	}

	public void setExtraPolicy(String newExtraPolicy) {
		this.extraPolicy = newExtraPolicy;
	}

	public String getFieldOwnPolicy() {
		return fieldOwnPolicy;
	}

	public void setFieldOwnPolicy(String newFieldOwnPolicy) {
		this.fieldOwnPolicy = newFieldOwnPolicy;
	}

	public String getProductFieldScope() {
		return productFieldScope;
	}

	public void setProductFieldScope(String newProductFieldScope) {
		this.productFieldScope = newProductFieldScope;
	}

	public String getOrgPolicy() {
		return orgPolicy;
	}

	public void setOrgPolicy(String newOrgPolicy) {
		this.orgPolicy = newOrgPolicy;
	}

}
