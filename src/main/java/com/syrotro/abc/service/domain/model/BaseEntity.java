/*
 * JPA mapped superclass giving entities an optimistic-lock version column and audit stamping from
 * LoginContextUtil's login context, which records the user id. Before insert, onCreate sets the
 * creation and last-modified times to one shared instant. It fills creator and modifier only when
 * they are blank. Before update, onUpdate refreshes only the last-modified time and a blank
 * modifier.
 */
package com.syrotro.abc.service.domain.model;

import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.necp.component.genentity.domain.model.GenOrbitEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Version;

@MappedSuperclass
public class BaseEntity<T extends Serializable> extends GenOrbitEntity<T> {
	private static final long serialVersionUID = -9110578377234706291L;
	
	private Long version; //乐观锁
	
	/**
	 * JPA bumps S_VERSION on each update and rejects a write that carries a stale version. The
	 * column defaults to 0 in the database.
	 */
	@Version
	@Column(columnDefinition = "DECIMAL(20) DEFAULT 0", name = "S_VERSION")
	public Long getVersion(){
		return version;
	}
	
	public void setVersion(Long version){
		this.version = version;
	}
	
	@PrePersist
	public void onCreate(){
		ILoginContext loginCtx = LoginContextUtil.getLoginContext();
		Date now = new Date();
		setCreateTime(now);
		setLastTime(now);
		if(StringUtil.isNullOrTrimEmptyString(getModifier())){
			if(loginCtx!=null){
				setModifier(loginCtx.getUserId());
			}
		}
		if(StringUtil.isNullOrTrimEmptyString(getCreator())){
			if(loginCtx!=null){
				setCreator(loginCtx.getUserId());
			}
		}
	}
	
	@PreUpdate
	public void onUpdate(){
		Date now = new Date();
		setLastTime(now);
		ILoginContext loginCtx = LoginContextUtil.getLoginContext();
		// A modifier that is already set is kept on update. The current user replaces it only if
		// the caller clears it first. With no login context, the field stays blank.
		if(StringUtil.isNullOrTrimEmptyString(getModifier())){
			if(loginCtx!=null){
				setModifier(loginCtx.getUserId());
			}
		}
	}

}
