/*
 * Runs a paged query over raw SQL through an ISQLTemplate. A getInstance factory checks the
 * arguments and fixes the data SQL, an optional count SQL, the row class, the Pageable and an
 * optional column list. pageQuery then returns one PageModel. pageQueryBySql first counts the
 * rows, using totalSql when it is set or else wrapping sql in a COUNT(1) subquery, and fetches the
 * page only when that count is above zero. Calls with a parameter map go to the bound-parameter
 * overloads and calls without one go to the plain overloads.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.necp.core.service.dcispec.PageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;

/**
 * 分页查询(直接执行sql方式)工具类
 */
public class PageQueryUtil {
	private static final IEcpLog LOG = EcpLogFactory.getLog(PageQueryUtil.class);
	private ISQLTemplate sqlTemplate;
	/**
	 * 数据sql
	 */
	private String sql;
	/**
	 * 总数sql
	 */
	private String totalSql;
	/**
	 * Row type handed to findBySQL to map each data row, which can be a map class.
	 */
	private Class<?> pojoClass;
	private Pageable pageable;
	/**
	 * Column names selected from the wrapped query; null means all columns, and every factory that
	 * takes this array rejects null or empty.
	 */
	private String[] fieldArr;
	
	private PageQueryUtil(ISQLTemplate sqlTemplate, String sql, Class<?> pojoClass, Pageable pageable){
		this.sqlTemplate = sqlTemplate;
		this.sql = sql;
		this.pojoClass = pojoClass;
		this.pageable = pageable;
	}


	private PageQueryUtil(ISQLTemplate sqlTemplate, String sql, String totalSql, Class<?> pojoClass, Pageable pageable){
		this.sqlTemplate = sqlTemplate;
		this.sql = sql;
		this.totalSql = totalSql;
		this.pojoClass = pojoClass;
		this.pageable = pageable;
	}

	private PageQueryUtil(ISQLTemplate sqlTemplate, String sql, String totalSql, Class<?> pojoClass, Pageable pageable, String[] fieldArr){
		this.sqlTemplate = sqlTemplate;
		this.sql = sql;
		this.totalSql = totalSql;
		this.pojoClass = pojoClass;
		this.pageable = pageable;
		this.fieldArr = fieldArr;
	}
	
	/**
	 * 获取实例
	 * @param sqlTemplate 任意数据库的sql模板
	 * @param sql 数据sql
	 * @param pojoClass 结果映射为pojo类，可以为hashMap
	 * @param pageable 分页对象
	 * @return 分页查询工具实例
	 */
	public static PageQueryUtil getInstance(ISQLTemplate sqlTemplate,String sql, Class<?> pojoClass, Pageable pageable){
		// Null template, class or Pageable and blank sql are rejected with EcpCheckException
		// before any instance exists.
		if(sqlTemplate == null || StringUtil.isNullOrTrimEmptyString(sql) || pojoClass == null || pageable == null){
			throw new EcpCheckException("", EcpI18nUtil.localizedString("PageQueryUtil_getInstance_131", "参数错误，传入参数有null。"));
		}
		return new PageQueryUtil(sqlTemplate, sql, pojoClass, pageable);
	}

	/**
	 * 获取实例
	 * @param sqlTemplate 任意数据库的sql模板
	 * @param dataSql 数据sql
	 * @param totalSql 总行数sql
	 * @param pojoClass 结果映射为pojo类，可以为hashMap
	 * @param pageable 分页对象
	 * @return 分页查询工具实例
	 */
	public static PageQueryUtil getInstance(ISQLTemplate sqlTemplate, String dataSql, String totalSql, 
			Class<?> pojoClass, Pageable pageable){
		// totalSql is not checked, so null or empty makes the count come from wrapping dataSql.
		if(sqlTemplate == null || StringUtil.isNullOrTrimEmptyString(dataSql) || pojoClass == null 
				|| pageable == null){
			throw new EcpCheckException("", EcpI18nUtil.localizedString("PageQueryUtil_getInstance_152", "参数错误，传入参数有null。"));
		}
		return new PageQueryUtil(sqlTemplate, dataSql, totalSql, pojoClass, pageable);
	}

