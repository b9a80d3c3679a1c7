/*
 * Holds Java date-format pattern strings in compact and hyphenated forms, at month, day, second
 * and millisecond precision.
 */
package com.syrotro.abc.service.consts;

/**
 * 描述：日期格式<br>
 */
public final class DateFormatConst {
	private DateFormatConst(){
		
	}
	
	//压缩的月格式：yyyyMM
	public static final String COMPACT_MONTH = "yyyyMM";
	
	//标准的月格式：yyyy-MM
	public static final String STANDARD_MONTH = "yyyy-MM";
	
	//压缩的天格式：yyyyMMdd
	public static final String COMPACT_DAY = "yyyyMMdd";
	
	//标准的天格式：yyyy-MM-dd
	public static final String STANDARD_DAY = "yyyy-MM-dd";
	
	//压缩的天格式：yyyyMMdd HH:mm:ss
	public static final String COMPACT_DAY_SECOND = "yyyyMMdd HH:mm:ss";
	
	//标准的天格式：yyyy-MM-dd HH:mm:ss
	public static final String STANDARD_DAY_SECOND = "yyyy-MM-dd HH:mm:ss";
	
	//压缩的天格式：yyyyMMdd HH:mm:ss.SSS
	public static final String COMPACT_DAY_MILLISECOND = "yyyyMMdd HH:mm:ss.SSS";
			
	//标准的天格式：yyyy-MM-dd HH:mm:ss.SSS
	public static final String STANDARD_DAY_MILLISECOND = "yyyy-MM-dd HH:mm:ss.SSS";

	//标准时区+8
	public static final String GMT_BEI_JING = "yyyy-MM-dd'T'HH:mm:ss.SSS'+800'";
			
	//标准时区0
	public static final String GMT_STANDARD = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
}
