/*
 * Two audit states, with CAPTIONS listed in declaration order but no accessor methods.
 */
package com.syrotro.abc.service.types;

public enum AuditStatusEnum {
	DRAFT,
	APPROVED;
	public static final String[] CAPTIONS = {
		"新建",
		"已审核"
	};

}
