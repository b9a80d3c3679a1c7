/*
 * Holds one user's login data in mutable fields and exposes it through IExtraLoginContext, adding
 * a user GID and a login organization GID to the ILoginContext values. An instance is filled in
 * one of three ways: field by field through setters, by copying the values of another
 * ILoginContext, or from only the two GIDs and a tenant ID. platform() takes its answer from the
 * tenant ID alone, and the organization GID is returned by both getLoginOrgGid and getOrgGid.
 */
package com.syrotro.abc.service.login.domain.vo;

import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.service.date.EcpDate;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 对ILoginContext的实现，增加部分属性
 *
 */
public class ExtraLoginContext implements IExtraLoginContext {
	/**
	 * Java serialization compares this value with the one stored in serialized data, so changing
	 * it stops instances written with the old value from being read back.
	 */
	private static final long serialVersionUID = -8373456280588442045L;
	
	/** 用户ID */
	private String userId;
	/** 用户名称 */
	private String userName;
	/** 用户显示名称 */
	private String userDisplayName;
	/** 登录部门ID */
	private String loginOrgId;
	/** 登录部门名称 */
	private String loginOrgName;
	/** 当前登录应用ID */
	private String ownerAppId;
	/** 登录日期 */
	private EcpDate loginDate;

	/** 登录时的IP */
	private String ip;
	/** 会话票据 */
	private String tokenId;
	/** 时区 <p>如：Asia/Shanghai</p> */
	private TimeZone timeZone;
	/** 区域信息 */
	private Locale locale;
	/** 区域标识 */
	private String localeStr;
	/** 用户标识 */
	private String uniqueKey;
	/**
	 * 租户ID
	 * <p>
	 * 用于标示租户，可为空
	 * </p>
	 */
	private String tenantId;
	/**
	 * 用户分类
	 * <p>
	 * 用于自定义用户分类，可为空
	 * </p>
	 */
	private Integer userType;

	/**
	 * Filled by the copying constructor from the source context; otherwise it is set only through
	 * setLoginBrowser.
	 */
	private String loginBrowser;
	/** 归属ID */
	private String ownerId;
	/** 用户GID */
	private String userGid;
	/** 组织GID */
	private String orgGid;

	/**
	 * Leaves every field null, so each getter returns null until the matching setter has been
	 * called.
	 */
	public ExtraLoginContext() {
		super();
	}

	/**
	 * Copies seventeen values by reference, so loginDate, timeZone and locale are the same objects
	 * the source holds; userGid and orgGid are not copied and stay null. A null loginContext
	 * throws NullPointerException at the first getter call.
	 */
	public ExtraLoginContext(ILoginContext loginContext) {
		super();
		this.userId = loginContext.getUserId();
		this.userName = loginContext.getUserName();
		this.userDisplayName = loginContext.getUserDisplayName();
		this.loginOrgId = loginContext.getLoginOrgId();
		this.loginOrgName = loginContext.getLoginOrgName();
		this.ownerAppId = loginContext.getOwnerAppId();
		this.loginDate =loginContext.getLoginDate() ;
		this.ip = loginContext.getIp();
		this.tokenId = loginContext.getTokenId();
		this.timeZone = loginContext.getTimeZone();
		this.locale = loginContext.getLocale();
		this.localeStr = loginContext.getLocaleStr();
		this.uniqueKey = loginContext.getUniqueKey();
		this.tenantId = loginContext.getTenantId();
		this.userType = loginContext.getUserType();
		this.loginBrowser = loginContext.getLoginBrowser();
		this.ownerId = loginContext.getOwnerId();
	}
	
	/**
	 * Delegates the copy to the single-argument constructor, then fills the two GIDs that the copy
	 * leaves null.
	 */
	public ExtraLoginContext(ILoginContext loginContext, String userGid, String orgGid) {
		this(loginContext);
		this.userGid = userGid;
		this.orgGid = orgGid;
	}

	/**
	 * Sets only the two GIDs and the tenant ID, so every other getter returns null; with tenantId
	 * "-1" such an instance reports platform() as true.
	 */
	public ExtraLoginContext(String userGid, String orgGid, String tenantId) {
		this.userGid = userGid;
		this.orgGid = orgGid;
		this.tenantId = tenantId;
	}

	/**
	 * 是否是多租户或纯平台信息
	 *
	 * @return 租户ID为-1时，说明是多租户或纯平台信息
	 */
	@Override
	public boolean platform() {
		// Reads through getTenantId rather than the field, so a subclass override changes the
		// result. The constant is on the left so a null tenant gives false instead of an
		// exception: tenant "-1" gives true, "1001" or null gives false.
		String tenantGid = getTenantId();
		return "-1".equals(tenantGid);
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getUserGid() {
		return userGid;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public String getUserDisplayName() {
		return userDisplayName;
	}

	@Override
	public String getLoginOrgId() {
		return loginOrgId;
	}

	@Override
	public String getLoginOrgGid() {
		return orgGid;
	}

	@Override
	public String getLoginOrgName() {
		return loginOrgName;
	}

	@Override
	public String getOwnerAppId() {
		return ownerAppId;
	}

	@Override
	public EcpDate getLoginDate() {
		return loginDate;
	}

	@Override
	public String getIp() {
		return ip;
	}

	@Override
	public String getTokenId() {
		return tokenId;
	}

	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public String getLocaleStr() {
		return localeStr;
	}

	@Override
	public String getUniqueKey() {
		return uniqueKey;
	}

	@Override
	public String getTenantId() {
		return tenantId;
	}

	@Override
	public Integer getUserType() {
		return userType;
	}

	@Override
	public String getLoginBrowser() {
		return loginBrowser;
	}

	@Override
	public String getOwnerId() {
		return ownerId;
	}

	public String getOrgGid() {
		return orgGid;
	}

	public void setOrgGid(String orgGid) {
		this.orgGid = orgGid;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserDisplayName(String userDisplayName) {
		this.userDisplayName = userDisplayName;
	}

	public void setLoginOrgId(String loginOrgId) {
		this.loginOrgId = loginOrgId;
	}

	public void setLoginOrgName(String loginOrgName) {
		this.loginOrgName = loginOrgName;
	}

	public void setOwnerAppId(String ownerAppId) {
		this.ownerAppId = ownerAppId;
	}

	public void setLoginDate(EcpDate loginDate) {
		this.loginDate = loginDate;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setLocaleStr(String localeStr) {
		this.localeStr = localeStr;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	/**
	 * Also decides platform(), which is true only for the exact string "-1".
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public void setLoginBrowser(String loginBrowser) {
		this.loginBrowser = loginBrowser;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setUserGid(String userGid) {
		this.userGid = userGid;
	}

	public String getBizDate() {
		return null;
	}

	public void setBizDate(String bizDate) {

	}

}
