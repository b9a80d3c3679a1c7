/*
 * Holds index bounds and map key names for cutting a fixed-layout string into its parts.
 */
package com.syrotro.abc.service.consts;

public final class StockConst {

	private StockConst(){
		
	}
	
	/**
	 * Each end index equals the next begin index, so the ranges 0-1, 1-9, 9-17 and 17-20 adjoin
	 * without gaps; read as half-open substring bounds, they span 1, 8, 8 and 3 characters.
	 */
	public static final int ORG_ABB_START_INDEX = 0;//机构简称编号开始索引
	public static final int ORG_ABB_END_INDEX = 1;//机构简称编号结束索引
	public static final int START_DATE_BEGIN = 1;//开始时间日期的开始索引
	public static final int START_DATE_END = 9;//开始时间日期的结束索引
	public static final int START_TIME_BEGIN = 9;//开始时间时分秒的开始索引
	public static final int START_TIME_END = 17;//开始时间时分秒的结束索引
	public static final int BEGIN_LINE_NUM = 17;//查询中签数量的开始索引
	public static final int END_LINE_NUM = 20;//查询中签数量的结束索引
	public static final String ORG_ABB_NAME = "orgAbbName";//机构简称名字
	public static final String YYYY_MM_DD_KEY = "year_month_day";//时间日期key
	public static final String HH_MM_SS_KEY = "hour_min_second";//时间时分秒key
	public static final String LINE_NUM_KEY = "lineNum";//中签数量key
	public static final String FULL_TIME_KEY = "fullTime";//新股申购时间key
	public static final int STACK_NO_SERIAL_NO_INDEX_START = 12;
}
