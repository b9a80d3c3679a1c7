/*
 * Holds settings for spreadsheet import and export: a column width, a map of accepted column data
 * types, key names for column definitions and row results, a numeric regex, a date pattern and
 * error message texts.
 */
package com.syrotro.abc.service.consts;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：Excel常量配置<br>
 */
public final class ExcelConst {
	private ExcelConst(){
		
	}
	
	public static final int COLUMN_WIDTH = 35*8;    //35字符
	
	/**
	 * Only the reference is final; the HashMap itself stays mutable, so any caller can still put
	 * or remove entries after the static block fills it.
	 */
	public static final Map<String,String> DATA_TYPES = new HashMap<String,String>();
	
	public static final String TYPE_STRING = "string";
	public static final String TYPE_NUMBER = "number";
	public static final String TYPE_DATE = "date";
	public static final String TYPE_ENUM = "enum";
	public static final String TYPE_BOOLEAN = "boolean";
	
	public static final String VALUE_FALSE = "false";
	public static final String VALUE_TRUE = "true";
	
	static{
		DATA_TYPES.put("string","string");
		DATA_TYPES.put("number","number");
		DATA_TYPES.put("date", "date");
		DATA_TYPES.put("enum", "enum");
	}
	
	public static final String KEY_VALID="valid";
	//行号
	public static final String KEY_ROWNO="rowNo";
	public static final String KEY_COLUMN_NAME = "columnName";
	public static final String KEY_COLUMN_TEXT = "columnText";
	public static final String KEY_COLUMN_REQUIRED = "required";
	public static final String KEY_COLUMN_TYPE = "columnType";
	public static final String KEY_COLUMN_PATTERN = "pattern";
	public static final String KEY_COLUMN_MULTIUNIQUE = "multiUnique";
	public static final String KEY_COLUMN_SCALE = "scale";
	public static final String KEY_COLUMN_POSITIVE = "positive";
	public static final String KEY_COLUMN_LENGTH = "length";
	
	/**
	 * Allows an optional leading minus, then one or more digits, then an optional dot followed by
	 * digits: with matches(), "-12.5" and "7" pass, while ".5", "1." and "+3" fail.
	 */
	public static final String REGEX_NUMERIC="-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?";
	public static final String FORRMAT_DATE="yyyy-MM-dd";
	
	public static final String TIPS_ERROR_IMPORT="导入出错";
	public static final String TIPS_ERROR_EXPORT="导出异常";
	public static final String TIPS_ERROR_NULLFILE="文件为空。";
	public static final String TIPS_ERROR_FILEFORMAT="文件格式有误。";
}
