/*
 * Sorts user operations into four kinds, and each constant answers true only from its own
 * predicate. getId returns the ordinal, and getText reads CAPTIONS at that index, so reordering
 * constants changes both.
 */
package com.syrotro.abc.service.types;

/**
 * 人员操作分类
 *
 */
public enum UserOperationType {
	
	GENERAL{
		public boolean isGeneral(){
			return true;
		}
	},
    SYSTEM{
        public boolean isSystem(){
            return true;
        }
    },
    APPROVE{
        public boolean isApprove(){
            return true;
        }
    },
    AUDIT{
        public boolean isAudit(){
            return true;
        }
    };

    /**
     * Must keep one label per constant, in declaration order; AUDIT, ordinal 3, reads index 3.
     */
    public static final String[] CAPTIONS = new String[] { "普通操作员", "系统操作员" , "审批操作员", "审计操作员"};

    public boolean isGeneral(){
		return false;
	}
	
	public boolean isSystem(){
		return false;
	}
	
	public boolean isApprove(){
		return false;
	}
	
	public boolean isAudit(){
		return false;
	}
	
	public Integer getId(){
		return this.ordinal();
	}
	
	public String getText(){
		int idx = ordinal();
		return CAPTIONS[idx];
	}
	
}
