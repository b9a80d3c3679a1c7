/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.unstructure;

import java.io.Serializable;
import java.util.Date;

/** An attachment's summary: ids, owner, title, type and size, with its detail (the content). */
public class EntityAttachmentSummaryVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String resId;
    private String ywkey;
    private long userid;
    private int status;
    private String title;
    private String btype;
    private long bsize;
    private String tenantId;
    private Date addtime;
    private EntityAttachmentDetailVO attachmentDetailVO;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getYwkey() {
        return ywkey;
    }

    public void setYwkey(String ywkey) {
        this.ywkey = ywkey;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public long getBsize() {
        return bsize;
    }

    public void setBsize(long bsize) {
        this.bsize = bsize;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Date getAddtime() {
        return addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }

    public EntityAttachmentDetailVO getAttachmentDetailVO() {
        return attachmentDetailVO;
    }

    public void setAttachmentDetailVO(EntityAttachmentDetailVO attachmentDetailVO) {
        this.attachmentDetailVO = attachmentDetailVO;
    }
}
