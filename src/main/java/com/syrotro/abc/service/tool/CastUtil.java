/*
 * Converts loosely typed values (objects, strings, boxed numbers, dates, JSON text, maps, locales,
 * time zones) into the types callers need, through stateless static methods. Most conversions go
 * through the object's toString text, so null input usually yields null, an empty string or zero,
 * depending on the method. Date helpers build a fresh SimpleDateFormat or Calendar per call and so
 * use the JVM default time zone and locale. stringToDate infers a format from the digit groups in
 * the text, using CHARMAP and replaceEachChar. No call order is required.
 */
package com.syrotro.abc.service.tool;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.DateParseException;
import com.syrotro.ecp.service.date.EcpDate;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * CastUtil是一个提供了基本数据类型转换的工具类。
 */
public final class CastUtil {
	
	/**
	 * 日志信息
	 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(CastUtil.class);
	
	/**
	    * 中文大写数字
	    */
	private static final String[] CN_NUMBER_NAME = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
			
	/**
	    * ABCnano：日期格式化模式：
	    */
	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";
	
	/**
	    * ABCnano：年月格式化模式：
	    */	
	public static final String DATE_PATTERN_YEARMONTH = "yyyy-MM";
	
	/**
	 * 空字符串''
	 */
	public static final String EMPTY_STRING = "";
	
	/**
	 * 一个单空格字符串
	 */
	public static final String ONE_BLANK = " ";
	
	/**
	 * 单位：十。
	 */
	public static final int UNIT_TEN = 10;

	
	/**
	 * 单位：百。
	 */
	public static final int UNIT_HUNDRED = 100;
	
	/**
	 * 单位：千。
	 */
	public static final int UNIT_THOUSAND = 1000;
	
	/**
	 * 单位：万。
	 */
	public static final int UNIT_TEN_THOUSAND = 10000;
	
	/**
	 * 单位：十万。
	 */
	public static final int UNIT_HUNDRED_THOUSAND = 100000;
	
	/**
	 * 单位：百万。
	 */
	public static final int UNIT_MILLION = 1000000;
	
	/**
	 * 四的常量。
	 */
	public static final int FOUR = 4;
	
	/**
	 * 100的常量。
	 */
	public static final int HUNDRED = 100;
	
	/**
	 * 400的常量。
	 */
	public static final int FOURHUNDRED = 400;
	
	/**
	 * 365天。
	 */
	public static final int YEAR_DAYS = 365;
	
	/**
	 * 用于闰年的366天
	 */
	public static final int LEAP_YEAR_DAYS = 366;
	
	/**
	 * 该类只提供静态方法。所以该类的构造函数是私有的，不允许生成该类的实例。
	 *
	 */
	private CastUtil() {
		
	}
		
	/**
	 * 将Object对象，转换成字符串。
	 * @param obj Object 被转换的Object元素值。
	 * @return String 返回Object元素的String值。
	 */
	public static String getString(Object obj) {

		if (obj == null) {
			return null;
		}

		return obj.toString();

	}
	
	/**
	 * 根据对象, 返回去掉首尾无意义字符后的字符串。
	 * @param obj Object对象。
	 * @return String字符串。
	 */
	public static String getTrimString(Object obj) {

		if (obj == null) {
			return null;
		}
		
		String str = obj.toString();
		return str.trim();
	}
	
	/**
	 * 根据对象,返回安全的字符串。如果附加对象为null，那么返回''空的字符串。
	 * @param obj Object对象。
	 * @return String字符串。
	 */
	public static String getSafeString(Object obj) {

		if (obj == null) {
			return EMPTY_STRING;
		}

		return obj.toString();
	}
	
