/*
 * Holds one query condition whose value is a single String. It offers a factory that presets the
 * opt code to "like", leaving the other fields to be set afterwards.
 */
package com.syrotro.abc.service.querydelivery.type;

public class LikeQueryOperator implements QueryOperator<String> {
	private String cls;
	private String operatorColumn;
	private String operatorValue;
	private String opt;
    /**
     * Returns the raw QueryOperator type, so callers lose the String value type unless they cast.
     * cls, column and value stay null until set.
     */
    public static QueryOperator newInstance(){
        LikeQueryOperator op = new LikeQueryOperator();
        op.setOpt("like");
        return op;
    }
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
		this.operatorColumn=col;
	}

	@Override
	public String  getOperatorColumn() {
		return this.operatorColumn;
	}

	@Override
	public void setOperatorValue(String val) {
		this.operatorValue = val;
	}

	@Override
	public String getOperatorValue() {
		return this.operatorValue;
	}


	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

}
