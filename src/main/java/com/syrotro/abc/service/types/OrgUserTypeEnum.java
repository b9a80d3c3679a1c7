/*
 * Distinguishes an organization from a user. Each constant overrides its own predicate, and
 * CAPTIONS follows declaration order with no accessor.
 */
package com.syrotro.abc.service.types;

public enum OrgUserTypeEnum {
	ORG{
		public boolean isOrg() { return true; }
	},
	USER{
		public boolean isUser() { return true; }
	};
	public static final String[] CAPTIONS = {
		"组织",
		"用户  "
	};

 
	public boolean isOrg() { return false; }
 
	public boolean isUser() { return false; }

}
