/*
 * Mapped superclass that adds a SYSTEM_GID column of up to 36 characters to entities built on
 * BaseModel, which supplies their version and audit callbacks.
 */
package com.syrotro.abc.service.domain.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class BaseBusinessEntity<T extends Serializable> extends BaseModel<T> {
	private static final long serialVersionUID = -7926373797824483976L;

	private String systemGid;

	@Column(name = "SYSTEM_GID", length = 36)
	public String getSystemGid() {
		return systemGid;
	}

	public void setSystemGid(String systemGid) {
		this.systemGid = systemGid;
	}

}
