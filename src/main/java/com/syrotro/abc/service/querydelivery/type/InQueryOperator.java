/*
 * Holds one query condition whose value is a List<String> rather than a single string, along with
 * cls, column and an opt code.
 */
package com.syrotro.abc.service.querydelivery.type;

import java.util.List;

public class InQueryOperator implements QueryOperator<List<String>> {
    private String cls;
    private String operatorColumn;
    /**
     * setOperatorValue stores the caller's list reference as given, so later changes to that list
     * show through getOperatorValue.
     */
    private List<String> operatorValue;
    /**
     * No factory presets this, so it is null until setOpt is called.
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
