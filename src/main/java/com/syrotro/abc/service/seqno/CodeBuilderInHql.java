/*
 * Builds business codes in the form prefix + zero-padded sequence number for the entity type that
 * a subclass binds to T. In dev run mode, each call reads the largest existing code from the
 * database with HQL and adds one. In other modes, a Redis counter is used, keyed by entity type,
 * field and resolved prefix. The counter is seeded once from the database under a Redis lock and
 * then incremented atomically. Subclasses that return true from isDateCode get the date pattern in
 * the prefix replaced by today's date, so each day, month or year gets its own counter.
 */
package com.syrotro.abc.service.seqno;

import com.syrotro.abc.service.exception.DateParseException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.BlockDateUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.tool.MonitorUtil;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.abc.service.tool.RedisLockUtil;
import com.syrotro.abc.service.types.RunTypeEnum;
import com.syrotro.ecp.service.dataaccess.IHibernateTemplate;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.OSGiUtil;
import com.syrotro.ecp.service.tool.RedisUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *  1）Redis的获取方式
 *  2）Cast的使用
 *  3）HQL统计语句的使用
 *  4）正则表达式的使用
 * </pre>
 */
public class CodeBuilderInHql<T extends Serializable> {

	private static final IEcpLog LOG = EcpLogFactory.getLog(CodeBuilderInHql.class);
	
	public static final String SEQ_PREFIX = "abc:seqno:";

	/**
	 * The number of zeros in the padding string sets the width of the sequence part, so it also
	 * caps the largest sequence number that fits.
	 */
	public static final String PADDING_THREE = "000";
	public static final String PADDING_FOUR = "0000";
	public static final String PADDING_FIVE = "00000";
	public static final String PADDING_SIX = "000000";
	public static final String PADDING_SEVEN = "0000000";
	public static final String PADDING_EIGHT = "00000000";
	public static final String PADDING_NINE = "000000000";

	// 编码不过期
	public static final int EXPIRE_NONE = -1;
	// 编码过期一天
	public static final int EXPIRE_ONE_DAY = 24 * 60 * 60;

	// 控制并发，最长等待时间
	public static final long INIT_ACQUIRETIMEOUT = 30 * 1000;
	// 控制并发，锁定最长时间
	public static final long LOCKED_TIMEOUT = 60 * 1000;

	private static final List<String> DATE_CODE_PATTERN = new ArrayList<>();

	// 日期模式从长到短，防止8位的日期被只匹配成6个的
	static {
		DATE_CODE_PATTERN.add("yyyyMMdd");
		DATE_CODE_PATTERN.add("yyyyMM");
		DATE_CODE_PATTERN.add("yyyy");
	}

	/**
	 * The :names are not bound parameters; findMaxSeqno replaces them as text. The length filter
	 * keeps only codes exactly as long as prefix + padding, so string MAX matches numeric order.
	 */
	private static final String QUERY_HQL = "select max(:codeField) from :entityName where :codeField like ':codePrefix%' and length(:codeField) = :codeLength";

	/**
	 * Set once in the constructor from the subclass's generic argument. Its type name is used both
	 * in the Redis key and as the HQL entity name.
	 */
	private Type entityType;

	protected String field;

	protected String prefix;

	protected String padding;

	protected int expireTime;

