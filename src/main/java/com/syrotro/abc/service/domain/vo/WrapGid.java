package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.tool.CastUtil;

import java.io.Serializable;

/**
 * 封装GID字段
 *
 */
public class WrapGid implements Serializable {

	private static final long serialVersionUID = -9136023535128363563L;
	private String gid;
    
    /**
     * static create method.
     * @param gid Long
     * @return WrapGid
     */
    public static WrapGid newInstance(Long gid) {
    	// The Long is first turned into a string and then goes through the String overload, so
    	// both factories store the same form.
    	return newInstance(CastUtil.getString(gid));
    }
    
    /**
     * static create method.
     * @param gid String
     * @return WrapGid
     */
    public static WrapGid newInstance(String gid) {
    	WrapGid wrapGid =  new WrapGid();
    	// The gid passes through CastUtil.getString again, so the stored value is whatever that
    	// conversion yields.
    	wrapGid.setGid(CastUtil.getString(gid));
    	return wrapGid;
    }

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	@Override
	public String toString() {
		return "WrapGid [gid=" + gid + "]";
	}
    
}
