/*
 * Mutable holder for one column's export settings: a name, a type string, a date format, an
 * integer scale and a list of ComboBO entries, each stored and returned through plain accessors
 * with no checks or copies.
 */
package com.syrotro.abc.service.excel.bo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.util.List;

public class ExportColumnConfigBO extends AbstractValueObject {

	private static final long serialVersionUID = -6496481172794767833L;

	// 列名称
	private String columnName;
	// 列类型
	private String columnType;
	// 日期格式
	private String dateFormat;
	// 精度
	private Integer scale;
	// 对应数据
	private List<ComboBO> data;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String newVal) {
		columnName = newVal;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String newVal) {
		columnType = newVal;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String newVal) {
		dateFormat = newVal;
	}

	/**
	 * The scale is a boxed Integer that stays null until set, so any caller that unboxes it has to
	 * handle the unset case.
	 */
	public Integer getScale() {
		return scale;
	}

	public void setScale(Integer newVal) {
		scale = newVal;
	}

	public List<ComboBO> getData() {
		return data;
	}

	public void setData(List<ComboBO> newVal) {
		data = newVal;
	}
}
