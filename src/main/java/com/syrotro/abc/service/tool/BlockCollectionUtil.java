/*
 * Static helpers that check collections for emptiness, remove duplicates, split and page lists,
 * join elements into delimited strings, key lists into maps by a field, and read typed values out
 * of untyped maps. Most helpers treat a null input as empty and return null or true. The
 * map-keying and blank-filtering helpers instead throw a check exception on a null collection. The
 * typed getters share one pattern: a null value becomes a default, a value already of the wanted
 * type is returned as is, and anything else is converted from its toString or rejected with a
 * runtime exception. No state is shared beyond the logger, so calls can happen in any order.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.core.framework.model.DynamicEntityVO;
import com.syrotro.ecp.service.entity.DynamicEntity;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * 集合常用的操作
 */
public class BlockCollectionUtil {


	/**
	 * Shared logger, used only by the numeric and string getters to record a conversion failure
	 * before it is rethrown wrapped.
	 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(BlockCollectionUtil.class);

	/**
	 * 判断是否为空
	 *
	 * @param set
	 * @return
	 */
	public static boolean isEmpty(Collection<?> set) {

		// A null collection counts as empty, so callers can pass unchecked references; the
		// emptiness checks below all build on this.
		if(null == set || true == set.isEmpty()) {

			return true;
		}

		return false;
	}

	/**
	 * 判断是不是集合为空，或者包含空字符,仅适用于String类型list
	 *
	 * @param set
	 * @return
	 */
	public static boolean isEmptyOrWithEmptyString(Collection<String> set) {

		if(isEmpty(set)) {

			return true;
		}

		// Counts every element that StringUtil.isNullOrTrimEmptyString flags rather than stopping
		// at the first; any count above zero means a blank entry exists.
		long emptySize = set.stream().filter(ele ->{

			return StringUtil.isNullOrTrimEmptyString(ele);
		}).count();

		return emptySize > 0;
	}

	/**
	 * 判断是否包含空元素
	 *
	 * @param set
	 * @return
	 */
	public static boolean isEmptyOrWithNull(Collection<?> set) {

		if(isEmpty(set)) {

			return true;
		}

		// Nulls are counted over the whole stream; one null among many elements is enough to
		// return true.
		long emptySize = set.stream().filter(ele ->{

			return Objects.isNull(ele);
		}).count();

		return emptySize > 0;
	}

	/**
	 * 判断是否不为空
	 *
	 * @param set
	 * @return
	 */
	public static boolean isNotEmpty(Collection<?> set) {

		return !isEmpty(set);
	}

	/**
	 * 判断集合是否不为空，并且不为空字符，仅适用于String类型list
	 *
	 * @param set
	 * @return
	 */
	public static boolean isNotEmptyAndWithoutEmptyString(Collection<String> set) {

		// The reverse of isEmptyOrWithEmptyString: a null or empty collection is rejected, so true
		// needs at least one element and no flagged ones.
		if(isEmpty(set)) {

			return false;
		}

		long emptySize = set.stream().filter(ele ->{

			return StringUtil.isNullOrTrimEmptyString(ele);
		}).count();

		return emptySize == 0;
	}

	/**
	 * 判断集合是否不为空，并且不包含null元素
	 *
	 * @param set
	 * @return
	 */
	public static boolean isNotEmptyAndWithoutNull(Collection<?> set) {

		if(isEmpty(set)) {

			return false;
		}

		// The collection passes only when no element is null; ["a", null] gives a count of 1 and
		// returns false.
		long emptySize = set.stream().filter(ele ->{

			return Objects.isNull(ele);
		}).count();

		return emptySize == 0;
	}

	/**
	 * 判断Map是否为空
	 *
	 * @param map
	 * @param <K>
	 * @param <V>
	 * @return
	 */
	public static <K, V> boolean isEmpty(Map<K, V> map) {

		// Same null-as-empty rule as the collection overload, applied to maps.
		if( null == map || true == map.isEmpty() ) {

			return true;

		}

		return false;
	}

