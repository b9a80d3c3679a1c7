/*
 * Value object pairing a storage object's summary with its raw bytes, built in one step by
 * newInstance.
 */
package com.syrotro.abc.service.attachment.domain.vo;

import com.syrotro.abc.service.attachment.io.StorageObjectSummary;
import com.syrotro.ecp.service.model.IValueObject;

public class StorageObjectDetailVO implements IValueObject
{

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 3010957680406395700L;

    private StorageObjectSummary summary;

    /**
     * The setter and getter pass the array reference through without copying, so later changes to
     * the caller's array show here.
     */
    private byte[] data;

    /**
     * Either argument may be null; no check is made.
     */
    public static StorageObjectDetailVO newInstance(StorageObjectSummary summary, byte[] data)
    {
        StorageObjectDetailVO detail = new StorageObjectDetailVO();
        detail.setSummary(summary);
        detail.setData(data);
        return detail;
    }

    public StorageObjectSummary getSummary()
    {
        return summary;
    }

    public void setSummary(StorageObjectSummary newSummary)
    {
        this.summary = newSummary;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] newData)
    {
        this.data = newData;
    }

}