	/**
	 * 业务通用的编号
	 *
	 * @param newField
	 * @param newPrefix
	 * @param newPadding
	 * @param newExpireTime
	 */
	protected CodeBuilderInHql(String newField, String newPrefix, String newPadding,
			int newExpireTime) {
		if (StringUtil.isNullOrTrimEmptyString(newPadding)) {
			String msg = EcpI18nUtil.localizedString("AbstractCodeBuilder_AbstractCodeBuilder_125", "参数错误：padding为空。");
			throw new EmptyValueException("ABC.0001", msg);
		}

		if (StringUtil.isNullOrTrimEmptyString(newField)) {
			String msg = EcpI18nUtil.localizedString("AbstractCodeBuilder_AbstractCodeBuilder_131", "参数错误：field为空。");
			throw new EmptyValueException("ABC.0001", msg);
		}

		if (LOG.isInfoEnabled()) {
			LOG.info(">>>参数:prefix=" + newPrefix + ",padding=" + newPadding + ",field=" + newField + ",expireTime="
					+ newExpireTime);
		}

		this.field = newField;
		this.prefix = newPrefix;
		this.padding = newPadding;
		this.expireTime = newExpireTime;
		// 实体类型从该类的泛型参数中获取
		this.entityType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	/**
	 * Subclasses override this with true to have getCodePrefix resolve the date pattern in the
	 * prefix.
	 */
	protected boolean isDateCode() {
		return false;
	}

	/**
	 * Returns the prefix with its first date pattern replaced by the current date. For example,
	 * "NO-yyyyMM-" becomes "NO-" + the current date formatted as yyyyMM + "-". A date-coded prefix
	 * with no listed pattern throws DateParseException.
	 */
	protected String getCodePrefix() {

		if (isDateCode()) {

			Date now = new Date();
			for (String p : DATE_CODE_PATTERN) {
				// 将正则表达式编译成正则模式串
				Pattern regex = Pattern.compile("(" + p + ")");
				// 提供文本将和正则模式串相匹配
				Matcher regexMatcher = regex.matcher(prefix);
				StringBuilder sb = new StringBuilder();

				if (regexMatcher.find()) {
					String datePattern = regexMatcher.group();
					// 将前缀中的日期模式替换为当前日期
					String dateStr = BlockDateUtil.formatDate(now, datePattern);
					sb.append(prefix.substring(0, regexMatcher.start()));
					sb.append(dateStr);
					sb.append(prefix.substring(regexMatcher.end()));
					return sb.toString();
				}
			}

			String msg = EcpI18nUtil.localizedString("AbstractCodeBuilder_getCodePrefix_174", "编码的日期格式未配置。");
			throw new DateParseException("ABC.0018", msg);
		}
		return prefix;
	}

	/**
	 * 获取编码。 <p>1：判断如果是开发环境，则从数据库获取。</p> <p>2：获取key，如果redis没有该key，则初始化key的值。 </p> <p>如果说key过期了，发生了问题，诡异的事情也没有发生，还有数据库兜底。</p>
	 *
	 * @return 编码
	 */
	protected String getNext() {

		MonitorUtil monitorUtil = MonitorUtil.getInstance(LOG);
		long start = monitorUtil.getStartTime();

		String nextCode = null;

		String codePrefix = this.getCodePrefix();

		// The dev branch returns before the Redis lookup and before the timing is logged.
		if (String.valueOf(RunTypeEnum.DEV.ordinal()).equals(PropertyConfigUtil.getRunType())) {
			LOG.info("开发模式，编码从数据库获取。");
			nextCode = buildBySeqno(codePrefix, findMaxSeqno(codePrefix) + 1);
			return nextCode;
		} else {
			LOG.info("生产模式，编码从redis获取。");
		}

		// The key holds the resolved date prefix, so a new day or month starts a new Redis
		// counter.
		String codeKey = entityType.getTypeName() + "#" + field + "#" + codePrefix;

		String key = SEQ_PREFIX + codeKey;

		// exists and initSeqno are separate calls, so two callers may both reach initSeqno; the
		// check inside the lock stops a second seeding.
		if (!RedisUtil.getRedisService().exists("abc", key)) {
			initSeqno(key, codePrefix);
		}

		// incr on a counter seeded with the database maximum M returns M+1, M+2, and so on. Each
		// call gets a distinct number even under concurrency.
		nextCode = buildBySeqno(codePrefix, RedisUtil.getRedisService().incr("abc", key));

		// 计算耗时
		monitorUtil.monitor("获取编码耗时", start);
		if (LOG.isInfoEnabled()) {
			LOG.info(">>>编码:code=" + nextCode);
		}
		return nextCode;
	}

	/**
	 * 用数据库中的最大流水号初始化redis中的值
	 */
	protected void initSeqno(String key, String codePrefix) {
		// The key is checked again inside the lock, and setnx does not overwrite, so only the
		// first caller seeds the value.
		RedisLockUtil.executeTryLock(key, INIT_ACQUIRETIMEOUT, LOCKED_TIMEOUT, () -> {
			if (!RedisUtil.getRedisService().exists("abc", key)) {
				Long maxSeqno = findMaxSeqno(codePrefix);
				RedisUtil.getRedisService().setnx("abc", key, CastUtil.getString(maxSeqno));
			}
		});
	}

	/**
	 * 查询
	 * <p>
	 * LENGTH剔除多位数后是没有用的，10-1这种正号或者其他特殊字符可能会带来困扰
	 * </p>
	 *
	 * @return 最大流水号，没有则为0
	 */
	protected long findMaxSeqno(String codePrefix) {

	
		IHibernateTemplate hibernateTemplate = OSGiUtil.getService(IHibernateTemplate.class);

		// 将HQL语句模板的字符替换为实体的真实值
		String hql = QUERY_HQL.replaceAll(":codeField", field).replaceAll(":entityName", entityType.getTypeName())
				.replaceAll(":codePrefix", codePrefix)
				.replaceAll(":codeLength", String.valueOf(codePrefix.length() + padding.length()));

		List<String> resultList = hibernateTemplate.findByHQL(hql, String.class);

		// No rows or a null MAX both mean no code exists yet.
		if (!BlockCollectionUtil.isNotEmpty(resultList) || null == resultList.get(0)) {
			return 0;
		}

		String code = resultList.get(0);
		this.info("\n>>>从数据库获取最大编码code=" + code);
		return CastUtil.getLong(code.substring(codePrefix.length()));
	}

	/**
	 * 构建编号
	 *
	 * @param seqno
	 * @return 编号
	 */
	protected String buildBySeqno(String codePrefix, Long seqno) {

		String str = CastUtil.getString(seqno);
		int length = str.length();
		return codePrefix + padding.substring(length) + str;
	}

	private void info(Object msg) {
		if (LOG.isInfoEnabled()) {
			LOG.info(msg);
		}
	}
}
