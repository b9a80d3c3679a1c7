/*
 * Mutable holder for the settings of one export: a title, a sheet name, column names,
 * ExportTableHeaderBO header spans and ExportColumnConfigBO column settings. The list setters keep
 * the reference they are given, so the getters return that same list and later changes to it are
 * visible here.
 */
package com.syrotro.abc.service.excel.bo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.util.List;

/**
 * Excel导出配置信息
 *
 */
public class ExportConfigBO extends AbstractValueObject {

	private static final long serialVersionUID = -8965827452961580348L;

	// 标题名称
	private String titleName;
	// Sheet名称
	private String sheetName;
	// 列名
	private List<String> colNames;
	// 表头栏目
	private List<ExportTableHeaderBO> multiHeaders;
	// 列配置
	private List<ExportColumnConfigBO> colModels;

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String newVal) {
		titleName = newVal;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String newVal) {
		sheetName = newVal;
	}

	public List<String> getColNames() {
		return colNames;
	}

	public void setColNames(List<String> newVal) {
		colNames = newVal;
	}

	public List<ExportTableHeaderBO> getMultiHeaders() {
		return multiHeaders;
	}

	public void setMultiHeaders(List<ExportTableHeaderBO> newVal) {
		multiHeaders = newVal;
	}

	public List<ExportColumnConfigBO> getColModels() {
		return colModels;
	}

	/**
	 * No check here relates the size of this list to colNames or to the header spans.
	 */
	public void setColModels(List<ExportColumnConfigBO> newVal) {
		colModels = newVal;
	}

}
