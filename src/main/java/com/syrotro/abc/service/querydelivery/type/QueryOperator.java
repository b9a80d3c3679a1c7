/*
 * Shared contract for condition holders: cls, column, opt and a value typed by T.
 */
package com.syrotro.abc.service.querydelivery.type;

public interface QueryOperator<T> {
	void setCls(String cls);
	String getCls();
	void setOperatorColumn(String col);
	String getOperatorColumn();
	void setOperatorValue(T val);
	T getOperatorValue();
	void setOpt(String val);
	String getOpt();
}
