/*
 * Static helpers shared across the service: null-tolerant string checks, UTF-8 byte conversion,
 * first-non-empty selection, deep cloning through Java serialization, parsing of query and URL
 * parameter strings into maps and back, reflective filling of beans from those maps, amount
 * formatting, client and local address lookup, random and zero-padded number generation, and
 * masking of user identity fields. Every method is static and the constructor is private, so the
 * class is never instantiated. The mutable shared state is the logger, the public SDF formatter,
 * and the Random seeded at class load that randomNumber and firstNumber both draw from.
 * buildObj(Class, String) runs parseQuery and then buildObj(Class, Map), and
 * confusionAndEncodeUserUserVO runs confusionStr before handing each masked value to the encoder.
 */
package com.syrotro.abc.service.tool;

import com.alibaba.ans.shaded.com.google.common.collect.Lists;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.syrotro.abc.service.domain.vo.UserVO;
import com.syrotro.abc.service.exception.AbcEncodeException;
import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.querydelivery.type.EqualQueryOperator;
import com.syrotro.abc.service.querydelivery.type.GtQueryOperator;
import com.syrotro.abc.service.querydelivery.type.LikeQueryOperator;
import com.syrotro.abc.service.querydelivery.type.LtQueryOperator;
import com.syrotro.abc.service.querydelivery.type.QueryOperator;
import com.syrotro.alibaba.fastjson.JSONArray;
import com.syrotro.alibaba.fastjson.JSONObject;
import com.syrotro.ecp.framework.util.ResourceUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;

/**
 * 通用静态工具类
 */
public class CommonUtil 
{
	/** 日志记录器 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(CommonUtil.class);
	
	/** 分页content字段名 */
	public static final String PAGE_FIELD_CONTENT = "content";
	
	/** SimpleDataFormat对象 */
	public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/** HTTP前缀 */
	public static final String HTTP_PREFIX = "http://";
	
	/** HTTPS前缀 */
	public static final String HTTPS_PREFIX = "https://";
	
	/** 空的长度 */
	private static final int EMPTY_SIZE = 0;
	
	/** Random对象 */
	private static final Random random = new Random(new Date().getTime());
	
	/** 字段操作符到查询操作符的映射 */
	private static final Map<String, String> FIELD_OPERATOR_TO_QUERY_OPERATOR = 
			ImmutableMap.of("contain", "like", "equal", "eq",
					"greater", "gt", "less", "lt");
	
	/**
	 * 私有化构造函数
	 */
	private CommonUtil() {
	}

	/**
	 * 获取字符串的长度
	 * 
	 * @param str 字符串
	 * @return 字符串的长度
	 */
	public static int getLength(String str) {
		// A null string counts as length 0 through EMPTY_SIZE, so callers can compare or sum
		// lengths without their own null check.
		if (null == str) {
			return EMPTY_SIZE;
		}
		return str.length();
	}
	
	/**
	 * 获取字节数组的长度
	 * 
	 * @param arr 字节数组
	 * @return 字节数组的长度
	 */
	public static int getLength(byte[] arr) {
		// Same convention as the String overload: a null array reports 0 rather than throwing.
		if (null == arr) {
			return EMPTY_SIZE;
		}
		return arr.length;
	}
	
	/**
	 * 字符串equals比较
	 * 
	 * @param str1 字符串1
	 * @param str2 字符串2
	 * @return 和equals逻辑结果一致
	 * 
	 */
	public static boolean isEquals(String str1, String str2) {
		// A null first argument yields false even when the second is also null, unlike
		// Objects.equals; a non-null first with a null second reaches String.equals, which returns
		// false.
		if (null == str1) {
			return false;
		}
		return str1.equals(str2);
	}
	
	/**
	 * 字符串不equals比较，str1为null时返回false
	 * 
	 * @param str1 字符串1
	 * @param str2 字符串2
	 * @return 不equals
	 * 
	 */
	public static boolean isNotEquals(String str1, String str2) {
		// Also false for a null str1, so isEquals and isNotEquals are both false in that case and
		// are not strict opposites.
		if (null == str1) {
			return false;
		}
		return !str1.equals(str2);
	}
	
	/**
	 * 从集合中获取唯一一个元素：如果集合为空，则返回null；如果集合包含多个元素，则抛出IllegalArgumentException异常；<br/>
	 * 如果只包含一个元素，则返回该元素。
	 * 
	 * @param list 集合
	 * @return T
	 * @throws IllegalArgumentException 集合包含多个元素
	 */
	public static <T> T getOnlyOne(List<T> list) {
		// A null or empty list gives null; only a one-element list passes the size check, and a
		// list holding a single null element also returns null, which callers cannot tell apart
		// from empty.
		if (BlockCollectionUtil.isEmpty(list)) {
			return null;
		}
		PreconditionUtil.checkArgument(list.size() == 1, "包含多个元素。");
		return list.get(0);
	}
	
	/**
	 * 从集合中获取唯一一个元素：如果集合为空，则返回null；如果集合包含多个元素，则抛出IllegalArgumentException异常；<br/>
	 * 如果只包含一个元素，则返回该元素。
	 * 
	 * @param list 集合
	 * @param msg 异常消息
	 * @return T
	 * @throws IllegalArgumentException 集合包含多个元素
	 */
	public static <T> T getOnlyOne(List<T> list, String msg) {
		if (BlockCollectionUtil.isEmpty(list)) {
			return null;
		}
		// Same rule as the one-argument variant, but the caller's msg becomes the
		// IllegalArgumentException text.
		PreconditionUtil.checkArgument(list.size() == 1, msg);
		return list.get(0);
	}
	
