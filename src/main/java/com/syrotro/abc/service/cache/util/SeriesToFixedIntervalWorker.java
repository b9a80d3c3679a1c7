/*
 * Throttles a stream of repeated calls so that a Runnable passed to execute runs at most once per
 * interval for a given work id, while calls arriving inside the interval are dropped with a log
 * line. Instances come only from the newInstance factories, which share one worker per work id
 * through a Caffeine cache holding at most 1000 entries and dropping each 30 minutes after it was
 * written; a call after that gets a fresh worker with a reset clock. An accepted task runs
 * asynchronously on the pool from CommonUtil, and execute returns without waiting for it.
 */
package com.syrotro.abc.service.cache.util;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.syrotro.abc.service.tool.CommonUtil;
import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * 用于系列操作变成固定时间间隔操作的辅助类。
 * 
 */
public class SeriesToFixedIntervalWorker {
	/** 日志 */
	static final IEcpLog LOG = EcpLogFactory.getLog(SeriesToFixedIntervalWorker.class);
	/** 默认间隔，60秒 */
	private static final long DEFAULT_INTERVAL = 60_000;
	/** 缓存，防止重复创建造成的性能问题。 */
	private static final Cache<String, SeriesToFixedIntervalWorker> CACHE = 
			Caffeine.newBuilder()
					.expireAfterWrite(30, TimeUnit.MINUTES)
					.removalListener((key, value, cause) -> {
							// Fires for every removal from the cache, whatever its cause, and the
							// cause itself is not logged.
							if(LOG.isInfoEnabled()){
								LOG.info("SeriesToFixedIntervalWorker移除--" + key);
							}
					})
					.maximumSize(1000)
					.build();
	
	/** 工作id */
	private String workId = "";
	/** 间隔毫秒数 */
	private long interval = DEFAULT_INTERVAL;
	/** 当前时间 */
	private volatile long currentTime = 0;
	
	/**
	 * 构造函数。
	 * 
	 * @param workId 工作id
	 */
	protected SeriesToFixedIntervalWorker(String workId) {
		this.workId = workId;
		// Starting the clock at creation means the first execute runs only once more than the
		// interval has passed since the worker was built; with 60000 ms, a call 10 s after
		// creation is skipped.
		currentTime = System.currentTimeMillis();
	}
	
	/**
	 * 构造函数。
	 * 
	 * @param workId 工作id
	 * @param intervalSeconds 间隔秒数
	 */
	protected SeriesToFixedIntervalWorker(String workId, long intervalSeconds) {
		this.workId = workId;
		// Seconds become milliseconds here, so 5 gives 5000, the unit arriveTime compares in.
		this.interval = intervalSeconds * 1000L;
		currentTime = System.currentTimeMillis();
	}
	
	/**
	 * 创建实例。
	 * 
	 * @param workId 工作id
	 * @return 返回新创建的实例。
	 */
	public static SeriesToFixedIntervalWorker newInstance(String workId) {
		PreconditionUtil.checkNotTrimEmpty(workId, "参数错误：workId 为空。");

		// The cache builds a worker only when none exists for this id.
		return CACHE.get(workId, id -> {
			return new SeriesToFixedIntervalWorker(workId);
		});
	}
	
	/**
	 * 创建实例。
	 * 
	 * @param workId 工作id
	 * @param intervalSeconds 间隔秒数
	 * @return 返回新创建的实例。
	 */
	public static SeriesToFixedIntervalWorker newInstance(String workId, long intervalSeconds) {
		PreconditionUtil.checkNotTrimEmpty(workId, "参数错误：workId 为空。");
		// The check is strictly greater than 1, so the smallest accepted interval is 2 seconds.
		PreconditionUtil.checkArgument(intervalSeconds > 1, "参数错误：intervalSeconds必须大于1。");

		// A cached worker for the same id is returned unchanged, so a different intervalSeconds
		// has no effect until that entry is evicted.
		return CACHE.get(workId, id -> {
			return new SeriesToFixedIntervalWorker(workId, intervalSeconds);
		});
	}
	
	
	/**
	 * 将系列操作变成固定时间间隔操作。
	 * 
	 * @param runnable 操作命令
	 */
	public synchronized void execute(Runnable runnable) {
		PreconditionUtil.checkNotNull(runnable, "参数错误：runnable为空。");
		
		// Because the method is synchronized, the check and the update of currentTime form one
		// step, so among threads arriving together only the first in a window submits its task.
		long now = System.currentTimeMillis();
		if (arriveTime(now)) {
			CompletableFuture.runAsync(runnable, CommonUtil.getThreadPoolExecutor());
			// The window restarts from when this call was admitted, not from when the task
			// finishes, so a slow task can still be running when the next one starts.
			currentTime = now;
		} else {
			if(LOG.isInfoEnabled()){
				LOG.info("===>未到时刻，无需执行.");
			}
		}
	}
	
	/**
	 * 判断是否到了执行 Runnable 的时间。
	 * 
	 * @param now 当前时间
	 * @return 返回是否到了可以执行的时刻。
	 */
	private boolean arriveTime(long now) {
		// 间隔时间大于上次执行后的间隔，则执行。
		if((now - currentTime) > interval) {
			// The test is strict: with interval 60000 and the last run at 0, a call at 60000 is
			// skipped and one at 60001 runs.
			return true;
		}
		// 其它时，不执行。
		return false;
	}

	
	@Override
	public String toString() {
		return "SeriesToFixedIntervalWorker [workId=" + workId + ", currentTime=" + currentTime + "]";
	}
	
	
}
