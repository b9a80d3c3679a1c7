/*
 * Marks where a user comes from, among eight sources, and each constant overrides exactly one
 * predicate to return true. The id is the ordinal and the label is CAPTIONS at that index, so the
 * constant order and the array order must match.
 */
package com.syrotro.abc.service.types;

/**
 * 用户来源枚举
 * 
 */
public enum UserSourceEnum {
	/**
	 * 企业用户
	 */
	ORG {
		public boolean isOrg() {
			return true;
		}
	},
	/**
	 * 个人用户
	 */
	PERSON {
		public boolean isPerson() {
			return true;
		}
	},
	/**
	 * 企业管理员
	 */
	ORG_ADMIN {
		public boolean isOrgAdmin() {
			return true;
		}
	},
	/**
	 * 租户管理员
	 */
	TENANT_ADMIN {
		public boolean isTenantAdmin() {
			return true;
		}
	},
	/**
	 * 系统管理员
	 */
	SYSTEM_ADMIN {
		public boolean isSystemAdmin() {
			return true;
		}
	},
	/**
	 * 企业审批员
	 */
	ORG_APPROVE {
		public boolean isOrgApprove() {
			return true;
		}
	},
	/**
	 * 租户审批员
	 */
	TENANT_APPROVE {
		public boolean isTenantApprove() {
			return true;
		}
	},
	/**
	 * 系统审批员
	 */
	SYSTEM_APPROVE {
		public boolean isSystemApprove() {
			return true;
		}
	};

	/**
	 * Eight labels for eight constants in the same order; TENANT_APPROVE has ordinal 6 and reads
	 * index 6.
	 */
	public static final String[] CAPTIONS = new String[] { "企业用户", "个人用户",
			"企业管理员", "租户管理员", "系统管理员", "企业审批员", "租户审批员", "系统审批员" };

	/**
	 * Every base predicate returns false, and only its same-named constant overrides it.
	 */
	public boolean isOrg() {
		return false;
	}

	public boolean isPerson() {
		return false;
	}

	public boolean isOrgAdmin() {
		return false;
	}

	public boolean isTenantAdmin() {
		return false;
	}

	public boolean isSystemAdmin() {
		return false;
	}

	public boolean isOrgApprove() {
		return false;
	}

	public boolean isTenantApprove() {
		return false;
	}

	public boolean isSystemApprove() {
		return false;
	}

	/**
	 * Ids run from 0 for ORG to 7 for SYSTEM_APPROVE; inserting a constant mid-list shifts every
	 * later id.
	 */
	public Integer getId() {
		return this.ordinal();
	}

	public String getText() {
		int idx = ordinal();
		return CAPTIONS[idx];
	}
}
