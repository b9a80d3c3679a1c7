/*
 * Takes a point-in-time snapshot of a ThreadPoolExecutor's settings and queue load through
 * readFrom, which also records when it was taken. The queue counts are copied as numbers, while
 * the queue, thread factory and rejection handler are kept as references to the live objects, so
 * reading them later shows the pool's current state rather than the snapshot's. The three queue
 * counts and occurTime have no setters and stay 0 or null unless the object comes from readFrom.
 */
package com.syrotro.abc.service.common.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池参数。
 */
public class ThreadPoolSettingVO implements IValueObject {
	private static final long serialVersionUID = 8119347505823584554L;
	
	private int corePoolSize;
    private int maximumPoolSize;
    /**
     * Held in whole seconds, as readFrom converts it.
     */
    private int keepAliveTime;
    
    private BlockingQueue<Runnable> workQueue;
    /** 队列容量 = 已有任务 + 还能存放任务 */
    private int queueCapacity;
    /** 已有任务数 */
    private int queueElementCount;
    /** 还能存放任务数 */
    private int queueRemainingCapacity;
    private ThreadFactory threadFactory;
    private RejectedExecutionHandler handler;
    /** 记录时间 */
    private Date occurTime;

    public static ThreadPoolSettingVO readFrom(ThreadPoolExecutor executor) {
    	ThreadPoolSettingVO setting = new ThreadPoolSettingVO();
		setting.setCorePoolSize(executor.getCorePoolSize());
		setting.setMaximumPoolSize(executor.getMaximumPoolSize());
		// getKeepAliveTime truncates to whole seconds, so 1500 ms becomes 1 and anything under a
		// second becomes 0.
		setting.setKeepAliveTime((int) executor.getKeepAliveTime(TimeUnit.SECONDS));
		setting.setWorkQueue(executor.getQueue());
		setting.setThreadFactory(executor.getThreadFactory());
		setting.setHandler(executor.getRejectedExecutionHandler());
		// 队列容量 = 已有任务 + 还能存放任务
		setting.queueRemainingCapacity = setting.getWorkQueue().remainingCapacity();
		// For an ArrayBlockingQueue of 100 holding 30 tasks, remaining is 70 and size 30, so
		// capacity is 100; a SynchronousQueue gives 0 for all three.
		setting.queueElementCount = setting.getWorkQueue().size();
		setting.queueCapacity = setting.queueElementCount + setting.queueRemainingCapacity;
		// 设置时间
		setting.occurTime = new Date();
		return setting;
    }
    

	public int getCorePoolSize() {
		return corePoolSize;
	}

	public void setCorePoolSize(int newCorePoolSize) {
		this.corePoolSize = newCorePoolSize;
	}

	public int getMaximumPoolSize() {
		return maximumPoolSize;
	}

	public void setMaximumPoolSize(int newMaximumPoolSize) {
		this.maximumPoolSize = newMaximumPoolSize;
	}

	public int getKeepAliveTime() {
		return keepAliveTime;
	}

	public void setKeepAliveTime(int newKeepAliveTime) {
		this.keepAliveTime = newKeepAliveTime;
	}

	public BlockingQueue<Runnable> getWorkQueue() {
		return workQueue;
	}

	public void setWorkQueue(BlockingQueue<Runnable> newWorkQueue) {
		this.workQueue = newWorkQueue;
	}

	public ThreadFactory getThreadFactory() {
		return threadFactory;
	}

	public void setThreadFactory(ThreadFactory newThreadFactory) {
		this.threadFactory = newThreadFactory;
	}

	public RejectedExecutionHandler getHandler() {
		return handler;
	}

	public void setHandler(RejectedExecutionHandler newHandler) {
		this.handler = newHandler;
	}


	public int getQueueCapacity() {
		return queueCapacity;
	}


	public int getQueueElementCount() {
		return queueElementCount;
	}


	public int getQueueRemainingCapacity() {
		return queueRemainingCapacity;
	}


	public Date getOccurTime() {
		return occurTime;
	}


	@Override
	public String toString() {
		// Leaves out the queue, thread factory, handler and occurTime, so snapshots taken at
		// different times can print the same.
		return "ThreadPoolSettingVO [corePoolSize=" + this.corePoolSize + ", maximumPoolSize=" + this.maximumPoolSize + ", keepAliveTime="
				+ this.keepAliveTime + ", queueCapacity=" + this.queueCapacity + ", queueElementCount=" + this.queueElementCount
				+ ", queueRemainingCapacity=" + this.queueRemainingCapacity + "]";
	}
    
    
}
