/*
 * Mapped superclass adding a SYSTEM_GID column of up to 36 characters to entities built on
 * BaseEntity, so they also get its version and login-based audit callbacks.
 */
package com.syrotro.abc.service.domain.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class BasePlusEntity<T extends Serializable> extends BaseEntity<T> {

	private static final long serialVersionUID = -8526690197151873400L;
	
	private String systemGid;
	
	@Column(name="SYSTEM_GID",length=36)
	public String getSystemGid() {
		return systemGid;
	}

	public void setSystemGid(String systemGid) {
		this.systemGid = systemGid;
	}

}