	/**
	 * 如果first不为空，则返回first；否则如果second为空，则抛出EmptyValueException异常，<br/>
	 * 如果second不为空，则返回second。
	 * 
	 * @param first String第一个参数
	 * @param second String第二个参数
	 * @return String
	 * @throws EmptyValueException first和second都为空
	 */
	public static String firstNonTrimEmpty(String first, String second) {
		// Whitespace-only counts as empty, so ("  ", "a") returns "a"; whichever value is returned
		// comes back untrimmed.
		if (isNotTrimEmptyString(first)) {
			return first;
		}
		if (StringUtil.isNullOrTrimEmptyString(second)) {
			throw new EmptyValueException("ABC.0001",
					EcpI18nUtil.localizedString("CommonUtil_firstNonTrimEmpty_121", "参数错误：second为空。"));
		}
		return second;
	}
	
	/**
	 * 获取第一个不为空的字符串
	 * 
	 * @param strs 字符串数组
	 * @return 第一个不为空的字符串
	 * @throws EmptyValueException 所有字符串都为空
	 */
	public static String firstNotTrimEmpty(String... strs) {
		// Scans left to right and returns the first string with visible characters; with zero
		// arguments the loop never runs and the method throws.
		for (String str : strs) {
			if (isNotTrimEmptyString(str)) {
				return str;
			}
		}
		throw EmptyValueException.newInstance("所有字符串都为空。");
	}
	
	/**
	 * 如果second为null，则抛出EmptyValueException异常；<br/>
	 * 否则first不为null时返回first，为null时返回second。
	 * 
	 * @param first 第一个参数
	 * @param second 第二个参数
	 * @return T
	 * @throws EmptyValueException second为null
	 */
	public static <T> T firstNonNull(T first, T second) {
		// second is checked before first is looked at, so ("a", null) throws even though first is
		// usable; second acts as a required default.
		if (null == second) {
			throw new EmptyValueException("ABC.0001",
					EcpI18nUtil.localizedString("CommonUtil_firstNonNull_133", "参数错误：second为空。"));
		}
		return null != first ? first : second;
	}
	
	/**
	 * 字符串转字节数组
	 * 
	 * @param str 字符串
	 * @return 字节数组
	 * @throws AbcEncodeException 字符串转字节数组失败
	 */
	public static byte[] toBytes(String str) {
		if (null == str) {
			return null;
		}
		
		try {
			// UTF-8 is a charset every JVM must support, so the catch only satisfies the checked
			// exception of getBytes(String).
			return str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw AbcEncodeException.getInstance("字符串转字节数组失败。", e);
		}
	}
	
