/*
 * Says whether an action came from the scheduler or was manual. getId is the ordinal (SCHEDULER 0,
 * MANUAL 1), and getText reads CAPTIONS at that same index.
 */
package com.syrotro.abc.service.types;

public enum ActiveType {
	SCHEDULER{
		public boolean isScheduler() { return true; }
	},
	MANUAL{
		public boolean isManual() { return true; }
	};
	public static final String[] CAPTIONS = {
		"调度器",
		"手动"
	};

 
	public boolean isScheduler() { return false; }
 
	public boolean isManual() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
