/*
 * Pairs a process name with its pid. The class is plain Serializable rather than extending
 * AbstractValueObject, and it can be built in one step through newInstance.
 */
package com.syrotro.abc.service.domain.vo;

import java.io.Serializable;

/**
 * 流程信息
 */
public class ProcessVO implements Serializable {
    private static final long serialVersionUID = 8887785722697119702L;


    /** 流程名称 */
    private String processName;
    /** 流程的gid */
    private String pid;

    /**
     * Sets both fields without checks, so null or empty arguments are stored as given.
     */
    public static ProcessVO newInstance(String processName, String pid){
        ProcessVO entity = new ProcessVO();
        entity.setProcessName(processName);
        entity.setPid(pid);
        return entity;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String newProcessName) {
        this.processName = newProcessName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String newPid) {
        this.pid = newPid;
    }
}
