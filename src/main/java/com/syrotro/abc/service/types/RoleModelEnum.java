/*
 * Organization or tenant role model. Each constant overrides its own predicate, and the captions
 * follow declaration order.
 */
package com.syrotro.abc.service.types;

public enum RoleModelEnum {
	ORG{
		public boolean isOrg() { return true; }
	},
	TENANT{
		public boolean isTenant() { return true; }
	};
	public static final String[] CAPTIONS = {
		"组织模式",
		"租户模式"
	};

 
	public boolean isOrg() { return false; }
 
	public boolean isTenant() { return false; }

}
