/*
 * Builds the system-wide asynchronous executor as a Spring bean from pool.thread.* properties with
 * built-in defaults, then tunes its core size at runtime. Creating the bean stores the pool in a
 * static field, starts one daemon thread that samples the pool every 250 ms into a bounded history
 * queue, and registers a shutdown hook. A sample may raise the core size when the recent queue
 * backlog averages above zero, capped at the maximum, or lower it by one after a long empty
 * stretch, never below the configured core size. The same history backs getThreadPoolStates for
 * reporting.
 */
package com.syrotro.abc.service.config;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.syrotro.abc.service.common.domain.vo.ThreadPoolSettingVO;
import com.syrotro.abc.service.devops.domain.vo.ThreadPoolStateVO;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.ArrayList;
import java.util.IntSummaryStatistics;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class ThreadPoolExecutorConfig {
    static final IEcpLog LOG = EcpLogFactory.getLog(ThreadPoolExecutorConfig.class);

    // 核心线程数。
    private static final int DEFAULT_CORE_POOL_SIZE = 20;
    // 最大线程数。
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    // 线程活跃时间。
    private static final int DEFAULT_ALIVE_TIME = 180;
    // 工作队列的大小。
    private static final int DEFAULT_QUEUE_SIZE = 20000;
    // awaitTermination的等待时间。
    private static final int DEFAULT_AWAIT_TIME = 60;
    // 每次最大增加线程数的保护。
    private static final int MAX_PLUS_THREAD_SIZE = 20;
    // 监控任务执行次数的计数器。
    private static volatile int counter = 0;
    // 默认的线程名称前缀。
    private static final String DEFAULT_THREAD_PREFIX = "abc-threadpool-";

    private int corePoolSize;
    private int maximumPoolSize;
    private int keepAliveTime;
    private int queueSize;
    private int awaitTerminationTime;
    private String threadNamePrefix;

    // 系统统一的用于异步处理的线程池。
    private static ThreadPoolExecutor executor;

    /**
     * Reads and caches the property lazily, with 0 doubling as not loaded, so a configured value
     * of 0 is read again on every call; the other numeric getters follow the same pattern.
     */
    public int getCorePoolSize() {
        if (corePoolSize != 0) {
            return corePoolSize;
        }
        String value = PropertyConfigUtil.getProperty("pool.thread.coreSize");
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            corePoolSize = DEFAULT_CORE_POOL_SIZE;
            return corePoolSize;
        }
        corePoolSize = CastUtil.getInteger(value);
        return corePoolSize;
    }

    public int getMaximumPoolSize() {
        if (maximumPoolSize != 0) {
            return maximumPoolSize;
        }
        String value = PropertyConfigUtil.getProperty("pool.thread.maxSize");
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            maximumPoolSize = DEFAULT_MAX_POOL_SIZE;
            return maximumPoolSize;
        }
        maximumPoolSize = CastUtil.getInteger(value);
        return maximumPoolSize;
    }

    public int getKeepAliveTime() {
        if (keepAliveTime != 0) {
            return keepAliveTime;
        }
        String value = PropertyConfigUtil.getProperty("pool.thread.aliveTime");
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            keepAliveTime = DEFAULT_ALIVE_TIME;
            return keepAliveTime;
        }
        keepAliveTime = CastUtil.getInteger(value);
        return keepAliveTime;
    }

    public int getQueueSize() {
        if (queueSize != 0) {
            return queueSize;
        }
        String value = PropertyConfigUtil.getProperty("pool.thread.queueSize");
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            queueSize = DEFAULT_QUEUE_SIZE;
            return queueSize;
        }
        queueSize = CastUtil.getInteger(value);
        return queueSize;
    }

    public int getAwaitTerminationTime() {
        if (awaitTerminationTime != 0) {
            return awaitTerminationTime;
        }
        String value = PropertyConfigUtil.getProperty("pool.thread.awaitTime");
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            awaitTerminationTime = DEFAULT_AWAIT_TIME;
            return awaitTerminationTime;
        }
        awaitTerminationTime = CastUtil.getInteger(value);
        return awaitTerminationTime;
    }

    /**
     * Here null means not loaded, and a blank property falls back to the default prefix.
     */
    public String getThreadNamePrefix() {
        if (threadNamePrefix != null) {
            return threadNamePrefix;
        }
        String value = PropertyConfigUtil.getProperty("pool.thread.prefix");
        if (StringUtil.isNullOrTrimEmptyString(value)) {
            threadNamePrefix = DEFAULT_THREAD_PREFIX;
            return threadNamePrefix;
        }
        threadNamePrefix = value;
        return threadNamePrefix;
    }

    /**
     * ABC系统的统一线程池。
     * @Title: getThreaPoolExecutor 
     * @return Executor
     */
    @Bean(name = "abcThreaPoolExecutor")
    public Executor getThreaPoolExecutor() {
        // 设置线程名称前缀
        ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(this.getThreadNamePrefix() + "%s").build();
        // Once the queue is full and the maximum number of threads is busy, CallerRunsPolicy makes
        // the submitting thread run the task itself, which slows producers instead of rejecting
        // work. With the defaults that happens at 20,000 queued tasks and 100 threads.
        executor = new ThreadPoolExecutor(this.getCorePoolSize(), this.getMaximumPoolSize(), this.getKeepAliveTime(),
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(this.getQueueSize()), factory,
                new ThreadPoolExecutor.CallerRunsPolicy());
        // The static executor must be assigned before the monitor starts, because every sample
        // reads it.
        this.start();
        this.addShutdownHook();
        return executor;
    }

    private static final int STATISTICS_LIMIT_SIZE = 200;
    /**
     * With capacity 200, offer fails without error when the queue is full. monitorThreadPool polls
     * right after an offer that reaches 200, so the steady state holds 199 samples, about 50
     * seconds at 250 ms each.
     */
    private static BlockingQueue<ThreadPoolSettingVO> statisticsQueue = new LinkedBlockingQueue<>(
            STATISTICS_LIMIT_SIZE);
    private static ScheduledExecutorService scheduledExecutorService = null;

    private void start() {
        this.initScheduledExecutorService();
    }

    private void initScheduledExecutorService() {
        // The monitor runs on a daemon thread so it never keeps the JVM alive.
        scheduledExecutorService = new ScheduledThreadPoolExecutor(1, (runnable) ->
            {
                Thread thread = new Thread(runnable, "ABCThreadPoolMonitorSchedule");
                thread.setDaemon(true);
                return thread;
            });
        // Starts after 1 ms and repeats every 250 ms. The catch keeps the schedule running,
        // because an exception escaping a fixed-rate task would cancel all later runs.
        scheduledExecutorService.scheduleAtFixedRate(() -> {
            try {
                this.monitorThreadPool();
            } catch (Exception e) {
                if (LOG.isErrorEnabled()) {
                    LOG.error("ABC线程池监听任务异常...", e);
                }
            }
        }, 1, 250, TimeUnit.MILLISECONDS);
    }

    /**
     * The counter cycles through 1..10000: at 10000 it stays, and the next call resets it to 1.
     */
    private void addCounter() {
        counter++;
        if (counter > 10_000) {
            counter = 1;
        }
    }

    private void addShutdownHook() {
        // Stops intake, waits awaitTerminationTime seconds (60 by default), then interrupts the
        // remaining work on timeout or interruption.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (LOG.isWarnEnabled()) {
                LOG.warn("abc-ThreadPool 开始关闭...");
            }
            executor.shutdown();
            try {
                if (!executor.awaitTermination(this.getAwaitTerminationTime(), TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (Exception e) {
                executor.shutdownNow();
            }
            if (LOG.isWarnEnabled()) {
                LOG.warn("abc-ThreadPool 关闭完成。");
            }
        }));
    }

    /**
     * Copies the history oldest first; the queue iterator is weakly consistent, so samples added
     * during the copy may or may not appear.
     */
    public static List<ThreadPoolStateVO> getThreadPoolStates() {
        List<ThreadPoolStateVO> list = new ArrayList<>();
        Iterator<ThreadPoolSettingVO> iter = statisticsQueue.iterator();
        while (iter.hasNext()) {
            ThreadPoolSettingVO settingVO = iter.next();
            list.add(ThreadPoolStateVO.from(settingVO));
        }
        return list;
    }

    /**
     * Eight samples cover about 2 seconds of history.
     */
    private boolean canAddCorePoolSize() {
        // 统计记录不少于8条时才可增加线程。
        int size = statisticsQueue.size();
        if (size < 8) {
            return false;
        }

        return true;
    }

    /**
     * 120 samples cover about 30 seconds of history.
     */
    private boolean canSubtractCorePoolSize() {
        // 统计记录不少于120条时才可减少线程。
        int size = statisticsQueue.size();
        if (size < 120) {
            return false;
        }

        return true;
    }

    private void monitorThreadPool() {
        this.addCounter();
        // One sample per tick; its queue element count feeds getLastAverage.
        ThreadPoolSettingVO currentSetting = ThreadPoolSettingVO.readFrom(executor);
        statisticsQueue.offer(currentSetting);
        // Trims the oldest sample once the queue reaches 200, which keeps room for the next offer.
        if (this.isLimitSize()) {
            statisticsQueue.poll();
        }
        // 如果积存任务，每当有8个记录时，进行core线程数的调整。
        if (this.canAddCorePoolSize() && counter % 8 == 0) {
            // Every 8th tick, takes the truncated average of the last 8 queue counts. For example,
            // an average of 35 adds min(35, 20) = 20, taking core 20 to 40, with the maximum pool
            // size as the cap. An average below 1 truncates to 0 and adds nothing.
            int avg = this.getLastAverage(8);
            if (avg > 0) {
                int plusPoolSize = Math.min(avg, MAX_PLUS_THREAD_SIZE);
                int corePoolSize = Math.min(executor.getCorePoolSize() + plusPoolSize, this.getMaximumPoolSize());
                System.out.println("新增线程后，设置corePoolSize：" + corePoolSize);
                executor.setCorePoolSize(corePoolSize);
            }
        }

        // 如果检测到队列的任务都执行完成，每检测120次（即大约30秒），线程池进行core线程数的调整。
        if (this.canSubtractCorePoolSize() && counter % 120 == 0) {
            // Every 120th tick, shrinks by one only when the truncated average of the last 120
            // counts is 0. For example, core 40 becomes 39, and a pool already at the configured
            // core size stays there.
            int avg = this.getLastAverage(120);
            if (avg == 0) {
                // 减少线程，但core线程数不少于配置的core线程数。
                int corePoolSize = Math.max(executor.getCorePoolSize() - 1, this.getCorePoolSize());
                System.out.println("减少线程后，设置corePoolSize：" + corePoolSize);
                executor.setCorePoolSize(corePoolSize);
            }
        }
    }

    private boolean isLimitSize() {
        int elementCount = statisticsQueue.size();
        return elementCount >= STATISTICS_LIMIT_SIZE;
    }

    /**
     * Collects queue counts oldest first, skipping null samples, then reverses them to newest
     * first and averages the first count entries. Callers check that enough samples exist, since
     * subList throws when fewer than count remain.
     */
    private int getLastAverage(int count) {
        List<Integer> list = new ArrayList<>();
        Iterator<ThreadPoolSettingVO> iter = statisticsQueue.iterator();
        while (iter.hasNext()) {
            ThreadPoolSettingVO setting = iter.next();
            if (setting != null) {
                list.add(setting.getQueueElementCount());
            }
        }
        List<Integer> lastList = Lists.reverse(list).subList(0, count);
        IntSummaryStatistics statistics = lastList.stream().mapToInt(ele -> ele).summaryStatistics();
        return (int) statistics.getAverage();
    }

    /**
     * Caps a requested size at the maximum pool size.
     */
    private int computePoolSize(int poolSize) {
        return Math.min(poolSize, this.getMaximumPoolSize());
    }
}