	/**
	 * byte[]转字符串
	 * 
	 * @param arr byte数组
	 * @return byte[]对应的字符串
	 * @throws AbcEncodeException 编码异常
	 */
	public static String toString(byte[] arr) {
		if (null == arr) {
			return null;
		}
		
		try {
			// Decodes with the same UTF-8 charset toBytes uses, so toString(toBytes(s)) gives s
			// back.
			return new String(arr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw AbcEncodeException.getInstance("字节数组转字符串失败。", e);
		}
	}
	
	/**
	 * 字符串非空并且去trim后的值也非空验证，如果字符串非空并且去trim后的值也非空，则返回true，否则返回false
	 * 
	 * @param value 字符串
	 * @return 字符串非空并且去trim后的值也非空
	 */
	public static boolean isNotTrimEmptyString(String value) {
		return (false == StringUtil.isNullOrTrimEmptyString(value));
	}
	
	/**
	 * 抽取字符串头字符串左起不超过maxLength个字符
	 * 
	 * @param str 字符串
	 * @param maxLength 最大长度
	 * @return 左起不超过maxLength个字符
	 * @throws IllegalArgumentException maxLength不大于0
	 */
	public static String extractHeadByLimitLength(String str, int maxLength) {
		// The maxLength check runs before the null check, so maxLength 0 throws even when str is
		// null. Example: ("abcdef", 4) returns "abcd", while ("abc", 4) returns the input itself.
		PreconditionUtil.checkArgument(maxLength > 0, "参数错误：maxLength必须大于0。");
		
		if (null == str) {
			return null;
		}
		
		if (str.length() <= maxLength) {
			return str;
		}
		
		return str.substring(0, maxLength);
	}
	
	/**
	 * 通过序列化深度克隆一个对象
	 * 
	 * @param obj 待克隆对象
	 * @return 深度克隆对象
	 * @throws EmptyValueException obj为null
	 */
	public static Object deepClone(Object obj) {
		if (null == obj) {
			throw new EmptyValueException("ABC.0001",
					EcpI18nUtil.localizedString("CommonUtil_deepClone_154", "参数错误：obj为null。"));
		}
		
		ObjectOutputStream output = null;
		ObjectInputStream input = null;
		
		try { 
			// Writes obj into an in-memory buffer and reads it back, which builds a fresh copy of
			// the whole object graph; every object in the graph must be Serializable or
			// writeObject fails and the error surfaces as AbcIOException.
			ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(); 
			
			output = new ObjectOutputStream(byteOutStream);
			output.writeObject(obj);
			
			ByteArrayInputStream byteInStream = new ByteArrayInputStream(
					byteOutStream.toByteArray());
			
			input = new ObjectInputStream(byteInStream);
			// readObject returns Object, so the caller casts the clone to the type it expects.
			return input.readObject();
		} catch (Exception e) { 
			throw AbcIOException.newInstance(e.getMessage(),e); 
		} finally {
			// Both streams may still be null if construction failed; closeQuietly accepts null and
			// swallows close errors so the original exception is the one that propagates.
			IOUtils.closeQuietly(output);
			IOUtils.closeQuietly(input);
		} 
	}
	
	/**
	 * 获取异常栈信息
	 * 
	 * @param e 被抛出的异常
	 * @return 异常栈信息
	 */
	public static String getStackTrace(Exception e) {
		// The trace is read from the StringWriter inside the try block, before try-with-resources
		// closes the writers. If anything fails, only the exception message is returned.
		try (StringWriter stringWriter = new StringWriter();
				PrintWriter writer = new PrintWriter(stringWriter);) {
			e.printStackTrace(writer);
			return stringWriter.toString();
		} catch (Exception ex) {
			if (LOG.isErrorEnabled()) {
				LOG.error("记录异常栈信息失败。", ex);
			}
			return e.getMessage();
		}
	}
	
	
	/**
	 * 解析应用于数据库查询的字符串参数，返回数据Map
	 * 过滤条件
	 * @param query 形如key:value,key:value的查询字符串
	 * @return Map
	 * @see java.util.HashMap
	 */
	 public static Map<String,String> parseQuery(String query){
		// The map is always new and mutable; null or "" input gives it back empty.
		Map<String,String> map = new HashMap<String,String>();
		if(query == null || "".equals(query)){
			return map;
		}
		// Pairs are split on every comma, so a value cannot contain a comma; a later duplicate key
		// overwrites an earlier one.
		String[] params = query.split(",");
		for (String param : params) {
			// The limit of 2 splits only at the first colon: "name:x,t:a:b" gives {name=x, t=a:b},
			// and a pair with no colon maps its key to "".
			String[] s = param.split(":", 2);
	 		map.put(s[0], s.length > 1 ? s[1] : "");
		}
	 	return map;
	 }
	 
	 /**
	  * 根据Map数据填充javaBean对象
	  * @param cls 目标类型
	  * @param params 属性名到值的映射，属性名可为inner.field形式
	  * @return T
	  * @throws AbcServiceException 值与属性类型不符，或属性不存在
	  */
	@SuppressWarnings("rawtypes")
	public static <T> T buildObj(Class<T> cls,Map<String,String> params) {
		T obj = null;
		Map<String,Object> innerObjectMap = null;
		try {
			// newInstance needs an accessible no-argument constructor on cls; each map key is
			// either a plain property name or an "outer.inner" path.
			obj = cls.newInstance();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				boolean hasInnerObject = false;
				if(key.indexOf(".") > -1){
					hasInnerObject = true;
					// Only the first two dot-separated segments are used, so "a.b.c" sets property
					// b on the object held in property a.
					String key_1 = key.split("\\.")[0];
					String key_2 = key.split("\\.")[1];
					PropertyDescriptor pd = new PropertyDescriptor(key_1,cls);
					Class innerCls = pd.getPropertyType();
					Object innerObj = null;
					// innerObjectMap remembers the nested instance per outer property, so
					// "addr.city" and "addr.zip" fill the same object; the setter on obj runs only
					// when that instance is first created.
					if(innerObjectMap == null){
						innerObjectMap = new HashMap<String,Object>();
					}
					if(innerObjectMap.containsKey(key_1)){
						innerObj = innerObjectMap.get(key_1);
					}else{
						innerObj = pd.getPropertyType().newInstance();
						innerObjectMap.put(key_1, innerObj);
						pd.getWriteMethod().invoke(obj, innerObj);
					}
					PropertyDescriptor innerPd = new PropertyDescriptor(key_2,innerCls);
					if(innerPd != null){
						Class innerProperty = innerPd.getPropertyType();
						String innerValue = params.get(key);
						// For nested properties only int, float, long, double (primitive or boxed)
						// and BigDecimal are converted; any other type is handed the raw string.
						if(innerProperty.isAssignableFrom(int.class) || innerProperty.isAssignableFrom(Integer.class)){
							innerPd.getWriteMethod().invoke(innerObj, Integer.parseInt(innerValue));
						}else if(innerProperty.isAssignableFrom(float.class) || innerProperty.isAssignableFrom(Float.class)){
							innerPd.getWriteMethod().invoke(innerObj, Float.parseFloat(innerValue));
						}else if(innerProperty.isAssignableFrom(long.class) || innerProperty.isAssignableFrom(Long.class)){
							innerPd.getWriteMethod().invoke(innerObj, Long.parseLong(innerValue));
						}else if(innerProperty.isAssignableFrom(double.class) || innerProperty.isAssignableFrom(Double.class)){
							innerPd.getWriteMethod().invoke(innerObj, Double.parseDouble(innerValue));
						}else if(innerProperty.isAssignableFrom(BigDecimal.class) ){
							innerPd.getWriteMethod().invoke(innerObj, new BigDecimal(innerValue));
						}else{
							innerPd.getWriteMethod().invoke(innerObj, innerValue);
						}
					}
				}
				if(!hasInnerObject){
					PropertyDescriptor pd = new PropertyDescriptor(key, cls);
					if (pd != null) {
						Class propertyType = pd.getPropertyType();
						// Type dispatch for plain properties; an empty or non-numeric value makes
						// parseInt and its siblings throw NumberFormatException, which the
						// IllegalArgumentException handler below wraps.
						if (propertyType.isAssignableFrom(int.class) || propertyType.isAssignableFrom(Integer.class)) {
							pd.getWriteMethod().invoke(obj, Integer.parseInt(value));
						}else if(propertyType.isAssignableFrom(float.class) || propertyType.isAssignableFrom(Float.class)) {
							pd.getWriteMethod().invoke(obj, Float.parseFloat(value));
						}else if(propertyType.isAssignableFrom(long.class) || propertyType.isAssignableFrom(Long.class)) {
							pd.getWriteMethod().invoke(obj, Long.parseLong(value));
						}else if (propertyType.isAssignableFrom(double.class) || propertyType.isAssignableFrom(Double.class)) {
							pd.getWriteMethod().invoke(obj, Double.parseDouble(value));
						}else if(propertyType.isAssignableFrom(BigDecimal.class)){
							pd.getWriteMethod().invoke(obj, new BigDecimal(value));
						}else if(propertyType.isAssignableFrom(Date.class)){
							// Plain Date properties use a fresh formatter with pattern yyyy-MM-dd
							// on each call, unlike the shared SDF field.
							pd.getWriteMethod().invoke(obj, new SimpleDateFormat("yyyy-MM-dd").parse(value));
						}else{
							pd.getWriteMethod().invoke(obj, value);
						}
					}
				}
			}
		}  catch (ParseException e) {
			if(LOG.isErrorEnabled()){
				LOG.error(e);
			}
			throw AbcServiceException.newInstance("填充对象失败。", e);
		}catch (IntrospectionException e) {
			if(LOG.isErrorEnabled()){
				LOG.error(e);
			}
			throw AbcServiceException.newInstance("填充对象失败。", e);
		} catch (InstantiationException e) {
			if(LOG.isErrorEnabled()){
				LOG.error(e);
			}
			throw AbcServiceException.newInstance("填充对象失败。", e);
		} catch (IllegalAccessException e) {
			if(LOG.isErrorEnabled()){
				LOG.error(e);
			}
			throw AbcServiceException.newInstance("填充对象失败。", e);
		} catch (IllegalArgumentException e) {
			if(LOG.isErrorEnabled()){
				LOG.error(e);
			}
			throw AbcServiceException.newInstance("填充对象失败。", e);
		} catch (InvocationTargetException e) {
			if(LOG.isErrorEnabled()){
				LOG.error(e);
			}
			throw AbcServiceException.newInstance("填充对象失败。", e);
		}
		return obj;
	}
	
