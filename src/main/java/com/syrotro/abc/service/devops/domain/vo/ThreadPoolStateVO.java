/*
 * Gives a thread pool's settings and queue state as a serializable snapshot, with the rejection
 * handler reduced to a class name and the occurrence time to a formatted string. The static from
 * method copies each value from a ThreadPoolSettingVO. The rest of the class is plain accessors.
 */
package com.syrotro.abc.service.devops.domain.vo;

import com.syrotro.abc.service.common.domain.vo.ThreadPoolSettingVO;
import com.syrotro.abc.service.tool.BlockDateUtil;
import com.syrotro.ecp.service.model.IValueObject;

public class ThreadPoolStateVO implements IValueObject {

	private static final long serialVersionUID = 5386849291315260694L;
	
	/**
	 * 核心线程池的数量
	 */
	private Integer corePoolSize;
	
	/**
	 * 最大线程池的数量
	 */
	private Integer maximumPoolSize;
	
	/**
	 * 保持存活时间
	 */
	private Integer keepAliveTime;
	
	/**
	 * 阻塞队列容量
	 */
	private Integer queueCapacity;
	
	/**
	 * 阻塞队列元素数量
	 */
	private Integer queueElementCount;
	
	/**
	 * 拒绝策略
	 */
	private String rejectedHandler;
	
	/**
	 * 发生时间
	 */
	private String occurTime;
	
	/**
	 * settingVO and its handler must be non-null, or this throws NullPointerException.
	 */
	public static ThreadPoolStateVO from(ThreadPoolSettingVO settingVO) {
		ThreadPoolStateVO stateVO = new ThreadPoolStateVO();
		stateVO.setCorePoolSize(settingVO.getCorePoolSize());
		stateVO.setMaximumPoolSize(settingVO.getMaximumPoolSize());
		stateVO.setKeepAliveTime(settingVO.getKeepAliveTime());
		stateVO.setQueueCapacity(settingVO.getQueueCapacity());
		stateVO.setQueueElementCount(settingVO.getQueueElementCount());
		// Only the handler's canonical class name is kept. For an anonymous or local handler
		// class, getCanonicalName returns null.
		stateVO.setRejectedHandler(settingVO.getHandler().getClass().getCanonicalName());
		// The time becomes text in BlockDateUtil.formatFull's format, so sorting or comparing it
		// later works on strings.
		stateVO.setOccurTime(BlockDateUtil.formatFull(settingVO.getOccurTime()));
		return stateVO;
	}

	public Integer getCorePoolSize() {
		return corePoolSize;
	}

	public void setCorePoolSize(Integer newCorePoolSize) {
		this.corePoolSize = newCorePoolSize;
	}

	public Integer getMaximumPoolSize() {
		return maximumPoolSize;
	}

	public void setMaximumPoolSize(Integer newMaximumPoolSize) {
		this.maximumPoolSize = newMaximumPoolSize;
	}

	public Integer getKeepAliveTime() {
		return keepAliveTime;
	}

	public void setKeepAliveTime(Integer newKeepAliveTime) {
		this.keepAliveTime = newKeepAliveTime;
	}

	/**
	 * Unboxes the Integer field, so calling this before the field is set throws
	 * NullPointerException.
	 */
	public int getQueueCapacity() {
		return queueCapacity;
	}

	public void setQueueCapacity(int newQueueCapacity) {
		this.queueCapacity = newQueueCapacity;
	}

	/**
	 * Unboxes like getQueueCapacity, so the field must be set first.
	 */
	public int getQueueElementCount() {
		return queueElementCount;
	}

	public void setQueueElementCount(int newQueueElementCount) {
		this.queueElementCount = newQueueElementCount;
	}

	public String getRejectedHandler() {
		return rejectedHandler;
	}

	public void setRejectedHandler(String newRejectedHandler) {
		this.rejectedHandler = newRejectedHandler;
	}

	public String getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(String newOccurTime) {
		this.occurTime = newOccurTime;
	}
	

}