	/**
	 * 获取实例
	 * 本方法支持指定返回的字段。
	 * @param sqlTemplate 任意数据库的sql模板
	 * @param dataSql 数据sql
	 * @param totalSql 总行数sql
	 * @param pojoClass 结果映射为pojo类，可以为hashMap
	 * @param pageable 分页对象
	 * @param fieldArr 指定查询返回的字段集，不能为空
	 * @return 分页查询工具实例
	 */
	public static PageQueryUtil getInstance(ISQLTemplate sqlTemplate, String dataSql, String totalSql, 
			Class<?> pojoClass, Pageable pageable, String[] fieldArr){
		if(sqlTemplate == null || StringUtil.isNullOrTrimEmptyString(dataSql) || pojoClass == null 
				|| pageable == null){
			throw new EcpCheckException("", EcpI18nUtil.localizedString("PageQueryUtil_getInstance_174", "参数错误，传入参数有null。"));
		}
		if(fieldArr==null||fieldArr.length==0){
			throw new EcpCheckException("", EcpI18nUtil.localizedString("PageQueryUtil_getInstance_177", "参数错误fieldArr为空。"));
		}
		return new PageQueryUtil(sqlTemplate, dataSql, totalSql, pojoClass, pageable, fieldArr);
	}


	/**
	 * 获取实例
	 * 本方法支持指定返回的字段。
	 * @param sqlTemplate 任意数据库的sql模板
	 * @param sql 数据sql
	 * @param pojoClass 结果映射为pojo类，可以为hashMap
	 * @param pageable 分页对象
	 * @param fieldArr 指定查询返回的字段集，不能为空
	 * @return 分页查询工具实例
	 */
	public static PageQueryUtil getInstance(ISQLTemplate sqlTemplate,String sql, Class<?> pojoClass, 
			Pageable pageable, String[] fieldArr){
		if(sqlTemplate == null || StringUtil.isNullOrTrimEmptyString(sql) || pojoClass == null 
				|| pageable == null){
			throw new EcpCheckException("", EcpI18nUtil.localizedString("PageQueryUtil_getInstance_199", "参数错误，传入参数有null。"));
		}
		if(fieldArr==null||fieldArr.length==0){
			throw new EcpCheckException("", EcpI18nUtil.localizedString("PageQueryUtil_getInstance_202", "参数错误fieldArr为空。"));
		}
		// totalSql is passed as null, so the count is always derived from sql.
		return new PageQueryUtil(sqlTemplate, sql, null, pojoClass, pageable, fieldArr);
	}

	
	public <T> PageModel<T> pageQuery(T t) {
		return pageQueryBySql(null, t);
	}
	
	public <T> PageModel<T> pageQuery(Map<String, Object> param , T t) {
		return pageQueryBySql(param, t);
	}
	
	/**
	 * Any exception is logged and rethrown wrapped in EcpRuntimeException, including
	 * EcpCheckException from buildFieldFragment. Page and pageSize are copied from the Pageable as
	 * given, so the page number stays zero-based.
	 */
	protected <T> PageModel<T> pageQueryBySql(Map<String, Object> param , T t) {
		PageModel<T> pageResult = new PageModel<>();
		List<T> datas = new ArrayList<>();
		try{
			int totalRowNum = 0;
			if (param == null) {
				totalRowNum = getTotalRowNum();
			} else {
				totalRowNum = getTotalRowNum(param);
			}
			// With a count of zero or less, the data query is skipped and the content stays the
			// empty list created above.
			if (totalRowNum > 0){
				if (param == null) {
					datas = getTotalRows();
				} else {
					datas = getTotalRows(param);
				}
			}
			pageResult.setPage(pageable.getPageNumber());
			pageResult.setPageSize(pageable.getPageSize());
			pageResult.setTotalCounts(totalRowNum);
			pageResult.setContent(datas);
			return pageResult;
		} catch (Exception e) {
			if(LOG.isErrorEnabled()){
				LOG.error(e);
			}
			throw new EcpRuntimeException("", e);
		}
	}
	