	public static int getSize(Collection<?> colls) {

		// A null collection reports size 0 instead of throwing.
		if(null == colls) {

			return 0;

		}

		return colls.size();

	}

	/**
	 * Desc:新增非重复的数组
	 *
	 * @param oldArray
	 * @param addElements
	 * @return
	 */
	public static String[] addAndDistinct(String[] oldArray, String[] addElements) {

		Set<String> set = new HashSet<>();

		for(String ele : oldArray) {

			// Each element is trimmed and upper-cased before it enters the set, so " ab" and "AB"
			// collapse into one entry. The result follows HashSet iteration order, not input
			// order. Neither array may be null, and no element in either may be null.
			String val = ele.trim().toUpperCase();

			set.add(val);
		}

		for(String ele : addElements) {

			String val = ele.trim().toUpperCase();

			set.add(val);
		}

		return BlockCollectionUtil.toArray(set);
	}


	/**
	 * 去除集合内重复元素
	 *
	 * @param list
	 * @return
	 */
	public static List removeRepeat(List list) {

		// Returns null for a null list. Otherwise duplicates are dropped through a HashSet, which
		// keeps no input order, and the set is copied into a new ArrayList.
		List rstList = null;

		if(list != null) {

			Set<Object> resultSet = new HashSet<>();

			resultSet.addAll(list);

			rstList = set2List(resultSet);
		}

		return rstList;

	}

	/**
	 * 将set转成list
	 *
	 * @param set
	 * @return
	 */
	public static List set2List(Set<?> set) {

		List list = null;

		if(set != null) {
			// A new ArrayList is built, so the caller can modify the result without touching the
			// set.
			list = new ArrayList();

			list.addAll(set);
		}

		return list;
	}

	/**
	 * 去除集合内重复元素
	 *
	 * @param repeatList
	 *            去除重复对象的list
	 * @return list
	 */
	public static List<String> removeRepeatElement(List<String> repeatList) {

		List<String> list = null;

		if(repeatList != null) {

			list = new ArrayList<>();

			// Duplicates are judged by String equals with no trimming or case folding, so "a" and
			// "A" both survive; the result order follows the set, not the input.
			Set<String> set = new HashSet<>();

			for(String str : repeatList){

				set.add(str);
			}

			list.addAll(set);
		}

		return list;
	}

	/**
	 * 将数组拆分为子数组
	 *
	 * @param ary
	 *            待拆分的数组
	 * @param subSize
	 *            子数组的长度
	 * @return 包含子数组的list
	 */
	public static List<List<String>> spliceAry(String[] ary, int subSize) {

		// The number of chunks is the length divided by subSize, rounded up: 7 elements with
		// subSize 3 give 2 plus 1 for the remainder, so 3 chunks. subSize must be positive.
		int count = ary.length % subSize == 0 ? ary.length / subSize : ary.length / subSize + 1;

		List<List<String>> subAryList = new ArrayList<>();

		for(int i = 0; i < count; i++) {

			// Each chunk starts at i * subSize and stops after subSize elements or at the end of
			// the array, so the last chunk holds the remainder: with 7 and 3 the chunks are
			// indexes 0–2, 3–5 and 6.
			int index = i * subSize;
			List<String> list = new ArrayList<>();
			int j = 0;

			while(j < subSize && index < ary.length) {
				list.add(ary[index++]);
				j++;
			}

			subAryList.add(list);
		}

		return subAryList;
	}

	/**
	 * 对list进行分页
	 *
	 * @param list
	 * @param pageNum
	 * @param pageRecord
	 * @return
	 */
	public static List pageList(List list, int pageNum, int pageRecord) {

		// The input list itself is returned when it is null, empty, or no longer than one page,
		// whatever pageNum is; only longer lists are sliced.
		List rstList = list;

		if( null != list ) {

			if( list.size() > 0
					&& list.size() > pageRecord ) {
				//第几页
				int fromIndex = ( pageNum - 1 ) * pageRecord;

				// 最后一页可能不满一页
				int toIndex = Math.min(pageNum * pageRecord, list.size());

				// pageNum counts from 1: with 25 records, pageRecord 10 and pageNum 3, fromIndex
				// is 20 and toIndex is min(30, 25) = 25. The result is a subList view backed by
				// the input, so a change to either shows in the other.
				rstList = list.subList(fromIndex, toIndex);
			}

		}

		return rstList;
	}

