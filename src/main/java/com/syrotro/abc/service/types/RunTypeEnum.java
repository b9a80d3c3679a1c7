/*
 * Production or development run mode, with captions by position and no accessors.
 */
package com.syrotro.abc.service.types;

public enum RunTypeEnum {
	PRODUCT,
	DEV;
	public static final String[] CAPTIONS = {
		"生产模式",
		"开发模式"
	};

}
