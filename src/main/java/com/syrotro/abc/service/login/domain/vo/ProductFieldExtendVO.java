/*
 * Carries industry extension data as a plain value object: an industry field, an organization role
 * and a business connection type, plus a service sign. The role and the connection type are each
 * kept both as a single string and as a list. The accessors only read and write fields, and
 * nothing keeps a single value in step with its list, so a caller that reads both must set both.
 */
package com.syrotro.abc.service.login.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.List;

/**
 * 产业字段扩展信息
 *
 */
public class ProductFieldExtendVO implements IValueObject {
	private static final long serialVersionUID = 6733166950062128099L;

	/** 产业字段 */
	private String productField;
	/** 产业机构角色 */
	private String fieldOrgRole;
	/** 产业机构角色列表 */
	private List<String> fieldOrgRoleList;
	/** 业务对接方式 */
	private String fieldSupplierType;
	/** 业务对接方式列表 */
	private List<String> fieldSupplierTypeList;
	/** 服务标识 */
	private String serviceSign;

	public String getProductField() {
		return productField;
	}

	public void setProductField(String newProductField) {
		this.productField = newProductField;
	}

	public String getFieldOrgRole() {
		return fieldOrgRole;
	}

	public void setFieldOrgRole(String newFieldOrgRole) {
		this.fieldOrgRole = newFieldOrgRole;
	}

	public List<String> getFieldOrgRoleList() {
		return fieldOrgRoleList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getFieldOrgRoleList.
	 */
	public void setFieldOrgRoleList(List<String> newFieldOrgRoleList) {
		this.fieldOrgRoleList = newFieldOrgRoleList;
	}

	public String getFieldSupplierType() {
		return fieldSupplierType;
	}

	public void setFieldSupplierType(String newFieldSupplierType) {
		this.fieldSupplierType = newFieldSupplierType;
	}

	public List<String> getFieldSupplierTypeList() {
		return fieldSupplierTypeList;
	}

	/**
	 * Keeps the given list reference, with the same sharing as setFieldOrgRoleList.
	 */
	public void setFieldSupplierTypeList(List<String> newFieldSupplierTypeList) {
		this.fieldSupplierTypeList = newFieldSupplierTypeList;
	}

	public String getServiceSign() {
		return serviceSign;
	}

	public void setServiceSign(String newServiceSign) {
		this.serviceSign = newServiceSign;
	}
	
}
