/*
 * Five approval states, each overriding only its own predicate. getId returns the ordinal, and
 * getText looks up CAPTIONS by it.
 */
package com.syrotro.abc.service.types;

public enum ApproveStateEnum {
	NOAPPROVE{
		public boolean isNoapprove() { return true; }
	},
	APPROVED{
		public boolean isApproved() { return true; }
	},
	UNAPPROVED{
		public boolean isUnapproved() { return true; }
	},
	APPROVING{
		public boolean isApproving() { return true; }
	},
	MODIFY_NOAPPROVE{
		public boolean isModifyNoApprove() { return true; }
	};
	public static final String[] CAPTIONS = {
		"未审批 ",
		"已审批",
		"审批不通过",
		"审核中",
		"修改待审批"
	};

 
	public boolean isNoapprove() { return false; }
 
	public boolean isApproved() { return false; }
 
	public boolean isUnapproved() { return false; }
 
	public boolean isApproving() { return false; }
 
	public boolean isModifyNoApprove() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	/**
	 * For example, MODIFY_NOAPPROVE has ordinal 4 and gets the fifth caption. Adding a constant
	 * without a caption makes this throw ArrayIndexOutOfBoundsException.
	 */
	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
