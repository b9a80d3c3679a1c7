/*
 * Carries one systemUserGid together with a list of user gids. toString renders both for logging.
 * The list is held by reference, not copied.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.util.List;

/**
 * 注册成员
 *
 */
public class RegUserVO extends AbstractValueObject {

    /** serialVersionUID */
    private static final long serialVersionUID = -1214101518612212914L;

    private String systemUserGid;

    private List<String> userGids;

    /**
     * @return the systemUserGid
     */
    public String getSystemUserGid() {
        return systemUserGid;
    }

    /**
     * @param systemUserGid
     *            the systemUserGid to set
     */
    public void setSystemUserGid(String systemUserGid) {
        this.systemUserGid = systemUserGid;
    }

    /**
     * @return the userGids
     */
    public List<String> getUserGids() {
        // Returns the held list itself, so changes made through it alter this object.
        return userGids;
    }

    /**
     * @param userGids
     *            the userGids to set
     */
    public void setUserGids(List<String> userGids) {
        this.userGids = userGids;
    }

    /**
     * Unset fields print as "null", for example "RegUserVO [systemUserGid=null, userGids=null]".
     * The list is rendered by its own toString.
     */
    @Override
    public String toString() {
        return "RegUserVO [systemUserGid=" + systemUserGid + ", userGids=" + userGids + "]";
    }

}
