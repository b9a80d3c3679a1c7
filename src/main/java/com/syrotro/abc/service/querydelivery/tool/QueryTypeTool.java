/*
 * Converts query filters between the encoded JSON form used in URLs and lists of QueryOperator
 * objects. buildUrlParam serializes operators to a JSON array and encodes it. analysisFilter
 * URL-decodes a filter, parses its elements, picks each element's operator class from its opt code
 * through optToTypeClass, and binds the element to that class. typeConversion turns a property
 * value's text into the type a property declares.
 */
package com.syrotro.abc.service.querydelivery.tool;

import com.alibaba.ans.shaded.com.taobao.vipserver.client.utils.CollectionUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.querydelivery.type.QueryOperator;
import com.syrotro.abc.service.tool.BlockCodingUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.ecp.service.internal.log.EcpLogUtils;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查询类型工具类
 *
 */
public class QueryTypeTool {

	private static final IEcpLog LOG = EcpLogFactory.getLog(QueryTypeTool.class);
	
	private QueryTypeTool(){}
	
	//----------------------------------------------常量定义----------------------------------------------
	//空
	public static final String QUERY_NULL = "_null_";
	//非空
	public static final String QUERY_NOT_NULL = "_notnull_";
	//默认排序字段
	public static final String ORDER_DEFULT_COLUMN = "_order_";
	//equal
	public static final String EQ = "eq";
	//not equal
	public static final String NOTEQ = "noteq";
	//in
	public static final String IN = "in";
	//not in
	public static final String NOTIN = "notin";
	//like
	public static final String LIKE = "like";
	//greater than
	public static final String GT = "gt";
	//equal greater than
	public static final String EGT = "egt";
	//less than
	public static final String LT = "lt";
	//equal less than
	public static final String ELT = "elt";
	//is null
	public static final String ISNULL = "isnull";
	//asc
	public static final String ASC = "asc";
	//desc
	public static final String DESC = "desc";
	//-----------------------------------------------------------------------------------------------------
	
	/**
	 * 构建Url参数
	 * @param operatorList 操作对象
	 * @return 返回url参数
	 */
	public static String buildUrlParam(List<QueryOperator<String>> operatorList){
		// Null and empty lists are both rejected with EmptyValueException code ABC.0001 and a
		// localized message.
		if(CollectionUtils.isEmpty(operatorList)){
			String msg = EcpI18nUtil.localizedString("QueryTypeTool_buildUrlParam_78", "参数错误：operatorList为空。");
			throw new EmptyValueException("ABC.0001",msg);
		}
		// The operators are serialized as one JSON array and then passed through
		// BlockCodingUtil.encodeUrl.
		String filter = JSONArray.toJSONString(operatorList);
		return BlockCodingUtil.encodeUrl(filter);
	}
	
	/**
	 * 过滤器转码为字符转
	 * @param jsonFilter json字符串
	 * @return 字符串
	 * @throws UnsupportedEncodingException 转码异常
	 */
	public static String encoderFilter(String jsonFilter) throws UnsupportedEncodingException{
		// Uses UTF-8, the same charset analysisFilter passes to URLDecoder.
		return URLEncoder.encode(jsonFilter, "utf-8");
	}
	
	
	/**
	 * opt转jcls
	 * @param opt 操作对象
	 * @return 返回jcls
	 */
	public static String optToTypeClass(String opt) {
		// An opt that matches none of the codes below, including null, returns the empty string,
		// which Class.forName in analysisFilter cannot load.
		String clsStr = "";
		if(EQ.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.EqualQueryOperator";
		} else if(NOTEQ.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.NotEqualQueryOperator";
		} else if(IN.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.InQueryOperator";
		}else if(NOTIN.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.NotInQueryOperator";
		}else if(LIKE.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.LikeQueryOperator";
		}else if(GT.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.GtQueryOperator";
		}else if(EGT.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.EGtQueryOperator";
		}else if(LT.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.LtQueryOperator";
		}else if(ELT.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.ELtQueryOperator";
		}else if(ISNULL.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.NullQueryOperator";
		}else if(ASC.equals(opt) || DESC.equals(opt)){
			clsStr = "com.syrotro.abc.service.querydelivery.type.OrderQueryOperator";
		}
		return clsStr;
	}
	
