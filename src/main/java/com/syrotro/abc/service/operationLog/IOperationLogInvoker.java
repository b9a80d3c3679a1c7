package com.syrotro.abc.service.operationLog;

import javax.servlet.http.HttpServletRequest;

/**
 * 操作日志记录调用者接口
 *
 */
public interface IOperationLogInvoker {

	/**
	 * 调用记录日志接口
	 * @param request httpServletRequest对象
	 * @param op 操作字段
	 * @param opDesc 操作描述
	 */
	public void invoke(HttpServletRequest request, String op,
		String opDesc);
}
