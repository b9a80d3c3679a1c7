/*
 * Validity flag whose id is its ordinal; getText reads CAPTIONS at that index, and each constant
 * answers true only from its own predicate.
 */
package com.syrotro.abc.service.types;

/**
 * 
 * 通用的有效状态,0无效,1有效
 * 
 */
public enum ValidStateEnum {
    /**
     * 无效
     */
    INVALID{
		public boolean isInvalid(){
			return true;
		}
	},
    /**
     * 有效
     */
    VALID{
		public boolean isValid(){
			return true;
		}
	};

    public boolean isInvalid(){
   		return false;
   	}
   	
   	public boolean isValid(){
   		return false;
   	}
   	
   	public Integer getId(){
   		return this.ordinal();
   	}
   	
   	public String getText(){
   		int idx = ordinal();
   		return CAPTIONS[idx];
   	}
   	
    /**
     * Though declared after the methods, it is set during class initialization, before any getText
     * call can read it.
     */
    public static final String[] CAPTIONS = new String[] { "无效", "有效"};

}
