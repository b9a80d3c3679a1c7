/*
 * Holds one query condition whose value is a single String: the cls, the target column, the value
 * and an opt code. No factory here presets opt, so it is null until setOpt is called.
 */
package com.syrotro.abc.service.querydelivery.type;

public class ELtQueryOperator implements QueryOperator<String> {

    private String cls;
    private String operatorColumn;
    private String operatorValue;
    /**
     * Sits outside the generic value type, so opt is a plain String whatever T the operator binds.
     */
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
