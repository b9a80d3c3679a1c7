/*
 * Defers a callback until the current thread's Spring transaction finishes, or runs it at once
 * when no transaction synchronization is active. afterCommit fires only on a successful commit,
 * while afterCompletion fires on any outcome and passes the completion status, which isRollback
 * can then test.
 */
package com.syrotro.abc.service.transaction;

import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.function.Function;

import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public final class TransactionSynchronizationUtil {
	private static final IEcpLog LOG = EcpLogFactory.getLog(TransactionSynchronizationUtil.class);
	
	private TransactionSynchronizationUtil() {
	}
	
	/**
	 * The function always receives null, and its return value is discarded.
	 */
	public static void afterCommit(final Function<Object, Object> func) {
		// registerSynchronization fails unless synchronization is active, so this check both picks
		// the immediate path and keeps that call from failing.
		if(!TransactionSynchronizationManager.isSynchronizationActive()) {
			if(LOG.isInfoEnabled()) {
				LOG.info("当前线程无事务。");
			}
			func.apply(null);
			return;
		}
		
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
			@Override
			public void afterCommit() {
				func.apply(null);
			}
		});
	}
	
	public static void afterCompletion(Function<Integer, Object> func) {
		if(!TransactionSynchronizationManager.isSynchronizationActive()) {
			if(LOG.isInfoEnabled()) {
				LOG.info("当前线程无事务。");
			}
			// -1 matches none of Spring's status constants, so isRollback(-1) returns false.
			func.apply(-1);
			return;
		}
		
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
			@Override
			public void afterCompletion(int status) {
				func.apply(status);
			}
		});
	}
	
	public static boolean isRollback(int status) {
		return TransactionSynchronization.STATUS_ROLLED_BACK == status;
	}
}
