/*
 * Hands out named ThreadPoolExecutor instances from one process-wide map keyed by thread-name
 * prefix, creating each pool at most once. Callers go through the singleton. It validates the
 * arguments and returns the cached pool on a hit; otherwise it builds a bounded-queue pool under a
 * lock on the map, registers a JVM shutdown hook for it and stores it. Because the key is the
 * prefix alone, a later call with the same prefix receives the first pool with its original sizes
 * and handler.
 */
package com.syrotro.abc.service.concurrent;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.syrotro.abc.service.tool.CommonUtil;
import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutorFactory {
    static final IEcpLog LOG = EcpLogFactory.getLog(ThreadPoolExecutorFactory.class);

    private static final ThreadPoolExecutorFactory instance = new ThreadPoolExecutorFactory();

    private static Map<String, ThreadPoolExecutor> threadPoolMap = new ConcurrentHashMap<>();

    public static ThreadPoolExecutorFactory getInstance() {
        return instance;
    }

    /**
     * Defaults the rejection handler to AbortPolicy, so a submission that finds a full queue and
     * maxPoolSize busy threads throws RejectedExecutionException.
     */
    public ThreadPoolExecutor getThreadPoolExecutor(String threadNamePrefix, int corePoolSize, int maxPoolSize,
            long keepAliveSeconds, int queueSize) {
        return this.getThreadPoolExecutor(threadNamePrefix, corePoolSize, maxPoolSize, keepAliveSeconds, queueSize,
                new ThreadPoolExecutor.AbortPolicy());
    }

    public ThreadPoolExecutor getThreadPoolExecutor(String threadNamePrefix, int corePoolSize, int maxPoolSize,
            long keepAliveSeconds, int queueSize, RejectedExecutionHandler handler) {
        // Validation runs before the cache lookup, so even a call that would hit an existing pool
        // fails on bad arguments.
        PreconditionUtil.checkNotTrimEmpty(threadNamePrefix, "参数错误：threadNamePrefix不能为空。");
        PreconditionUtil.checkArgument(corePoolSize > 0, "参数错误：corePoolSize必须大于0。");
        PreconditionUtil.checkArgument(maxPoolSize >= corePoolSize, "参数错误：maxPoolSize必须大于等于corePoolSize。");
        PreconditionUtil.checkArgument(queueSize > 0, "参数错误：queueSize必须大于0。");
        PreconditionUtil.checkNotNull(handler, "参数错误：handler不能为空。");

        // This lock-free path can miss while another thread is creating the same pool, which is
        // why the lookup is repeated inside the lock.
        if (threadPoolMap.get(threadNamePrefix) != null) {
            if (LOG.isInfoEnabled()) {
                LOG.info(">>>>>hit thread-pool " + threadNamePrefix);
            }
            return threadPoolMap.get(threadNamePrefix);
        }

        synchronized (threadPoolMap) {
            if (threadPoolMap.get(threadNamePrefix) != null) {
                return threadPoolMap.get(threadNamePrefix);
            }
        
            // Guava fills %s with a counter starting at 0, so the prefix abc-pool yields threads
            // named abc-pool0, abc-pool1 and so on.
            ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(threadNamePrefix + "%s")
                    .build();
            ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(queueSize), factory, handler);
            this.addShutdownHook(executor);
            threadPoolMap.put(threadNamePrefix, executor);
        }
        return threadPoolMap.get(threadNamePrefix);
    }

    private void addShutdownHook(ThreadPoolExecutor executor) {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (LOG.isWarnEnabled()) {
                LOG.warn("线程池开始关闭...");
            }
            executor.shutdown();
            try {
                // Waits up to 30 seconds for queued and running tasks; on timeout or interruption,
                // shutdownNow interrupts the workers and drops tasks still queued.
                if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (Exception e) {
                executor.shutdownNow();
            }
            if (LOG.isWarnEnabled()) {
                LOG.warn("线程池关闭完成。");
            }
        }));
    }

    public static void main(String[] args) {
        ThreadPoolExecutor executor = ThreadPoolExecutorFactory.getInstance().getThreadPoolExecutor("abc-pool", 2, 100,
                30, 10);
        // With core 2, queue 10 and max 100, tasks 0-1 start core threads, tasks 2-11 fill the
        // queue and tasks 12-99 each add a thread, for 90 threads in all. While the early tasks
        // are still running, none of the 100 submissions is rejected.
        for (int i = 0; i < 100; i++) {
            int idx = i;
            executor.execute(() -> {
                for (int j = 0; j < 10; j++) {
                        System.out.println(Thread.currentThread().getName() + ":i=" + idx + ",j=" + j);
                        CommonUtil.sleep(200);
                    }
                }
                );
        }
    }
}
