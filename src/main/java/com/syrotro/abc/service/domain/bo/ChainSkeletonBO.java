package com.syrotro.abc.service.domain.bo;

import com.syrotro.ecp.core.framework.model.AbstractBusinessObject;

/**
 * @title 组织机构基本信息
 *
 */

public class ChainSkeletonBO extends AbstractBusinessObject {
	/**
	 * Keep this value fixed so that instances serialized earlier still deserialize after fields
	 * are added or removed.
	 */
	private static final long serialVersionUID = 8870782082659227988L;

	/**
     * 树总高度
     */
    private Integer totalHeight;

    /**
     * 每层机构数属性
     */
    private Integer orgCount;


    /**
     * @Title 获取树总高度
     * @return Integer
     */
    public Integer getTotalHeight() {
        // Both fields are Integer wrappers, so they read as null until set, and unboxing an unset
        // value into an int throws NullPointerException.
        return totalHeight;
    }

    /**
     * @Title 设置树总高度
     * @param totalHeight 树总高度
     */
    public void setTotalHeight(Integer totalHeight) {
        this.totalHeight = totalHeight;
    }

    /**
     * @Title 获取每层机构数属性
     * @return Integer
     */
    public Integer getOrgCount() {
        return orgCount;
    }

    /**
     * @Title 设置每层机构数属性
     * @param orgCount 每层机构数属性
     */
    public void setOrgCount(Integer orgCount) {
        this.orgCount = orgCount;
    }

}
