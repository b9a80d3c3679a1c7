/*
 * Organization unit kinds. UNDEFINED overrides nothing, so every predicate is false for it. It
 * also takes ordinal 0, which shifts COMPANY to id 1 and to the second caption.
 */
package com.syrotro.abc.service.types;

public enum OrganFlagEnum {
	UNDEFINED,
	COMPANY{
		public boolean isCompany() { return true; }
	},
	DEPARTMENT{
		public boolean isDepartment() { return true; }
	},
	PROJECT_TEAM{
		public boolean isProjectTeam() { return true; }
	};
	public static final String[] CAPTIONS = {
		"未定义",
		"单位",
		"部门",
		"项目组"
	};

 
	public boolean isCompany() { return false; }
 
	public boolean isDepartment() { return false; }
 
	public boolean isProjectTeam() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
