/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.core.framework.context;

import com.syrotro.ecp.service.date.EcpDate;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/** The platform's view of who is logged in on the current token. */
public interface ILoginContext extends Serializable {

    String getUserId();

    String getUserName();

    String getUserDisplayName();

    String getLoginOrgId();

    String getLoginOrgName();

    String getOwnerAppId();

    EcpDate getLoginDate();

    String getIp();

    String getTokenId();

    TimeZone getTimeZone();

    Locale getLocale();

    String getLocaleStr();

    String getUniqueKey();

    String getTenantId();

    Integer getUserType();

    String getLoginBrowser();

    String getOwnerId();
}
