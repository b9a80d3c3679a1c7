package com.syrotro.abc.service.domain.chaincode;

import com.syrotro.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable base for models that record a transaction ID, the submitting user and corp, an
 * operation description and the last update time. Keep serialVersionUID fixed, or instances
 * serialized under the current value will not read back.
 */
public class BaseChaincodeModel implements Serializable {
    private static final long serialVersionUID = -1149792501461179836L;
    private String txID;
    private String upperchainuser;
    private String upperchaincorp;
    private String operateDesc;
    /**
     * The quoted 'Z' is written as literal text. The time is formatted in the serializer's time
     * zone, not converted to UTC.
     */
    @JSONField(format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date lastUpdateTime;

    /**
     * @return the txID
     */
    public String getTxID() {
        return txID;
    }

    /**
     * @param txID the txID to set
     */
    public void setTxID(String txID) {
        this.txID = txID;
    }

    /**
     * @return the upperchainuser
     */
    public String getUpperchainuser() {
        return upperchainuser;
    }

    /**
     * @param upperchainuser the upperchainuser to set
     */
    public void setUpperchainuser(String upperchainuser) {
        this.upperchainuser = upperchainuser;
    }

    /**
     * @return the upperchaincorp
     */
    public String getUpperchaincorp() {
        return upperchaincorp;
    }

    /**
     * @param upperchaincorp the upperchaincorp to set
     */
    public void setUpperchaincorp(String upperchaincorp) {
        this.upperchaincorp = upperchaincorp;
    }

    /**
     * @return the operateDesc
     */
    public String getOperateDesc() {
        return operateDesc;
    }

    /**
     * @param operateDesc the operateDesc to set
     */
    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    /**
     * @return the lastUpdateTime
     */
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * @param lastUpdateTime the lastUpdateTime to set
     */
    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