	/**
	 * 将set转成数组
	 */
	public static String[] toArray(Collection<String> co) {
		// Fills a new array in the collection's iteration order; the collection must not be null.
		String[] result = new String[co.size()];
		int i = 0;
		for (String o : co) {
			result[i] = o;
			i++;
		}
		return result;
	}

	public static List<String> addAll(String[] arr) {
		List<String> list = null;
		// A null or zero-length array yields null, not an empty list.
		if(arr != null && arr.length >0){
			list = new ArrayList<String>(arr.length);
			for (String str : arr) {
				list.add(str);
			}
		}
		return list;
	}

	public static List<String> trans2String(List<Integer> list) {
		List<String> strList = null;
		if(list != null){
			strList = new ArrayList<String>(list.size());
			for (Integer i : list) {
				// String.valueOf(Object) is the overload chosen for an Integer, so a null element
				// becomes the text "null" rather than throwing.
				strList.add(String.valueOf(i));
			}
		}
		return strList;
	}

	/**
	 * 将List转成Map<key, obj(VO)>
	 * @param list
	 *            元素VO对象
	 * @param keyField
	 *            关键字字段
	 * @return
	 */
	public static Map<String, Object> toMap(List list,String keyField) {
		Map<String,Object> map = null;
		// Returns null when the list is null or keyField is flagged as blank. Each key is the
		// toString of what BlockReflectUtil.invokeGetMethod returns for the element. Elements
		// whose key value is null are skipped, and a later element with the same key replaces an
		// earlier one.
		if(null != list && !StringUtil.isNullOrTrimEmptyString(keyField)) {
			map = new HashMap<String, Object>();
			for(Object obj : list) {
				Object keyVal = BlockReflectUtil.invokeGetMethod(keyField, obj);
				if(keyVal!=null) {
					String key = keyVal.toString();
					map.put(key, obj);
				}
			}
		}
		return map;
	}

	/**
	 * 将VO(VOListWarpper)的list根据关键字字段转换成map
	 * 
	 * @param list
	 * @param keyField
	 * @return
	 * @category 工具方法
	 */

	public static Map<String, DynamicEntityVO> voList2Map(List<DynamicEntityVO> list, String keyField) {
		if (list == null) {
			throw new EcpCheckException("",EcpI18nUtil.localizedString("BlockCollectionUtil_voList2Map_269","参数错误：list为null。"));
		}
		// The map is sized to the list up front. Keys come from CastUtil.getString on each
		// element's keyField value, and when two elements share a key the later one wins.
		Map<String, DynamicEntityVO> map = new HashMap<String, DynamicEntityVO>(list.size());
		for (DynamicEntityVO po : list) {
			String key = CastUtil.getString(po.get(keyField));
			map.put(key, po);
		}
		return map;
	}

	/**
	 * 将PO(POListWarpper)的list根据关键字字段转换成map
	 * 
	 * @param list
	 * @param keyField
	 * @return
	 * @category 工具方法
	 */

	public static Map<String, DynamicEntity> poList2Map(List<DynamicEntity> list, String keyField) {
		if (list == null) {
			throw new EcpCheckException("",EcpI18nUtil.localizedString("BlockCollectionUtil_poList2Map_289","参数错误：list为null。"));
		}
		// Same keying as voList2Map but over DynamicEntity rows; for duplicate keys the last row
		// is kept.
		Map<String, DynamicEntity> map = new HashMap<String, DynamicEntity>(list.size());
		for (DynamicEntity po : list) {
			String key = CastUtil.getString(po.get(keyField));
			map.put(key, po);
		}
		return map;
	}

