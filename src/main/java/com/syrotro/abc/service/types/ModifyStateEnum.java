package com.syrotro.abc.service.types;

/**
 * Tracks a record's change state, with one caption per constant in declaration order. Unlike most
 * sibling enums, it has no getId or getText. toNext maps some pending states to a settled state.
 */
public enum ModifyStateEnum {
	NoApproveStop{
		public boolean isNoApproveStop() { return true; }
	},
	NoApproveNew{
		public boolean isNoApproveNew() { return true; }
	},
	NoApproveModify{
		public boolean isNoApproveModify() { return true; }
	},
	YesApprove{
		public boolean isYesApprove() { return true; }
	},
	Stoped{
		public boolean isStoped() { return true; }
	},
	NoApproveStart{
		public boolean isNoApproveStart() { return true; }
	},
	NoApproveDel{
		public boolean isNoApproveDel() { return true; }
	};
	public static final String[] CAPTIONS = {
		"停用,待审批",
		"新增,待审批",
		"修改,待审批",
		"已审批",
		"已停用",
		"启用,待审批",
		"删除,待审批"
	};

 
	public boolean isNoApproveStop() { return false; }
 
	public boolean isNoApproveNew() { return false; }
 
	public boolean isNoApproveModify() { return false; }
 
	public boolean isYesApprove() { return false; }
 
	public boolean isStoped() { return false; }
 
	public boolean isNoApproveStart() { return false; }
 
	public boolean isNoApproveDel() { return false; }

	/**
	 * NoApproveStop leads to Stoped. NoApproveNew, NoApproveModify and NoApproveStart lead to
	 * YesApprove. YesApprove, Stoped and NoApproveDel return null, so callers must handle a null
	 * result.
	 */
	public ModifyStateEnum toNext() {
		if (isNoApproveStop()) return Stoped;
		if (isNoApproveNew() || isNoApproveModify() || isNoApproveStart()) return YesApprove;
		return null;
	}

}
