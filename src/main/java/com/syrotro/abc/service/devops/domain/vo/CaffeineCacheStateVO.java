/*
 * Builds a serializable snapshot of one Caffeine cache's settings and statistics. newInstance
 * reads the name, expiry and size from the wrapper, takes the cache's estimated entry count, and
 * derives a usage ratio from the two. It then hands the cache's CacheStats to copy, which fills
 * the counters and rates. Every ratio passes through toBigDecimal and is rounded to four decimal
 * places. The object does not track the cache afterwards, so fresh numbers require a new call.
 */
package com.syrotro.abc.service.devops.domain.vo;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.stats.CacheStats;
import com.syrotro.abc.service.cache.domain.bo.CaffeineCacheWrapper;
import com.syrotro.ecp.service.model.IValueObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Caffeine缓存状态对象
 */
public class CaffeineCacheStateVO implements IValueObject{

    private static final long serialVersionUID = 6492458519678432550L;

    private String cacheName;

    private Integer expire;
    
    private Integer size;
    
    private Long estimatedSize;//预估容量

    /**
     * Holds the ratio of estimatedSize to size, not a percentage: 0.7500 means three quarters.
     * Because estimatedSize is only an estimate, the ratio can exceed 1.
     */
    private BigDecimal usageRate;

    private Long requestCount;//请求数

    private Long hitCount;//命中数

    private BigDecimal hitRate;//命中率

    private Long missCount;//未命中数

    private BigDecimal missRate;//未命中率

    private Long loadSuccessCount;//成功加载数

    private Long loadFailureCount;//失败加载数

    private Long totalLoadTime;//总加载时间

    private Long evictionCount;//驱逐数

    private Long evictionWeight;//权重
    
    /**
     * entity.getSize() is unboxed into the int parameter of calculateUsageRate, so a null size
     * from the wrapper throws NullPointerException there.
     */
    public static CaffeineCacheStateVO newInstance(CaffeineCacheWrapper cache){
    	Cache<String, Object> cc = cache.getCache();
    	CaffeineCacheStateVO entity = new CaffeineCacheStateVO();
    	entity.setCacheName(cache.getCacheName());
    	entity.setExpire(cache.getExpire());
    	entity.setSize(cache.getSize());
    	entity.setEstimatedSize(cc.estimatedSize());
    	entity.setUsageRate(calculateUsageRate(entity.getEstimatedSize(),entity.getSize()));
    	entity.copy(cc.stats());
		return entity;
    }

	/**
	 * Counts are copied as CacheStats reports them, and totalLoadTime is in nanoseconds.
	 * CacheStats gives hitRate 1.0 and missRate 0.0 when requestCount is 0, and both rates are
	 * rounded to four places.
	 */
	private void copy(CacheStats cacheStats) {
		this.setRequestCount(cacheStats.requestCount());
		this.setHitCount(cacheStats.hitCount());
		this.setHitRate(toBigDecimal(cacheStats.hitRate()));
		this.setMissCount(cacheStats.missCount());
		this.setMissRate(toBigDecimal(cacheStats.missRate()));
		this.setLoadSuccessCount(cacheStats.loadSuccessCount());
		this.setLoadFailureCount(cacheStats.loadFailureCount());
		this.setTotalLoadTime(cacheStats.totalLoadTime());
		this.setEvictionCount(cacheStats.evictionCount());
		this.setEvictionWeight(cacheStats.evictionWeight());
	}
	
	/**
	 * Uses floating-point division, so a size of 0 yields NaN (0/0) or Infinity (n/0), and new
	 * BigDecimal(double) throws NumberFormatException for either. For example, 750 entries of 1000
	 * gives 0.75, returned as 0.7500.
	 */
	private static BigDecimal calculateUsageRate(long estimatedSize, int size) {
		double usage = estimatedSize*1.0/(size*1.0);
		return toBigDecimal(usage);
	}

	/**
	 * new BigDecimal(double) keeps the exact binary value, so 2/3 arrives as
	 * 0.66666666666666662965923251249478198587894439697265625, and setScale(4, HALF_UP) rounds it
	 * to 0.6667.
	 */
	private static BigDecimal toBigDecimal(double val) {
		BigDecimal bd = new BigDecimal(val);
		return bd.setScale(4, RoundingMode.HALF_UP);
	}

	public String getCacheName() {
		return cacheName;
	}

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public Integer getExpire() {
		return expire;
	}

	public void setExpire(Integer expire) {
		this.expire = expire;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Long getEstimatedSize() {
		return estimatedSize;
	}

	public void setEstimatedSize(Long estimatedSize) {
		this.estimatedSize = estimatedSize;
	}

	public BigDecimal getUsageRate() {
		return usageRate;
	}

	public void setUsageRate(BigDecimal usageRate) {
		this.usageRate = usageRate;
	}

	public Long getRequestCount() {
		return requestCount;
	}

	public void setRequestCount(Long requestCount) {
		this.requestCount = requestCount;
	}

	public Long getHitCount() {
		return hitCount;
	}

	public void setHitCount(Long hitCount) {
		this.hitCount = hitCount;
	}

	public BigDecimal getHitRate() {
		return hitRate;
	}

	public void setHitRate(BigDecimal hitRate) {
		this.hitRate = hitRate;
	}

	public Long getMissCount() {
		return missCount;
	}

	public void setMissCount(Long missCount) {
		this.missCount = missCount;
	}

	public BigDecimal getMissRate() {
		return missRate;
	}

	public void setMissRate(BigDecimal missRate) {
		this.missRate = missRate;
	}

	public Long getLoadSuccessCount() {
		return loadSuccessCount;
	}

	public void setLoadSuccessCount(Long loadSuccessCount) {
		this.loadSuccessCount = loadSuccessCount;
	}

	public Long getLoadFailureCount() {
		return loadFailureCount;
	}

	public void setLoadFailureCount(Long loadFailureCount) {
		this.loadFailureCount = loadFailureCount;
	}

	public Long getTotalLoadTime() {
		return totalLoadTime;
	}

	public void setTotalLoadTime(Long totalLoadTime) {
		this.totalLoadTime = totalLoadTime;
	}

	public Long getEvictionCount() {
		return evictionCount;
	}

	public void setEvictionCount(Long evictionCount) {
		this.evictionCount = evictionCount;
	}

	public Long getEvictionWeight() {
		return evictionWeight;
	}

	public void setEvictionWeight(Long evictionWeight) {
		this.evictionWeight = evictionWeight;
	}
}
