/*
 * Two operating-system kinds. getId returns the ordinal (WINDOWS 0, LINUX 1), and getText returns
 * the caption at that index.
 */
package com.syrotro.abc.service.types;

public enum OSTypeEnum {
	WINDOWS{
		public boolean isWindows() { return true; }
	},
	LINUX{
		public boolean isLinux() { return true; }
	};
	public static final String[] CAPTIONS = {
		"Windows",
		"Linux"
	};

 
	public boolean isWindows() { return false; }
 
	public boolean isLinux() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