	/**
	 * 根据对象,返回非空的字符串。如果附加对象为null或空字符串，那么返回一个单空格字符串。
	 * @param obj Object对象。
	 * @return String字符串。
	 */
	public static String getBlankString(Object obj) {

		if (obj == null) {
			return ONE_BLANK;
		}
		
		String str = obj.toString();
		
		// Empty is judged by StringUtil.isEmpty, so a null object and text that counts as empty
		// both become a single space, while other text is returned unchanged.
		if (StringUtil.isEmpty(str)){
			return ONE_BLANK;
		} else {
			return str;
		}
	}

	
	/**
	 * 根据对象, 返回安全的定界字符串。
	 * @param obj Object对象。 如果obj为Null, 则返回空字符串。
	 * @return String字符串。
	 */
	public static String getSafeTrimString(Object obj) {

		if (obj == null) {
			return EMPTY_STRING;
		}

		String str = obj.toString();			
			
		return str.trim();		
	}

	
	/**
	 * 根据对象, 返回Double值。
	 * @param obj Object 对象。
	 * @return Double 实数值。
	 */
	public static Double getDouble(Object obj) {

		if (obj == null) {
			return null;
		}

		// Parsing goes through toString, so a Number, a numeric String or any object whose text is
		// numeric works; blank or non-numeric text throws NumberFormatException rather than
		// returning null.
		return Double.valueOf(obj.toString());

	}
	
	
	/**
	 * 根据对象, 返回Long值。
	 * @param obj Object 对象。
	 * @return Long Long值。
	 */
	public static Long getLong(Object obj) {

		if (obj == null) {
			return null;
		}

		return Long.valueOf(obj.toString());

	}
	
	
	/**
	 * 根据对象, 返回Integer值。
	 * @param obj Object 对象。
	 * @return Integer 整数值。
	 */
	public static Integer getInteger(Object obj) {

		if (obj == null) {
			return null;
		}

		// Integer.valueOf accepts only whole numbers in int range, so text such as "1.0" or
		// "3000000000" throws NumberFormatException.
		return Integer.valueOf(obj.toString());

	}
	
	/**
	 * 如果Integer的值为空，那么返回0
	 * @param val
	 * @return
	 */
	public static int getIntegerDefaultZero(Integer val) {
		if (null == val) {
			return 0;
		}
		
		return val;
	}
	
	/**
	 * 将BigDecimal转换为Integer类型的数据。
	 * @param decimal
	 * @return
	 */
	public static Integer getInteger(BigDecimal decimal, int unit) {
		if (decimal == null) {
			return null;
		}
		
		//将decimal乘以一个单位，比如将1.00变成100。
		BigDecimal result = decimal.multiply(new BigDecimal(unit));
		// intValue drops the fraction: 1.239 with unit 100 gives 123.900 and then 123; a product
		// beyond int range keeps only its low-order bits, as BigDecimal.intValue does.
		return result.intValue();
	}
	
