/*
 * Four ownership scopes. Each constant answers true only for its own predicate. getId returns the
 * ordinal, running 0 to 3 from APPLICATION to ORG, and getText indexes CAPTIONS with it, so
 * reordering changes both.
 */
package com.syrotro.abc.service.types;

public enum OwnerScopeEnum {
	APPLICATION{
		public boolean isApplication() { return true; }
	},
	TENANT{
		public boolean isTenant() { return true; }
	},
	PLATFORM{
		public boolean isPlatform() { return true; }
	},
	ORG{
		public boolean isOrg() { return true; }
	};
	public static final String[] CAPTIONS = {
		"应用级",
		"租户级",
		"平台级",
		"组织级"
	};

 
	public boolean isApplication() { return false; }
 
	public boolean isTenant() { return false; }
 
	public boolean isPlatform() { return false; }
 
	public boolean isOrg() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
