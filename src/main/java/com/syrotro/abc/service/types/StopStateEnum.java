/*
 * Active or stopped state, each overriding its own predicate. getId returns the ordinal (ACTIVE 0,
 * STOPED 1), and getText reads CAPTIONS at that index.
 */
package com.syrotro.abc.service.types;

public enum StopStateEnum {
	ACTIVE{
		public boolean isActive() { return true; }
	},
	STOPED{
		public boolean isStoped() { return true; }
	};
	public static final String[] CAPTIONS = {
		"未停用",
		"已停用"
	};

 
	public boolean isActive() { return false; }
 
	public boolean isStoped() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
