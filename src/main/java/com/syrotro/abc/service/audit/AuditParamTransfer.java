package com.syrotro.abc.service.audit;

/**
 * Converts a parameter object into the value recorded for auditing.
 */
public interface AuditParamTransfer {

	/**
	 * 参数转译方法。
	 * @param object 参数对象。
	 * @return Object
	 */
	public Object transfer(Object object);
	
}
