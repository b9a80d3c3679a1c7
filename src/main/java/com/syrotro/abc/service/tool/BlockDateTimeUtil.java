/*
 * Converts between java.util.Date, Joda-Time DateTime and formatted strings, and builds lists of
 * consecutive day, month or year labels. Each method wraps the incoming Date's millisecond value
 * in a DateTime in the JVM default time zone. It does its arithmetic or field rounding there, then
 * returns a Date, an int field or strings. Methods that take a pattern get their formatter from
 * getDateTimeFormatter, which reuses the instances prebuilt in FORMATTER_MAP during class
 * initialisation and builds any other pattern on demand. Required arguments are checked up front
 * and rejected with CheckFailedException. Joda parse failures propagate to the caller, except in
 * validDateStr, which turns them into false.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * <p>Description</p>
 * 日期时间工具类。
 */
public final class BlockDateTimeUtil {
	/**
	 * Written to only when a serial-list method falls back to its default pattern because the
	 * caller passed none.
	 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(BlockDateTimeUtil.class);
	public static final String MILL_DATETIME_PATTERN1 = "yyyy-MM-dd HH:mm:ss.SSS";
	public static final String MILL_DATETIME_PATTERN2 = "yyyy/MM/dd HH:mm:ss.SSS";
	public static final String MILL_DATETIME_PATTERN3 = "yyyyMMddHHmmssSSS";
	/**
	 * The Chinese characters are not pattern letters, so Joda prints and expects them as literal
	 * text; the same holds for the other patterns ending in 4.
	 */
	public static final String MILL_DATETIME_PATTERN4 = "yyyy年MM月dd日HH时mm分ss秒SSS毫秒";
	public static final String DATETIME_PATTERN1 = "yyyy-MM-dd HH:mm:ss";
	public static final String DATETIME_PATTERN2 = "yyyy/MM/dd HH:mm:ss";
	public static final String DATETIME_PATTERN3 = "yyyyMMddHHmmss";
	public static final String DATETIME_PATTERN4 = "yyyy年MM月dd日HH时mm分ss秒";
	public static final String DATE_PATTERN1 = "yyyy-MM-dd";
	public static final String DATE_PATTERN2 = "yyyy/MM/dd";
	public static final String DATE_PATTERN3 = "yyyyMMdd";
	public static final String DATE_PATTERN4 = "yyyy年MM月dd日";
	public static final String MONTH_PATTERN1 = "yyyy-MM";
	public static final String MONTH_PATTERN2 = "yyyy/MM";
	public static final String MONTH_PATTERN3 = "yyyyMM";
	public static final String MONTH_PATTERN4 = "yyyy年MM月";
	/**
	 * Every year-list method uses this pattern and ignores any caller pattern, so year entries
	 * come out as four-digit strings such as 2007.
	 */
	public static final String YEAR_PATTERN = "yyyy";
	// 私有化构造方法。
	private BlockDateTimeUtil(){
		
	}

