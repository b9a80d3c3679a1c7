/*
 * Generates IDs of the form time-sequence-random. The sequence comes from a shared Redis counter
 * that is deleted once it reaches 9999. Each candidate ID is claimed with setnx on a key that
 * expires after 3 seconds. getGid loops until a claim succeeds. getBatchGids takes one claimed ID
 * and builds further IDs by adding one to its time part per entry. Only the first ID of a batch is
 * claimed in Redis.
 */
package com.syrotro.abc.service.seqno;

import com.syrotro.abc.service.exception.InvalidNumberRangeException;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.tool.MonitorUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.RedisUtil;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述：生成GID的。</p> <p>严重注意：在雪崩的情况下，会进入CPU空转。</p>
 */
public final class SequentialGidBuilder {

	private static final IEcpLog LOG = EcpLogFactory.getLog(SequentialGidBuilder.class);

	private static final String GID_SEQUENCE_KEY = "abc:gid:seq";

	private static final String GID_PREFIX_KEY = "abc:gid:val:";

	private static final String CHECK_VAL = "1";

	private static final Long SET_STATE_SUCCESS = 1L;

	// 默认最大四位数
	private static long MAX_SEQUENCE_NO = 9999;

	/**
	 * A claim only blocks duplicates for 3 seconds.
	 */
	private static int EXPIRE_SECONDS = 3;

	private static String SPLIT_CHAR = "-";
	
	/**
	 * size must lie in 2..10000; 1 and 10001 are rejected.
	 */
	private static int MAX_BATCH_SIZE = 10000;

	private SequentialGidBuilder() {
	}

	static class GidSubunit {
		private final long currentTime;
		private final int seqNo;
		private final int randomNo;

		public GidSubunit(long currentTime, int seqNo, int randomNo) {
			this.currentTime = currentTime;
			this.seqNo = seqNo;
			this.randomNo = randomNo;
		}

		public long getCurrentTime() {
			return currentTime;
		}

		public int getSeqNo() {
			return seqNo;
		}

		public int getRandomNo() {
			return randomNo;
		}
		
	}

	/**
	 * 获取批量的主键
	 * @param size
	 * @return 主键列表
	 */
	public static List<String> getBatchGids(int size) {
		if (size <= 1 || MAX_BATCH_SIZE < size) {
			String msg = EcpI18nUtil.localizedString("SequentialGidBuilder_getBatchGids_137", "参数size必须大于1小于10000。");
			throw new InvalidNumberRangeException("ABC.0007", msg);
		}

		String nextGid = getGid();
		return buildGids(nextGid, size);
	}

	/**
	 * 根据一个Gid构建多个Gid
	 * @param nextGid
	 * @param size
	 * @return Gid列表
	 */
	private static List<String> buildGids(String nextGid, int size) {
		
		GidSubunit gidSubunit = parseGid(nextGid);
		
		List<String> gids = new ArrayList<>(size);
		
		long currentTime = gidSubunit.getCurrentTime();
		gids.add(nextGid);
		for(int i = 1; i < size; i++) {
			// Subtracting 10000 cancels the 10000 that buildGid adds, so the sequence part is the
			// same as in nextGid.
			gids.add(buildGid(++currentTime, gidSubunit.getSeqNo() - 10000));
		}
		
		return gids;
	}
	
	/**
	 * 将Gid拆分为时间、序列号和随机数
	 * @param gid
	 * @return Gid的组成部分
	 */
	private static GidSubunit parseGid(String gid) {
		String[] arr = gid.split(SPLIT_CHAR);
		
		return new GidSubunit(CastUtil.getLong(arr[0]),
				CastUtil.getInteger(arr[1]), CastUtil.getInteger(arr[2]));
	}

	/**
	 * 生成Gid。<br> 1：获取当前时间，时间精确到毫秒；<br> 2：自增；<br> 3：组成key，用setnx写入；<br> 4：写入失败则重试，
	 * 如果雪崩悲剧了，CPU就开始一直空转了。
	 *
	 * @return Gid
	 */
	public static String getGid() {

		MonitorUtil monitorUtil = MonitorUtil.getInstance(LOG);

		// 时间精确到毫秒
		long start = monitorUtil.getStartTime();
		String nextGid = null;

		Long result;
		int tryCount = 0;

		// The time stays fixed over retries, so each retry differs only by a new sequence number
		// and a new random part.
		do {
			if (LOG.isInfoEnabled()) {
				LOG.info("\n>>>time:" + start + "，尝试次数：" + (++tryCount));
			}

			// 自增的一个序列号
			long seqno = RedisUtil.getRedisService().incr("abc", GID_SEQUENCE_KEY);

			nextGid = buildGid(start, seqno);

			if (seqno >= MAX_SEQUENCE_NO) {
				RedisUtil.getRedisService().del("abc", GID_SEQUENCE_KEY);
			}

			String gidKey = GID_PREFIX_KEY + nextGid;
			result = RedisUtil.getRedisService().setnx("abc", gidKey, CHECK_VAL);

			// 设置过期时间
			RedisUtil.getRedisService().expire("abc", gidKey, EXPIRE_SECONDS);
		} while (SET_STATE_SUCCESS != result);

		// 计算耗时
		monitorUtil.monitor("\n>>>获取Gid耗时", start);
		if (LOG.isInfoEnabled()) {
			LOG.info(">>>主键:gid=" + nextGid);
		}
		return nextGid;
	}

	/**
	 * 由时间、序列号和随机数组成Gid
	 * @param currentTime
	 * @param seqno
	 * @return Gid
	 */
	private static String buildGid(long currentTime, long seqno) {
		// Math.random() is in [0, 1), so random lies in [10000, 19999].
		int random = (int) (Math.random() * (19999 - 10000 + 1)) + 10000;

		long sequence = seqno + 10000;

		return currentTime + SPLIT_CHAR + sequence + SPLIT_CHAR + random;
	}

	/**
	 * Prints nanosecond readings and a sample division, then times ten million buildGid calls.
	 */
	public static void main(String[] args) {

		for(int i = 0; i < 10000;i++) {
			System.out.println(Instant.now().getNano());
		}

		long start = 1545033621442L;
		long end = 9999999999999L;

		long val = (end - start) / 1557628928L;
		System.out.println("val=" + val);

		start = System.currentTimeMillis();
		for (int i = 0; i < 10000000; i++) {
			buildGid(1, 2);
		}
		end = System.currentTimeMillis();

		System.out.println("buildGid:" + (end - start));

	}
}
