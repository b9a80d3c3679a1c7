package com.syrotro.abc.service.audit;

import java.lang.reflect.Field;

/**
 * Converts a field's value on an entity into the value recorded for auditing.
 */
public interface AuditFieldTransfer {

	/**
	 * 字段值转译方法。
	 * @param object 实体。
	 * @param field 字段。
	 * @return Object
	 */
	public Object transfer(Object object, Field field);
	
}