	/**
	 * Formatters keyed by their pattern text. The static block below fills it with one entry per
	 * constant above, and this class never writes it afterwards. Joda formatters are immutable, so
	 * one instance can be shared by all callers.
	 */
	public static final Map<String,DateTimeFormatter> FORMATTER_MAP = new HashMap<String,DateTimeFormatter>();
	static{
		FORMATTER_MAP.put(MILL_DATETIME_PATTERN1, DateTimeFormat.forPattern(MILL_DATETIME_PATTERN1));
		FORMATTER_MAP.put(MILL_DATETIME_PATTERN2, DateTimeFormat.forPattern(MILL_DATETIME_PATTERN2));
		FORMATTER_MAP.put(MILL_DATETIME_PATTERN3, DateTimeFormat.forPattern(MILL_DATETIME_PATTERN3));
		FORMATTER_MAP.put(MILL_DATETIME_PATTERN4, DateTimeFormat.forPattern(MILL_DATETIME_PATTERN4));
		FORMATTER_MAP.put(DATETIME_PATTERN1, DateTimeFormat.forPattern(DATETIME_PATTERN1));
		FORMATTER_MAP.put(DATETIME_PATTERN2, DateTimeFormat.forPattern(DATETIME_PATTERN2));
		FORMATTER_MAP.put(DATETIME_PATTERN3, DateTimeFormat.forPattern(DATETIME_PATTERN3));
		FORMATTER_MAP.put(DATETIME_PATTERN4, DateTimeFormat.forPattern(DATETIME_PATTERN4));
		FORMATTER_MAP.put(DATE_PATTERN1, DateTimeFormat.forPattern(DATE_PATTERN1));
		FORMATTER_MAP.put(DATE_PATTERN2, DateTimeFormat.forPattern(DATE_PATTERN2));
		FORMATTER_MAP.put(DATE_PATTERN3, DateTimeFormat.forPattern(DATE_PATTERN3));
		FORMATTER_MAP.put(DATE_PATTERN4, DateTimeFormat.forPattern(DATE_PATTERN4));
		FORMATTER_MAP.put(MONTH_PATTERN1, DateTimeFormat.forPattern(MONTH_PATTERN1));
		FORMATTER_MAP.put(MONTH_PATTERN2, DateTimeFormat.forPattern(MONTH_PATTERN2));
		FORMATTER_MAP.put(MONTH_PATTERN3, DateTimeFormat.forPattern(MONTH_PATTERN3));
		FORMATTER_MAP.put(MONTH_PATTERN4, DateTimeFormat.forPattern(MONTH_PATTERN4));
		FORMATTER_MAP.put(YEAR_PATTERN, DateTimeFormat.forPattern(YEAR_PATTERN));
	}
	/**
	 * <p>Description</p>
	 * 检查日期字符串是否有效。
	 *
	 * @param dateStr
	 * @param pattern
	 * @return
	 */
	public static boolean validDateStr(String dateStr,String pattern){
		// Empty input throws rather than returning false, so a caller that only wants a yes/no
		// answer must guard blank strings first.
		if(StringUtils.isEmpty(dateStr)){
			throw CheckFailedException.newInstance("dateStr不能为空。");
		}
		if(StringUtils.isEmpty(pattern)){
			throw CheckFailedException.newInstance("pattern不能为空。");
		}
		
		DateTimeFormatter formatter = getDateTimeFormatter(pattern);
		
		try{
			// The parse result is discarded; only whether it throws matters. Joda rejects
			// out-of-range fields and trailing text, so 2020-02-30 or 2020-03-05x against
			// yyyy-MM-dd both give false.
			DateTime.parse(dateStr, formatter);
		}catch(Exception e){
			return false;
		}
		
		return true;
	}
	
	/**
	 * <p>Description</p>
	 * 获取时间段内的所有日期。
	 *
	 * @param startDate
	 * @param endDate
	 * @param pattern
	 * @return
	 */
	public static List<String> getSerialDays(Date startDate,Date endDate,String pattern){
		if(null == startDate){
			throw CheckFailedException.newInstance("开始日期不能为空。");
		}
		if(null == endDate){
			throw CheckFailedException.newInstance("结束日期不能为空。");
		}
		
		List<String> list = new ArrayList<String>();
		
		// Both ends are converted in the default zone, so the day count below uses local calendar
		// days.
		DateTime startDate1 = new DateTime(startDate.getTime());
		DateTime endDate1 = new DateTime(endDate.getTime());
		
		// Equal instants pass this check and yield an empty list, because the whole-day count is
		// then zero.
		if(startDate1.compareTo(endDate1) > 0){
			throw CheckFailedException.newInstance("开始日期不能大于结束日期。");
		}
		
		// Only whole days between the instants are counted, which makes the end day exclusive:
		// 2020-01-01 00:00 to 2020-01-04 00:00 gives 3, while ending at 2020-01-03 23:00 gives 2.
		Period period = new Period(startDate1,endDate1,PeriodType.days());
		String tempPattern = pattern;
		
		// An empty or null pattern is not an error in the Date overloads, unlike the String
		// overloads. It falls back to yyyy-MM-dd and logs the fallback.
		if(StringUtils.isEmpty(tempPattern)){
			tempPattern = DATE_PATTERN1;
			LOG.info("没有传入pattern参数，默认使用" + DATE_PATTERN1 + "格式。");
		}
		
		DateTime temp = startDate1;
		
		int days = period.getDays();
		// The start day is the first entry and each later entry is one calendar day on, keeping
		// the start's time of day; the 3-day example yields 2020-01-01, 2020-01-02, 2020-01-03.
		for(int i = 0 ; i < days ; i ++){
			list.add(temp.toString(tempPattern));
			temp = temp.plusDays(1);
		}
		
		return list;
	}
	
