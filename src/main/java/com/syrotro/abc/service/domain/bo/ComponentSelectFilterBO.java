/*
 * Plain holder of filter settings for a selection box. Each field is stored and returned exactly
 * as given, with no checks, parsing or links between fields. Strings stay null until set, the int
 * starts at 0 and both booleans start false, so callers must treat unset values accordingly.
 */
package com.syrotro.abc.service.domain.bo;

import com.syrotro.ecp.core.framework.model.AbstractBusinessObject;

/**
 * 组件选择框过滤条件
 */
public class ComponentSelectFilterBO extends AbstractBusinessObject {
	/**
	 * Explicit serialization id; changing it makes instances serialized under the old value fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1828638021821488660L;
	/**
	 * 当前页
	 */
	private int pageSize;
	/**
	 * 输入的值
	 */
	private String text;
	/**
	 * 字段名称
	 */
	private String fieldName;
	/**
	 * 字段操作
	 */
	private String fieldOperator;
	/**
	 * 字段值
	 */
	private String fieldValue;
	/**
	 * 查询值
	 */
	private String queryValue;
	/**
	 * 单位GID
	 */
	private String treeValue;
	/**
	 * 树字段名称
	 */
	private String treeFieldName;
	/**
	 * 树操作字段
	 */
	private String treeOperator;
	/**
	 * 是否启用过滤时效
	 */
	private boolean stopState;
	/**
	 * 自定义过滤器
	 */
	private String customFilter;
	/**
	 * 指定要返回的字段的GID
	 */
	private String resultFields;
	/**
	 * 显示字段的GID
	 */
	private String viewFields;
	/**
	 * 已选择的记录id串 ','分割
	 */
	private String selGids;
	/**
	 *  当前登录用户gid
	 */
	private String userGid;
	/**
	 *  本人姓名
	 */
	private String inputerName;
	/**
	 * 是否将登录用户所在单位的新增纳入过滤范围
	 */
	private boolean islogindwfilter;
	/**
	 * 客户端缓存keyValue
	 */
	private String cacheKey;
	//扩展过滤器
	private String extFilterName;
	
	/**
	 * Returned as a raw int: 0 when never set, and no range check keeps negative values out.
	 */
	public int getPageSize() {
		return pageSize;
	}


	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}


	public String getText() {
		return text;
	}


	/**
	 * Stored as passed, including null or blank text; nothing is trimmed.
	 */
	public void setText(String text) {
		this.text = text;
	}


	public String getFieldName() {
		return fieldName;
	}


	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}


	public String getFieldOperator() {
		return fieldOperator;
	}


	public void setFieldOperator(String fieldOperator) {
		this.fieldOperator = fieldOperator;
	}


	public String getFieldValue() {
		return fieldValue;
	}


	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}


	public String getQueryValue() {
		return queryValue;
	}


	public void setQueryValue(String queryValue) {
		this.queryValue = queryValue;
	}


	public String getTreeValue() {
		return treeValue;
	}


	public void setTreeValue(String treeValue) {
		this.treeValue = treeValue;
	}


	public String getTreeFieldName() {
		return treeFieldName;
	}


	public void setTreeFieldName(String treeFieldName) {
		this.treeFieldName = treeFieldName;
	}


	public String getTreeOperator() {
		return treeOperator;
	}


	public void setTreeOperator(String treeOperator) {
		this.treeOperator = treeOperator;
	}


	/**
	 * Defaults to false when the setter was never called.
	 */
	public boolean isStopState() {
		return stopState;
	}


	public void setStopState(boolean stopState) {
		this.stopState = stopState;
	}


	public String getCustomFilter() {
		return customFilter;
	}


	public void setCustomFilter(String customFilter) {
		this.customFilter = customFilter;
	}


	public String getResultFields() {
		return resultFields;
	}


	public void setResultFields(String resultFields) {
		this.resultFields = resultFields;
	}


	public String getViewFields() {
		return viewFields;
	}


	public void setViewFields(String viewFields) {
		this.viewFields = viewFields;
	}


	/**
	 * Returns the whole id string as stored; nothing here splits it on commas, so callers do the
	 * splitting and must handle null and empty values.
	 */
	public String getSelGids() {
		return selGids;
	}


	public void setSelGids(String selGids) {
		this.selGids = selGids;
	}


	public String getUserGid() {
		return userGid;
	}


	public void setUserGid(String userGid) {
		this.userGid = userGid;
	}


	public String getInputerName() {
		return inputerName;
	}


	public void setInputerName(String inputerName) {
		this.inputerName = inputerName;
	}


	/**
	 * The getter keeps the field's is-prefix, so bean tools see the property as islogindwfilter,
	 * not logindwfilter.
	 */
	public boolean isIslogindwfilter() {
		return islogindwfilter;
	}


	public void setIslogindwfilter(boolean islogindwfilter) {
		this.islogindwfilter = islogindwfilter;
	}


	public String getCacheKey() {
		return cacheKey;
	}


	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}


	/**
	 * extFilterName is independent of customFilter; setting one leaves the other untouched.
	 */
	public String getExtFilterName() {
		return extFilterName;
	}


	public void setExtFilterName(String extFilterName) {
		this.extFilterName = extFilterName;
	}


}
