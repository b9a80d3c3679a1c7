/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.core.framework.internal.context;

import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.service.date.EcpDate;

import java.util.Locale;
import java.util.TimeZone;

/** The platform's login context: a plain holder of the fields its readers use. */
public class LoginContext implements ILoginContext {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private String userDisplayName;
    private String loginOrgId;
    private String loginOrgName;
    private String ownerAppId;
    private EcpDate loginDate;
    private String ip;
    private String tokenId;
    private TimeZone timeZone;
    private Locale locale;
    private String localeStr;
    private String uniqueKey;
    private String tenantId;
    private Integer userType;
    private String loginBrowser;
    private String ownerId;

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    @Override
    public String getLoginOrgId() {
        return loginOrgId;
    }

    public void setLoginOrgId(String loginOrgId) {
        this.loginOrgId = loginOrgId;
    }

    @Override
    public String getLoginOrgName() {
        return loginOrgName;
    }

    public void setLoginOrgName(String loginOrgName) {
        this.loginOrgName = loginOrgName;
    }

    @Override
    public String getOwnerAppId() {
        return ownerAppId;
    }

    public void setOwnerAppId(String ownerAppId) {
        this.ownerAppId = ownerAppId;
    }

    @Override
    public EcpDate getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(EcpDate loginDate) {
        this.loginDate = loginDate;
    }

    @Override
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public String getLocaleStr() {
        return localeStr;
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    @Override
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    @Override
    public String getLoginBrowser() {
        return loginBrowser;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }
}