	/**
	 * 解析过滤器，转为查询分派对象
	 * @param filter 查询过滤器,eg:filter=[{"opt":"eq","propertyName":"calculateType","propertyValue":"2"},{"opt":"eq","propertyName":"depreStatus","propertyValue":"1"},{"opt":"eq","propertyName":"systemName","propertyValue":"管理数据库应用系统"},{"opt":"desc","propertyName":"curPeriod"}]<br/>
	 * <pre><code>transient opt对应：
	 * 	eq 相等操作，eg:1==1
	 * 	noteq 不相等操作，eg:1!=2
	 * 	in 范围内查询 eg:in(1,2,3)
	 *  notin 范围外查询 eg:notin(1,2,3)
	 * 	like 模糊查询 eg:like(xxx)
	 * 	gt 大于操作 eg:2>1
	 * 	egt 大于等于操作 eg:1>=1
	 * 	lt 小于操作 eg:1<2
	 * 	elt 小于等于操作 eg:1<=1
	 * 	isnull 为空操作 eg:isnull()
	 * 	asc 排序 eg:order(xxx,asc)
	 * 	desc 排序 eg:order(xxx,desc)</code></pre>
	 * @return 返回操作类型对象
	 */
	@SuppressWarnings("rawtypes")
	public static List<QueryOperator> analysisFilter(String filter){
		List<QueryOperator> operatorList = new ArrayList<QueryOperator>();
		// When StringUtil reports the filter empty, the empty list is returned without any
		// parsing.
		if(StringUtil.isNotEmptyString(filter)){
			try {
				// The filter is URL-decoded as UTF-8 and then parsed as a JSON array of objects.
				// For example, [{"opt":"gt","propertyName":"age","propertyValue":"18"}] gives one
				// element that resolves to GtQueryOperator.
				List<JSONObject> list = JSONArray.parseArray(URLDecoder.decode(filter, "utf-8"), JSONObject.class);
				list.forEach(jsonObj -> {
					//包含对象，移除
					if(jsonObj.containsKey("jcls")){
						jsonObj.remove("jcls");
					}
					// String.valueOf turns a missing opt into the text "null", which matches no
					// operator code.
					String opt = String.valueOf(jsonObj.get("opt"));
					String clsStr = QueryTypeTool.optToTypeClass(opt);
					String value = jsonObj.toJSONString(); 
					QueryOperator qo = null;
					try{
						// The element's remaining JSON is bound to the resolved class, and setCls
						// records that class name on the operator.
						qo = (QueryOperator) JSONUtil.fromJsonString(value, Class.forName(clsStr));
						qo.setCls(clsStr);
					} catch(Exception e1) {
						EcpLogUtils.handleAndLogException(e1);
					}
					// If loading or binding failed above, the exception was logged and qo is still
					// null. The list therefore keeps one entry per element and may contain nulls.
					operatorList.add(qo);
				});
			} catch (UnsupportedEncodingException e) {
				// Reached only on an UnsupportedEncodingException from decoding; a JSON parse
				// error from fastjson is not caught here and reaches the caller.
				if(LOG.isErrorEnabled()){
					LOG.error("参数filter decode 报错");
				}
				EcpLogUtils.handleAndLogException(e);
			}
		}
		// After a decoding failure this is still the empty list created at the start.
		return operatorList;
	}
	
	/**
	 * 类型转换
	 * @param propertyValue 属性值
	 * @param propertyClass 属性类型
	 * @return 返回属性
	 */
	@SuppressWarnings("rawtypes")
	public static Object typeConversion(String propertyValue, Class propertyClass){
		//如果是Integer类型
		if(Integer.class.isAssignableFrom(propertyClass) || int.class.isAssignableFrom(propertyClass)){
			// The checks run in order and the first match wins, treating wrapper and primitive
			// classes alike. For example, "12" with int.class or Integer.class gives Integer 12,
			// while non-numeric text throws NumberFormatException.
			return Integer.parseInt(propertyValue);
		}
		//Float
		if(Float.class.isAssignableFrom(propertyClass) || float.class.isAssignableFrom(propertyClass)){
			return Float.parseFloat(propertyValue);
		}
		//Long
		if(Long.class.isAssignableFrom(propertyClass) || long.class.isAssignableFrom(propertyClass)){
			return Long.parseLong(propertyValue);
		}
		//Double
		if(Double.class.isAssignableFrom(propertyClass) || double.class.isAssignableFrom(propertyClass)){
			return Double.parseDouble(propertyValue);
		}
		//BigDecimal
		if(BigDecimal.class.isAssignableFrom(propertyClass)){
			// BigDecimal keeps the decimal text exactly; e.g. "0.10" keeps scale 2.
			return new BigDecimal(propertyValue);
		}
		//Boolean
		if(Boolean.class.isAssignableFrom(propertyClass) || boolean.class.isAssignableFrom(propertyClass)){
			// Boolean.valueOf never throws: only "true" in any letter case gives true, and any
			// other text gives false.
			return Boolean.valueOf(propertyValue);
		}
		//Date
		if(Date.class.isAssignableFrom(propertyClass)){
			return CastUtil.stringToDate(propertyValue);
		}
		// Any other class, String included, gets the original text back unchanged.
		return propertyValue;
	}
}
