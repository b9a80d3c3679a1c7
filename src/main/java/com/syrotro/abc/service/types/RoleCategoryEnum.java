/*
 * Five role categories, with captions in CAPTIONS at matching positions and no accessors.
 */
package com.syrotro.abc.service.types;

public enum RoleCategoryEnum {
	NORMAL,
	AUDIT,
	SYSMGR,
	SYSCONFIG,
	SYSAPPROVE;
	public static final String[] CAPTIONS = {
		"普通",
		"系统审计",
		"系统管理",
		"业务配置",
		"系统审批"
	};

}