	/**
	 * <p>Description</p>
	 * 获取某天开始之后的 指定天之后所有日期。
	 * 指定的天数小于 0 ，则获取指定天之前的所有日期。
	 *
	 * @param date
	 * @param days 天数。
	 * @param pattern
	 * @return
	 */
	public static List<String> getSerialDays(Date date,int days,String pattern){
		if(null == date){
			throw CheckFailedException.newInstance("日期不能为空。");
		}
		
		List<String> list = new ArrayList<String>();
		
		String tempPattern = pattern;
		
		if(StringUtils.isEmpty(tempPattern)){
			tempPattern = DATE_PATTERN1;
			LOG.info("没有传入pattern参数，默认使用" + DATE_PATTERN1 + "格式。");
		}
		
		DateTime startDate1 = new DateTime(date.getTime());
		DateTime temp = startDate1;
		
		// A negative count walks backwards with the start date still first: 2020-01-10 with -3
		// gives 2020-01-10, 2020-01-09, 2020-01-08. A count of zero gives an empty list.
		if(days < 0){
			int positiveNumber = Math.abs(days);
			for(int i = 0 ; i < positiveNumber ; i ++){
				list.add(temp.toString(tempPattern));
				temp = temp.plusDays(-1);
			}
		}else{
			for(int i = 0; i < days; i++){
				list.add(temp.toString(tempPattern));
				temp = temp.plusDays(1);
			}
		}
		
		return list;
	}
	
	
	/**
	 * <p>Description</p>
	 * 获取某天开始之后的 指定天之后所有日期。
	 * 指定的天数小于 0 ，则获取指定天之前的所有日期。
	 *
	 * @param date
	 * @param days 天数。
	 * @param pattern 日期格式。
	 * @return
	 */
	public static List<String> getSerialDays(String date,int days,String pattern){
		// The pattern is mandatory here because it is needed to read the input string.
		if(StringUtils.isEmpty(pattern)){
			throw CheckFailedException.newInstance("pattern不能为空");
		}

		if(StringUtils.isEmpty(date)){
			throw CheckFailedException.newInstance("date不能为空");
		}
		
		//以参数标准的格式化类，为参数日期进行格式化操作
		DateTimeFormatter formatter = getDateTimeFormatter(pattern);
		// The same pattern both parses the input and formats the output, so the list comes back in
		// the caller's format. A string that does not fit the pattern makes Joda throw here, not
		// CheckFailedException.
		DateTime datetime = DateTime.parse(date,formatter);
		return getSerialDays(datetime.toDate(),days,pattern);
	}
	
