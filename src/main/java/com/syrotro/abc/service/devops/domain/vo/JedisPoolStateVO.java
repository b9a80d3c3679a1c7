/*
 * Snapshots a Jedis connection pool: from copies the longest and mean borrow wait times and the
 * active, idle and waiting connection counts into boxed fields. The values are read once, at call
 * time, and go stale as the pool changes.
 */
package com.syrotro.abc.service.devops.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import redis.clients.jedis.JedisPool;

/**
 * Jedis池状态对象
 */
public class JedisPoolStateVO implements IValueObject {

	private static final long serialVersionUID = 8314549767720857883L;

	//最大获取可用连接等待时间(毫秒)
	private Long maxBorrowWaitTimeMillis;
	
	//平均获取可用连接等待时间(毫秒)
	private Long meanBorrowWaitTimeMillis;
	
	//活动连接数
	private Integer numActive;
	
	//可用连接数
	private Integer numIdle;
	
	//等待连接数
	private Integer numWaiters;

	/**
	 * The five getters are read one after another without locking, so the numbers can come from
	 * slightly different moments and need not add up. A null pool throws NullPointerException at
	 * the first call. The long and int results are autoboxed into the fields.
	 */
	public static JedisPoolStateVO from(JedisPool jedisPool) {
		JedisPoolStateVO entity = new JedisPoolStateVO();
		entity.setMaxBorrowWaitTimeMillis(jedisPool.getMaxBorrowWaitTimeMillis());
		entity.setMeanBorrowWaitTimeMillis(jedisPool.getMeanBorrowWaitTimeMillis());
		entity.setNumActive(jedisPool.getNumActive());
		entity.setNumIdle(jedisPool.getNumIdle());
		entity.setNumWaiters(jedisPool.getNumWaiters());
		return entity;
	}

	public Long getMaxBorrowWaitTimeMillis() {
		return maxBorrowWaitTimeMillis;
	}

	public void setMaxBorrowWaitTimeMillis(Long maxBorrowWaitTimeMillis) {
		this.maxBorrowWaitTimeMillis = maxBorrowWaitTimeMillis;
	}

	public Long getMeanBorrowWaitTimeMillis() {
		return meanBorrowWaitTimeMillis;
	}

	public void setMeanBorrowWaitTimeMillis(Long meanBorrowWaitTimeMillis) {
		this.meanBorrowWaitTimeMillis = meanBorrowWaitTimeMillis;
	}

	public Integer getNumActive() {
		return numActive;
	}

	public void setNumActive(Integer numActive) {
		this.numActive = numActive;
	}

	public Integer getNumIdle() {
		return numIdle;
	}

	public void setNumIdle(Integer numIdle) {
		this.numIdle = numIdle;
	}

	public Integer getNumWaiters() {
		return numWaiters;
	}

	public void setNumWaiters(Integer numWaiters) {
		this.numWaiters = numWaiters;
	}
}