	/**
	 * 从map中取值,并返回BigDecimal
	 * 
	 * @param map
	 * @param fieldName
	 * @return
	 * @category 工具方法
	 */
	public static BigDecimal getBigDecimal(Map map, String fieldName) {
		// The map must be non-null; a missing key behaves like a null value and yields zero.
		Object obj = map.get(fieldName);
		return getBigDecimal(obj);
	}

	/**
	 * 获取BigDecimal
	 * 
	 * @param obj
	 * @return
	 * @category 工具方法
	 */
	public static BigDecimal getBigDecimal(Object obj) {
		BigDecimal val = null;
		if (obj == null) {
			// Null maps to zero, so callers can do arithmetic without a null check. An Integer
			// converts exactly, and any other type is parsed from its toString, e.g. the Long 5 or
			// the String "3.50".
			val = new BigDecimal(0);
		} else if (obj instanceof BigDecimal) {
			val = (BigDecimal) obj;
		} else if (obj instanceof Integer) {
			val = new BigDecimal(((Integer) obj).intValue());
		} else {
			try {
				val = new BigDecimal(obj.toString());
			} catch (Exception e) {
				if (LOG.isErrorEnabled()) {
					LOG.error(e);
				}
				// A value whose text is not a number, such as "abc", is logged and rethrown
				// wrapped, so this method never returns null.
				throw new EcpRuntimeException("573023", EcpI18nUtil.localizedString("BlockCollectionUtil_getBigDecimal_333","获取BigDecimal失败，该字段类型非BigDecimal、Integer，也无法通过toString()获取数字。"), e);
			}
		}
		return val;
	}

	/**
	 * 将数组元素连接成一个字符串,并用,隔开
	 *
	 * @param items
	 *            要连接成字符串的数组
	 * @return 连接后的字符串
	 * @category 工具方法
	 */
	public static String join(String[] items, String splitter) {
		// Null or empty input returns null rather than an empty string; a splitter flagged by
		// StringUtil.isEmptyString falls back to a comma.
		if (items == null || items.length == 0) {
			return null;
		}
		if(StringUtil.isEmptyString(splitter)){
			splitter = ",";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0, j = items.length; i < j; i++) {
			sb.append(items[i]).append(splitter);
		}
		// Every item is followed by the splitter, and the final splitter is cut off by its length:
		// ["a","b"] with "; " builds "a; b; " and returns "a; b".
		return sb.substring(0, sb.length() - splitter.length());
	}

	/**
	 * 从map中取值，并转为Integer
	 * 
	 * @param map
	 *            一个map
	 * @param fieldName
	 *            map中保存值的key
	 * @return
	 * @category 工具方法
	 */
	public static Integer getInteger(Map map, String fieldName) {
		Object obj = map.get(fieldName);
		Integer val = null;
		if (obj == null) {
			// A missing or null value becomes 0.
			val = 0;
		} else if (obj instanceof Integer) {
			val = (Integer) obj;
		} else if (obj instanceof BigDecimal) {
			// BigDecimal.intValue drops any fraction, so 7.9 becomes 7. Other types are parsed
			// from their text, which must be a plain integer, so "7.9" fails and is rethrown.
			val = Integer.valueOf(((BigDecimal) obj).intValue());
		} else {
			try {
				val = Integer.parseInt(obj.toString());
			} catch (Exception e) {
				if (LOG.isErrorEnabled()) {
					LOG.error(e);
				}
				throw new EcpRuntimeException("573023",fieldName + EcpI18nUtil.localizedString("BlockCollectionUtil_getInteger_384","获取失败，该字段类型非BigDecimal、Integer，也无法通过toString()获取数字。"), e);
			}
		}
		return val;
	}

