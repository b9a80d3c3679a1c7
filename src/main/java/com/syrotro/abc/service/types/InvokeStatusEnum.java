package com.syrotro.abc.service.types;

/**
 * Invocation status filter. ANY is a separate constant, so isSuccess and isFailed are both false
 * for it. getId and getText use the ordinal, 0 to 2.
 */
public enum InvokeStatusEnum {
	ANY{
		public boolean isAny() { return true; }
	},
	SUCCESS{
		public boolean isSuccess() { return true; }
	},
	FAILED{
		public boolean isFailed() { return true; }
	};
	public static final String[] CAPTIONS = {
		"任意",
		"成功",
		"失败"
	};

 
	public boolean isAny() { return false; }
 
	public boolean isSuccess() { return false; }
 
	public boolean isFailed() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