	/**
	 * 根据查询字符串填充javaBean对象
	 * @param cls 目标类型
	 * @param param 形如key:value,key:value的查询字符串
	 * @return T
	 */
	public static <T> T buildObj(Class<T> cls,String param){
		// Uses the comma/colon format of parseQuery, so "age:3,addr.city:x" becomes one plain and
		// one nested property.
		Map<String,String> map = parseQuery(param);
		return buildObj(cls,map);
	}
	
	/**
	 * 从字段为key值的Map中取相对应的字段值返回，不存在的直接返回空字符串
	 * @param rowMap 字段为key值的Map
	 * @param field 字段
	 * @return String
	 */
	public static String getStringValFromRowMap(Map<String, Object> rowMap, String field) {
		// A missing key or a null value both become "", so callers cannot tell absence from an
		// explicit null.
		String val = "";
		Object obj = rowMap.get(field);
		if (obj != null) {
			val = obj.toString();
		}
		return val;
	}
	
	/**
	 * 格式化金额，整数部分每三位数字加","
	 * @param amountStr 金额字符串
	 * @return String
	 */
	public static String formatAmount(String amountStr) {
		// Example trace: "-1234567.891" keeps sign "-", integer part "1234567" and points ".891",
		// then groups the integer part to give "-1,234,567.891".
		if (amountStr == null || amountStr.isEmpty()) {
			return amountStr;
		}
		String points = "";
		String sign = amountStr.startsWith("-") ? "-" : "";
		amountStr = amountStr.substring(sign.length());
		if (amountStr.indexOf(".") > -1) {
			// The -1 limit keeps a trailing empty segment, so "12." yields points "."; only the
			// first fractional segment is kept if more dots appear.
			String[] strs = amountStr.split("\\.", -1);
			amountStr = strs[0];
			points = "." + strs[1];
		}

		StringBuilder sb = new StringBuilder(amountStr);
		StringBuilder newSb = new StringBuilder();
		// Reversing lets grouping count from the units digit: "7654321" gets a comma before
		// indices 3 and 6, giving "765,432,1", which reverses back to "1,234,567".
		sb = sb.reverse();
		char[] chars = sb.toString().toCharArray();
		if (chars.length > 0) {
			for (int i = 0; i < chars.length; i++) {
				if (i != 0 && i % 3 == 0 && i < chars.length) {
					newSb.append(",");

				}
				newSb.append(chars[i]);
			}
			newSb = newSb.reverse();
		}
		return sign + newSb.toString() + points;
	}
	
