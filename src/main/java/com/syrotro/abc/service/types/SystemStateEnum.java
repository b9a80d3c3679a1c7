/*
 * Running or shut-down system state, each overriding only its own predicate. getId returns the
 * ordinal (RUNNING 0, SHUTDOWN 1), and getText returns the caption at that index.
 */
package com.syrotro.abc.service.types;

public enum SystemStateEnum {
	RUNNING{
		public boolean isRunning() { return true; }
	},
	SHUTDOWN{
		public boolean isShutdown() { return true; }
	};
	public static final String[] CAPTIONS = {
		"运行",
		"停机"
	};

 
	public boolean isRunning() { return false; }
 
	public boolean isShutdown() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