	/**
	 * <p>Description</p>
	 * 获取时间段内的所有月份。
	 *
	 * @param startDate
	 * @param endDate
	 * @param pattern
	 * @return
	 */
	public static List<String> getSerialMonths(Date startDate,Date endDate,String pattern){
		if(null == startDate){
			throw CheckFailedException.newInstance("开始日期不能为空。");
		}
		
		if(null == endDate){
			throw CheckFailedException.newInstance("结束日期不能为空。");
		}
		
		List<String> list = new ArrayList<String>();
		
		DateTime startDate1 = new DateTime(startDate.getTime());
		DateTime endDate1 = new DateTime(endDate.getTime());
		
		if(startDate1.compareTo(endDate1) > 0){
			throw CheckFailedException.newInstance("开始日期不能大于结束日期。");
		}
		
		// Counts whole months only, so the partial last month is dropped: 2020-01-15 to 2020-04-10
		// spans 2 whole months and yields 2020-01 and 2020-02.
		Period period = new Period(startDate1,endDate1,PeriodType.months());
		
		String tempPattern = pattern;
		
		if(StringUtils.isEmpty(tempPattern)){
			tempPattern = MONTH_PATTERN1;
			LOG.info("没有传入pattern参数，默认使用" + MONTH_PATTERN1 + "格式。");
		}
		
		int months = period.getMonths();
		
		DateTime temp = startDate1;
		
		for(int i = 0 ; i < months ; i ++ ){
			list.add(temp.toString(tempPattern));
			// plusMonths clamps to the last valid day, and that clamped day carries into later
			// steps. Starting on 2020-01-31, the steps are Feb 29 then Mar 29, which only shows if
			// the pattern includes the day.
			temp = temp.plusMonths(1);
		}
		
		return list;
	}
	
	
	/**
	 * <p>Description</p>
	 * 获取某月开始后，指定月数之后所有月数。
	 * 指定的月数小于0，则获取到指定月数之前的所有月数。
	 *
	 * @param date
	 * @param months
	 * @param pattern
	 * @return
	 */
	public static List<String> getSerialMonths(Date date,int months,String pattern){
		if(null == date){
			throw CheckFailedException.newInstance("日期不能为空。");
		}
		
		List<String> list = new ArrayList<String>();
		
		String tempPattern = pattern;
		
		if(StringUtils.isEmpty(tempPattern)){
			tempPattern = MONTH_PATTERN1;
			LOG.info("没有传入pattern参数，默认使用" + MONTH_PATTERN1 + "格式。");
		}
		
		DateTime startDate1 = new DateTime(date.getTime());

		DateTime temp = startDate1;
		
		// As in the day version, the start month comes first, a negative count steps back one
		// month at a time, and zero yields an empty list.
		if(months < 0){
			int positiveNumber = Math.abs(months);
			for(int i = 0 ; i < positiveNumber ; i ++){
				list.add(temp.toString(tempPattern));
				temp = temp.plusMonths(-1);
			}
		}else{
			for(int i = 0 ; i < months ; i ++){
				list.add(temp.toString(tempPattern));
				temp = temp.plusMonths(1);
			}
		}
		
		return list;
	}
	
	/**
	 * <p>Description</p>
	 * 获取某月开始后，指定月数之后所有月数。
	 * 指定的月数小于0，则获取到指定月数之前的所有月数。
	 *
	 * @param date
	 * @param months
	 * @param pattern
	 * @return
	 */
	public static List<String> getSerialMonths(String date,int months,String pattern){
		// The pattern is required to read the input and is then reused for every output string.
		if(StringUtils.isEmpty(pattern)){
			throw CheckFailedException.newInstance("pattern不能为空");
		}

		if(StringUtils.isEmpty(date)){
			throw CheckFailedException.newInstance("date不能为空");
		}
		
		DateTimeFormatter formatter = getDateTimeFormatter(pattern);
		DateTime datetime = DateTime.parse(date,formatter);
		return getSerialMonths(datetime.toDate(), months, pattern);
	}
	
	
	/**
	 * <p>Description</p>
	 * 获取起始到结束之间的所有年份（不含结束年份）。
	 * 示例：起始为2007年、结束为2017年，则返回{ "2007" , "2008" , ... "2016" }
	 *
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static List<String> getSerialYears(Date startDate,Date endDate){
		if(null == startDate){
			throw CheckFailedException.newInstance("开始日期不能为空。");
		}
		
		if(null == endDate){
			throw CheckFailedException.newInstance("结束日期不能为空。");
		}
		
		List<String> list = new ArrayList<String>();
		
		DateTime startDate1 = new DateTime(startDate.getTime());
		DateTime endDate1 = new DateTime(endDate.getTime());
		
		if(startDate1.compareTo(endDate1) > 0){
			throw CheckFailedException.newInstance("开始日期不能大于结束日期。");
		}
		
		// Whole years only: 2007-06-01 to 2017-03-01 is 9 full years, so the list ends at 2015.
		// The list reaches the year before the end year only when the end's month, day and time
		// are at or after the start's.
		Period period = new Period(startDate1,endDate1,PeriodType.years());
		
		DateTime temp = startDate1;
		
		//相差的年份数
		int years = period.getYears();
		
		for(int i = 0 ; i < years ; i ++){
			list.add(temp.toString(YEAR_PATTERN));
			temp = temp.plusYears(1);
		}
		
		return list;
	}
	
	/**
	 * <p>Description</p>
	 * 从指定日期的年份开始，生成指定年数的年份数据。
	 * 年数为正时向后生成，如2007年、5，则返回{ "2007", "2008", "2009", "2010", "2011" }
	 * 年数为负时向前生成，如2007年、-5，则返回{ "2007", "2006", "2005", "2004", "2003" }
	 * @param date
	 * @param years
	 * @return
	 */
	public static List<String> getSerialYears(Date date,int years){
		if(null == date){
			throw CheckFailedException.newInstance("开始日期不能为空。");
		}

		List<String> list = new ArrayList<String>();
		
		DateTime startDate1 = new DateTime(date.getTime());
		DateTime temp = startDate1;
		
		// Negative counts step back one year at a time, with the start year included as the first
		// entry.
		if(years < 0){
			int positiveNumber = Math.abs(years);
			for(int i = 0 ; i < positiveNumber ; i ++){
				list.add(temp.toString(YEAR_PATTERN));
				temp = temp.plusYears(-1);
			}
		}else{
			for(int i = 0 ; i < years ; i ++){
				list.add(temp.toString(YEAR_PATTERN));
				temp = temp.plusYears(1);
			}
		}
		
		return list;
	}
	
