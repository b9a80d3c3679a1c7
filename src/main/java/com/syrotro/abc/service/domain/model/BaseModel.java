/*
 * JPA mapped superclass with an optimistic-lock version and audit stamping, taking the user from
 * ExtendContextContainer and storing its user gid rather than a user id. Before insert, creator
 * and modifier are filled only if blank, and both timestamps get the same instant. Before update,
 * only the last-modified time and a blank modifier change.
 */
package com.syrotro.abc.service.domain.model;

import com.syrotro.abc.service.login.ExtendContextContainer;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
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
public class BaseModel<T extends Serializable> extends GenOrbitEntity<T>  {
	private static final long serialVersionUID = -9110578377234706291L;
	private Long version;
	
	/**
	 * The S_VERSION column starts at 0 and is managed by JPA, so a concurrent update with an older
	 * version fails instead of overwriting.
	 */
	@Version
	@Column(columnDefinition = "DECIMAL(20) DEFAULT 0", name = "S_VERSION")
	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}


	@PrePersist
	public void onCreate(){
		ExtendLoginContext loginCtx = ExtendContextContainer.getLoginContext();
		Date now = new Date();
		setCreateTime(now);
		setLastTime(now);
		if(StringUtil.isNullOrTrimEmptyString(getModifier())){
			// Without braces, the null check guards only the setter on the next line. Keep braces
			// in mind if more statements are added here.
			if(loginCtx!=null)
			 setModifier(loginCtx.getUserGid());
		}
		if(StringUtil.isNullOrTrimEmptyString(getCreator())){
			if(loginCtx!=null)
			 setCreator(loginCtx.getUserGid());
		}
	}
	
	@PreUpdate
	public void onUpdate(){
		Date now = new Date();
		setLastTime(now);
		ExtendLoginContext loginCtx = ExtendContextContainer.getLoginContext();
		// An existing modifier is not replaced, so it keeps the earlier editor unless the caller
		// clears it. A missing login context also leaves it blank.
		if(StringUtil.isNullOrTrimEmptyString(getModifier())){
			if(loginCtx!=null){
				setModifier(loginCtx.getUserGid());
			}
		}
	}
	
}
