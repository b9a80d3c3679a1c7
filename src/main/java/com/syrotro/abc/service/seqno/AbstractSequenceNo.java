/*
 * Hands out codes popped from a Redis list that is refilled in batches, one list per configured
 * prefix. getNext waits up to one second on BRPOP; when nothing arrives it calls produceCode.
 * Under a distributed lock, produceCode rebuilds the list only if it is still missing, continuing
 * from a cached max-code key or, failing that, from the database table. buildSequence formats the
 * batch, and setCache pushes it and records its highest code. A prefix starting with one of four
 * fixed names carries an eight-character date at its end, and only that date becomes the leading
 * text of the codes.
 */
package com.syrotro.abc.service.seqno;

import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.tool.MonitorUtil;
import com.syrotro.abc.service.tool.RedisLockUtil;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.DateUtil;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.RedisUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>生成多个种子的抽象种子</p>
 */
@Deprecated
public abstract class AbstractSequenceNo {
	private static final IEcpLog LOG = EcpLogFactory.getLog(AbstractSequenceNo.class);
	public static final String REDIS_SEQ_PREFIX = "abc:seqno:";
	/**
	 * Suffix of the Redis key that holds the highest code already pushed for a prefix, so a refill
	 * can continue without querying the database.
	 */
	public static final String MAXCODE_POSTFIX = "_maxcode";
	
	//yyyyMMdd作为前缀的公开接口地址
	public static final String PRETOKEN_PREFIX = "pretoken";
	public static final String EBCPAYABLE_PREFIX = "ebcpayable";
	public static final String RECEIVABLE_PREFIX = "receivable";
	public static final String TOKEN_PREFIX = "token";
	/**
	 * A prefix that starts with one of these names is treated as name plus date; see codePrefix.
	 */
	private static final Set<String> ymdayPrefix = new HashSet<String>();
	static{
		ymdayPrefix.add(PRETOKEN_PREFIX);
		ymdayPrefix.add(TOKEN_PREFIX);
		ymdayPrefix.add(EBCPAYABLE_PREFIX);
		ymdayPrefix.add(RECEIVABLE_PREFIX);
	}
	
	/**
	 * Batch size passed to buildSequence on each refill.
	 */
	private static final int SEQ_SIZE = 200;
	private static final int SEQ_LIMIT = 20;
	
	public static final String YEAR_MONTH_DAY = "yyyyMMdd";
	public static final String PADDING_SIX="000000";
	public static final String PADDING_SEVEN="0000000";
	public static final String PADDING_EIGHT="00000000";
	public static final String PADDING_NINE="000000000";
	
	public static final int EXPIRE_NONE = -1;
	public static final int EXPIRE_ONE_DAY = 86401;
	
	//尝试获取锁时间(初始化)
	public static final long INIT_ACQUIRETIMEOUT = 10 * 1000;
	
	//尝试获取锁时间（自增）
	public static final long INRC_ACQUIRETIMEOUT = 3;
	
	//获取锁之后锁定时间（超时自动释放）
	public static final long LOCKED_TIMEOUT = 10 * 1000;
	
	//brpop的超时时间（秒）
	public static final int POP_TIMEOUT = 1;
	
	protected String table;
	protected String field;
	protected String prefix;
	protected String padding;	
	protected int expireTime;
	
	/**
	 * Unlike AbstractCodeBuilder, prefix must also be non-blank; each check throws
	 * EcpCheckException ABC.0001.
	 */
	protected AbstractSequenceNo(String table, String field, String prefix, String padding, int expireTime){
		if(StringUtil.isNullOrTrimEmptyString(prefix)){
			throw new EcpCheckException("ABC.0001",EcpI18nUtil.localizedString("AbstractSequenceNo_AbstractSequenceNo_172","参数错误：prefix为空。"));
		}
		if(StringUtil.isNullOrTrimEmptyString(padding)){
			throw new EcpCheckException("ABC.0001",EcpI18nUtil.localizedString("AbstractSequenceNo_AbstractSequenceNo_175","参数错误：padding为空。"));
		}
		if(StringUtil.isNullOrTrimEmptyString(table)){
			throw new EcpCheckException("ABC.0001",EcpI18nUtil.localizedString("AbstractSequenceNo_AbstractSequenceNo_178","参数错误：table为空。"));
		}
		if(StringUtil.isNullOrTrimEmptyString(field)){
			throw new EcpCheckException("ABC.0001",EcpI18nUtil.localizedString("AbstractSequenceNo_AbstractSequenceNo_181","参数错误：field为空。"));
		}
		if(LOG.isInfoEnabled()){
			LOG.info(">>>参数:prefix=" + prefix + ",padding=" + padding + ",table=" + table + ",field=" + field + ",expireTime=" + expireTime);
		}
		
		this.table = table;
		this.field = field;
		this.prefix = prefix;
		this.padding = padding;
		this.expireTime = expireTime;
	}
	
