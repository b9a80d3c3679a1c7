/*
 * Integer codes for a notice's source type and its read status, the system sender's id and display
 * name, and the parameter names under which a notice object and its receivers are passed.
 */
package com.syrotro.abc.service.base.framework.notice.cons;

/**
 * 变量定义
 * <p>
 * <p>
 */
public final class NoticeConst {

	public static final int SOURCE_TYPE_SYSTEM = 1;
	public static final int SOURCE_TYPE_INTERNAL = 2;
	public static final int SOURCE_TYPE_EXTERNAL = 3;
	public static final int SOURCE_TYPE_PERSONAL = 4;

	public static final String SOURCE_SYS = "sys";
	public static final String SOURCE_SYS_NAME = "系统";

	public static final int STATUS_UNREAD = 1;
	public static final int STATUS_READ = 2;

	public static final String PARAM_NOTICE_BO = "NoticeBO";
	public static final String PARAM_RECEIVER = "receiver";
	public static final String PARAM_RECEIVERS = "receivers";

	private NoticeConst() {
		//禁止外部实例化
	}

}
