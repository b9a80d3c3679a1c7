/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.necp.component.genentity.domain.model;

import com.syrotro.necp.core.service.model.IIdentifyModel;
import com.syrotro.necp.core.service.model.IOrbitModel;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Base of the platform's entities: the id (set by the caller) and the trace fields, mapped on the
 * getters (property access, as the library's subclasses map theirs).
 */
@MappedSuperclass
public class GenOrbitEntity<T extends Serializable> implements IIdentifyModel<T>, IOrbitModel {

    private static final long serialVersionUID = 1L;

    private T gid;
    private String creator;
    private Date createTime;
    private String modifier;
    private Date lastTime;

    @Id
    @Column(name = "GID")
    @Override
    public T getGid() {
        return gid;
    }

    @Override
    public void setGid(T gid) {
        this.gid = gid;
    }

    @Column(name = "CREATOR", length = 64)
    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public void setCreator(String creator) {
        this.creator = creator;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_TIME", updatable = false)
    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Column(name = "MODIFIER", length = 64)
    @Override
    public String getModifier() {
        return modifier;
    }

    @Override
    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "LAST_TIME")
    @Override
    public Date getLastTime() {
        return lastTime;
    }

    @Override
    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }
}