	/**
	 * A new SimpleDateFormat is made per call because that class keeps mutable state and must not
	 * be shared across threads.
	 */
	public static String getYearMonthDay(){
		Date now = DateUtil.getCurrentSystemTime();
		SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY);
		return sdf.format(now);
	}
	
	
	/***
	 * 
	  *<p>生产唯一码</p>
	  *
	  * @param prefix
	  *            前缀
	  * @param padding 
	  * 		      填充的几个0
	  * @param table 
	  * 		      表名
	  * @param field 
	  * 		      字段名
	  * @param expireTime 
	  * 		      过期时间
	 */
	private void produceCode(String prefix, String padding, String table, String field, int expireTime) {
		// The list key uses the full configured prefix, while the codes inside it start with
		// codePrefix(prefix).
		final String key = REDIS_SEQ_PREFIX + prefix;
		RedisLockUtil.executeTryLock(key, INIT_ACQUIRETIMEOUT, LOCKED_TIMEOUT, ()->{
			//获取key对应的value
			if(!RedisUtil.getRedisService().exists("abc", key)){
				String maxCodeKey = key + MAXCODE_POSTFIX;
				String maxCode = RedisUtil.getRedisService().get("abc", maxCodeKey);
				long maxSeqno = 0;
				// The cached max code avoids a database query. It is absent on first use or after
				// expiry, and then the table maximum is used.
				if(StringUtil.isNullOrTrimEmptyString(maxCode)){
					maxSeqno = this.findMaxSeqno();
				}else{
					maxSeqno = parseSeqno(maxCode, prefix);
				}
				if(LOG.isInfoEnabled()){
					LOG.info(">>>:table=" + table + ",field=" + field + ",prefix=" + prefix + ",padding=" + padding + ", maxSeqno=" + maxSeqno);
				}
				
				//生成批量编码
				List<String> seqnoList = buildSequence(maxSeqno + 1, SEQ_SIZE, padding, prefix);
				
				//设置缓存
				setCache(prefix, seqnoList, expireTime);
			}
		});
	}
	
	// 获取下一个编码
	protected String getNext() {
		MonitorUtil monitorUtil = MonitorUtil.getInstance(LOG);
		
		long start = monitorUtil.getStartTime();
		
		String key = REDIS_SEQ_PREFIX + this.prefix;
		String nextCode = null;
		List<String> list;
		// Loops until a code is popped. Each empty wait of POP_TIMEOUT seconds triggers a refill
		// attempt, which another caller may also be making.
		while(true){
			//从list右侧获取数据，1秒超时（阻塞式操作）
			list = RedisUtil.getRedisService().brpop("abc", POP_TIMEOUT, key);
			if(!BlockCollectionUtil.isEmpty(list)){
				break;
			}
			
			//生产编码
			produceCode(prefix, padding, table, field, expireTime);
		}
		// BRPOP returns the key name followed by the value, so index 1 is the code.
		nextCode = list.get(1);
		
		monitorUtil.monitor("获取编码耗时", start);
		
		if(LOG.isInfoEnabled()){
			LOG.info(">>>编码:code=" + nextCode);
		}
		
		return nextCode;
	}
	
	private long parseSeqno(String seqCode, String prefix){
		// Removes the resolved prefix, which for date prefixes is only the last eight characters,
		// then parses the rest as the number.
		String str = seqCode.substring(codePrefix(prefix).length());
		return CastUtil.getLong(str);
	}
	
	//获取当前库表中数据最大的编号
	protected long findMaxSeqno(){
		ISQLTemplate sqlTemplate = OSGiUtil.getSpringBean(ISQLTemplate.class);
		String codePrefix = codePrefix(prefix);
		// The LIKE pattern is bound as the named parameter pre rather than built into the SQL
		// text.
		String sql = "SELECT MAX(" + this.field + ") CODE FROM " + this.table + " WHERE " + this.field + " LIKE :pre";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pre", codePrefix + "%");
		List<Map> list = sqlTemplate.findBySQLWithoutRowNumLimit(sql, param, Map.class);
		if(BlockCollectionUtil.isEmpty(list)){
			return 0;
		}
		
		Map entity = list.get(0);
		if(null == entity){
			return 0;
		}
		
		String code = CastUtil.getString(entity.get("code"));
		// An empty table (MAX is null) or a table maximum that does not start with the resolved prefix counts as 0, so numbering
		// starts at 1.
		if(null != code && code.startsWith(codePrefix)){
			return CastUtil.getLong(code.substring(codePrefix.length()));
		}
		
		return 0;
	}
	
	/**
	 * 
	  *<p>produce sequence to list.</p>
	  *
	  * @param beginSeq
	  * @param size 
	  * 		生产的种子的个数。 
	  * @param padding 
	  * 		补的多少个0
	  * @return 
	  * 		编码集合
	 */
	private List<String> buildSequence(long beginSeq, int size, String padding, String prefix) {
		// endSeq is included, so size 200 starting at 1 gives 201 codes, 1 through 201.
		long endSeq = beginSeq + size;
		List<Long> seqList = new ArrayList<Long>();
		for (long i = beginSeq; i <= endSeq; i++) {
			seqList.add(i);
		}
		
		String codePrefix = codePrefix(prefix);
		
		List<String> seqnoList = new ArrayList<String>(seqList.size());
		for (Long element : seqList) {
			String str = CastUtil.getString(element);
			int length = str.length();
			// The digits are left-padded to the length of padding: padding "000000" and 202 give
			// "000" + "202". A number longer than padding makes substring throw
			// StringIndexOutOfBoundsException.
			String code = codePrefix + padding.substring(length) + str;
			seqnoList.add(code);
		}

		return seqnoList;
	}
	
	//特殊处理统一配置，日期格式作为种子前缀的情形
	private String codePrefix(String prefix){
		// A prefix of "token" followed by an eight-character date yields just those eight
		// characters; any other prefix is returned unchanged.
		if(isYearMonthDayPrefix(prefix)){
			return parseYearMonthDay(prefix);
		}
		return prefix;
	}
	
	//支持特殊处理产生的前缀
	private boolean isYearMonthDayPrefix(String prefix){
		for(String str : ymdayPrefix){
			// A plain startsWith, so any prefix beginning with one of the names matches, not only
			// the exact name plus date.
			if(prefix.startsWith(str)){
				return true;
			}
		}
		return false;
	}
	
	//目前的前缀是：支持特殊处理产生的前缀（xxxxyyyyMMdd）
	private String parseYearMonthDay(String prefix){
		// Assumes the date fills the last eight characters; a prefix shorter than eight makes
		// substring throw.
		return prefix.substring(prefix.length() - 8);
	}
	
	private long getSize(String key) {
		// Reads the list length with LLEN and logs it.
		final long count = RedisUtil.getRedisService().llen("abc", key);
		if(LOG.isInfoEnabled()){
			LOG.info(">>>:key=" + key + "，记录条数:" + count);
		}
		return count;
	}
	

	private static void setCache(String prefix, List<String> seqnoList, int expireTime) {
		// A blank prefix throws EcpCheckException; an empty batch writes nothing.
		if(StringUtil.isNullOrTrimEmptyString(prefix)){
			throw new EcpCheckException("",EcpI18nUtil.localizedString("AbstractSequenceNo_setCache_431","参数错误：prefix为空。"));
		}
		if(BlockCollectionUtil.isEmpty(seqnoList)){
			return;
		}
		
		String key = REDIS_SEQ_PREFIX + prefix;
		for(String seqno : seqnoList){
			// LPUSH in ascending order puts the highest code at the head. getNext pops from the
			// tail with BRPOP, so codes are issued lowest first.
			RedisUtil.getRedisService().lpush("abc", key, seqno);
		}
		
		//缓存最大的code
		String maxCode = seqnoList.get(seqnoList.size() - 1);
		String maxCodeKey = key + MAXCODE_POSTFIX;
		RedisUtil.getRedisService().set("abc", maxCodeKey, maxCode);
		
		//过期时间
		if(expireTime > 0){
			RedisUtil.getRedisService().expire("abc", key, expireTime);
			RedisUtil.getRedisService().expire("abc", maxCodeKey, expireTime);
		}
	}
}
