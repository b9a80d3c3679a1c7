/*
 * Two authentication states; getId is the ordinal, which getText also uses to index CAPTIONS.
 */
package com.syrotro.abc.service.types;

public enum AuthStateEnum {
	UNAUTHORIZED,
	AUTHORIZED;
	public static final String[] CAPTIONS = {
		"未认证",
		"已认证"
	};

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
