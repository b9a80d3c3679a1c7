/*
 * Provides Redis-backed distributed locks through Redisson. Each instance remembers the RLock from
 * its latest lock or tryLock call, and unlock releases that lock only when the current thread
 * holds it. Keys are built from the configured app id for "abc", then "#abc#", then "abc:lock:",
 * then the lock name. The static executeWithLock and executeTryLock helpers create a fresh
 * instance per call, acquire the lock with tryLockWithException, run the work, and call unlock in
 * finally. Defaults are a 7 s wait and a 90 s lease. Acquisition failure throws
 * LockFailedException; a blank name or a non-positive time throws EmptyValueException.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.cache.RedissonClientFactory;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.LockFailedException;
import com.syrotro.abc.service.function.Workable;
import com.syrotro.ecp.service.cache.impl.redis.RedisClientFactory;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;

/**
 *
 * 基于Redisson的Redis分布式锁工具类；
 */
public final class RedisLockUtil {

    private static final IEcpLog LOG = EcpLogFactory.getLog(RedisLockUtil.class);

    @SuppressWarnings("checkstyle:magicnumber")
	private static final long ACQUIRE_TIMEOUT = 7 * 1000;

    @SuppressWarnings("checkstyle:magicnumber")
	private static final long EXPIRE_TIME = 90 * 1000;

    private static final String LOCK_PREFIX = "abc:lock:";

    /**
     * Overwritten by every lock or tryLock call, so one instance tracks one lock at a time and
     * unlock acts on the latest one.
     */
    private RLock redisLock;

    private RedisLockUtil() {
        super();
    }

    /**
     * For example, an app id X and lock name order1 give the key "X#abc#abc:lock:order1".
     */
    private String getLockPrefix() {
    	 return new StringBuilder()
    		.append(RedisClientFactory.getDefaultInstance().getCacheConfigUtil().getAppId("abc"))
            .append("#")
            .append("abc")
            .append("#")
            .append(LOCK_PREFIX).toString();
    }

    /**
     * Returns a new instance each time, so concurrent callers never share a redisLock field.
     */
    public static RedisLockUtil getInstance() {
        return new RedisLockUtil();
    }

    private static RedissonClient getRedissonClient() {

        return RedissonClientFactory.getRedissonClient();
    }


    /**
     * Despite the name, this uses tryLockWithException with the defaults, so it waits at most 7 s
     * and then throws instead of blocking. If acquisition fails, the finally unlock only logs a
     * warning because the lock is not held.
     */
    public static void executeWithLock(String lockName, Workable work) {

        PreconditionUtil.checkNotTrimEmpty(lockName,"参数错误：lockName为空。");
        RedisLockUtil lockUtil = RedisLockUtil.getInstance();
        try {
            lockUtil.tryLockWithException(lockName);
            work.run();
        } finally {
            lockUtil.unlock();
        }
    }


    /**
     * Same acquisition as above, but returns func's result while the lock is still held.
     */
    public static <T, R> R executeWithLock(String lockName, T t, Function<T, R> func) {
        PreconditionUtil.checkNotTrimEmpty(lockName,"参数错误：lockName为空。");
        RedisLockUtil lockUtil = RedisLockUtil.getInstance();
        try {
            lockUtil.tryLockWithException(lockName);
            return func.apply(t);
        } finally {
            lockUtil.unlock();
        }
    }

    public static void executeTryLock(String lockName,Workable work) {
        executeTryLock(lockName,ACQUIRE_TIMEOUT,EXPIRE_TIME,work);
    }

    /**
     * Times are in milliseconds; the wait and the lease are both validated as positive in tryLock.
     */
    public static void executeTryLock(String lockName, long acquireTimeout, long expireTime, Workable work) {
        PreconditionUtil.checkNotTrimEmpty(lockName,"参数错误：lockName为空。");
        RedisLockUtil lockUtil = RedisLockUtil.getInstance();
        try {
            lockUtil.tryLockWithException(lockName,acquireTimeout,expireTime);
            work.run();
        } finally {
            lockUtil.unlock();
        }
    }

    public static <T, R> R executeTryLock(String lockName, T t, Function<T, R> func) {

        return executeTryLock(lockName,ACQUIRE_TIMEOUT,EXPIRE_TIME, t,func);
    }

    /**
     * Returns func's result after acquiring with the given wait and lease, and releases the lock
     * in finally whether func returns or throws.
     */
    public static <T, R> R executeTryLock(String lockName, long acquireTimeout, long expireTime, T t, Function<T, R> func) {
        PreconditionUtil.checkNotTrimEmpty(lockName, "参数错误：lockName为空。");
        RedisLockUtil lockUtil = RedisLockUtil.getInstance();
        try {
            lockUtil.tryLockWithException(lockName, acquireTimeout, expireTime);
            return func.apply(t);
        } finally {
            lockUtil.unlock();
        }
    }


