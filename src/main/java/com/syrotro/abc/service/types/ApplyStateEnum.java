/*
 * Two-state application result, each constant answering true only for its own predicate. getId
 * returns the ordinal, and getText returns the caption at that index, so constants and captions
 * must stay in the same order.
 */
package com.syrotro.abc.service.types;

public enum ApplyStateEnum {
	REFUSED{
		public boolean isRefused() { return true; }
	},
	PASSED{
		public boolean isPassed() { return true; }
	};
	public static final String[] CAPTIONS = {
		"未通过",
		"已通过"
	};

 
	public boolean isRefused() { return false; }
 
	public boolean isPassed() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
