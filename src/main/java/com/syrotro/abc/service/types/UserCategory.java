/*
 * Classifies a user into one of five categories; each constant overrides only its own is-predicate
 * to return true, so exactly one predicate is true per constant. A category's numeric id is its
 * ordinal, and its label is CAPTIONS at that same index, so the order of the constants fixes both
 * the stored number and the label.
 */
package com.syrotro.abc.service.types;

/**
 * 用来标示UserInfo的，用来区分用户类型
 * 0普通用户;1系统审计员；2系统管理员；3业务配置员;4系统审批员
 *
 */
public enum UserCategory {
    /**
     * 普通用户
     */
    GENERAL {
        @Override
        public boolean isGeneral() {
            return true;
        }
    },
    /**
     *  系统审计员
     */
    SYSTEM_AUDIT {
        @Override
        public boolean isSystemAudit() {
            return true;
        }
    },
    /**
     *  系统管理员
     */
    SYSTEM_ADMIN {
        @Override
        public boolean isSystemAdmin() {
            return true;
        }
    },
    /**
     *  业务配置员
     */
    BUSINESS_CONFIG {
        @Override
        public boolean isBusinessConfig() {
            return true;
        }
    },
    /**
     *  系统审批员
     */
    SYSTEM_APPROVE {
        @Override
        public boolean isSystemApprove() {
            return true;
        }
    };

    /**
     * Labels are indexed by ordinal, so an added constant needs its label at the matching
     * position, or getText will return the wrong text or throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] CAPTIONS = new String[] {
            "普通",
            "系统审计",
            "系统管理",
            "业务配置",
            "系统审批"};

    /**
     * Each base predicate returns false, so only the constant that overrides it answers true.
     */
    public boolean isGeneral(){
        return false;
    }

    public boolean isSystemAudit(){
        return false;
    }

    public boolean isSystemAdmin(){
        return false;
    }

    public boolean isBusinessConfig(){
        return false;
    }

    public boolean isSystemApprove(){
        return false;
    }

    public Integer getId(){
        return this.ordinal();
    }

    /**
     * Example: SYSTEM_ADMIN has ordinal 2, so getId gives 2 and getText gives CAPTIONS[2].
     */
    public String getText(){
        int idx = ordinal();
        return CAPTIONS[idx];
    }

}