    /**
     * Blocks until the lock is obtained; no lease is passed, so Redisson's default lease with
     * watchdog renewal applies.
     */
    public void lock(String lockName) {
        if (StringUtil.isNullOrTrimEmptyString(lockName)) {
            final String msg = "参数错误：lockName为空。";
            String i18nMsg = EcpI18nUtil.localizedString("RedisLockUtil_acquireLock_90","参数错误：lockName为空。");
            throw new EmptyValueException("ABC.0001", i18nMsg);
        }

        String lockKey = getLockPrefix() + lockName;
        redisLock = getRedissonClient().getLock(lockKey);

        try {
            redisLock.lockInterruptibly();
        } catch (InterruptedException e) {
            // An interruption while waiting is reported as EmptyValueException.
            throw EmptyValueException.newInstance("获取锁失败：lockName=" +lockName);
        }
    }

    public boolean tryLock(String lockName) {
        return tryLock(lockName,ACQUIRE_TIMEOUT);
    }

    public boolean tryLock(String lockName, long acquireTimeout) {
        return tryLock(lockName,acquireTimeout,EXPIRE_TIME);
    }

    public void tryLockWithException(String lockName) {
        tryLockWithException(lockName,ACQUIRE_TIMEOUT);
    }
    public void tryLockWithException(String lockName, long acquireTimeout) {
        tryLockWithException(lockName,acquireTimeout,EXPIRE_TIME);
    }

    /**
     * A false result from tryLock, which includes an interrupted wait, becomes
     * LockFailedException.
     */
    public void tryLockWithException(String lockName,long acquireTimeout, long expireTime){
        boolean flag =  tryLock(lockName,acquireTimeout,expireTime);
        if(!flag){
            throw LockFailedException.newInstance("加锁失败。");
        }
    }

    /**
     * 在acquireTimeout内尝试获取锁，获得的锁在expireTime后自动释放；
     * @param lockName 锁的名称
     * @param acquireTimeout 获取锁的时间
     * @param expireTime 锁的时间
     * @return 是否获得锁
     */
    public boolean tryLock(String lockName, long acquireTimeout, long expireTime) {
        if (StringUtil.isNullOrTrimEmptyString(lockName)) {
            final String msg = "参数错误：lockName为空。";
            String i18nMsg = EcpI18nUtil.localizedString("RedisLockUtil_acquireLock_90","参数错误：lockName为空。");
            throw new EmptyValueException("ABC.0001", i18nMsg);
        }

        // For example, acquireTimeout 0 fails here with code ABC.0007 before Redis is contacted.
        if (acquireTimeout <= 0) {
            final String msg = "参数错误：acquireTimeout<=0。";
            String i18nMsg = EcpI18nUtil.localizedString("RedisLockUtil_acquireLock_94","参数错误：acquireTimeout<=0。");
            throw new EmptyValueException("ABC.0007", i18nMsg);
        }

        if (expireTime <= 0) {
            final String msg = "参数错误：lockTimeout<=0。";
            String i18nMsg = EcpI18nUtil.localizedString("RedisLockUtil_acquireLock_98","参数错误：lockTimeout<=0。");
            throw new EmptyValueException("ABC.0007", i18nMsg);
        }

        String lockKey = getLockPrefix() + lockName;
        redisLock = getRedissonClient().getLock(lockKey);
        try {
            // Waits up to acquireTimeout ms; once acquired, the lease of expireTime ms starts
            // counting.
            return redisLock.tryLock(acquireTimeout, expireTime, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so code further up can still see the interruption,
            // and the method falls through to return false.
            Thread.currentThread().interrupt();
            if (LOG.isWarnEnabled()) {
                LOG.warn("tryLock 中断。", e);
            }
        }

        return false;
    }

    /**
     * Safe to call after a failed or skipped acquisition: it only logs a warning in that case.
     */
    public void unlock() {
        if (Objects.isNull(redisLock)) {
            if (LOG.isWarnEnabled()) {
                LOG.warn("redisLock 为空，无需解锁。");
            }
            return;
        }

        // Redisson's unlock throws IllegalMonitorStateException when the current thread does not
        // hold the lock, for example after the lease has expired, so this check turns that case
        // into a warning.
        if (redisLock.isLocked() && redisLock.isHeldByCurrentThread()) {
            redisLock.unlock();
        } else {
            if (LOG.isWarnEnabled()) {
                LOG.warn("redisLock 未加锁或非本线程持有，无法解锁。");
            }
        }
    }

}
