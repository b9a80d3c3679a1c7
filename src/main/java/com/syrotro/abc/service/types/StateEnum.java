/*
 * Normal or unavailable state, with captions by position and no accessors.
 */
package com.syrotro.abc.service.types;

public enum StateEnum {
	NORMAL,
	UNABLE;
	public static final String[] CAPTIONS = {
		"正常",
		"不可用"
	};

}