	/**
	 * 将Integer类型转换为BigDecimal
	 * @param value
	 * @return
	 */
	public static BigDecimal getBigDecimal(Integer value, int unit) {
		if (null == value){
			return null;
		}
		// The division is done in double and then rounded half-up to 2 places: value 12345 with
		// unit 100 gives 123.45; value 5 with unit 1000 gives 0.005, which becomes 0.01.
		BigDecimal result =	 new BigDecimal( 1.0 * value / unit);	
		return result.setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	
	
	/**
	 * 将BigDecimal转换为Long类型的数据。
	 * @param decimal
	 * @return
	 */
	public static Long getLong(BigDecimal decimal, int unit) {
		if (decimal == null) {
			return null;
		}
		
		//将decimal乘以一个单位，比如将1.00变成100。
		BigDecimal result = decimal.multiply(new BigDecimal(unit));
		// As with the Integer variant, the fraction is dropped: 2.567 with unit 100 gives 256.
		return result.longValue();
	}
	
	/**
	 * 将Long类型转换为BigDecimal
	 * @param value
	 * @return
	 */
	public static BigDecimal getBigDecimal(Long value, int unit) {
		if (null == value){
			return null;
		}
		BigDecimal result =	 new BigDecimal( 1.0 * value / unit);	
		return result.setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 *  整型null变0
	 * @param obj
	 * @return
	 */
	public static int getIntegerNull2Zero(Object obj) {
		
		String str = getSafeString(obj);	
		if (StringUtil.isNullOrTrimEmptyString(str)) {
			return 0;
		} else {
			// The blank test uses the text, but the parse uses the untrimmed toString, so " 5 "
			// throws NumberFormatException while "" and null give 0.
			return Integer.valueOf(obj.toString());
		}
	}
	
	/**
	 * 根据对象, 返回BigDecimal值。
	 * @param obj Object 对象。
	 * @return BigDecimal 实数值。
	 */
	public static BigDecimal getBigDecimal(Object obj) {
		if (obj == null) {
			return null;
		}
		
		String str = obj.toString();
		// Blank text gives null here, whereas getBigDecimalNullToZero gives zero for the same
		// input.
		if (StringUtil.isNullOrTrimEmptyString(str)) {
			return null;
		} else {
			return new BigDecimal(obj.toString());
		}
	}
	
	/**
	 * 返回对应obj的负数
	 * @param obj Object 对象。
	 * @return
	 */
	public static BigDecimal getNegativeBigDecimal(Object obj){
		BigDecimal bd = getBigDecimalNullToZero(obj);
		// Null or blank input counts as zero, so the result is 0; "12.5" gives -12.5.
		return BigDecimal.ZERO.subtract(bd);
	}
	
	/**
	 * NULL 变 0
	 * @param obj Object 对象。
	 * @return
	 */
	public static BigDecimal getBigDecimalNullToZero(Object obj) {
		if (obj == null) {
			return BigDecimal.ZERO;
		}
		
		if (StringUtil.isNullOrTrimEmptyString(obj.toString())) {
			return BigDecimal.ZERO;
		} else {
			return new BigDecimal(obj.toString());
		}		
	}
	
	/**
	 * ABCnano:将系统发号的字符串改成正常字符串:将第一个.分隔符及其前面的值去掉<p>
	 * 例如：ABCWEB.1234abcd，则转换成：1234abcd
	 * @param obj Object 对象。
	 * @return 返回obj中第一个.后面的值
	 */
	public static String dxid2Str(Object obj){
		if(obj == null){
			return EMPTY_STRING;
		}
		String tmpStr = obj.toString();
		// indexOf returns -1 when there is no '.', so the whole string is kept; only the first dot
		// is used, so "a.b.c" gives "b.c".
		return tmpStr.substring(tmpStr.indexOf(".") + 1);
	}
	
	
	/**
	 * 得到当前日前的字符串<p>
	 * 例如：<li>return 20130125。
	 */
	public static String getToDayStr() {
        Date currentDate = new Date();
        // The yyyyMMdd output, such as 20130125, is the eight-digit form that stringToDate
        // converts back.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		return fmt.format(currentDate);
	}
	
	/**
	 * 返回年月日期格式字符串<p>
	 * 例如：<li>return '2013-01-25'。
	 */
	public static String getDateStr(Date curDate) {
		// A new SimpleDateFormat is built per call because the class keeps mutable state and is
		// not thread-safe, so it cannot be shared as a static field.
		SimpleDateFormat fmt = new SimpleDateFormat(DEFAULT_DATE_PATTERN);
		return fmt.format(curDate);
	}
	
	/**
	 * ABCNANO 返回年月日期格式字符串<p>
	 * 例如：<li>return '2013-11'
	 */
	public static String getYearMonthDateStr(Date curDate) {
		SimpleDateFormat fmt = new SimpleDateFormat(DATE_PATTERN_YEARMONTH);
		return fmt.format(curDate);
	}

	
	/**
	 * 将一个Object的值转换成Date类型。
	 * @param obj Object 要转换的对象。
	 * @return Date 时间类型。
	 */
	public static Date getDate(Object obj) {

		if (null == obj) {
			return null;
		}
		
		if (obj instanceof Date) {
			//Date对象复制一份后返回，其余对象按字符串解析
			Date dateObj = (Date) obj;
			// A copy is returned, so a caller that changes the result does not change the Date
			// that was passed in.
			return new Date(dateObj.getTime());
		}

		String str = obj.toString();
		SimpleDateFormat fmt = new SimpleDateFormat(DEFAULT_DATE_PATTERN);
		Date d = null;

		try {
			// DateFormat.parse reads from the start of the text and may leave the rest unread, so
			// "2013-01-25 10:00" parses to midnight on 2013-01-25.
			d = fmt.parse(str);
		} catch (ParseException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("字符串（" + str + "），无法转换成日期。", e);
			}
			// The failing text is passed both in the default message and as the i18n argument, so
			// the localized message can show it.
			throw new EcpRuntimeException("", EcpI18nUtil.localizedString(
					"CastUtil_getDate_468", "字符串（" + str + "），无法转换成日期。",
					new Object[] { str }), e);
		}

		return d;
	}
	
	/**
	 * 将Date对象的时分秒毫秒清除。
	 * @param currentDate Date类型的对象。
	 * @return 返回Date，如果currentDate为空，那么返回空。
	 */
	public static Date clearTime(Date currentDate) {
		if (null == currentDate){
			return null;
		}
		
		// The fields are cleared in the default time zone, so the result is local midnight of that
		// day.
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		return cal.getTime();
	}
	
	
	/**
	 * ABCnano:日期加若干月，如果是减的话，月数传入负数<p>
	 * 例如：<li>日期：2013-01-01<li>参数：1<li>返回值：2013-02-01
	 * @param currentDate Date 类型的系统日期
	 * @param months 增加月数
	 * @return 返回加减月份后的日期，如果currentDate为空，那么返回空。
	 */
	public static Date addMonth(Date currentDate,int months) {
		if (null == currentDate){
			return null;
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDate);
		// Calendar.add keeps the date valid by clamping the day: 2013-01-31 plus 1 month gives
		// 2013-02-28.
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}
	
	
	/**
	 * ABCnano:日期加若干天，如果是减的话，天数传入负数<p>
	 * 例如：<li>日期：2013-01-01<li>参数：1<li>返回值：2013-01-02。
	 * @param currentDate Date 类型的系统日期
	 * @param days days 增加天数
	 * @return 返回加减天后的日期，如果currentDate为空，那么返回空。
	 */
	public static Date addDay(Date currentDate,int days) {
		if (null == currentDate){
			return null;
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDate);
		// Adding days carries into months and years: 2013-01-31 plus 1 gives 2013-02-01; -1 from
		// 2013-01-01 gives 2012-12-31.
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}
	
	/**
	 * 将时间加入若干个小时，如果是减的话，小时数传入负数<p>
	 * 例如：<li>日期：2013-01-01 16:43:09<li>参数：1<li>返回值：2013-01-01 17:43:09。
	 * @param currentDate
	 * @param hours
	 * @return
	 */
	public static Date addHour(Date currentDate, int hours) {
		if (null == currentDate){
			return null;
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDate);
		// Hours carry into the date: 2013-01-01 23:00 plus 2 gives 2013-01-02 01:00.
		cal.add(Calendar.HOUR, hours);
		return cal.getTime();		
	}
	
	
	/**
	 * 返回可用的集合容量。
	 */
	public static int newSize(List<?> list) {
		// A null or empty list yields 16 as the initial capacity; otherwise the list's own size is
		// used, so the converted list never has to grow.
		int defSize = 16;
		
		if ((null != list) && (!list.isEmpty())) {
			return list.size();
		} else {
			return defSize;
		}
	}
	
	
	
	/**
	 * 字符串列表转换成整数列表。
	 * @param list List，被转换List。
	 * @return List，转换成功的List。
	 */
	public static List<Integer> str2IntegerList(List<String> list) {
		if (null == list) {
			return null;
		}
		
		List<Integer> intList = new ArrayList<Integer>(newSize(list));
		for (String str : list) {
			// Null elements stay as null entries, and a non-numeric element throws
			// NumberFormatException, ending the whole conversion.
			intList.add(CastUtil.getInteger(str));
		}
		
		return intList;
	}
	
	
	/**
	 * 整数类型List转换为String类型List。
	 * @param list
	 * @return
	 */
	public static List<String> int2StringList(List<Integer> list) {
		if (null == list) {
			return null;
		}
		
		List<String> strList = new ArrayList<String>(newSize(list));	
		for (Integer i : list) {
			strList.add(CastUtil.getString(i));
		}
		
		return strList;
	}
	
	
	/**
	 * 整数类型List转换为String类型List。
	 * @param list
	 * @return
	 */
	public static List<String> long2StringList(List<Long> list) {
		if (null == list) {
			return null;
		}
		
		List<String> strList = new ArrayList<String>(newSize(list));	
		for (Long i : list) {
			strList.add(CastUtil.getString(i));
		}
		
		return strList;
	}
	
	
	/**
	 * 判断字符串是否为数字 <p>
	 * 例如：<li>return true
	 * @param   value       
	 * @return  boolean    是数据为true,不是数字为false
	 */
	public static boolean isNumber(String value) {
		if (StringUtil.isEmpty(value)){
			return false;
		}
		//判断是否为数字的正则式
		String reg = "^[0-9]+(\\.[0-9]+)?$"; 
		// Only unsigned decimals with an optional fraction match: "12" and "12.5" pass, while
		// "-1", "1." and ".5" fail.
		return value.matches(reg);
	}
	
	/**
	 * 检查输入字符串是否只由数字、字母、'-'和'/'组成 <p>
	 * 例如：<li>return true
	 * @param   value       
	 * @return  boolean    符合规则为true,否则为false
	 */
	public static boolean checkStr(String value) {
		if (StringUtil.isEmpty(value)){
			return false;
		}
		//只允许数字、字母、'-'和'/'的正则式
		String reg = "^[0-9a-zA-Z-\\/]+$"; 
		return value.matches(reg);
	}

	/**
	 * 取两个Date之间的天数差
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int differentDays(Date date1, Date date2) {
		// Only calendar dates in the default time zone count; times of day are ignored. Both dates
		// must be non-null.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);

		// the day of the year
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);

		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);

		if (year1 > year2) {
			// Swapping keeps the year loop counting forward and negates the result, so an earlier
			// date2 gives a negative difference.
			return -differentDays(date2, date1);
		}
		if (year1 != year2) {
			// 不同年
			int timeDistance = 0;
			for (int i = year1; i < year2; i++) {
				// The Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by
				// 400. So 2000 counts 366 days and 1900 counts 365.
				if (i % FOUR == 0 && i % HUNDRED != 0 || i % FOURHUNDRED == 0) {
					// 闰年
					timeDistance += LEAP_YEAR_DAYS;
				} else {
					// 不是闰年
					timeDistance += YEAR_DAYS;
				}
			}
			// Example: 2019-12-31 to 2020-01-01 adds 365 for 2019, then 1 - 365, which gives 1.
			return timeDistance + (day2 - day1);
		}
		return day2 - day1;
	}
	
	/**
	 * 将jsonarray转换为列表类。(JSONArray<?>->List<T>)。
	 * @param <T> 类名Class类对象。
	 * @param jsonArrayStr jsonArray字符串。
	 * @return List<T> Optional<List>。
	 */
	@SuppressWarnings("unchecked")
	public static <T> Optional<List<T>> jsonArrayToList(String jsonArrayStr,Class<T> cls) {
		JSONArray jsonArray = JSONObject.parseArray(jsonArrayStr);
		// Each element is turned into a JSONObject, and each of its keys is written into a new
		// instance of cls through that property's setter.
		List<T> list = jsonArray.stream().map(s -> {
			JSONObject jsonObject = (JSONObject) JSONObject.toJSON(s);
			T obj = null;
			try {
				// cls needs an accessible no-argument constructor; if creation fails, the error is
				// logged and a null element is kept in the list.
				obj = cls.newInstance();
				for(Map.Entry<String, Object> entry: jsonObject.entrySet()) {
					String key = entry.getKey();
					// Each value is converted to the setter's parameter type, so numbers, booleans
					// and nested objects are set as well.
					try {
						// PropertyDescriptor needs both a getter and a setter for the key; a key
						// without them throws, and the inner catch logs it and skips only that
						// key.
						PropertyDescriptor pd = new PropertyDescriptor(key, cls);
						if(pd != null) {
							pd.getWriteMethod().invoke(obj, (Object) jsonObject.getObject(key, pd.getWriteMethod().getGenericParameterTypes()[0]));
						}
					} catch (Exception e) {
						if(LOG.isInfoEnabled()) {
							LOG.info(key + "在类" + cls + "中没有对应属性");
						}
					} 
				}
			} catch (Exception e) {
				if(LOG.isErrorEnabled()) {
					LOG.error(e);
				}
			}
			return obj;
		}).collect(Collectors.toList());
		
		// collect never yields null, so the Optional is present whenever parsing succeeds, though
		// elements may be null.
		return Optional.ofNullable(list);
	}
	
	/**
	 * 将Map<String, List<String>>转成Map<String, String>
	 * @param listMap
	 * @return
	 */
	public static Map<String, String> toStringMap(Map<String, List<String>> listMap) {
		if(null == listMap) {
			return null;
		}
		
		final int ONE_SIZE = 1;
		Map<String, String> strMap = new HashMap();
		listMap.forEach((key, list) -> {
			// Each key must map to exactly one value; an empty or multi-valued list throws
			// IllegalArgumentException and no map is returned.
			Preconditions.checkArgument(list.size() == ONE_SIZE);
			strMap.put(key, list.get(0));
		});
		
		return strMap;
	}
	
	/**
	 * 将Map<String, String>转成Map<String, Object>
	 * @param strMap
	 * @return
	 */
	public static Map<String, Object> stringToObjectValueMap(Map<String, String> strMap) {
		if (null == strMap) {
			return null;
		}

		Map<String, Object> objMap = new HashMap();
		strMap.forEach((key, value) -> {
			// Values are copied by reference into a new HashMap, so later changes to the source
			// map do not affect the result.
			objMap.put(key, value);
		});

		return objMap;
	}
	
	/**
	 * Each non-space character becomes c, so a digit group keeps its length: "2012" with 'y' gives
	 * "yyyy" and "1" with 'M' gives "M".
	 */
	private static String replaceEachChar(String s, Character c) {
		StringBuilder sb = new StringBuilder("");
		char[] cs = s.toCharArray();
		for (Character c1 : cs) {
			if (c1 != ' ') {
				sb.append(String.valueOf(c));
			}
		}
		return sb.toString();
	}

	/**
	  * 数字分段序号与日期格式字符的对应关系：依次为年、月、日、时、分、秒。
	  */
	private static final HashMap<Integer, Character> CHARMAP = new HashMap<Integer, Character>() {{
	    put(1, 'y');
	    put(2, 'M');
	    put(3, 'd');
	    put(4, 'H');
	    put(5, 'm');
	    put(6, 's');
	}};
	
	/**
	  * 该方法自动识别常用的日期格式。
	  * 13位数字按毫秒时间戳处理；否则取开头最多6段数字，按顺序依次作为年、月、日、时、分、秒，
	  * 每段数字的位数即格式中对应字符的个数，分割符号原样保留。<br>
	  * 如：2012-1-4 会识别为 yyyy-M-d<br>
	  * @param dateStr
	  * @return
	  */
	public static Date stringToDate(String dateStr) {
	    /**********逻辑**********/
	    //1、去掉首尾空白，并将英文字母改成空格
	    //2、验证是否是13位的毫秒类型时间戳，如果是，直接返回
	    //3、匹配开头最多6段数字，将每段数字按位数替换为对应的格式字符，得到日期格式。如:yyyy/MM/dd
	    //4、通过 SimpleDateFormat 的parse得到想要的 Date 类型
	    /**********结束**********/
	    //替换英文字母为空格
	    String dateString = dateStr.trim().replaceAll("[a-zA-Z]", " ");
	    //判断 正则式  是否匹配毫秒类型
	    if (Pattern.matches("^[-+]?\\d{13}$", dateString)) {
	        //匹配则直接转换后返回
	        return new Date(Long.parseLong(dateString));
	    }
	    //8位纯数字按 yyyyMMdd 处理（如 getToDayStr 的输出）
	    if (Pattern.matches("^\\d{8}$", dateString)) {
	        // Eight bare digits are split as year, month and day: "20130125" becomes "2013-01-25",
	        // so the groups below yield yyyy-MM-dd.
	        dateString = dateString.substring(0, 4) + "-" + dateString.substring(4, 6) + "-" + dateString.substring(6);
	    }
	    // Each group after the first can match empty text, so six groups always exist; for
	    // "2013-01-25" groups 4 to 6 are empty at the end.
	    Pattern p = Pattern.compile("^(\\d+)\\D*(\\d*)\\D*(\\d*)\\D*(\\d*)\\D*(\\d*)\\D*(\\d*)");//该正则式，可以最多匹配开头出现的6组数字
	    Matcher m = p.matcher(dateString);
	    // Each replacement has the same length as its group, so the offsets from m.start and m.end
	    // still index the builder after earlier replacements.
	    StringBuilder sb = new StringBuilder(dateString);
	    if (m.find(0)) {
	        //逐组将数字替换成对应的格式字符(如yyyy,MM,dd,HH,mm,ss)
	        int count = m.groupCount();
	        // groupCount is 6, so each group index finds its letter in CHARMAP; empty groups add
	        // nothing.
	        for(int i=1;i<=count;i++) {
	            for(Map.Entry<Integer, Character> entry : CHARMAP.entrySet()  ) {
	                if(entry.getKey()==i) {
	                    sb.replace(m.start(i), m.end(i), replaceEachChar(m.group(i), entry.getValue()));//表示替换该位置的字符串
	                }
	            }
	        }
	        // Example: "2020-04-01T10:20:30" becomes "2020-04-01 10:20:30" after letters become
	        // spaces, and the builder now reads "yyyy-MM-dd HH:mm:ss".
	        SimpleDateFormat sf = new SimpleDateFormat(sb.toString());
	        try {
	            // The format is built from the same text it parses, so separators and field widths
	            // line up one for one.
	            return sf.parse(dateString);
	        } catch (ParseException e) {
	        	if(LOG.isErrorEnabled()) {
	        		LOG.error(dateString + " 错误的日期格式。");
	        	}	            
				throw new DateParseException("ABC.0018", EcpI18nUtil.localizedString(
						"CastUtil_stringToDate_780", "日期格式解析错误"), e);
	        }
	    }
	    
        if(LOG.isErrorEnabled()) {
    		LOG.error(dateString + " 错误的日期格式。");
    	}
		// Reached when the cleaned text does not start with a digit, for example "Apr 01 2020",
		// whose letters become spaces.
		throw new DateParseException("ABC.0018", "日期格式解析错误");
	}
	
	
	/**
	 * 将日期转换为中文大写形式，如：二零二零年四月一日
	 * @param date
	 * @return
	 */
	public static String dateToStringCN(Date date) {
		
		StringBuilder sb = new StringBuilder("");
		
		// Null gives an empty string, not null.
		if (null == date) {
			return sb.toString();
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		String year = String.valueOf(cal.get(Calendar.YEAR));
		String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

		for (int i = 0; i < year.length(); i++) {
			// The year is read digit by digit, so 2020 gives 二零二零 and never uses 十 or 千.
			sb.append(CN_NUMBER_NAME[Integer.parseInt(String.valueOf(year.charAt(i)))]);
		}
		sb.append("年");

		// Months 10 to 12 are written as 十 plus the units digit, with 10 giving just 十 and 12
		// giving 十二.
		if (month.length() == 2) {
			sb.append("十");
			if (!String.valueOf(month.charAt(1)).equals("0")) {
				sb.append(CN_NUMBER_NAME[Integer.parseInt(String.valueOf(month.charAt(1)))]);
			}
		} else {
			sb.append(CN_NUMBER_NAME[Integer.parseInt(String.valueOf(month.charAt(0)))]);
		}
		sb.append("月");

		if (day.length() == 2) {
			// The tens digit is written only when it is not 1: 15 gives 十五, 21 gives 二十一 and 30
			// gives 三十.
			Integer value = Integer.parseInt(String.valueOf(day.charAt(0)));
			if (!value.equals(1)) {
				sb.append(CN_NUMBER_NAME[value]);
			}
			sb.append("十");
			if (!String.valueOf(day.charAt(1)).equals("0")) {
				sb.append(CN_NUMBER_NAME[Integer.parseInt(String.valueOf(day.charAt(1)))]);
			}
		} else {
			sb.append(CN_NUMBER_NAME[Integer.parseInt(String.valueOf(day.charAt(0)))]);
		}
		sb.append("日");

		return sb.toString();
	}
	
	
	/**
	 * 根据locale不同获取本地化的日期表达格式，如：Apr 01 2020<p>
	 * @param date
	 * @param locale
	 * @return
	 */
	public static String dateToString(Date date,Locale locale) {
		StringBuilder sb = new StringBuilder("");
		
		if (null == date) {
			return sb.toString();
		}
		// The locale chooses the month abbreviation, so an English locale gives "Apr 01 2020"; the
		// time zone is the JVM default.
		SimpleDateFormat sdf=new SimpleDateFormat("MMM dd yyyy",locale);
		return sdf.format(date);
	}
	
	public static String ecpDateToString(EcpDate ecpDate) {
		if(Objects.isNull(ecpDate)) {
			return null;
		}
		
		// The date is stored as epoch milliseconds in decimal text, which strToEcpDate turns back
		// into an EcpDate.
		Long millis = ecpDate.toCalendar().getTimeInMillis();
		return CastUtil.getString(millis);
	}
	
	public static EcpDate strToEcpDate(String millis) {
		if(StringUtil.isNullOrTrimEmptyString(millis)) {
			return null;
		}
		// Non-numeric text throws NumberFormatException from getLong.
		return new EcpDate(new Date(CastUtil.getLong(millis)));
	}

	public static String localeToString(Locale locale){
		if(Objects.isNull(locale)) {
			return null;
		}
		
		return locale.toString();
	}
	
	public static Locale strToLocale(String str){
		if(StringUtil.isNullOrTrimEmptyString(str)) {
			return null;
		}
		// Splitter keeps empty parts, so "zh_" gives ["zh", ""] and then a locale with an empty
		// country.
		List<String> list = Lists.newArrayList(Splitter.on('_').split(str));
		int size = list.size();
		// Parts map to language, country and variant: "zh_CN" gives two parts and Locale("zh",
		// "CN").
		switch (size) {
		case 1:
			return new Locale(list.get(0));
		case 2:
			return new Locale(list.get(0), list.get(1));
		case 3:
			return new Locale(list.get(0), list.get(1), list.get(2));
		default:
			// Four or more parts, such as "a_b_c_d", are rejected.
			throw new AbcServiceException("ABC.0015", EcpI18nUtil.localizedString("CastUtil_strToLocale_916", "Locale格式错误。"));
		}
	}
	
	public static String timeZoneToString(TimeZone timeZone){
		if(Objects.isNull(timeZone)) {
			return null;
		}
		return timeZone.getID();
	}
	
	public static TimeZone strToTimeZone(String str) {
		if(StringUtil.isNullOrTrimEmptyString(str)) {
			return null;
		}
		// ZoneId.of throws DateTimeException for unknown or malformed IDs instead of falling back
		// to GMT; "Europe/Paris" comes back unchanged from timeZoneToString.
		return TimeZone.getTimeZone(ZoneId.of(str));
	}
}
