/*
 * Carries one scheduled task's ID, name, argument, creation time, persistence flag and runnable,
 * in two shapes. Temporary tasks hold a runnable, use "-" for name and argument and are marked NO;
 * persistent tasks hold a name and argument, keep the YES field default and have no runnable. The
 * static factories check their arguments and then call the matching constructor, which does no
 * checking of its own. buildKey joins name and argument, so two persistent tasks with equal name
 * and argument share a key.
 */
package com.syrotro.abc.service.schedule.domain.vo;

import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.service.tool.UuidUtil;

import java.util.Date;

/**
 * 功能	: 定时任务包装类（查询或创建定时任务时返回或需要程序员传入的参数）。<br>
 */
public class TimedTaskWrapper {
	// ---------------------------成员变量 BEG---------------------------
	// 任务ID。
	private String taskID;
	// 任务名。
	private final String taskName;
	// 任务参数。
	private final String taskArgument;
	// 任务创建时间。
	private final Date createTime;
	// 是否为持久任务（临时任务为NO）。
	private YesnoEnum persistent = YesnoEnum.YES;
	// 任务内容，程序执行时调用此方法。
	private Runnable taskItem;
	// ---------------------------成员变量 END---------------------------

	// ---------------------------构造方法 BEG---------------------------
	/**
	 * 创建临时的定时任务，程序自动生成taskID。
	 */
	public TimedTaskWrapper(final Runnable taskItem) {
		// Delegates with a freshly generated ID; the two-argument constructor it calls marks the
		// task as not persistent.
		this(UuidUtil.newUUID(), taskItem);
	}

	/**
	 * 创建临时的定时任务，使用指定的taskID。
	 */
	public TimedTaskWrapper(final String taskID, final Runnable taskItem) {
		this.taskName = "-";
		this.taskArgument = "-";
		this.createTime = new Date();
		// Overrides the YES field initializer; only the temporary constructors reach this line.
		this.persistent = YesnoEnum.NO;

		this.taskID = taskID;
		this.taskItem = taskItem;
	}

	/**
	 * 创建永久的定时任务程序员指定taskName和taskArgument。
	 */
	public TimedTaskWrapper(final String newTaskName, final String newTaskArgument) {
		// The persistent field keeps its YES initializer and taskItem stays null on this path.
		this.taskID = UuidUtil.newUUID();
		this.taskName = newTaskName;
		this.taskArgument = newTaskArgument;
		this.createTime = new Date();
	}
	// ---------------------------构造方法 END---------------------------

	// ---------------------------静态或动态方法 BEG---------------------------
	/**
	 * 创建永久的定时任务的静态方法。（由程序员自己指定taskName和taskArgument，如taskName为“ticket-query”、
	 * taskArgument为“121212”表示为编号是“121212”的票构建的票务相关的查询定时任务）。
	 */
	public static TimedTaskWrapper newInstance(final String taskName, final String taskArgument) {
		// Checked here because the constructor copies both values unchecked.
		PreconditionUtil.checkNotTrimEmpty(taskName, "参数错误：taskName为空。");
		PreconditionUtil.checkNotTrimEmpty(taskArgument, "参数错误：taskArgument为空。");

		return new TimedTaskWrapper(taskName, taskArgument);
	}

	/**
	 * 创建临时的定时任务（不持久化）。
	 * @param taskItem 任务具体的执行过程。
	 * @return 包装的定时任务对象。
	 */
	public static TimedTaskWrapper newTemporary(final Runnable taskItem) {
		// The runnable is checked before construction since the constructor stores it as given.
		PreconditionUtil.checkNotNull(taskItem, "参数错误：taskItem为空。");

		return new TimedTaskWrapper(taskItem);
	}

	/**
	 * 创建临时的定时任务（使用指定的任务ID）。
	 * @param taskID 任务ID。
	 * @param taskItem 任务具体的执行过程。
	 * @return 包装的定时任务对象。
	 */
	public static TimedTaskWrapper newTemporary(final String taskID,
											    final Runnable taskItem) {
		PreconditionUtil.checkNotTrimEmpty(taskID, "参数错误：taskID为空。");
		PreconditionUtil.checkNotNull(taskItem, "参数错误：taskItem为空。");

		return new TimedTaskWrapper(taskID, taskItem);
	}
	// ---------------------------静态或动态方法 END---------------------------

	// ---------------------------公共方法 BEG---------------------------
	/**
	 * 构建key，key的值为任务名加参数。由程序员调用，帮助程序员任务名加参数的key构建规则。
	 */
	public String buildKey() {
		// Example: name "ticket-query" and argument "121212" give "ticket-query_121212"; every
		// temporary task gives "-_-".
		return this.taskName + "_" + this.taskArgument;
	}
	// ---------------------------公共方法 END---------------------------

	// getters
	public String getTaskID() {
		return taskID;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskArgument() {
		return taskArgument;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public YesnoEnum getPersistent() {
		return persistent;
	}

	public Runnable getTaskItem() {
		return taskItem;
	}
	// getters-END

	@Override
	public String toString() {
		return "TimedTaskWrapper [taskID=" + taskID + ", taskName=" + taskName
				+ ", taskArgument=" + taskArgument + ", createTime=" + createTime
				+ ", persistent=" + persistent + ", taskItem=" + taskItem + "]";
	}
}
