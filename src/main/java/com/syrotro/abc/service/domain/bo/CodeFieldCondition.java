/*
 * Immutable name/value pair that can only be built through newInstance, and whose text form joins
 * the name and value with an equals sign.
 */
package com.syrotro.abc.service.domain.bo;

import java.io.Serializable;

/**
 * 编码条件字段：字段名与字段值。
 * toString 是编码自增序列Redis key的一部分（字段名=字段值），不能改变。
 */
public final class CodeFieldCondition implements Serializable {

	private static final long serialVersionUID = -2035361270718915466L;

	/** 字段名 */
	private final String fieldName;
	/** 字段值 */
	private final String value;

	private CodeFieldCondition(String fieldName, String value) {
		this.fieldName = fieldName;
		this.value = value;
	}

	/**
	 * A static factory keeps the constructor private, and it accepts null for either argument.
	 */
	public static CodeFieldCondition newInstance(String fieldName, String value) {
		return new CodeFieldCondition(fieldName, value);
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// For example, fieldName "type" with value "A" gives "type=A", and a null value prints as
		// "null".
		return fieldName + "=" + value;
	}
}
