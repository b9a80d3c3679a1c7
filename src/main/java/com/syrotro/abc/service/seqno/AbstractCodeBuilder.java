/*
 * Hands out the next code for a table column as a prefix followed by a zero-padded number, keeping
 * the counter in Redis. getNext resolves the prefix, replacing a date pattern with the current
 * date when isDateCode is on. It builds the Redis key from table, field and resolved prefix, seeds
 * the counter once from the largest matching database value through initSeqno and findMaxSeqno,
 * then increments it and formats the result with buildBySeqno. Seeding runs under a distributed
 * lock so concurrent first calls do not seed twice. Subclasses supply the configuration through
 * the constructor and may override isDateCode and findMaxSeqno.
 */
package com.syrotro.abc.service.seqno;

import com.syrotro.abc.service.exception.DateParseException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.BlockDateUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.tool.MonitorUtil;
import com.syrotro.abc.service.tool.RedisLockUtil;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.RedisUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractCodeBuilder {
	private static final IEcpLog LOG = EcpLogFactory.getLog(AbstractCodeBuilder.class);	
	public static final String SEQ_PREFIX = "abc:seqno:";
	public static final String PADDING_FOUR="0000";
	public static final String PADDING_FIVE="00000";
	public static final String PADDING_SIX="000000";
	public static final String PADDING_SEVEN="0000000";
	public static final String PADDING_EIGHT="00000000";
	public static final String PADDING_NINE="000000000";
	
	public static final int EXPIRE_NONE = -1;
	public static final int EXPIRE_ONE_DAY = 86400;
	
	//尝试获取锁时间(初始化)
	public static final long INIT_ACQUIRETIMEOUT = 30000;
	
	//获取锁之后锁定时间（超时自动释放）
	public static final long LOCKED_TIMEOUT = 60000;
	
	/**
	 * Tried in this order, longest first, so a prefix holding yyyyMMdd is not matched by the
	 * shorter yyyy that it also contains.
	 */
	private static final List<String> DATE_CODE_PATTERN = new ArrayList<String>();
	static{
		DATE_CODE_PATTERN.add("yyyyMMdd");
		DATE_CODE_PATTERN.add("yyyyMM");
		DATE_CODE_PATTERN.add("yyyy");
	}
	
	protected String table;
	protected String field;
	protected String prefix;
	/**
	 * A string of zeros whose length sets the width of the number part; see buildBySeqno.
	 */
	protected String padding;	
	protected int expireTime;
	
	/**
	 * padding, table and field must be non-blank or EmptyValueException ABC.0001 is raised; prefix
	 * is not checked.
	 */
	protected AbstractCodeBuilder(String newTable, String newField, String newPrefix, String newPadding, int newExpireTime){
		if(StringUtil.isNullOrTrimEmptyString(newPadding)){
			String msg = EcpI18nUtil.localizedString("AbstractCodeBuilder_AbstractCodeBuilder_125","参数错误：padding为空。");
			throw new EmptyValueException("ABC.0001",msg);
		}
		if(StringUtil.isNullOrTrimEmptyString(newTable)){
			String msg = EcpI18nUtil.localizedString("AbstractCodeBuilder_AbstractCodeBuilder_128","参数错误：table为空。");
			throw new EmptyValueException("ABC.0001",msg);
		}
		if(StringUtil.isNullOrTrimEmptyString(newField)){
			String msg = EcpI18nUtil.localizedString("AbstractCodeBuilder_AbstractCodeBuilder_131","参数错误：field为空。");
			throw new EmptyValueException("ABC.0001",msg);
		}
		if(LOG.isInfoEnabled()){
			LOG.info(">>>参数:prefix=" + newPrefix + ",padding=" + newPadding + ",table=" + newTable + ",field=" + newField + ",expireTime=" + newExpireTime);
		}
		
		this.table = newTable;
		this.field = newField;
		this.prefix = newPrefix;
		this.padding = newPadding;
		this.expireTime = newExpireTime;
	}
	
	//编码前缀是否是日期格式
	protected boolean isDateCode(){
		// Off by default; a subclass returns true to make getCodePrefix replace the date pattern
		// inside prefix with the current date.
		return false;
	}
	
	/**
	 * Without date codes prefix is returned unchanged. Otherwise the first pattern found in prefix
	 * is replaced by the current time formatted with it, keeping the text on both sides: prefix
	 * "SO-yyyyMM-" becomes "SO-" plus the current year and month plus "-". If no pattern is found,
	 * DateParseException ABC.0018 is raised.
	 */
	protected String getCodePrefix(){
		if(isDateCode()){
			Date now = new Date();
			for(String p : DATE_CODE_PATTERN){
				// The pattern text holds only letters, so it matches literally, and group()
				// returns exactly that text for use as the date format.
				Pattern regex = Pattern.compile("(" + p + ")");
				Matcher regexMatcher = regex.matcher(this.prefix);
				StringBuilder sb = new StringBuilder();
				if (regexMatcher.find()) {
					String datePattern = regexMatcher.group();
					String dateStr = BlockDateUtil.formatDate(now, datePattern);
					sb.append(prefix.substring(0, regexMatcher.start()));
					sb.append(dateStr);
					sb.append(prefix.substring(regexMatcher.end()));
					return sb.toString();
				}
			}
			String msg = EcpI18nUtil.localizedString("AbstractCodeBuilder_getCodePrefix_174","编码的日期格式未配置。");
			throw new DateParseException("ABC.0018",msg);
		}
		
		return this.prefix;
	}
	
	// 获取下一个编码
	protected String getNext() {
		MonitorUtil monitorUtil = MonitorUtil.getInstance(LOG);
		long start = monitorUtil.getStartTime();
		
		String codePrefix = this.getCodePrefix();
		//key：SEQ_PREFIX + “表名#字段名#编码前缀”
		String codeKey = this.table + "#" + this.field + "#" + codePrefix;
		String key = SEQ_PREFIX + codeKey;
		String nextCode = null;
		
		// Only the first request for a new key, such as a new date prefix, reaches the database;
		// later calls use the Redis counter alone.
		if(!RedisUtil.getRedisService().exists("abc", key)){
			this.initSeqno(key, codePrefix);
		}
		// INCR is atomic, so concurrent callers each get a distinct number; after seeding with the
		// database maximum 42, the next call gets 43.
		nextCode = buildBySeqno(codePrefix, RedisUtil.getRedisService().incr("abc", key));
		
		monitorUtil.monitor("获取编码耗时", start);
		
		if(LOG.isInfoEnabled()){
			LOG.info(">>>编码:code=" + nextCode);
		}
		
		return nextCode;
	}
	
	protected void initSeqno(String key, String codePrefix){
		// The exists check is repeated inside the lock because another caller may have seeded the
		// key while this one waited; setnx also never overwrites an existing value.
		RedisLockUtil.executeTryLock(key, INIT_ACQUIRETIMEOUT, LOCKED_TIMEOUT, ()->{
			if(!RedisUtil.getRedisService().exists("abc", key)){
				Long maxSeqno = findMaxSeqno(codePrefix);
				RedisUtil.getRedisService().setnx("abc", key, CastUtil.getString(maxSeqno));
			}
		});
	}
	
	//获取当前库表中数据最大的编号
	protected long findMaxSeqno(String codePrefix){
		ISQLTemplate sqlTemplate = OSGiUtil.getSpringBean(ISQLTemplate.class);
		// The LIKE filter limits the search to codes starting with the resolved prefix, so each
		// prefix or date starts its own numbering.
		String sql = "SELECT MAX(" + this.field + ") CODE FROM " + this.table + " WHERE " + this.field + " LIKE \'" + codePrefix + "%'";
		
		if(LOG.isInfoEnabled()){
			LOG.info("\n>>>获取最大编码Sql=" + sql);
		}
		
		List<Map> list = sqlTemplate.findBySQLWithoutRowNumLimit(sql, Map.class);
		// Returning 0 when nothing matches makes the first increment yield 1.
		if(BlockCollectionUtil.isEmpty(list)){
			return 0;
		}
		
		Map entity = list.get(0);
		if(null == entity){
			return 0;
		}
		
		String code = CastUtil.getString(entity.get("code"));
		// 没有匹配的编码时MAX为空
		if (null == code) {
			return 0;
		}
		
		if(LOG.isInfoEnabled()){
			LOG.info("\n>>>从数据库获取最大编码code=" + code);
		}
		
		// The prefix is cut off and the rest parsed as the number: code "A0000042" with prefix "A"
		// gives 42.
		return CastUtil.getLong(code.substring(codePrefix.length()));
	}
	
	protected String buildBySeqno(String codePrefix, Long seqno){
		String str = CastUtil.getString(seqno);
		
		int length = str.length();
		// The number is left-padded to the length of padding: padding "0000000" and seqno 43 give
		// "A" + "00000" + "43". A number with more digits than padding makes substring throw
		// StringIndexOutOfBoundsException.
		return codePrefix + padding.substring(length) + str;
	}
}
