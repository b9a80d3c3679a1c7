/*
 * Pairs an error code with its message in one value object; the only constructor takes both, and
 * either can be replaced later through its setter.
 */
package com.syrotro.abc.service.domain.bo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

public class ErrorMessageBO extends AbstractValueObject {

	private static final long serialVersionUID = 8346254171148066974L;

	/**
     * 错误代码
     */
    private String  errCode ;

    /**
     * 错误消息
     */
    private String  errMsg ;

    /**
     * With no no-argument constructor, each instance starts with both values as passed, null
     * included.
     */
    public ErrorMessageBO(String errCodeVal, String errMsgVal) {

        this.errCode = errCodeVal;
        this.errMsg = errMsgVal;
    }

    //get
    public String getErrCode() {
        return errCode;
    }

    //set
    public void setErrCode(String newVal) {
        this.errCode = newVal;
    }

    //get
    public String getErrMsg() {
        return errMsg;
    }

    //set
    public void setErrMsg(String newVal) {
        this.errMsg = newVal;
    }

}
