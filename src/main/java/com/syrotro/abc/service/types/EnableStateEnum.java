/*
 * Stopped or enabled state. getId returns the ordinal (STOPPED 0, ENABLE 1), and getText indexes
 * CAPTIONS with it, so their orders must match.
 */
package com.syrotro.abc.service.types;

public enum EnableStateEnum {
	STOPPED{
		public boolean isStopped() { return true; }
	},
	ENABLE{
		public boolean isEnable() { return true; }
	};
	public static final String[] CAPTIONS = {
		"停用",
		"启用"
	};

 
	public boolean isStopped() { return false; }
 
	public boolean isEnable() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
