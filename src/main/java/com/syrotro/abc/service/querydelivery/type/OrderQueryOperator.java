/*
 * Holds a condition whose value is a List<String> and whose column name is fixed, along with cls
 * and an opt code.
 */
package com.syrotro.abc.service.querydelivery.type;

import java.util.List;

public class OrderQueryOperator implements QueryOperator<List<String>> {
	private String cls;
	/**
	 * The setter below ignores its argument, so getOperatorColumn returns "_order_" for every
	 * instance.
	 */
	private String operatorColumn="_order_";
	/**
	 * Stored as the caller's list reference, not a copy.
	 */
	private List<String> operatorValue;
	private String opt;
	@Override
	public void setCls(String cls) {
		this.cls = cls;
	}

	@Override
	public String getCls( ) {
		return this.cls;
	}

	@Override
	public void setOperatorColumn(String col) {
		//DO NOTHING
	}

	@Override
	public String  getOperatorColumn() {
		return this.operatorColumn;
	}

	@Override
	public void setOperatorValue(List<String> val) {
		this.operatorValue = val;
	}

	@Override
	public List<String> getOperatorValue() {
		return this.operatorValue;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

}