	/**
	 * 获取附件临时目录
	 * @return String
	 */
	public static String getSystemDisk(){
		String prop = "abc.attachment.temp.dir";
		// Returns whatever PropertyConfigUtil.getStrictProperty yields for that property key.
		return PropertyConfigUtil.getStrictProperty("abc.attachment.temp.dir");
	}
	
	
	/**
	 * 判断IP是否为空或unknown
	 * @param remoteIp IP地址
	 * @return boolean
	 */
	private static boolean isUnknown(String remoteIp){
		// Empty, null and any casing of "unknown" are all treated as absent, so the lookup chain
		// moves on to the next source.
		return remoteIp == null || remoteIp.length() == 0 || "unknown".equalsIgnoreCase(remoteIp);
	}

	/**
	 * 获取IP地址
	 * @param request HTTP请求
	 * @return String
	 */
	public static String getRemortIP(HttpServletRequest request) {
		try{
			// Sources are tried in order and the first one that is not absent wins; because
			// getRemoteAddr is consulted fourth, the last two headers apply only when it is empty.
			String remoteIp = request.getHeader("x-forwarded-for");
			if (isUnknown(remoteIp)) {
				remoteIp = request.getHeader("Proxy-Client-IP");
			 }
			 if (isUnknown(remoteIp)) {
			 	remoteIp = request.getHeader("WL-Proxy-Client-IP");
			 }
			 if (isUnknown(remoteIp)) {
			 	remoteIp = request.getRemoteAddr();
			 }
			 if (isUnknown(remoteIp)) {
				 remoteIp = request.getHeader("http_client_ip");
			 }
			 if (isUnknown(remoteIp)) {
				 remoteIp = request.getHeader("HTTP_X_FORWARDED_FOR");
			 }
			 // For a comma-separated chain the last entry is kept and trimmed, so "a, b" becomes
			 // "b".
			 if ((remoteIp != null) && (remoteIp.indexOf(",") != -1)) {
				 remoteIp = remoteIp.substring(remoteIp.lastIndexOf(",") + 1, remoteIp.length()).trim();
			 }
			 return remoteIp;
		 }catch(Throwable e){
				if(LOG.isErrorEnabled()){
					LOG.error("ip获取失败", e);
				}
			return "0.0.0.0";
		 }
	}
	
	/**
	 * @param obj 待序列化对象
	 * @return String
	 */
	@Deprecated
	public static String toJSONString(Object obj) {
		// Delegates to BlockJSONUtil.toComposerJSONString; toJSONStringWithOutJcls below delegates
		// to BlockJSONUtil.toJSONString.
		return BlockJSONUtil.toComposerJSONString(obj);
	}
	
	/**
	 * @param obj 待序列化对象
	 * @return String
	 */
	@Deprecated
	public static String toJSONStringWithOutJcls(Object obj) {
		 return BlockJSONUtil.toJSONString(obj);
	}
	
