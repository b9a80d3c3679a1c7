/*
 * Holds one query condition whose value is a single String: cls, target column, value and an opt
 * code. There is no factory, so every field, opt included, starts null.
 */
package com.syrotro.abc.service.querydelivery.type;

public class NotEqualQueryOperator implements QueryOperator<String> {
    private String cls;
    private String operatorColumn;
    private String operatorValue;
    /**
     * Stays null until setOpt is called, because nothing in this class presets it.
     */
    private String opt;

    @Override
    public void setCls(String cls) {
        this.cls = cls;
    }

    @Override
    public String getCls() {
        return this.cls;
    }

    @Override
    public void setOperatorColumn(String col) {
        this.operatorColumn = col;
    }

    @Override
    public String getOperatorColumn() {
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
