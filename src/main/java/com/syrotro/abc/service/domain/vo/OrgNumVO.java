/*
 * Pairs an int orgRole code with a long count. Both are primitives, so an instance from the
 * no-argument constructor reads 0 and 0 rather than null.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

/**
 * 用来存储组织角色 对应某类别实体的处理数量
 *
 */
public class OrgNumVO implements IValueObject{

	private static final long serialVersionUID = -2382357797410138566L;
	private int orgRole; //开票方/受票方
	private long num;
	
	public OrgNumVO(){}
	
	public OrgNumVO(int orgRole, long num){
		this.orgRole = orgRole;
		this.num = num;
	}
	
	public int getOrgRole() {
		return orgRole;
	}
	public void setOrgRole(int orgRole) {
		this.orgRole = orgRole;
	}
	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}
	
	
}