	/**
	 * 让当前线程睡眠一段时间
	 * @param millis 毫秒
	 */
	public static void sleep(long millis) {
		try {
			// On interruption the sleep ends early and the interrupt flag is set again, so a
			// calling loop can still detect the interrupt.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			if (LOG.isWarnEnabled()) {
				LOG.warn("\n>>>线程中断异常：" + e.getMessage());
			}
			//重新设置线程中断状态
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * 获取本机的IP和主机名称
	 * @return String  IP和主机名称
	 */
	public static String getLocalIPHostName(){
		try {
			// The result has the form "ip/hostName"; any failure is logged and "" is returned.
			InetAddress addr = InetAddress.getLocalHost();
			String ip = addr.getHostAddress();
			String hostName = addr.getHostName();
			return ip + "/" + hostName;
		} catch (Exception e) {
			logError("获取本机IP和主机名称失败",e);
		}
		
		return "";
	}
	
	/**
	 * 解析分页正文，将其转换为集合
	 * 
	 * @param jsonObj 分页json对象
	 * @param clazz 实体class
	 * @return AbcService内部对象集合
	 * @throws EmptyValueException jsonObj或clazz为null
	 * @throws AbcServiceException jsonObj不包含content字段
	 */
	public static <T> List<T> getPageContents(JSONObject jsonObj, Class<T> clazz) {
		String msg = null;
		// Null arguments throw with code ABC.0001, a missing content key throws with code
		// ABC.0015; the content value must be a JSONArray for the cast below to succeed.
		if (null == jsonObj || null == clazz) {
			msg = EcpI18nUtil.localizedString("CommonUtil_getPageContents_538", "参数错误：jsonObj或clazz为null。");
			throw new EmptyValueException("ABC.0001", msg);
		}
		
		if(false == jsonObj.containsKey(PAGE_FIELD_CONTENT)) {
			msg = EcpI18nUtil.localizedString("CommonUtil_getPageContents_542", "解析jsonObj不包含content字段。");
			throw new AbcServiceException("ABC.0015", msg);
		}
		
		List<T> list = new ArrayList<T>();
		JSONArray jsonArr = (JSONArray) jsonObj.get(PAGE_FIELD_CONTENT);
	    // Each element goes back to JSON text and is parsed into clazz, so the list keeps the
	    // array order and holds one entity per element.
	    jsonArr.forEach(json -> {
	    	T record = JSONObject.parseObject(json.toString(), clazz);
	    	list.add(record);
	    	
	    });
		return list;
	}
	
	/**
	 * 将点替换成下划线
	 * 
	 * @param typeName 指定类型名
	 * @return String
	 */
	public static String replaceDotToUnderline(String typeName) {
		if (null == typeName) {
			return null;
		}
		// The dot is regex-escaped, so only literal dots are replaced: "a.b.c" becomes "a_b_c".
		return typeName.replaceAll("\\.", "_");
	}
	
	/**
	 * 获取集合的大小，集合为null时返回0
	 * 
	 * @param collection 集合
	 * @return int
	 */
	public static int newListSize(Collection<?> collection) {
		// Like getLength, a null collection reports 0 instead of throwing.
		if (null == collection) {
			return 0;
		}
		return collection.size();
	}
	
	/**
	 * 从URL中提取出域名或IP
	 * @param url 完整的URL地址
	 * @return String 域名或IP
	 */
	public static String extractUrl(String url) {
		String copyUrl = url;
		copyUrl = copyUrl.replaceFirst(HTTP_PREFIX, "").replaceFirst(HTTPS_PREFIX, "");
		int idx = copyUrl.indexOf("/");
		if (idx > -1) {
			copyUrl = copyUrl.substring(0, idx);
		}
		if (copyUrl.contains(":")) {
			copyUrl = copyUrl.substring(0, copyUrl.indexOf(":"));
		}
		return copyUrl;
	}
	
	/**
	 * 从指定集合中按指定函数提取值列表。
	 * 
	 * @param list 指定集合
	 * @param func 指定的提取函数
	 * @return List R 提取出的值列表，如果list为空，则返回空的集合。
	 * @throws EmptyValueException 参数错误：func为null。
	 */
	public static <T, R> List<R> extract(List<T> list, Function<T, R> func) {
		// func is validated before the list, so a null func throws even for an empty list; an
		// empty input returns an immutable empty list.
		if (Objects.isNull(func)) {
			throw new EmptyValueException("ABC.0001",
					EcpI18nUtil.localizedString("CommonUtil_extract_607", "参数错误：func为null。"));
		}
		
		if (BlockCollectionUtil.isEmpty(list)) {
			return Collections.emptyList();
		}
		
		return list.stream().map(func).collect(Collectors.toList());
	}
	
	/**
	 * 去掉集合中的重复元素。
	 * 
	 * @param list list集合
	 * @param comparator 比较器，比较T对象不能为null
	 * @return List T 去重后集合
	 * @throws EmptyValueException 参数错误：comparator为null。  
	 */
	public static <T> List<T> removeDuplicate(List<T> list, Comparator<T> comparator) {
		if (Objects.isNull(comparator)) {
			throw new EmptyValueException("ABC.0001",
					EcpI18nUtil.localizedString("CommonUtil_removeDuplicate_624", "参数错误：comparator为null。"));
		}
		if (BlockCollectionUtil.isEmpty(list)) {
			return Collections.emptyList();
		}
		
		// The TreeSet keeps the first of any elements the comparator calls equal, and the copied
		// list is in comparator order rather than the original order.
		return list.stream()
				.collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(comparator)),
						ArrayList::new));
	}
	
	/**
	 * 将指定对象集合转换成函数指定的键的Map。
	 * 
	 * @param list 对象集合
	 * @param func 函数
	 * @return Map 对象Map
	 * @throws EmptyValueException 参数错误：func为null。  
	 */
	public static <K, V> Map<K, V> listToMap(List<V> list, Function<V, K> func) {
		if (Objects.isNull(func)) {
			throw new EmptyValueException("ABC.0001",
					EcpI18nUtil.localizedString("CommonUtil_listToMap_642", "参数错误：func为null。"));
		}
		if (BlockCollectionUtil.isEmpty(list)) {
			return Collections.emptyMap();
		}
		
		// Collectors.toMap throws IllegalStateException when two elements map to the same key, so
		// keys produced by func must be unique.
		return list.stream().collect(Collectors.toMap(func, ele -> ele));
	}
	
	/**
	 * 将字段操作符转换成QueryOperator
	 * 
	 * @param fieldOperator 字段操作符
	 * @return QueryOperator
	 * @throws EmptyValueException 参数fieldOperator为空
	 */
	public static QueryOperator fieldOperatorToQueryOperator(String fieldOperator) {
		if (StringUtil.isNullOrTrimEmptyString(fieldOperator)) {
			throw new EmptyValueException("ABC.0001",
					EcpI18nUtil.localizedString("CommonUtil_fieldOperatorToQueryOperator_659", "参数错误：fieldOperator为空。"));
		}
		
		// Matching is exact and case-sensitive; "Equal" or any unknown operator falls through to
		// the like operator, the same as "contain".
		switch (fieldOperator) {
		case "contain":
			return LikeQueryOperator.newInstance();
		case "equal":
			return EqualQueryOperator.newInstance();
		case "greater":
			return GtQueryOperator.newInstance();
		case "less":
			return LtQueryOperator.newInstance();
		default:
			return LikeQueryOperator.newInstance();
		}
	}
	
	/**
	 * 读取配置，获取输入流。
	 * 
	 * @param filePath 文件路径
	 * @return InputStream 输入流
	 * @throws EmptyValueException 指定路径查找资源失败
	 * @throws AbcServiceException 打开资源失败
	 */
	public static InputStream readConfig(String filePath) {
		// Only the first resource found is opened, and the caller owns the returned stream and
		// must close it.
		List<URL> urls = ResourceUtil.findResources(filePath);
		if (BlockCollectionUtil.isEmpty(urls)) {
			String msg = String.format(
					EcpI18nUtil.localizedString("CommonUtil_readConfig_680", "指定路径(%s)查找资源失败。"), filePath);
			throw new EmptyValueException("ABC.0001", msg);
		}
		try {
			return urls.get(0).openStream();
		} catch (IOException e) {
			throw new AbcServiceException("ABC.0015", e.getMessage(), e, new Object[0]);
		}
	}
	
	/**
	 * 生成一个指定长度的随机数
	 * 
	 * @param length 随机数长度
	 * @return long 指定长度的随机数
	 */
	public static long randomNumber(int length) {
	    // Takes the digits after the '.' in the string form of a random double and puts a nonzero
	    // digit from firstNumber in front, so the result never starts with 0.
	    String str = CastUtil.getString(random.nextDouble());
	    int idx = str.indexOf('.');
	    str = StringUtil.trim(str.substring(idx + 1));
	    str = firstNumber() + str;
	    // Example: fraction digits "4821" with leading 7 give "74821"; length 3 returns 748, while
	    // length 7 pads on the right to 7482100.
	    if (str.length() >= length) {
	    	return CastUtil.getLong(str.substring(0, length));
	    }
	    
	    int padCount = length - str.length();
	    StringBuilder sb = new StringBuilder(str);
	    for (int i = 0; i < padCount; ++i) {
	    	sb.append("0");
	    }
	    return CastUtil.getLong(sb.toString());
	    
	}

	/**
	 * 给返回的字符串自增1，并前面补足0
	 * 
	 * @param value 数值
	 * @return String 自增1的字符串
	 * @throws EmptyValueException 参数错误：value为空
	 */
	public static String nextNumberWithPaddingPrefixZero(String value) {
		// Example: "0099" becomes 99 + 1 = 100, padded back to the input width as "0100"; "999"
		// becomes 1000, which is wider than 3, so paddingPrefixZero throws.
		if (StringUtil.isNullOrTrimEmptyString(value)) {
			String msg = "参数错误value为空。";
			throw new EmptyValueException("ABC.0001", msg);
		}
		int length = value.length();
		int intValue = CastUtil.getInteger(value);
		return paddingPrefixZero(intValue + 1, length);
	}
	
	/**
	 * 给转换成字符串值前面补足0
	 * 
	 * @param value 数值
	 * @param length 长度
	 * @return String 补足0后的字符串
	 * @throws AbcServiceException 数值长度超过指定length
	 */
	public static String paddingPrefixZero(int value, int length) {
		String str = CastUtil.getString(value);
		// A result longer than length throws, an exact fit is returned as is, and a shorter one is
		// left-padded: (7, 3) gives "007". A minus sign counts toward the length.
		if (str.length() > length) {
			String msg = "数值长度超过指定length。";
			throw new AbcServiceException("ABC.0015", msg);
		} else if (str.length() == length) {
			return str;
		}
		
		int padCount = length - str.length();
		StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < padCount; ++i) {
	    	sb.append("0");
	    }
		return sb.toString() + str;
	}
	
	/**
	 * 生成一个非0开头的数字
	 * @return int 非0开头的数字
	 */
	private static int firstNumber() {
		int plus = 0;
		int first = 0;
		// plus runs from 1 to 9, so at most nine digits are drawn; the first nonzero one is
		// returned, and 1 is the fallback if all nine draws are 0.
		while (++plus < 10) {
			if (0 == (first = random.nextInt(10))) {
				continue;
			}
			return first;
		}
		return 1;
	}
	
	/**
	 * 解析url字符串，传入query，以Map形式保存
	 * @param url URL字符串
	 * @return Map
	 * @see java.util.Map
	 */
	public static Map<String,String> parseParamUrl(String url){
		Map<String,String> map = new HashMap<String,String>();
		// Only text after the first '?' is read, split on '&' and then at the first '='; "x?a=1&b"
		// gives {a=1, b=""}. No URL decoding is done, and a later duplicate key wins.
		if(StringUtil.isNullOrTrimEmptyString(url)){
			return map;
		}
		if(url.contains("?")){
			int idx = url.indexOf('?');
			String paramUrl = url.substring(idx + 1);
			List<String> params = Lists.newArrayList(Splitter.on('&').split(paramUrl));
			for (String param : params) {
				String[] arr = param.split("=", 2);
				String field = CastUtil.getSafeString(arr[0]);
				String value = CastUtil.getSafeString(arr.length > 1 ? arr[1] : "");
				map.put(field, value);
			}
		}
		return map;
	}
	
	/**
	 * 将map字典转为字符串
	 * @param map 参数Map
	 * @return String
	 */
	public static String mapToParamUrl(Map<String,String> map){
		StringBuilder sb = new StringBuilder();
		// Pairs appear in the map's iteration order with no encoding, and a null value is appended
		// as the text "null".
		map.forEach((key,value)->{
			sb.append(key).append("=").append(value).append("&");
		});
		String paramUrl = sb.toString();
		// The trailing '&' is removed; an empty map produces "".
		if(paramUrl.endsWith("&")){
			return paramUrl.substring(0,paramUrl.length()-1);
		}
		return paramUrl;
	}
	
	//记录异常信息
	private static void logError(Object obj, Throwable e) {
		// Logs only when error level is on, with the stack trace attached when a throwable is
		// supplied.
		if (LOG.isErrorEnabled()) {
			if (null == e) {
				LOG.error("\n###" + obj);
			} else {
				LOG.error("\n###" + obj, e);
			}
		}
	}
	
	/**
	 * 获取本机的IP地址
	 * 
	 * @return 本机的IP地址，获取失败时返回null
	 */
	public static InetAddress getLocalAddress() {
		try {
			// Returns the first address of the first interface that is up, not loopback and not
			// virtual; whether that is IPv4 or IPv6 depends on enumeration order, and null means
			// none was found or the lookup failed.
			Enumeration<NetworkInterface> allNetInterfaces = NetworkInterface.getNetworkInterfaces();
			NetworkInterface netInterface = null;
			while (allNetInterfaces.hasMoreElements()) {
				netInterface = allNetInterfaces.nextElement();
				if (false == netInterface.isLoopback() && false == netInterface.isVirtual() && netInterface.isUp()) {
					Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
					while (addresses.hasMoreElements()) {
						InetAddress ip = addresses.nextElement();
						if (ip != null) {
							return ip;
						}
					}
				}
			}
		} catch (Exception e) {
			if (LOG.isWarnEnabled()) {
				LOG.warn("获取本机IP地址失败。");
			}
		}
		return null;
	}
	
	/**
	 * 银行卡，身份证等信息进行混淆显示，首尾各保留hold位，中间替换为*
	 * 
	 * @param info 原字符串
	 * @param hold 留下几位
	 * @return 混淆之后的结果
	 */
	public static String confusionStr(String info,int hold){
		char[] m = info.toCharArray();
		// With hold 3, "abcdefghij" becomes "abc****hij"; if 2 * hold is at least the length,
		// nothing is masked.
		if(info.length()>2){
		for(int i =0;i<info.length();i++){
		   if(i>=hold && i<info.length()-hold){
			   m[i]='*';
		   }
		} 	
		}else if(info.length()==2){
		   for(int i =0;i<info.length();i++){
			   if(i>=1){
				   m[i]='*';
			   }
		   } 
		}
		return String.valueOf (m);
	}
	
	/**
	 * 将用户信息中的证件号、邮箱、手机号进行混淆编码
	 * @param userVO 用户信息
	 */
	public static void confusionAndEncodeUserUserVO(UserVO userVO){
		// Mutates userVO in place: each non-blank field is masked first (4 characters kept at each
		// end for the card id, 3 for email and phone) and the masked text is passed to
		// EncryDesUtil.doEncodeByDefaultKey; blank fields are left alone.
		String cardId = userVO.getCardId();
		String email = userVO.getEmail();
		String movetel = userVO.getMovetel();
		if(!StringUtil.isNullOrTrimEmptyString(cardId)){
			userVO.setCardId(EncryDesUtil.doEncodeByDefaultKey(confusionStr(cardId,4)));
		}
		if(!StringUtil.isNullOrTrimEmptyString(email)){
			userVO.setEmail(EncryDesUtil.doEncodeByDefaultKey(confusionStr(email,3)));
		}
		if(!StringUtil.isNullOrTrimEmptyString(movetel)){
			userVO.setMovetel(EncryDesUtil.doEncodeByDefaultKey(confusionStr(movetel,3)));
		}
	}
	
	/**
	 * 将用户信息中的证件号、邮箱、手机号加密
	 * @param userVO 用户信息
	 */
	public static void encodeUserVO(UserVO userVO){
		// Same field rules as confusionAndEncodeUserUserVO but without masking, so the full values
		// are passed to the encoder.
		String cardId = userVO.getCardId();
		String email = userVO.getEmail();
		String movetel = userVO.getMovetel();
		if(!StringUtil.isNullOrTrimEmptyString(cardId)){
			userVO.setCardId(EncryDesUtil.doEncodeByDefaultKey(cardId));
		}
		if(!StringUtil.isNullOrTrimEmptyString(email)){
			userVO.setEmail(EncryDesUtil.doEncodeByDefaultKey(email));
		}
		if(!StringUtil.isNullOrTrimEmptyString(movetel)){
			userVO.setMovetel(EncryDesUtil.doEncodeByDefaultKey(movetel));
		}
	} 
	 
	/**
	 * 获取线程池
	 * @return 线程池
	 */
	public static Executor getThreadPoolExecutor(){
		// Looks up the bean by that exact name through OSGiUtil and casts it to Executor.
		return (Executor)OSGiUtil.getSpringBean("abcThreaPoolExecutor");
	}
	
	/**
	 * 判断字符串是否为数字
	 * @param str 待检查字符串
	 * @return true 是数字，否则 false
	 */
	public static boolean isNumber(String str){
		// An optional sign, optional leading digits, an optional dot and at least one trailing
		// digit: "-1.5", ".5" and "+3" match, while "1." and "1e3" do not.
		String regex = "^[-\\+]?[\\d]*[.]?[\\d]+$";
		return Pattern.matches(regex, str);
	}
	
	public static void main(String[] args)
	{
		// Prints the dotted class name with each dot turned into an underscore by
		// replaceDotToUnderline.
		String typeName = "com.syrotro.abc.service.tool.CommonUtil";
		System.out.println(replaceDotToUnderline(typeName));
	}
}
