/*
 * Six organization roles. Predicate names do not always match constant names: NOMALORG answers
 * isNormalOrg, and OUTCETORG answers isOutcetOrg. Each constant overrides only its own predicate.
 */
package com.syrotro.abc.service.types;

public enum OrgRoleEnum {
	NOMALORG{
		public boolean isNormalOrg() { return true; }
	},
	OUTCETORG{
		public boolean isOutcetOrg() { return true; }
	},
	HEADQUARTERS{
		public boolean isHeadQuarters() { return true; }
	},
	PRODUCTION{
		public boolean isProduction() { return true; }
	},
	DISTRIBUTOR{
		public boolean isDistributor() { return true; }
	},
	LOGISTICS{
		public boolean isLogistics() { return true; }
	};
	public static final String[] CAPTIONS = {
		"普通企业",
		"出证机构 ",
		"食品公司",
		"生产基地",
		"经销商",
		"物流公司"
	};

 
	public boolean isNormalOrg() { return false; }
 
	public boolean isOutcetOrg() { return false; }
 
	public boolean isHeadQuarters() { return false; }
 
	public boolean isProduction() { return false; }
 
	public boolean isDistributor() { return false; }
 
	public boolean isLogistics() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	/**
	 * The ordinal runs 0 to 5 in declaration order, so LOGISTICS reads CAPTIONS[5]. A new constant
	 * needs a caption appended in the same position, or this throws.
	 */
	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
