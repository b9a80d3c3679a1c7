/*
 * Value object for a corresponding unit. It holds a Long dxid, a name and a unified social credit
 * code, with plain accessors and no validation, so any field may be null.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

/**
 * 对应单位部分的数据结构
 */
public class CorrespondUnitPartVO extends AbstractValueObject {
    private static final long serialVersionUID = 7540894072762061333L;
    private Long dxid;
    private String name;

    // 统一社会信用代码
    private String tyshxydm;

    public Long getDxid() {
        return this.dxid;
    }

    public void setDxid(Long newVal) {
        this.dxid = newVal;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String newVal) {
        this.name = newVal;
    }

    public String getTyshxydm() {
        return tyshxydm;
    }

    public void setTyshxydm(String tyshxydm) {
        this.tyshxydm = tyshxydm;
    }

}
