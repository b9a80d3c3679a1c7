/*
 * Builds SQL fragments for a larger query and fills the caller's named-parameter map. Most
 * builders validate their input, emit a clause starting with AND or OR, and put values in the map
 * under the keys the clause references as :key. LIKE builders run the raw value through
 * buildLikeValue and escapeLikeValue so %, _ and backslash match literally, and add an ESCAPE
 * clause on Oracle. IN helpers either inline quoted literals (buildInValue) or bind whole lists,
 * splitting above 900 values, while partitionFind runs one query per slice instead.
 * replaceSqlFixed pastes raw text into {:key} placeholders before the SQL is used.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.entity.DynamicEntity;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.DBUtil;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL相关工具
 */
public final class BlockSqlUtil
{
	
	static final IEcpLog LOG = EcpLogFactory.getLog(BlockSqlUtil.class);
	
	/** LIKE查询type、操作符-“=” */
	public static final int QUERY_TYPE_EQ = 0;
	/** LIKE查询type、操作符-“<>” */
	public static final int QUERY_TYPE_NE = 1;
	/** LIKE查询type、操作符-“like” */
	public static final int QUERY_TYPE_LIKE = 2;
	/** LIKE查询type、操作符-“like%” */
	public static final int QUERY_TYPE_LEFTLIKE = 3;
	/** LIKE查询type、操作符-“%like” */
	public static final int QUERY_TYPE_RIGHTLIKE = 4;
	/** LIKE查询type、操作符-“in” */
	public static final int QUERY_TYPE_IN = 5;
	
	/** 全路径匹配 */
	public static final int ALL_LIKE = 1;
	/** 左匹配 */
	public static final int LEFT_LIKE = 2;
	/** 右匹配 */
	public static final int RIGHT_LIKE = 3;
	/** like 转义字符 */
	public static final char ESCAPE_CHAR = '\\';
	
	/**
	 * Private so the class, which has only static members, cannot be instantiated from outside.
	 */
	private BlockSqlUtil()
    {

    }
    
    /**
     * 获取sql模板接口
     */
    public static ISQLTemplate getSqlTemplate()
    {
        // Looks the template up through OSGiUtil on every call; nothing is cached in this class.
        return OSGiUtil.getService(ISQLTemplate.class);
    }
    
    /**
     * 拼装LIKE的value<br>
     * 
     * @param value
     * @param type
     * @return
     */
    public static String buildLikeValue(String value, int type)
    {
        // Rejects a null or empty value before any wildcard is added, so a pattern made only of %
        // is never produced here.
        if (StringUtil.isEmpty(value))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildLikeValue_75", "参数value为空。"));

        }

        String paramValue = null;

        // type picks where % goes after escaping: value 50% with ALL_LIKE becomes %50\%%, with
        // LEFT_LIKE 50\%% and with RIGHT_LIKE %50\%. Only the values 1, 2 and 3 are accepted; any
        // other type throws.
        switch (type)
        {

        case ALL_LIKE:
            paramValue = "%" + escapeLikeValue(value) + "%";
            break;
        case LEFT_LIKE:
            paramValue = escapeLikeValue(value) + "%";
            break;
        case RIGHT_LIKE:
            paramValue = "%" + escapeLikeValue(value);
            break;
        default:
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildLikeValue_90", "参数type错误。"));
        }

