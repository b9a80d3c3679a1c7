/*
 * Two card kinds, each overriding only its own predicate. getId returns the ordinal (ID 0,
 * PASSPORT 1), and getText reads CAPTIONS at that index.
 */
package com.syrotro.abc.service.types;

public enum CardTypeEnum {
	ID{
		public boolean isID() { return true; }
	},
	PASSPORT{
		public boolean isPassport() { return true; }
	};
	public static final String[] CAPTIONS = {
		"身份证",
		"护照  "
	};

 
	public boolean isID() { return false; }
 
	public boolean isPassport() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
