/*
 * Links a project id and name to one wldwdm value. The two ids are boxed Longs that read null
 * until set, and the accessors apply no checks.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

/**
 * 项目分标
 */
public class ProjectPartVO extends AbstractValueObject {

    /**
     * 序列化
     */
    private static final long serialVersionUID = -707688796937992779L;
    // 项目Id
    private Long projectId;
    // 项目名称
    private String projectName;
    // 标Id
    private Long wldwdm;
    /**
     * May return null; unboxing the result into a long then throws NullPointerException.
     */
    public Long getProjectId() {
        return projectId;
    }
    public void setProjectId(Long newVal) {
        this.projectId = newVal;
    }
    public String getProjectName() {
        return projectName;
    }
    public void setProjectName(String newVal) {
        this.projectName = newVal;
    }
    public Long getWldwdm() {
        return wldwdm;
    }
    public void setWldwdm(Long wldwdm) {
        this.wldwdm = wldwdm;
    }
}
