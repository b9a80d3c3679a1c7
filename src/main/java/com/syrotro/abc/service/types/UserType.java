/*
 * Marks how a login account is authenticated, among four kinds, each constant true only for its
 * own predicate. getId gives the ordinal and getText the CAPTIONS entry at that index.
 */
package com.syrotro.abc.service.types;

/**
 * 用户类型 (UserLoginInfo)
 * 
 */
public enum UserType {
	
	/**
	 * fmis用户
	 */
	FMIS{
		public boolean isFmis(){
			return true;
		}
	},
	/**
	 * LDAP用户
	 */
	LDAP{
		public boolean isLdap(){
			return true;
		}
	},
	/**
	 * 第三方认证用户
	 */
	THIRD{
		public boolean isThird(){
			return true;
		}
	},
	/**
	 * 租户用户
	 */
	TENANT{
		public boolean isTenant(){
			return true;
		}
	};

	/**
	 * Ordered to match the constants: FMIS is 0 through TENANT at 3.
	 */
	public static final String[] CAPTIONS = new String[] { "fmis用户","LDAP用户", "第三方认证用户","租户用户"};

	public boolean isFmis(){
		return false;
	}
	
	public boolean isLdap(){
		return false;
	}
	
	public boolean isThird(){
		return false;
	}
	
	public boolean isTenant(){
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
