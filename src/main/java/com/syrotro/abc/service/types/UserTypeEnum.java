/*
 * Four user classes; CAPTIONS holds one label per constant in ordinal order.
 */
package com.syrotro.abc.service.types;

/**
 * 用户分类 (UserInfo)
 * 
 */
public enum UserTypeEnum{
	NORMAL, MANAGE, APPROVE, AUDIT;
	public static final String[] CAPTIONS = new String[] { "普通用户",
			"管理用户", "审批用户", "审计用户" };
}