	private int getTotalRowNum() {
		String countSql = "";
		if (StringUtil.isNotEmptyString(totalSql)) {
			countSql = totalSql;
		} else {
			// Example: "SELECT a FROM t" becomes "SELECT COUNT(1) CNT FROM (SELECT a FROM t)" with
			// no alias on the subquery, while the parameter overload adds the alias T_T.
			countSql = "SELECT COUNT(1) CNT FROM ("+sql+")";
		}
		List<Map> list = sqlTemplate.findBySQLWithoutRowNumLimit(countSql, Map.class);
		if (BlockCollectionUtil.isEmpty(list)) {
			return 0;
		}
		// The count is read from the cnt entry of the first returned row.
		return CastUtil.getIntegerNull2Zero(list.get(0).get("cnt"));
	}
	
	private int getTotalRowNum(Map<String, Object> param) {
		String countSql = "";
		if (StringUtil.isNotEmptyString(totalSql)) {
			countSql = totalSql;
		} else {
			countSql = "SELECT COUNT(1) CNT FROM ("+sql+") T_T";
		}
		// The same param map binds the count SQL here and the data SQL later, so a custom totalSql
		// must accept those parameters.
		List<Map> list = sqlTemplate.findBySQLWithoutRowNumLimit(countSql, param, Map.class);
		if (BlockCollectionUtil.isEmpty(list)) {
			return 0;
		}
		return CastUtil.getIntegerNull2Zero(list.get(0).get("cnt"));
	}
	
	private List getTotalRows() {
		String dataSql = null;
		if(fieldArr==null){
			dataSql = "SELECT * FROM (" + sql + ")";
		}else{
			// Selected columns are qualified with the alias OUT$. For example, fields {a,b} give
			// "SELECT  OUT$.a,OUT$.b  FROM ( sql ) OUT$".
			dataSql = "SELECT " + buildFieldFragment("OUT$", fieldArr) + " FROM ( " + sql + " ) OUT$";
		}
		if(LOG.isInfoEnabled()){
			LOG.info("\n>>>分页数据SQL:" + dataSql);
		}
		// Pageable numbers pages from 0, while findBySQL receives 1 for the first page, so
		// Pageable page 2 is requested as 3.
		int pageNo = pageable.getPageNumber() + 1;
		return sqlTemplate.findBySQL(dataSql, pageNo, pageable.getPageSize(), pojoClass);
	}
	
	private List getTotalRows(Map<String, Object> param) {
		String dataSql = null;
		if(fieldArr==null){
			dataSql = "SELECT * FROM (" + sql+") T_T";
		}else{
			// Same shape as the overload without parameters, but the alias is T_A.
			dataSql = "SELECT " + buildFieldFragment("T_A", fieldArr) + " FROM ( " + sql + " ) T_A ";
		}
		if(LOG.isInfoEnabled()){
			// The logged SQL has the param values filled in through SqlDebugUtil, while the
			// executed SQL keeps its placeholders.
			LOG.info("\n>>>分页数据SQL:" + SqlDebugUtil.sqlWithValue(dataSql, param));
		}
		int pageNo = pageable.getPageNumber() + 1;
		return sqlTemplate.findBySQL(dataSql, param, pageNo, pageable.getPageSize(), pojoClass);
	}

	/**
	 * Joins fields with commas, prefixing each with tableAlias and a dot unless the alias is
	 * blank, and pads the result with one space on each side. For alias T_A and {x, y} it returns
	 * " T_A.x,T_A.y ". Null or empty fields throw EcpCheckException.
	 */
	private static String buildFieldFragment(String tableAlias,String[] fields){
		if(fields==null||fields.length==0){
			throw new EcpCheckException("", EcpI18nUtil.localizedString("PageQueryUtil_buildFieldFragment_363", "参数fields为空。"));
		}
		StringBuilder sb = new StringBuilder(" ");
        for (int i = 0 ; i < fields.length; i++) {
        	if(StringUtil.isNullOrTrimEmptyString(tableAlias)){
        		sb.append(fields[i]);
        	}else{
        		sb.append(tableAlias+"."+fields[i]);
        	}
        	if(i != fields.length -1){
        		sb.append(",");
        	}
		}
		sb.append(" ");
		return sb.toString();
	}
}
