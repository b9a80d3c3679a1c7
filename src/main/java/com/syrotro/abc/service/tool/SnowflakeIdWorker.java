/*
 * Generates 64-bit snowflake-style IDs from one process-wide worker that is created on first use.
 * On first use, getInstance increments a Redis counter and splits its value into a worker id and a
 * data-center id, so the same pair comes back every 1024 counter values. nextId then combines the
 * milliseconds elapsed since twepoch, those two ids and a per-millisecond sequence into one long.
 * The worker's sequence and lastTimestamp are read and written only inside the static synchronized
 * nextId, so the class lock guards them.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.ecp.service.cache.IRedisService;

import java.util.Date;

/**
 * <p>Description:
 *  雪花算法主ID类
 * </p>
 */
public final class SnowflakeIdWorker {
	// ==============================Fields===========================================
	/** 开始时间截 */
	private final long twepoch = 1489111610226L;
	/** 机器id所占的位数 */
	private final long workerIdBits = 5L;
	/** 数据标识id所占的位数 */
	private final long dataCenterIdBits = 5L;
	/** 支持的最大机器id，结果是31 (这个移位算法可以很快的计算出几位二进制数所能表示的最大十进制数) */
	private final long maxWorkerId = -1L ^ (-1L << workerIdBits);
	/** 支持的最大数据标识id，结果是31 */
	private final long maxDataCenterId = -1L ^ (-1L << dataCenterIdBits);
	/** 序列在id中占的位数 */
	private final long sequenceBits = 12L;
	/** 机器ID向左移12位 */
	private final long workerIdShift = sequenceBits;
	/** 数据标识id向左移17位(12+5) */
	private final long dataCenterIdShift = sequenceBits + workerIdBits;
	/** 时间截向左移22位(5+5+12) */
	private final long timestampLeftShift = sequenceBits + workerIdBits + dataCenterIdBits;
	/** 生成序列的掩码，这里为4095 (0b111111111111=0xfff=4095) */
	private final long sequenceMask = -1L ^ (-1L << sequenceBits);
	/** 工作机器ID(0~31) */
	private long workerId;
	/** 数据中心ID(0~31) */
	private long dataCenterId;
	/** 毫秒内序列(0~4095) */
	private long sequence = 0L;
	/** 上次生成ID的时间截 */
	private long lastTimestamp = -1L;

	/**
	 * Holds the singleton built by getInstance. It is volatile so the unsynchronized first null
	 * check sees a fully built worker once another thread has published it.
	 */
	private static volatile SnowflakeIdWorker idWorker;

	private static final String SNOWFLAKE_KEY = "abc.snowflake.id";

	/**
	 * Equals 2^5, so the modulo and division in buildSnowflakeParam give values in the 0..31 range
	 * the constructor accepts, as long as the counter value is non-negative.
	 */
	private static final int SNOWNUMBER = 32;

	// ==============================Constructors=====================================
	/**
	 * 构造函数
	 * @param workerId     工作ID (0~31)
	 * @param dataCenterId 数据中心ID (0~31)
	 */
	private SnowflakeIdWorker(long workerId, long dataCenterId) {
		// Rejects ids outside 0..31, because a larger value would spill into the neighbouring bit
		// field of the assembled id.
		if (0L > workerId || workerId > this.maxWorkerId) {
			throw new IllegalArgumentException(String.format("workerId can't be greater than %d or less than 0", this.maxWorkerId));
		}
		if (0L > dataCenterId || dataCenterId > this.maxDataCenterId) {
			throw new IllegalArgumentException(String.format("dataCenterId can't be greater than %d or less than 0", this.maxDataCenterId));
		}
		this.workerId = workerId;
		this.dataCenterId = dataCenterId;
	}

	/**
	 * Only a thread that still finds idWorker null inside the lock calls buildSnowflakeParam. If
	 * the constructor throws, idWorker stays null and the next call increments the counter again.
	 */
	public static SnowflakeIdWorker getInstance() {
		if (null == idWorker) {
			synchronized (SnowflakeIdWorker.class) {
				if (null == idWorker) {
					SnowflakeParam param = buildSnowflakeParam();
					idWorker = new SnowflakeIdWorker(param.getWorkId(), param.getDataCenterId());
				}
			}
		}
		return idWorker;
	}