        return paramValue;
    }
    
    /**
     * 构建全like（即两边都有%）的值。value中的特殊字符会被转义
     * 
     * @param value 包含特殊字符的参数值
     * @return 构建后的结果，类似于%value%
     * @see {@link #buildLikeValue(String, int)}
     */
    public static String buildLikeValue(String value)
    {
        return buildLikeValue(value, ALL_LIKE);
    }
    
    /**
     * 根据参数like字段拼装sql（以or形式对各参数进行like查询，会在开头追加OR关键字）<br>
     * 
     * @param field
     * @param key
     * @param value
     * @param param
     * @return
     */
    public static String buildOrLikeSql(String field, String key, String value, Map<String, Object> param)
    {
        return buildOrLikeSql(field, key, value, param, ALL_LIKE);
    }

    /**
     * 根据参数like字段拼装sql（以or形式对各参数进行like查询，会在开头追加OR关键字）<br>
     * 
     * @param field
     * @param key
     * @param value 包含特殊字符的参数值，不是like所需完整结果值。%会按照likeType自动添加，value中的%会被转义。
     * @param param 最终包含这部分的sql参数
     * @param likeType
     * @return
     */
    public static String buildOrLikeSql(String field, String key, String value, Map<String, Object> param, int likeType)
    {
        // field, key and value must each be non-blank and param non-null, otherwise
        // EcpCheckException is thrown before anything is written to param.
        if (StringUtil.isNullOrTrimEmptyString(field))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildOrLikeSql_142", "参数错误：field为空。"));
        }
        if (StringUtil.isNullOrTrimEmptyString(key))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildOrLikeSql_145", "参数错误：key为空。"));
        }
        if (StringUtil.isNullOrTrimEmptyString(value))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildOrLikeSql_148", "参数错误：value为空。"));
        }
        if (null == param)
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildOrLikeSql_151", "参数错误：param为空。"));
        }
        
        StringBuilder sb = new StringBuilder();
        
        // Emits a term such as OR NAME LIKE :kw plus the Oracle ESCAPE part; the leading space and
        // OR let the caller append it after an existing condition, and the pattern itself is
        // stored under the same key just below.
        sb.append(" OR " + field + " LIKE " + buildParamKey(key) + buildLikeEscape());
        
        // 判断是全like还是左like 或右like
        param.put(key, buildLikeValue(value, likeType));
        
        return sb.toString();
    }
    
    /**
     * 根据参数like字段拼装sql（多个参数为and连接）<br>
     * 
     * @param field
     * @param key
     * @param value
     * @param param
     * @return
     */
    public static String buildLikeSql(String field, String key, String value, Map<String, Object> param)
    {
        return buildLikeSql(field, key, value, param, ALL_LIKE);
    }

    /**
     * 根据参数like字段拼装sql（多个按照and连接）<br>
     * 
     * @param field
     * @param key
     * @param value
     * @param param
     * @param likeType
     * @return
     */
    public static String buildLikeSql(String field, String key, String value, Map<String, Object> param, int likeType)
    {
        if (StringUtil.isNullOrTrimEmptyString(field))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildLikeSql_198", "参数错误：field为空。"));
        }
        if (StringUtil.isNullOrTrimEmptyString(key))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildLikeSql_201", "参数错误：key为空。"));
        }
        // Uses isEmpty here, not the trim-based check applied to field and key.
        if (StringUtil.isEmpty(value))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildLikeSql_204", "参数错误：value为空。"));
        }
        if (null == param)
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildLikeSql_207", "参数错误：param为空。"));
        }
        
        StringBuilder sb = new StringBuilder();
        
        // Same shape as buildOrLikeSql but joined with AND; the key doubles as the map entry, so a
        // second call with the same key replaces the first value.
        sb.append(" AND " + field + " LIKE " + buildParamKey(key) + buildLikeEscape());
        
        // 判断是全like还是左like 或右like
        param.put(key, buildLikeValue(value, likeType));
        
        return sb.toString();
    }

    /**
     * 多个值拼接的like查询,会以先构建like字段，将字段上的like条件以()扩起来，而且之间以OR连接。
     *  
     * @param field
     * @param key
     * @param values
     * @param param
     * @param likeType
     * @return
     */
    public static String buildArrayLikeSql(String field, String key, List<String> values,
        Map<String, Object> param, int likeType)
    {
        
        List<String> list = null;
        
        if (StringUtil.isNullOrTrimEmptyString(field))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildArrayLikeSql_239", "参数错误：field为空。"));
        }
        if (StringUtil.isNullOrTrimEmptyString(key))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildArrayLikeSql_242", "参数错误：key为空。"));
        }
        if (null == values || values.isEmpty())
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildArrayLikeSql_245", "参数错误：values为空。"));
        }
        if (null == param)
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildArrayLikeSql_248", "参数错误：param为空。"));
        }

        // The check after filterBlank catches a list that passed the check above but whose values
        // filterBlank removed.
        list = BlockCollectionUtil.filterBlank(values);
        
        if (list == null || list.isEmpty())
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildArrayLikeSql_252", "参数错误：过滤掉空字符串后list为空。"));
        }
        // A single remaining value is delegated to buildLikeSql with the unsuffixed key, so no
        // parentheses and no key0 entry are produced.
        if (list.size() == 1)
        {
            return buildLikeSql(field, key, list.get(0), param, likeType);
        }
        else
        {
            // For several values the keys are key plus index: field f, key kw and values a, b give
            // AND ( f LIKE :kw0 OR f LIKE :kw1 ) with kw0=%a% and kw1=%b% under ALL_LIKE.
            StringBuilder sb = new StringBuilder();
            sb.append(" AND ( ");
            // Computed once before the loop because every term uses the same escape part.
            String escape = buildLikeEscape();
            for (int i = 0 ; i < list.size() ; i ++)
            {
                sb.append(field + " LIKE " + buildParamKey(key + i) + escape);
                
                // OR goes between terms only, never after the last one.
                if (i != list.size() - 1)
                {
                    sb.append(" OR ");
                }
                
                // 判断是全like还是左like 或右like
                param.put(key + i, buildLikeValue(list.get(i), likeType));
            }
            sb.append(" ) ");
            
            return sb.toString();
        }
    }
    
    /**
     * 多个值拼接的like查询,会以先构建like字段，将字段上的like条件以()扩起来，而且之间以OR连接。
     *  
     * @param field
     * @param key
     * @param values
     * @param param
     * @return
     */
    public static String buildArrayLikeSql(String field, String key, List<String> values,
        Map<String, Object> param)
    {
        return buildArrayLikeSql(field, key, values, param, ALL_LIKE);
    }
    
        
    /** 
	 * 构造参数key
	 * 
	 * @param key
	 * @return
	 */
	private static String buildParamKey(String key)
	{
	    // Adds the colon that marks a named parameter in the SQL; the bare key is what goes into
	    // the param map.
	    return ":" + key;
	}
	
	/** 
	 * 构造参数key
	 * 
	 * @param key
	 * @return
	 */
	private static String buildParamKey(String key, int index)
	{
	    // 以数字或下划线结尾的key加分隔符，避免 F1+10 与 F11+0 等参数名重复
	    return key + (key.matches(".*[0-9_]") ? "_" : "") + index;
	}

	/**
	 * LIKE的转义声明：Oracle没有默认转义字符，MySQL、PostgreSQL默认以反斜杠转义
	 */
	private static String buildLikeEscape()
	{
	    // The surrounding spaces keep the fragment apart from whatever the caller appends next.
	    return DBUtil.isOracle() ? " ESCAPE '" + ESCAPE_CHAR + "' " : " ";
	}
	/**
	 * 对like进行转义处理
	 * @param likeValue
	 * @return
	 */
	public static String escapeLikeValue(String likeValue){
	    // Null or empty input throws EmptyValueException with code ABC.0001, a different exception
	    // type from the EcpCheckException used by the builders.
	    if (StringUtil.isEmpty(likeValue)){
   		 String msg = EcpI18nUtil.localizedString("BlockSqlUtil_escapeLikeValue_313", "参数错误：likeValue为空。");
   		 throw new EmptyValueException("ABC.0001", msg);
	    }
	    StringBuilder sb = new StringBuilder();
	    char ch;
	    // Escapes one character at a time, so input a%b_c\ becomes a\%b\_c\\.
	    for (int i = 0; i<likeValue.length(); i++){
		ch = likeValue.charAt(i);
		sb.append(transferLikeChar(ch));
	    }
	    return sb.toString();
	}
	
	
	private static String transferLikeChar(char c){
	    // Each character is mapped once and never re-scanned, so input \% becomes \\\% and matches
	    // a literal backslash followed by a literal percent. Single quotes pass through unchanged.
	    switch (c){
	    case '\'':
		return String.valueOf(c);
	    case ESCAPE_CHAR:
		return "" + ESCAPE_CHAR + ESCAPE_CHAR;
	    case '_':
		return ESCAPE_CHAR + "_";
	    case '%':
		return ESCAPE_CHAR + "%";
	    default:
		return String.valueOf(c);
	    }
	}
	
	/**
	 * 对sql进行转义，暂时处理单引号（'）<br>
	 * 
	 * @param sql
	 * @return
	 */
	public static String escapeSql(String sql)
	{
		// Blank input, whitespace only included, returns null rather than an empty string.
		if (StringUtil.isNullOrTrimEmptyString(sql))
		{
			return null;
		}
		
		// commons-lang escapeSql doubles each single quote, so O'Neil becomes O''Neil.
		return org.apache.commons.lang.StringEscapeUtils.escapeSql(sql);
	}
	
	/**
	 * 将list转换成可以用于sql IN中的值，规则为值间以逗号（','）连接，字符串类型需要以单引号（'）括起来<br>
	 * <li>无需增加（）</li>
	 * @param c
	 * @return
	 */
	public static String buildInValue(Collection<?> c)
	{
		// A null or empty collection yields null, not an empty string, so callers must check
		// before writing IN (...).
		if (c == null || c.size() == 0)
		{
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		Iterator<?> iter = c.iterator();
		Object entity;
		while (iter.hasNext())
		{
			entity = iter.next();
			
			// Null elements are skipped rather than written as the text null.
			if (entity == null)
			{
				continue;
			}
			
			// 类型是字符串需要特殊处理
			if (entity.getClass() == String.class)
			{
				// 不处理空字符
				if (StringUtil.isNullOrTrimEmptyString(entity.toString()))
				{
					continue;
				}
				
				// Only objects whose class is exactly String are quoted and escaped; anything
				// else, such as Integer 3, is written unquoted through its toString.
				sb.append("'").append(escapeSql(entity.toString())).append("'");
			}
			else
			{
				sb.append(entity);
			}
			
			// A comma follows every written element and the last one is cut off below; the list a,
			// 3, null, blank gives 'a',3.
			sb.append(",");
		}
		
		// An empty builder means every element was null or blank, and that case also returns null.
		if (StringUtil.isEmptyString(sb.toString()))
		{
			return null;
		}
		
		// 去除末尾的分隔符
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * 默认分隔符
	 */
	private final static String DEFAULT_SPLITER = ",";
	/**
	 * 将str转换成可用于in。此处str为以默认的分隔符拼接的数据。默认分隔符：,
	 * 
	 * @param str
	 * @return
	 * @see {@link #buildInValue(String, String)}
	 */
	public static String buildInValue(String str)
	{
		return buildInValue(str, DEFAULT_SPLITER);
	}
	
    /**
     * 将str转换成可用于in。此处str由spliter分割。
     * 
     * @param str
     * @param spliter
     * @return
     * @see {@link #buildInValue(Collection)}
     */
    public static String buildInValue(String str, String spliter)
    {
        // The separator is checked before str, so a blank separator throws even when str is blank.
        if (StringUtil.isNullOrTrimEmptyString(spliter))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_buildInValue_419", "分割字符不能为空。"));
        }
        
        if (StringUtil.isNullOrTrimEmptyString(str))
        {
            return null;
        }
        
        // 分割每个字段
        String[] arr = str.split(Pattern.quote(spliter));
        // Pattern.quote makes the separator literal, so | or . split on that character rather than
        // as a regex; the Collection overload then drops blank pieces, so a,,b becomes 'a','b'.
        return buildInValue(Arrays.<String> asList(arr));
    }
	
	
    /**
     * Matches {:name} with a non-empty, whitespace-free name captured in group 1; the reluctant +?
     * stops at the first closing brace.
     */
    private static final Pattern SQL_FIXED_PATTERN = Pattern.compile("\\{:(\\S+?)\\}");

    /**
     * SQL模板替换内容<br>
     * 
     * @param sql 被替换的SQL
     * @param fixedMap 当一段内容需要多次出现在本次传入的sql中时，使用本参数
     * @return 替换后的sql
     */
    public static String replaceSqlFixed(String sql, Map<String, Object> fixedMap)
    {
        if (StringUtil.isNullOrTrimEmptyString(sql))
        {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("BlockSqlUtil_replaceSqlFixed_454", "参数错误：sql为空。"));
        }
        // Copies the text between matches and replaces each match with the map value as raw text,
        // so SELECT {:cols} FROM t with cols=a,b becomes SELECT a,b FROM t; values are pasted in,
        // not bound as parameters.
        Matcher m = SQL_FIXED_PATTERN.matcher(sql);

        StringBuilder sb = new StringBuilder();

        int index = 0;
        int start = 0;
        int end = 0;
        while (m.find())
        {
            start = m.start();
            end = m.end();
            if (start > index)
            {
                sb.append(sql.subSequence(index, start));
            }

            // Every placeholder needs a key in fixedMap; a missing one aborts the whole
            // replacement with EcpCheckException.
            if (!fixedMap.containsKey(m.group(1)))
            {
                String format = "SQL 替换固定部分，其中KEY:" + m.group(1) + "，在fixedMap中不存在。";
                throw new EcpCheckException("", EcpI18nUtil.localizedString("BlockSqlUtil_replaceSqlFixed_470", format, new Object[]{m.group(1)}));
            }
            sb.append(fixedMap.get(m.group(1)));
            // index marks where the next stretch of unmatched text starts.
            index = end;
        }

        // Appends the text after the last placeholder; with no match at all this copies the whole
        // sql.
        if (index < sql.length())
        {
            sb.append(sql.substring(index));
        }

        return sb.toString();
    }
    
    /**
	 * 拼装队列字段in条件sql,结果对应于
	 * （ a=xx and b=yy and c=zz)
	 * or ( a=lk and b=po and c=kk)
	 * or ( a=xm and b=nn and c=12)
	 * ....
	 * 
	 * <br>1、可能会过长
	 *  
	 * @param tableAlias 表的别名
	 * @param fields 字段
	 * @param param 存放params
	 * @param list 对象数组，用于过滤
	 * @return
	 */
	public static String buildColumnInClauseSql(String tableAlias, String[] fields, Map<String, Object> param, List<DynamicEntity> list)
	{
		// A blank or null alias leaves the columns unqualified.
		String alias = "";
		if (!StringUtil.isNullOrTrimEmptyString(tableAlias))
		{
			alias = tableAlias.trim();
		}
		if (fields == null || fields.length == 0)
		{
			String format = "参数错误：fields为空。";
			throw new EcpCheckException("", EcpI18nUtil.localizedString("BlockSqlUtil_buildColumnInClauseSql_502", format));
		}
		
		if (param == null)
		{
			String format = "参数错误：param为空。";
			throw new EcpCheckException("", EcpI18nUtil.localizedString("BlockSqlUtil_buildColumnInClauseSql_505", format));
		}

		if (list == null || list.isEmpty())
		{
			String format = "参数错误：list为空。";
			throw new EcpCheckException("", EcpI18nUtil.localizedString("BlockSqlUtil_buildColumnInClauseSql_508", format));
		}
		
		// With fields a and b, alias t and two entities, the result is AND ( ( t.a=:a0 AND t.b=:b0
		// ) OR ( t.a=:a1 AND t.b=:b1 ) ), and param gets a0, b0, a1 and b1.
		StringBuilder sb = new StringBuilder();

		// 第一层 AND ( ) 
		sb.append(" AND ( ");
		
		for (int i = 0 ; i < list.size() ; i ++)
		{
			// 第二层，每组条件之间以 OR 连接
			if (i != 0)
			{
				sb.append(" OR ");
			}
			
			// The list position i becomes the parameter suffix, so each entity's values get keys
			// of their own.
			sb.append(buildOneColumns(alias, fields, i, param, list.get(i)));
		}
		
		sb.append(" ) ");
		
		return sb.toString();
	}
	
	/**
	 * ( a=xx and b=yy and c=zz)
	 * 
	 * @param alias
	 * @param fields
	 * @param index
	 * @param param
	 * @param ent
	 * @return
	 */
	private static String buildOneColumns(String alias, String[] fields, int index, Map<String, Object> param, DynamicEntity ent)
	{
		StringBuilder sb = new StringBuilder();
		
		// 最外层() 
		sb.append(" ( ");
		
		String field;
		String fieldWithAlias;
		String paramKey;
		Object value;

		for (int i = 0 ; i < fields.length ; i ++)
		{
			field = fields[i];
			// A blank field name or a null entity value throws EcpRuntimeException; entries
			// already put into param for earlier fields or groups stay there.
			if (StringUtil.isNullOrTrimEmptyString(field))
			{
				String format = "参数错误：fields中包含空元素。";
				throw new EcpRuntimeException("", EcpI18nUtil.localizedString("BlockSqlUtil_buildOneColumns_543", format));
			}

			value = ent.get(field);
			if (value == null)
			{
				String format = "参数错误：list.get(" + index + ").get(" + field + ")值为null。";
				throw new EcpRuntimeException("", EcpI18nUtil.localizedString("BlockSqlUtil_buildOneColumns_547", format, new Object[]{index, field}));
			}
			
			fieldWithAlias = buildFiledWithAlias(alias, field);
			// Joins field and group index, with an underscore when the field ends in a digit or
			// underscore: F1 with index 10 gives F1_10, and F11 with index 0 gives F11_0.
			paramKey = buildParamKey(field, index);
			
			if (i != 0)
			{
				sb.append(" AND ");
			}
			
			sb.append(fieldWithAlias + "=:" + paramKey);
			param.put(paramKey, value);
		}

		sb.append(" ) ");
		
		return sb.toString();
	}
	
	/** 
	 * @param alias 别名
	 * @param field 字段
	 * @return '别名.field'字段
	 */
	private static String buildFiledWithAlias(String alias, String field)
	{
	    if (StringUtil.isNullOrTrimEmptyString(alias))
	    {
	    	return field;
	    }
	    return alias + "." + field;
	}
    
    
    /**
     * sql 分批次执行，注意此时分批执行sql不能影响返回结果语义。<br>
     * 
     * @param sqlTemplate
     * @param sql
     * @param param
     * @param inValues
     * @param objClass
     * @param fieldKey
     * @param step
     * @return
     */
	public static List<?> partitionFind(ISQLTemplate sqlTemplate, String sql, Map<String, Object> param, List<String> inValues, Class<?> objClass, String fieldKey, int step) {
     // Runs the same sql once per slice of at most step values, binding each slice to fieldKey and
     // concatenating the results in slice order; step must be positive for i to advance.
     List<Object> resultList = new LinkedList<Object>();
     for (int i=0; i < inValues.size(); i+=step) {
         List<String> curList = inValues.subList(i, Math.min(inValues.size(), i + step));
         // The same param entry is overwritten each round, so after return param holds the last
         // slice under fieldKey.
         param.put(fieldKey, curList);
         List<?> curResults = sqlTemplate.findBySQLWithoutRowNumLimit(sql, param, objClass);
         resultList.addAll(curResults);
     }
	 return resultList;
	}
  
    /**
     * 防止oracle超过1000个in语句,超过的分批查询
     * @param field
     * @param paramKey
     * @param params
     * @param list
     * @return
     */
	public static String buildInClauseWithoutLimit(String field,String paramKey,Map<String, Object> params,List<?> list){
	     StringBuilder sb = new StringBuilder();
	     final int step = 900;
	     // Up to 900 values produce one IN clause bound to paramKey itself, without extra
	     // parentheses.
	     if(list.size() <= step){
            sb.append(buildInClauseWithLimit(field, paramKey, params, list));
	     }else{
	    	 // Above 900, each slice gets paramKey plus its slice number: 2000 values under NAME
	    	 // give slices of 900, 900 and 200 keyed NAME0, NAME1 and NAME2, ORed inside
	    	 // parentheses.
	    	 sb.append(" (");
	    	 int j =0;
	         for(int i=0; i < list.size(); i+=step){
	             List<?> subList = list.subList(i, Math.min(list.size(), i + step));
	             sb.append(buildInClauseWithLimit(field, paramKey + j, params, subList));
	             // OR is added only when another slice follows.
	             if(i + step < list.size()) {
	                 sb.append(" OR ");
	             }
	             j++;
	         }
	         sb.append(") ");
	     }
	     return sb.toString();
	}
	/**
	 * 拼装SQL中的IN语句
	 *  <br> 使用示例： 
	 * <pre>
	 * String inSql = buildInClauseWithLimit("col3", "keys",params,
				Arrays.asList("aa","bb","cc","dd","ee","ff","gg","hh","nn","pp"));
		参数：col3, keys,keyVaules
	 * </pre>
	 * <br>输出：col3 in (:keys) 
	 * <br>
	 * 
	 * @param field 字段名
	 * @param paramKey 参数名
	 * @param params 存放参数值
	 * @param list 参数的值
	 * @return
	 */
	private static String buildInClauseWithLimit(String field, String paramKey, Map<String, Object> params, List<?> list)
	{

		StringBuilder sb = new StringBuilder();

		String paramName = ":" + paramKey;
		// The whole list is stored as one parameter value under paramKey, and the clause holds a
		// single placeholder for it.
		sb.append(" " + field + " IN ( " + paramName + " ) ");

		// 参数值为整个列表
		params.put(paramKey, list);

		return sb.toString();
	}
	
    /**
     * 创建字段sql，如company包，id,name,username<br>
     * 返回结果：company.id,company.name,company.username
     * 
     * @param tableAlias
     * @param fields
     * @return
     */
	public static String buildFieldFragment(String tableAlias, Collection<String> fields){
	   // A null or empty collection throws; otherwise the elements are copied into an array in
	   // iteration order.
	   if(fields == null || fields.isEmpty()){
           String format = "参数fields为空。";
           throw new EcpCheckException("", EcpI18nUtil.localizedString("BlockSqlUtil_buildFieldFragment_658", format));
	   }
	   String[] arr = fields.toArray(new String[0]);
	   return buildFieldFragment(tableAlias, arr);
	}
	
	/**
	 * 创建字段sql，如company包，[id,name,username]<br>
	 * 返回结果：company.id,company.name,company.username
	 * 
	 * @param tableAlias
	 * @param fields
	 * @return
	 */
	public static String buildFieldFragment(String tableAlias, String[] fields)
	{
		if (fields == null || fields.length == 0)
		{
			String format = "参数fields为空。";
			throw new EcpCheckException("", EcpI18nUtil.localizedString("BlockSqlUtil_buildFieldFragment_671", format));
		}

		// Starts and ends with a space so the fragment can sit between keywords; alias c with id
		// and name gives " c.id,c.name ".
		StringBuilder sb = new StringBuilder(" ");

		for (int i = 0 ; i < fields.length ; i ++)
		{
			if (StringUtil.isNullOrTrimEmptyString(tableAlias))
			{
				sb.append(fields[i]);
			}
			else
			{
				sb.append(tableAlias + "." + fields[i]);
			}

			if (i != fields.length - 1)
			{
				sb.append(",");
			}
		}
		
		sb.append(" ");
		
		return sb.toString();
	}
	
	
	/**
	 * Prints a sample IN clause with its params, followed by escaped forms of several LIKE inputs.
	 */
	public static void main(String[] args){
		String[] datas = new String[]{"aa","bb","cc","dd","ee","ff","gg","hh","nn","pp"};

		Map<String,Object> params = new HashMap<String, Object>();
		// Ten values stay under the 900 limit, so this prints a single IN with key NAME.
		System.out.println(buildInClauseWithoutLimit("T.NAME", "NAME", params, Arrays.asList(datas)));
		System.out.println(params);
		
		
		System.out.println(escapeLikeValue("测试%百分号查询"));
		System.out.println(escapeLikeValue("测试*匹配任意"));
		System.out.println(escapeLikeValue("测试.匹配一个"));
		System.out.println(escapeLikeValue("测试\\反斜杠"));
		System.out.println(escapeLikeValue("测试\\\\%好看"));
		
		System.out.println(escapeLikeValue("测试\\\\好看"));
		
	}
}
