/*
 * Holds one query condition whose value is a String, with cls, column and an opt code. Only the
 * value starts non-null.
 */
package com.syrotro.abc.service.querydelivery.type;

public class NullQueryOperator implements QueryOperator<String> {

    private String cls;
    private String operatorColumn;
    /**
     * Starts as the literal "_null_", so an instance whose value is never set still returns that
     * string. setOperatorValue replaces it, and passing null clears it.
     */
    private String operatorValue = "_null_";
    private String opt;
    @Override
    public void setCls(String cls) {
        this.cls = cls;
    }

    @Override
    public String getCls() {
        return cls;
    }

    @Override
    public void setOperatorColumn(String operatorColumn) {
        this.operatorColumn = operatorColumn;
    }

    @Override
    public String getOperatorColumn() {
        return operatorColumn;
    }

    @Override
    public void setOperatorValue(String operatorValue) {
        this.operatorValue = operatorValue;
    }

    @Override
    public String getOperatorValue() {
        return operatorValue;
    }


    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

}
