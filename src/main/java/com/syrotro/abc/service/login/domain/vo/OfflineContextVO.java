package com.syrotro.abc.service.login.domain.vo;

import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.ecp.service.model.IValueObject;

/**
 * 离线应用上下文
 */
public class OfflineContextVO implements IValueObject {
	private static final long serialVersionUID = 8763448265906855074L;
	/** 客户端ID */
	private String clientID;
	/** 客户端密码 */
	private String clientSecret;
	/** 租户ID */
	private String tenantGid;
	/** 应用ID */
	private String appGid;
	/** 离线应用用户ID */
	private Integer userId;
	/** 离线应用用户Gid，默认同clientID */
	private String userGid;
	/** 组织ID */
	private Integer orgId;
	/** 组织Gid，默认同clientID */
	private String orgGid;

	/**
	 * 基于请求参数创建默认的离线应用上下文简单信息对象
	 *
	 * @param clientID     客户端ID
	 * @param clientSecret 客户端密码
	 * @return 默认的离线应用上下文简单信息对象
	 */
	public static OfflineContextVO newInstance(String clientID, String clientSecret) {
		//1、检查参数
		PreconditionUtil.checkNotTrimEmpty(clientID, "参数错误：clientID为空。");
		//2、新建离线应用简单信息
		OfflineContextVO entity = new OfflineContextVO();
		entity.setClientID(clientID);
		// Only clientID is checked above; clientSecret is stored as given, null or empty included.
		entity.setClientSecret(clientSecret);

		// The offline client stands as its own user and org, so both GIDs equal clientID unless a
		// setter overwrites them later.
		entity.setUserGid(clientID);
		entity.setOrgGid(clientID);

		// These are fixed defaults. Tenant and app are Strings while the user and org IDs are
		// Integers, so keep the types apart when changing them.
		entity.setTenantGid("-9");
		entity.setAppGid("-1");
		entity.setUserId(-9);
		entity.setOrgId(-9);
		//3、返回离线应用简单信息对象
		return entity;
	}

	/**
	 * 获取客户端ID
	 *
	 * @return 客户端ID
	 */
	public String getClientID() {
		return clientID;
	}

	/**
	 * 设置客户端ID
	 *
	 * @param newClientID 客户端ID
	 */
	public void setClientID(String newClientID) {
		clientID = newClientID;
	}

	/**
	 * 获取客户端密码
	 *
	 * @return 客户端密码
	 */
	public String getClientSecret() {
		return clientSecret;
	}

	/**
	 * 设置客户端密码
	 *
	 * @param newClientSecret 客户端密码
	 */
	public void setClientSecret(String newClientSecret) {
		clientSecret = newClientSecret;
	}

	/**
	 * 获取租户ID
	 *
	 * @return 租户ID
	 */
	public String getTenantGid() {
		return tenantGid;
	}

	/**
	 * 设置租户ID
	 *
	 * @param tenantGid 租户ID
	 */
	public void setTenantGid(String tenantGid) {
		this.tenantGid = tenantGid;
	}

	/**
	 * 获取应用ID
	 *
	 * @return 应用ID
	 */
	public String getAppGid() {
		return appGid;
	}

	/**
	 * 设置应用ID
	 *
	 * @param newAppGid 应用ID
	 */
	public void setAppGid(String newAppGid) {
		appGid = newAppGid;
	}

	/**
	 * 获取应用用户ID
	 *
	 * @return 应用用户ID
	 */
	public Integer getUserId() {
		return userId;
	}

	/**
	 * 设置应用用户ID
	 *
	 * @param newUserId 应用用户ID
	 */
	public void setUserId(Integer newUserId) {
		userId = newUserId;
	}

	/**
	 * 获取应用用户Gid
	 *
	 * @return 应用用户Gid
	 */
	public String getUserGid() {
		return userGid;
	}

	/**
	 * 设置应用用户Gid
	 *
	 * @param newUserGid 应用用户Gid
	 */
	public void setUserGid(String newUserGid) {
		userGid = newUserGid;
	}

	/**
	 * 获取组织ID
	 *
	 * @return 组织ID
	 */
	public Integer getOrgId() {
		return orgId;
	}

	/**
	 * 设置组织ID
	 *
	 * @param newOrgId 组织ID
	 */
	public void setOrgId(Integer newOrgId) {
		orgId = newOrgId;
	}

	/**
	 * 获取组织Gid
	 *
	 * @return 组织Gid
	 */
	public String getOrgGid() {
		return orgGid;
	}

	/**
	 * 设置组织Gid
	 *
	 * @param newOrgGid 组织Gid
	 */
	public void setOrgGid(String newOrgGid) {
		orgGid = newOrgGid;
	}

}