	/**
	 * <p>Description</p>
	 * 从指定年份字符串（yyyy）开始，生成指定年数的年份数据。
	 *
	 * @param date
	 * @param years
	 * @return
	 */
	public static List<String> getSerialYears(String date,int years){
		if(StringUtils.isEmpty(date)){
			throw CheckFailedException.newInstance("startDate不能为空");
		}
		
		DateTimeFormatter formatter = getDateTimeFormatter(YEAR_PATTERN);
		// Text after the year, as in 2007-01, makes the parse throw. The parsed value is 1 January
		// 00:00 of that year in the default zone.
		DateTime datetime = DateTime.parse(date,formatter);

		return getSerialYears(datetime.toDate(), years);
	}
	
	/**
	 * <p>Description</p>
	 * 设置某个日期的时间为00:00:00.000
	 *
	 * @param date
	 * @return
	 */
	public static Date setZeroTime(Date date){
		// This method and the boundary and shift helpers below have no null check, so a null date
		// ends in a NullPointerException from getTime.
		DateTime dateTime = new DateTime(date.getTime());
		// Rounds down to 00:00:00.000 of the same local day in the default zone.
		return dateTime.millisOfDay().withMinimumValue().toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某月的初始日期。即执行日期的当月的1日0时0分0秒。
	 *
	 * @param date
	 * @return
	 */
	public static Date getFirstDayOfMonth(Date date){
		DateTime dateTime = new DateTime(date.getTime());
		// The day of month is set first and the time of day cleared second; for example,
		// 2020-02-18 15:30 becomes 2020-02-01 00:00:00.000.
		return dateTime.dayOfMonth().withMinimumValue().millisOfDay().withMinimumValue().toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某年的初始日期。即执行日期的那天的1月一日0时0分0秒。
	 *
	 * @param date
	 * @return
	 */
	public static Date getFirstDayOfYear(Date date){
		DateTime dateTime = new DateTime(date.getTime());
		// Day-of-year minimum is 1, so the result is 1 January 00:00:00.000 of the date's own
		// year.
		return dateTime.dayOfYear().withMinimumValue().millisOfDay().withMinimumValue().toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某一周的第一天的0时0分0秒。
	 *
	 * @param date
	 * @return
	 */
	public static Date getFirstDayOfWeek(Date date){
		DateTime dateTime = new DateTime(date.getTime());
		// Joda's ISO week starts on Monday, so Thursday 2020-02-20 becomes Monday 2020-02-17
		// 00:00:00.000; the final millisOfDay step zeroes the whole time of day.
		return dateTime.dayOfWeek().withMinimumValue().secondOfDay().withMinimumValue().millisOfDay().withMinimumValue().toDate();
	}
	
	
	/**
	 * <p>Description</p>
	 * 获取某月的最后一天的日期。即执行日期当月的最后一天的23时59分59秒。
	 *
	 * @param date
	 * @return
	 */
	public static Date getLastDayOfMonth(Date date){
		DateTime dateTime = new DateTime(date.getTime());
		// The millisOfDay maximum is 23:59:59.999, not a whole second. The day maximum follows the
		// month's real length, so 2020-02-10 becomes 2020-02-29 23:59:59.999.
		return dateTime.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue().toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某年的最后一天，即当年12月31日的23时59分59秒。
	 *
	 * @param date
	 * @return
	 */
	public static Date getLastDayOfYear(Date date){
		DateTime dateTime = new DateTime(date.getTime());
		// Day-of-year maximum is 365 or 366 depending on the year, giving 31 December 23:59:59.999
		// of that year.
		return dateTime.dayOfYear().withMaximumValue().millisOfDay().withMaximumValue().toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某一周的最后一天。
	 *
	 * @param date
	 * @return
	 */
	public static Date getLastDayOfWeek(Date date){
		DateTime dateTime = new DateTime(date.getTime());
		// Moves to Sunday of the same ISO week: Thursday 2020-02-20 becomes 2020-02-23
		// 23:59:59.999.
		return dateTime.dayOfWeek().withMaximumValue().millisOfDay().withMaximumValue().toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某个时间的某年之后的时间
	 *
	 * @param date
	 * @param years
	 * @return
	 */
	public static Date nextYear(Date date,int years){
		DateTime dateTime = new DateTime(date.getTime());
		// Negative counts move back; a 29 February source lands on 28 February when the target
		// year is not a leap year.
		return dateTime.plusYears(years).toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某个时间的某月之后的时间。
	 *
	 * @param date
	 * @param months
	 * @return
	 */
	public static Date nextMonth(Date date,int months){
		DateTime dateTime = new DateTime(date.getTime());
		// Month arithmetic clamps to the month's end: 2021-01-31 plus 1 gives 2021-02-28, and
		// adding 1 to that gives 2021-03-28, not 2021-03-31.
		return dateTime.plusMonths(months).toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某个时间的某周之后的时间。
	 *
	 * @param date
	 * @param weeks
	 * @return
	 */
	public static Date nextWeek(Date date,int weeks){
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.plusWeeks(weeks).toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某个时间的某天之后的时间。
	 *
	 * @param date
	 * @param days
	 * @return
	 */
	public static Date nextDay(Date date,int days){
		DateTime dateTime = new DateTime(date.getTime());
		// plusDays keeps the local time of day across a daylight-saving change in the default
		// zone, whereas the hour, minute and second shifts below add fixed durations.
		return dateTime.plusDays(days).toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某个时间的某小时之后的时间。
	 *
	 * @param date
	 * @param hours
	 * @return
	 */
	public static Date nextHour(Date date,int hours){
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.plusHours(hours).toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某个时间的某分钟之后的时间。
	 *
	 * @param date
	 * @param minutes
	 * @return
	 */
	public static Date nextMinute(Date date,int minutes){
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.plusMinutes(minutes).toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 获取某个时间的某秒之后的时间。
	 *
	 * @param date
	 * @param seconds
	 * @return
	 */
	public static Date nextSecond(Date date,int seconds){
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.plusSeconds(seconds).toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 比较两个日期的大小关系。
	 *
	 * @param date1 第一个时间
	 * @param date2 第二个时间
	 * @return 第一个时间等于第二个时间返回0，第一个时间大于第二个时间返回1，否则返回-1。
	 */
	public static int compare(Date date1,Date date2){
		if(null == date1){
			throw CheckFailedException.newInstance("date1不能为空。");
		}
		
		if(null == date2){
			throw CheckFailedException.newInstance("date2不能为空。");
		}
		
		DateTime dateTime1 = new DateTime(date1.getTime());
		DateTime dateTime2 = new DateTime(date2.getTime());
		
		// The comparison uses the millisecond instant alone, so it orders two Dates the same way
		// Date.compareTo would.
		return dateTime1.compareTo(dateTime2);
	}
	
	// 字符串转日期。如果字符串为非法字符串，抛出解析异常
	public static Date parse(String dateStr,String pattern){
		if(StringUtils.isEmpty(dateStr)){
			throw CheckFailedException.newInstance("dateStr不能为空。");
		}
		
		if(StringUtils.isEmpty(pattern)){
			throw CheckFailedException.newInstance("pattern不能为空。");
		}
		
		DateTimeFormatter formatter = getDateTimeFormatter(pattern);
		// Fields absent from the pattern take defaults, so parsing 2020-03-05 with yyyy-MM-dd
		// gives local midnight of that day. A mismatch throws Joda's IllegalArgumentException.
		return DateTime.parse(dateStr, formatter).toDate();
	}
	
	/**
	 * <p>Description</p>
	 * 日期转字符串。
	 *
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String formate(Date date,String pattern){
		if(null == date){
			throw CheckFailedException.newInstance("date不能为空。");
		}
		
		if(StringUtils.isEmpty(pattern)){
			throw CheckFailedException.newInstance("pattern不能为空。");
		}
		
		DateTime dateTime = new DateTime(date.getTime());
		// toString(pattern) builds its own formatter from the pattern text and does not use
		// FORMATTER_MAP; an invalid pattern throws here.
		return dateTime.toString(pattern);
	}
	
	/**
	 * <p>Description</p>
	 * 获取年
	 *
	 * @param date
	 * @return
	 */
	public static int getYear(Date date){
		if(null == date){
			throw CheckFailedException.newInstance("date不能为空。");
		}
		
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.getYear();
	}
	
	/**
	 * <p>Description</p>
	 * 获取月份
	 *
	 * @param date
	 * @return
	 */
	public static int getMonth(Date date){
		if(null == date){
			throw CheckFailedException.newInstance("date不能为空。");
		}
		
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.getMonthOfYear();
	}
	
	/**
	 * <p>Description</p>
	 * 获取日
	 *
	 * @param date
	 * @return
	 */
	public static int getDay(Date date){
		if(null == date){
			throw CheckFailedException.newInstance("date不能为空。");
		}
		
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.getDayOfMonth();
	}
	
	/**
	 * <p>Description</p>
	 * 获取小时。
	 *
	 * @param date
	 * @return
	 */
	public static int getHour(Date date){
		if(null == date){
			throw CheckFailedException.newInstance("date不能为空。");
		}
		
		// Fields are read in the default time zone, so the same Date can give a different hour, or
		// even day, on a JVM set to another zone.
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.getHourOfDay();
	}
	
	/**
	 * <p>Description</p>
	 * 获取分钟
	 *
	 * @param date
	 * @return
	 */
	public static int getMinute(Date date){
		if(null == date){
			throw CheckFailedException.newInstance("date不能为空。");
		}
		
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.getMinuteOfHour();
	}
	
	/**
	 * <p>Description</p>
	 * 获取秒
	 *
	 * @param date
	 * @return
	 */
	public static int getSecond(Date date){
		if(null == date){
			throw CheckFailedException.newInstance("date不能为空。");
		}
		
		DateTime dateTime = new DateTime(date.getTime());
		return dateTime.getSecondOfMinute();
	}
	
	/**
	 * <p>Description</p>
	 * 日期格式转换。
	 *
	 * @param dateStr
	 * @param originPattern
	 * @param targetPattern
	 * @return
	 */
	public static String convertPattern(String dateStr,String originPattern,String targetPattern){
		// Unlike parse and formate, no arguments are checked here, so empty or null inputs fail
		// inside Joda. For example, 20200305 converted from yyyyMMdd to yyyy-MM-dd gives
		// 2020-03-05.
		DateTimeFormatter formatter = getDateTimeFormatter(originPattern);
		DateTime dateTime = DateTime.parse(dateStr, formatter);
		return dateTime.toString(targetPattern);
	}
	
	/**
	 * <p>Description</p>
	 * 获取日期格式化类的参数实体
	 *
	 * @param pattern
	 * @return
	 */
	private static DateTimeFormatter getDateTimeFormatter(String pattern){
		DateTimeFormatter formatter;
		// Patterns matching a constant come from the cache. Any other pattern is compiled on every
		// call and never stored, so a repeated custom pattern pays the build cost each time.
		if(FORMATTER_MAP.containsKey(pattern)){
			formatter = FORMATTER_MAP.get(pattern);
		}else{
			formatter = DateTimeFormat.forPattern(pattern);
		}
		return formatter;
	}
}