	/**
	 * 从map中取值，并转为Boolean
	 * 
	 * @param map
	 *            一个map
	 * @param fieldName
	 *            map中保存值的key
	 * @return
	 * @category 工具方法
	 */
	public static Boolean getBoolean(Map map, String fieldName) {
		Object obj = map.get(fieldName);
		Boolean val = null;
		if (obj == null) {
			// Only a Boolean or null is accepted; the String "true" is rejected with an exception,
			// not parsed.
			val = false;
		} else if (obj instanceof Boolean) {
			val = (Boolean) obj;
		} else {
			throw new EcpRuntimeException("573023", fieldName + EcpI18nUtil.localizedString("BlockCollectionUtil_getBoolean_404","获取失败，该字段类型非Boolean类型。"));
		}
		return val;
	}

	/**
	 * 从map中取值，并转为String
	 * 
	 * @param map
	 *            一个map
	 * @param fieldName
	 *            map中保存值的key
	 * @return
	 * @category 工具方法
	 */
	public static String getString(Map map, String fieldName) {
		Object obj = map.get(fieldName);
		String val = null;
		if (obj == null) {
			val = null;
		} else if (obj instanceof Integer) {
			val = String.valueOf(obj);
		} else if (obj instanceof BigDecimal) {
			// toPlainString avoids exponent notation, so a BigDecimal of 1E+3 comes back as
			// "1000". A null value stays null here rather than becoming a default.
			val = ((BigDecimal) obj).toPlainString();
		} else {
			try {
				val = obj.toString();
			} catch (Exception e) {
				if (LOG.isErrorEnabled()) {
					LOG.error(e);
				}
				throw new EcpRuntimeException("573023",fieldName + EcpI18nUtil.localizedString("BlockCollectionUtil_getString_431","获取失败，该字段类型非BigDecimal、Integer，也无法通过toString()获取字符串。"), e);
			}
		}
		return val;
	}

	public static String join(Collection<?> items) {
		// Delegates with a comma as the splitter.
		return join(items, ",");
	}

	/**
	 * 将数组元素连接成一个字符串,并用,隔开
	 *
	 * @param items
	 *            要连接成字符串的数组
	 * @return 连接后的字符串
	 */
	public static String join(Collection<?> items, String splitter) {
		if (items == null || items.size() == 0) {
			return null;
		}
		if(StringUtil.isEmptyString(splitter)){
			splitter = ",";
		}
		StringBuffer sb = new StringBuffer();
		Iterator<?> iter = items.iterator();
		while(iter.hasNext()){
			// Each element's toString is appended, so the collection must hold no null elements;
			// the collection's iteration order decides the output order.
			sb.append(iter.next().toString()).append(splitter);
		}
		return sb.substring(0, sb.length() - splitter.length());
	}

	/**
	 * 将数组元素连接成一个字符串,并用,隔开
	 *
	 * @param items
	 *            要连接成字符串的数组
	 * @return 连接后的字符串
	 */
	public static String joinInteger(List<Integer> items, String splitter) {
		if (items == null || items.size() == 0) {
			return null;
		}
		if(StringUtil.isEmptyString(splitter)){
			splitter = ",";
		}
		StringBuffer sb = new StringBuffer();
		for (Integer item : items) {
			// Same trailing-splitter trim as the other joins: [1, 2, 3] with "," gives "1,2,3".
			sb.append(item.toString()).append(splitter);
		}
		return sb.substring(0, sb.length() - splitter.length());
	}
	
	/**
	 * 将数组元素连接成一个字符串,并用,隔开
	 *
	 * @param items
	 *            要连接成字符串的数组
	 * @return 连接后的字符串
	 */
	public static String joinString(Collection<String> items, String splitter) {
		if (items == null || items.size() == 0) {
			return null;
		}
		if(StringUtil.isEmptyString(splitter)){
			splitter = ",";
		}
		StringBuffer sb = new StringBuffer();
		for (String item:items) {
			// StringBuffer.append of a null String writes "null", so a null element appears as
			// that text.
			sb.append(item).append(splitter);
		}
		return sb.substring(0, sb.length() - splitter.length());
	}
	

