package com.syrotro.abc.service.excel.bo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.util.UUID;

public class ImportDetailsBO extends AbstractValueObject {

	private static final long serialVersionUID = -1947937081664425026L;

	// 主键
	private String keyid;
	// sheet页名
	private String sheetName;
	// sheet下标
	private Integer sheetIndex;
	// 行号
	private String rowNum;
	// 字段名称
	private String fieldName;
	// 错误信息
	private String errorMsg;

	public ImportDetailsBO() {
	}

	public ImportDetailsBO(String rownum, String errMsg) {
		// The random UUID suffix keeps keyid unique even when two errors share a row number.
		this.keyid = rownum + "_" + UUID.randomUUID();
		this.rowNum = rownum;
		this.errorMsg = errMsg;
	}

	public ImportDetailsBO(String sheetname, String rownum, String errMsg) {
		// A null sheet name is joined as the text "null". For example, null and "5" give "null_5_"
		// followed by a UUID.
		this.keyid = sheetname + "_" + rownum + "_" + UUID.randomUUID();
		this.sheetName = sheetname;
		this.rowNum = rownum;
		this.errorMsg = errMsg;
	}

	/**
	 * No constructor sets sheetIndex, so it stays null until setSheetIndex is called.
	 */
	public ImportDetailsBO(String sheetname, String rownum, String fieldname, String errMsg) {
		this.keyid = sheetname + "_" + rownum + "_" + UUID.randomUUID();
		this.sheetName = sheetname;
		this.rowNum = rownum;
		this.fieldName = fieldname;
		this.errorMsg = errMsg;
	}

	/**
	 * Only rowNum and errorMsg are used. For example, rowNum "3" with message "X" gives "第3行X",
	 * and a null rowNum prints as "null".
	 */
	public String getMsgDetail() {
		return "第" + this.rowNum + "行" + errorMsg;
	}

	/**
	 * @return the keyid
	 */
	public String getKeyid() {
		return keyid;
	}

	/**
	 * @param value
	 *            the key id
	 */
	public void setKeyid(String value) {
		this.keyid = value;
	}

	/**
	 * @return the sheetName
	 */
	public String getSheetName() {
		return sheetName;
	}

	/**
	 * @param value
	 *            the sheet Name to set
	 */
	public void setSheetName(String value) {
		this.sheetName = value;
	}

	/**
	 * @return the sheetIndex
	 */
	public Integer getSheetIndex() {
		return sheetIndex;
	}

	/**
	 * @param vlaue
	 *            the sheet Index to set
	 */
	public void setSheetIndex(Integer vlaue) {
		this.sheetIndex = vlaue;
	}

	/**
	 * @return the rowNum
	 */
	public String getRowNum() {
		return rowNum;
	}

	/**
	 * @param vlaue
	 *            the row num to set
	 */
	public void setRowNum(String vlaue) {
		this.rowNum = vlaue;
	}

	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @param value
	 *            the field name to set
	 */
	public void setFieldName(String value) {
		this.fieldName = value;
	}

	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @param value
	 *            the error msg to set
	 */
	public void setErrorMsg(String value) {
		this.errorMsg = value;
	}
}
