/*
 * Mutable holder for who is logged in: tenant id and name, organisation id and code, user id,
 * display name and full name. Every field is a plain string with a getter and setter and no
 * checks, so missing values stay null.
 */
package com.syrotro.abc.service.login.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

/**
 * 登录上下文（4A服务返回，缓存于Redis）
 */
public class LoginContextVO implements IValueObject {
	/**
	 * A fixed serial version keeps cached, serialized contexts readable after recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/** 租户ID */
	private String chainId;
	/** 租户名称 */
	private String chainName;
	/** 组织ID */
	private String compId;
	/** 组织编码 */
	private String compCode;
	/** 用户ID */
	private String userId;
	/** 显示名称 */
	private String displayname;
	/** 全名 */
	private String fullName;

	public String getChainId() {
		return chainId;
	}

	public void setChainId(String chainId) {
		this.chainId = chainId;
	}

	public String getChainName() {
		return chainName;
	}

	public void setChainName(String chainName) {
		this.chainName = chainName;
	}

	public String getCompId() {
		return compId;
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	public String getCompCode() {
		return compCode;
	}

	public void setCompCode(String compCode) {
		this.compCode = compCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The accessor is getDisplayname with a lower-case n, matching the field, so bean-property
	 * tools see the property as displayname.
	 */
	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