	/**
	 * 过滤空白符
	 * 
	 * @param coll
	 * @return
	 * @category 工具方法
	 */
	public static List<String> filterBlank(Collection<String> coll) {
		if (null == coll) {
			throw new EcpCheckException("", EcpI18nUtil.localizedString("BlockCollectionUtil_filterBlank_497", "参数错误：coll为null。"));
		}
		// Keeps input order and duplicates; only flagged entries are dropped, and the kept entries
		// are trimmed.
		List<String> list = new ArrayList<String>();
		for (String str : coll) {
			if (!StringUtil.isNullOrTrimEmptyString(str)) {
				list.add(str.trim());
			}
		}
		return list;
	}

	/**
	 * 过滤空白符及重复值
	 * 
	 * @param coll
	 * @return
	 * @category 工具方法
	 */
	public static List<String> filterBlankRepeat(Collection<String> coll) {
		if (null == coll) {
			throw new EcpCheckException("", EcpI18nUtil.localizedString("BlockCollectionUtil_filterBlankRepeat_517", "参数错误：coll为null。"));
		}
		// Unlike filterBlank, kept strings are not trimmed, so "a" and " a" stay separate; the
		// HashSet also discards input order.
		Set<String> set = new HashSet<String>(coll.size());
		coll.forEach(element -> {
			if (!StringUtil.isNullOrTrimEmptyString(element)) {
				set.add(element);
			}
		});
		return new ArrayList<String>(set);
	}

	/**
	 * 将字符串元素转成int的数组
	 * 
	 * @param list
	 *            字符串数组
	 * @param blank2Zero
	 *            空字符是否转为0
	 * @return
	 * @category 工具方法
	 */
	public static List<Integer> element2Int(List<String> list, boolean blank2Zero) {
		List<Integer> rst = new ArrayList<Integer>();
		// Null or empty input gives a new empty list, never null.
		if (list == null || list.isEmpty()) {
			return rst;
		}
		for (String s : list) {
			// blank2Zero decides the blank case: ["1", "", "3"] gives [1, 0, 3] when true and
			// throws at the second element when false. Non-blank entries go through
			// CastUtil.getInteger.
			if (StringUtil.isNullOrTrimEmptyString(s)) {
				if (blank2Zero) {
					rst.add(Integer.valueOf(0));
				} else {
					throw new EcpRuntimeException("", EcpI18nUtil.localizedString("BlockCollectionUtil_element2Int_547", "数据错误：空值无法转换成数字。"));
				}
			} else {
				rst.add(CastUtil.getInteger(s));
			}
		}
		return rst;
	}
	
	public static  List<String> splitFilterBlank(String str){
		if(StringUtil.isNullOrTrimEmptyString(str)){
			String msg = EcpI18nUtil.localizedString("BlockCollectionUtil_splitFilterBlank_564", "参数错误：str为空。");
			throw new EmptyValueException("ABC.0001",msg);
		}
		// Splits on commas only; the filter then removes blank pieces, so "a,,b, ,c" gives [a, b,
		// c]. Kept pieces are not trimmed, so "a, b" gives "a" and " b".
		List<String> list = Arrays.asList(str.split(","));
		
		List<String> collect = list.stream().filter(element -> {
			return !StringUtil.isNullOrTrimEmptyString(element);}).collect(Collectors.toList());
		
		return collect;
		
	}
	

	/**
	 * Generic factory that lets the element type be inferred at the call site.
	 */
	public static <T> ArrayList<T> newArrayListInstance() {
		return new ArrayList<T>();
	}

	public static <T> LinkedList<T> newLinkedListInstance() {
		return new LinkedList<T>();
	}

	public static <K, V> HashMap<K, V> newHashMapInstance() {
		return new HashMap<K, V>();
	}

	public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMapInstance() {
		return new ConcurrentHashMap<K, V>();
	}

	public static <K, V> TreeMap<K, V> newTreeMapInstance() {
		return new TreeMap<K, V>();
	}

}
