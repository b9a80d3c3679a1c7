/*
 * Collects an import's outcome: a status flag, a count kept as a string, ImportDetailsBO error
 * records and ImportValueBO data rows. Each fail overload appends one error record and leaves flag
 * and count alone, so callers set those, and the three is-methods read only the flag.
 */
package com.syrotro.abc.service.excel.bo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportResultBO extends AbstractValueObject {

	private static final Logger LOG = LoggerFactory.getLogger(ImportResultBO.class);

	private static final long serialVersionUID = -1749986866333935512L;

	/**
	 * 全部失败
	 */
	public static final String ALL_FAIL = "0";
	/**
	 * 全部成功
	 */
	public static final String ALL_SUCCESS = "1";
	/**
	 * 部分成功
	 */
	public static final String PART_SUCCESS = "2";

	// 导入结果flag.（0:全部失败; 1:全部成功; 2:部分成功）
	private String flag = "1";
	// 导入条数
	private String count = "0";
	// 导入详情
	private List<ImportDetailsBO> errorMsgs = new ArrayList<ImportDetailsBO>();

	// 所有的导入数据
	private List<ImportValueBO> allDatas = new ArrayList<ImportValueBO>();

	/**
	 * The flag starts as ALL_SUCCESS, so a result never given another flag reports full success
	 * regardless of any errors recorded through fail.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String newflag) {
		flag = newflag;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String newcount) {
		count = newcount;
	}

	public List<ImportDetailsBO> getErrorMsgs() {
		return errorMsgs;
	}

	public void setErrorMsgs(List<ImportDetailsBO> newerrorMsgs) {
		errorMsgs = newerrorMsgs;
	}

	public List<ImportValueBO> getAllDatas() {
		return allDatas;
	}

	public void setAllDatas(List<ImportValueBO> newVal) {
		allDatas = newVal;
	}

	/**
	 * 是否全部成功
	 *
	 * @return
	 */
	public boolean isAllSuccess() {
		// The constant is the receiver of equals, so a null flag from setFlag makes all three
		// checks return false instead of throwing.
		return ALL_SUCCESS.equals(flag);
	}

	/**
	 * 是否部分成功
	 *
	 * @return
	 */
	public boolean isPartSuccess() {
		return PART_SUCCESS.equals(flag);
	}

	/**
	 * 是否全部失败
	 *
	 * @return
	 */
	public boolean isFail() {
		return ALL_FAIL.equals(flag);
	}

	/**
	 * 失败
	 *
	 * @param sheetName
	 * @param rowNum
	 * @param fieldName
	 * @param errorMsg
	 */
	public void fail(String sheetName, String rowNum, String fieldName, String errorMsg) {
		// Unlike the other two overloads this one writes no log line; the record's key joins sheet
		// name, row number and a random UUID.
		errorMsgs.add(new ImportDetailsBO(sheetName, rowNum, fieldName, errorMsg));
	}

	/**
	 * 失败
	 *
	 * @param sheetName
	 * @param rowNum
	 * @param errorMsg
	 */
	public void fail(String sheetName, String rowNum, String errorMsg) {
		if (LOG.isErrorEnabled()) {
			LOG.error(errorMsg);
		}
		errorMsgs.add(new ImportDetailsBO(sheetName, rowNum, errorMsg));
	}

	/**
	 * 失败
	 *
	 * @param rowNum
	 * @param errorMsg
	 */
	public void fail(String rowNum, String errorMsg) {
		if (LOG.isErrorEnabled()) {
			LOG.error(errorMsg);
		}
		// The record has no sheet name, so its key is just the row number plus a random UUID.
		errorMsgs.add(new ImportDetailsBO(rowNum, errorMsg));
	}

}
