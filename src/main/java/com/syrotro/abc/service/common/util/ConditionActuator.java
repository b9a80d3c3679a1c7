/*
 * Polls a caller-supplied condition on the calling thread at a fixed rate until it holds or a
 * deadline passes, and optionally then runs a task. The deadline is fixed when newInstance is
 * called, not when check starts. With the defaults it is 7000 ms after creation, polled every 200
 * ms.
 */
package com.syrotro.abc.service.common.util;

import com.syrotro.abc.service.function.Assertable;
import com.syrotro.abc.service.function.Workable;
import com.syrotro.abc.service.tool.CommonUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

/**
 * <pre>
 * 条件执行器
 * 
 *  默认每隔 200 毫秒检查一次，最多检查 7 秒钟。时间到仍然未满足条件，则不再检查。
 *  
 * </pre>
 * 
 *
 */
public class ConditionActuator {
	
	static final IEcpLog LOG = EcpLogFactory.getLog(ConditionActuator.class);
	
	private static final int DEFAULT_RATE = 200;			// 默认判断条件从未满足到满足的频率
	
	private static final int DEFAULT_INTERVAL = 7;			// 以秒为单位
	
	private int rate;										// 执行判断频率，单位毫秒
	
	/**
	 * Absolute epoch milliseconds. Once it has passed, every later check on this instance returns
	 * false without calling the condition.
	 */
	private long deadline;									// 执行结束时间，长整型：毫秒时间戳
	
	private ConditionActuator(int rate, long deadline) {
		this.rate = rate;
		this.deadline = deadline;
	}
	
	/**
	 * 根据默认值构造条件执行器实例
	 * @return
	 */
	public static ConditionActuator newInstance() {
		return newInstance(DEFAULT_RATE, DEFAULT_INTERVAL);
	}
	
	/**
	 * 根据指定判断频率和默认时长构造条件执行器实例
	 * @param rate
	 * @return
	 */
	public static ConditionActuator newInstance(int rate) {
		return newInstance(rate, DEFAULT_INTERVAL);
	}
	
	/**
	 * 
	 * @param rate      判断频率
	 * @param interval  最长允许执行多久
	 * @return
	 */
	public static ConditionActuator newInstance(int rate, int interval) {
		long startTime = System.currentTimeMillis();
		// Example: interval 7 gives startTime + 7000. Times are in milliseconds.
		long deadline = startTime + interval * 1000;
		return new ConditionActuator(rate, deadline);
	}
	
	/**
	 * 判断执行结束时间是否大于当前系统时间
	 * @return
	 */
	private boolean inTime() {
		long now = System.currentTimeMillis();
		// Inclusive: a poll at exactly the deadline still runs.
		return now <= deadline;
	}
	
	/**
	 * 检查，检查条件是否通过
	 * @return
	 */
	public boolean check(Assertable assertable) {
		boolean flag = false;
		// Polls first and then sleeps, so a condition that already holds returns at once. A
		// condition met after 3 s is seen on roughly the 16th poll at the 200 ms default.
		while (inTime()) {
			if (assertable.check()) {
				flag = true;
				break;
			}
			CommonUtil.sleep(rate);
		}
		
		return flag;
	}

	/**
	 * 执行，先检查条件是否通过，然后再执行任务
	 * @param workable
	 */
	public boolean execute(Assertable assertable, Workable workable) {
		// The task runs on the calling thread, and only after check succeeds.
		if (check(assertable)) {
			workable.run();
			return true;
		}
		return false;
	}
	
	// =========================================================================
	//                                  辅助输出信息
	// =========================================================================

	public static void main(String[] args) {
		// Demo: a second thread fills the builder after 3000 ms, so execute prints the message,
		// and the reported time is about 3000 to 3200 ms.
		StringBuilder shared = new StringBuilder();
		final ConditionActuator actuator = ConditionActuator.newInstance();
		
		final Assertable assertable = () -> {
			if (shared.length() > 0) {
				return true;
			}
			return false;
		};
		
		final Workable workable = () -> {
			System.out.println("条件通过...执行任务...");
		};
		
		long start = System.currentTimeMillis();
		
		new Thread(() -> {
			CommonUtil.sleep(3000L);
			shared.append("ABC");
		}).start();
		
		actuator.execute(assertable, workable);
		
		long end = System.currentTimeMillis();
		
		System.out.println("执行耗时：" + (end-start));
	}
	
}