	private static SnowflakeParam buildSnowflakeParam() {
		// Example: counter value 70 gives workId 70 % 32 = 6 and dataCenterId (70 / 32) % 32 = 2.
		// Value 1094, which is 70 + 1024, maps to the same pair.
		long snowflakeId = incrSnowflakeId();
		long workId = snowflakeId % SNOWNUMBER;
		long dataCenterId = (snowflakeId / SNOWNUMBER) % SNOWNUMBER;
		return new SnowflakeParam(workId, dataCenterId);
	}

	private static long incrSnowflakeId() {
		IRedisService redis = com.syrotro.ecp.service.tool.RedisUtil.getRedisService();
		// The value returned here is the only input to the worker id and the data-center id.
		return redis.incr("abc", SNOWFLAKE_KEY);
	}

	/**
	 * 获得下一个ID (该方法是线程安全的)
	 * @return SnowflakeId
	 */
	public synchronized static long nextId() {
		// In unit-test mode the Redis-backed worker is never created and the plain millisecond
		// clock is returned, so two calls within the same millisecond return equal values.
		if (PropertyConfigUtil.isUnitTest()) {
			return new Date().getTime();
		}
		SnowflakeIdWorker worker = getInstance();
		// The result is ((timestamp - twepoch) << 22) | (dataCenterId << 17) | (workerId << 12) |
		// sequence. For example, an offset of 1 ms, dataCenterId 2, workerId 6 and sequence 3 give
		// 4194304 + 262144 + 24576 + 3 = 4481027.
		long timestamp = worker.timeGen();

		// 如果当前时间小于上一次ID生成的时间戳，说明系统时钟回退过这个时候应当抛出异常
		if (timestamp < worker.lastTimestamp) {
			// Throws instead of waiting, because reusing an earlier timestamp could repeat an id
			// already handed out.
			throw new RuntimeException(String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds",
					worker.lastTimestamp - timestamp));
		}

		// 如果是同一时间生成的，则进行毫秒内序列
		if (worker.lastTimestamp == timestamp) {
			// The mask wraps 4095 + 1 = 4096 to 0, and that 0 shows all 4096 sequence values for
			// this millisecond are used.
			worker.sequence = (worker.sequence + 1) & worker.sequenceMask;
			// 毫秒内序列溢出
			if (worker.sequence == 0) {
				// 阻塞到下一个毫秒,获得新的时间戳
				timestamp = worker.tilNextMillis(worker.lastTimestamp);
			}
		}
		// 时间戳改变，毫秒内序列重置
		else {
			// A new millisecond restarts the sequence at 0, so the low 12 bits count ids within
			// one millisecond only.
			worker.sequence = 0L;
		}
		// 上次生成ID的时间截
		worker.lastTimestamp = timestamp;
		// 移位并通过或运算拼到一起组成64位的ID
		return ((timestamp - worker.twepoch) << worker.timestampLeftShift) | (worker.dataCenterId << worker.dataCenterIdShift) | (worker.workerId << worker.workerIdShift) | worker.sequence;
	}

	/**
	 * 阻塞到下一个毫秒，直到获得新的时间戳
	 * @param lastTimestamp 上次生成ID的时间截
	 * @return 当前时间戳
	 */
	protected long tilNextMillis(long lastTimestamp) {
		// Busy-waits without sleeping until the clock passes lastTimestamp. It runs while nextId
		// holds the class lock, so other callers wait as well.
		long timestamp = timeGen();
		while (timestamp <= lastTimestamp) {
			timestamp = timeGen();
		}
		return timestamp;
	}

	/**
	 * 返回以毫秒为单位的当前时间
	 * @return 当前时间(毫秒)
	 */
	protected long timeGen() {
		// Serves as the single clock source for nextId and tilNextMillis.
		return System.currentTimeMillis();
	}

	/**
	 * Carries the two ids computed by buildSnowflakeParam into the private constructor.
	 */
	static class SnowflakeParam {
		private final long workId;
		// 数据中心
		private final long dataCenterId;

		public SnowflakeParam(long workId, long dataCenterId) {
			this.workId = workId;
			this.dataCenterId = dataCenterId;
		}

		public long getWorkId() {
			return workId;
		}

		public long getDataCenterId() {
			return dataCenterId;
		}
	}

	public static void main(String[] args) {
	}
}
