/*
 * Runs up to ten SQL queries at once, starting one new thread per ParallelQueryBO. Each thread
 * calls findBySQLWithoutRowNumLimit with its bo's SQL, parameters and target class and stores the
 * returned value as that bo's result. execute blocks on a CountDownLatch sized to the list until
 * every thread has counted down, then rethrows the first RuntimeException any thread caught. The
 * single ISQLTemplate is used by all the threads at the same time.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.domain.bo.ParallelQueryBO;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.exception.InvalidNumberRangeException;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 并发查询工具类
 */
public final class ParallelQueryUtil {
	private static final IEcpLog LOG = EcpLogFactory.getLog(ParallelQueryUtil.class);
	private final ISQLTemplate sqlTemplate;
	
	
	private ParallelQueryUtil(ISQLTemplate sqlTemplate){
		this.sqlTemplate = sqlTemplate;
	}
	
	public static ParallelQueryUtil newInstance(ISQLTemplate sqlTemplate){
		return new ParallelQueryUtil(sqlTemplate);
	}
	
	/**
	 * 本方法会将查询结果写入list中每个ParallelQueryBO的result属性。执行后可直接从集合中遍历获取结果，未找到时为null。
	 * @param list 并发查询bo对象集。其中包括sql、查询参数和结果类型，最多10个
	 */
	public void execute(final List<ParallelQueryBO> list) {
		if(BlockCollectionUtil.isEmpty(list)){
			String msg = EcpI18nUtil.localizedString("ParallelQueryUtil_execute_62", "参数错误：list为空。");
			throw new EmptyValueException("ABC.0001", msg);
		}
		// An empty or null list is rejected first, so the size checked here is between 1 and 10
		// once this passes.
		if(list.size()>10){
			String msg = EcpI18nUtil.localizedString("ParallelQueryUtil_execute_66", "并发查询最多支持一次10个线程。size=")+list.size();
			throw new InvalidNumberRangeException("ABC.0007", msg);
		}
		// Each thread counts down in finally, so the wait ends even when a query throws.
		final CountDownLatch latch = new CountDownLatch(list.size());
		final AtomicReference<RuntimeException> error = new AtomicReference<RuntimeException>();
		for (final ParallelQueryBO bo : list) {
			Thread t = new Thread(){
				@Override
				public void run() {
					try {
						Object result = findResult(bo);
						bo.setResult(result);
					}catch(RuntimeException e){
						// compareAndSet keeps only the first failure and drops later ones, while
						// the other threads still run to completion.
						error.compareAndSet(null, e);
					}finally{
						latch.countDown();
					}
				}
			};
			t.start();
		}
		try {
			latch.await();
		} catch (InterruptedException e) {
			// On interrupt the flag is restored and waiting stops, so some results may not be set
			// yet when the method returns or throws.
			Thread.currentThread().interrupt();
		}
		if (error.get() != null) {
			throw error.get();
		}
	}
	
	private Object findResult(ParallelQueryBO bo){
		if(LOG.isInfoEnabled()){
			LOG.info("\n>>>并发执行sql:" + SqlDebugUtil.sqlWithValue(bo.getSql(), bo.getParam()));
		}
		return sqlTemplate.findBySQLWithoutRowNumLimit(bo.getSql(), bo.getParam(), bo.getTargetClass());
	}
}
