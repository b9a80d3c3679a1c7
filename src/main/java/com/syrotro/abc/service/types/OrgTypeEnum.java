/*
 * Three organization types, each overriding only its own predicate. getId returns the ordinal
 * (PLATFORM 0, ENTERPRISE 1, PERSONAL 2), and getText reads CAPTIONS at that same index.
 */
package com.syrotro.abc.service.types;

public enum OrgTypeEnum {
	PLATFORM{
		public boolean isPlatform() { return true; }
	},
	ENTERPRISE{
		public boolean isEnterprise() { return true; }
	},
	PERSONAL{
		public boolean isPersonal() { return true; }
	};
	public static final String[] CAPTIONS = {
		"平台组织",
		"企业组织  ",
		"个人组织"
	};

 
	public boolean isPlatform() { return false; }
 
	public boolean isEnterprise() { return false; }
 
	public boolean isPersonal() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
