/*
 * Holds one organization's data as a mutable bean: identity and hierarchy keys, registration and
 * bank details, contacts, status enums, audit fields and roles. Each field is private and reached
 * only through a getter/setter pair that neither validates nor copies, so callers share dates and
 * the role list by reference. Each Date field is annotated to use the framework's timestamp
 * serializer and deserializer when Jackson converts the object to or from JSON. Nothing here
 * enforces required fields: every reference field starts null, and orgRole starts at 0.
 */
package com.syrotro.abc.service.umc.domain.bo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.syrotro.abc.service.types.ApproveStateEnum;
import com.syrotro.abc.service.types.OrgTypeEnum;
import com.syrotro.abc.service.types.OrganFlagEnum;
import com.syrotro.abc.service.types.OwnerScopeEnum;
import com.syrotro.abc.service.types.StopStateEnum;
import com.syrotro.ecp.framework.rest.json.JsonTimestampDeserializer;
import com.syrotro.ecp.framework.rest.json.JsonTimestampSerializer;
import com.syrotro.ecp.service.model.IBusinessObject;

import java.util.Date;
import java.util.List;

/**
 * 企业BO
 * 
 */
public class OrganizationBO implements IBusinessObject {

    /**
     * Used by Java serialization to match stored forms of this class; changing it makes instances
     * written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1077084069833729478L;

    /**
     * 主键
     */
    private Long gid;
    /**
     * 应用GID
     * 
     */
    private String appGid;
    /**
     * 租户GID
     * 
     */
    private String tenantGid;
    /**
     * 系统对应的机构Gid,对应到app上定的系统OrgGid
     * 
     */
    private String systemOrgGid;
    /**
     * 人民银行标识机构id
     * 
     */
    private String orgId;
    /**
     * 上级机构人行机构id
     * 
     */
    private String porgId;

    /**
     * 机构代码 用户登录名
     * 
     */
    private String orgCode;
    /**
     * 机构全称
     * 
     */
    private String orgName;
    /**
     * 上级机构名称
     */
    private String porgName;
    /**
     * 机构简称
     * 
     */
    private String abbName;
    /**
     * 法人代表
     * 
     */
    private String legalPerson;
    /**
     * 法人代表证件号码
     * 
     */
    private String legalPersonIDNum;
    /**
     * 开户银行
     * 
     */
    private String accountBank;
    /**
     * 银行帐号
     * 
     */
    private String accountNo;
    /**
     * 银行行号
     * 
     */
    private String cnapsCode;
    /**
     * 账户名称
     * 
     */
    private String accountName;
    /**
     * 证照号码
     * 
     */

    private String licenseResId;
    /**
     * 机构归属范围,二级对应企业 ，单位对应虚拟企业
     * 
     */
    private OwnerScopeEnum ownerScope;
    /**
     * 上级归属部门
     * 
     */
    private String pgid;
    /**
     * 完整的层级路径
     * 
     */
    private String levelPath;
    /**
     * 联系人
     * 
     */
    private String contacter;
    /**
     * 电话
     * 
     */
    private String telephone;
    /**
     * 移动电话
     * 
     */
    private String movetel;
    /**
     * 电子邮件
     * 
     */
    private String email;
    /**
     * 地址
     * 
     */
    private String address;
    /**
     * 营业执照号
     * 
     */
    private String businessNo;
    /**
     * 是否停用 0 否 1 是 默认为0（否）
     * 
     */
    private StopStateEnum stoped;
    /**
     * 企业标识 0国内 1国外 默认是0
     * 
     */
    private OrganFlagEnum organFlag;

    /**
     * 备注
     * 
     */
    private String remark;
    /**
     * 事务ID
     * 
     */
    private String transactionId;

    /**
     * Null until set, and, unlike the Date fields, carries no custom Jackson annotation.
     */
    private OrgTypeEnum orgType;

    /**
     * Null until set; nothing in this class ties it to authDate or any other field.
     */
    private ApproveStateEnum approveState;

    /**
     * Goes through the framework timestamp pair in both directions, so this field's JSON form
     * follows that pair's format rather than Jackson's built-in Date handling.
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date registerDate;

    /**
     * Uses the same timestamp serializer pair as the other Date fields; null until set.
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date authDate;

    /**
     * A primitive int, so an unset role reads as 0 and cannot be told from an explicit 0;
     * orgRoleList is kept separately, and nothing here keeps the two in step.
     */
    private int orgRole;
    /**
     * 邮政编码
     */
    private String postCode;

    /**
     * 短信验证码
     */
    private String smsVerifyCode;
    /**
     * 用户口令
     */
    private String userPassword;

    /**
     * Filled only by setCreator; nothing here stamps it automatically.
     */
    private String creator;

    /**
     * Audit timestamp, with the same JSON handling as the other dates and set only through its
     * setter.
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date createTime;

    /**
     * Like creator, set only by its setter, and not updated when other fields change.
     */
    private String modifier;

    /**
     * Not refreshed when a setter runs; whoever changes the object must call setLastTime.
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date lastTime;
    /**
     * 成立日期
     */

    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date foundDate;
    /**
     * 单位网址
     */
    private String corpWebAddress;
    /**
     * 单位简介
     */
    private String introduce;
    /**
     * 业务标识
     */
    private String businessScope;
    /**
     * 开户地址
     */

    private String accountAddress;
    /**
     * 邮寄地址
     */

    private String mailAddress;
    /**
     * 管理员名字
     */
    private String adminName;

    /**
     * 管理员身份证号
     */
    private String adminCard;

    /**
     * 核心企业编号
     */
    private String linkCore;
    /**
     * 是否涉外企业
     */
    private Integer highQuality;

    /**
     * 供应商类型
     */
    private Integer supplierType;

    /**
     * 母公司统一社会信用代码
     */
    private String pcompid;

    /**
     * 上报单位所属管理机构统一社会信用代码
     */
    private String pmanagecompid;

    /**
     * Holds whatever list the caller supplied, so later changes to that list show up here; null
     * until set.
     */
    private List<Integer> orgRoleList;

    /**
     * A boxed Integer, so null means unset, unlike orgRole's 0.
     */
    private Integer entryMode;

    public String getPcompid() {
        return pcompid;
    }

    public void setPcompid(String pcompid) {
        this.pcompid = pcompid;
    }

    public String getPmanagecompid() {
        return pmanagecompid;
    }

    public void setPmanagecompid(String pmanagecompid) {
        this.pmanagecompid = pmanagecompid;
    }

    /**
     * Null until assigned; unboxing the result into a long would throw NullPointerException.
     */
    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public String getAppGid() {
        return appGid;
    }

    public void setAppGid(String appGid) {
        this.appGid = appGid;
    }

    /**
     * Plain field; no check ties it to appGid.
     */
    public String getTenantGid() {
        return tenantGid;
    }

    public void setTenantGid(String tenantGid) {
        this.tenantGid = tenantGid;
    }

    public String getSystemOrgGid() {
        return systemOrgGid;
    }

    public void setSystemOrgGid(String systemOrgGid) {
        this.systemOrgGid = systemOrgGid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Independent of porgName; setting one does not look up or change the other.
     */
    public String getPorgId() {
        return porgId;
    }

    public void setPorgId(String porgId) {
        this.porgId = porgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAbbName() {
        return abbName;
    }

    public void setAbbName(String abbName) {
        this.abbName = abbName;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLegalPersonIDNum() {
        return legalPersonIDNum;
    }

    public void setLegalPersonIDNum(String legalPersonIDNum) {
        this.legalPersonIDNum = legalPersonIDNum;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Returned as stored, with no format check on the bank code.
     */
    public String getCnapsCode() {
        return cnapsCode;
    }

    public void setCnapsCode(String newCnapsCode) {
        this.cnapsCode = newCnapsCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getLicenseResId() {
        return licenseResId;
    }

    public void setLicenseResId(String licenseResId) {
        this.licenseResId = licenseResId;
    }

    /**
     * Null until set; the enum itself fixes the allowed scopes.
     */
    public OwnerScopeEnum getOwnerScope() {
        return ownerScope;
    }

    public void setOwnerScope(OwnerScopeEnum ownerScope) {
        this.ownerScope = ownerScope;
    }

    /**
     * Parent reference only; levelPath is not recomputed from it.
     */
    public String getPgid() {
        return pgid;
    }

    /**
     * Changing the parent here leaves levelPath as it was, so the two can disagree unless both are
     * set.
     */
    public void setPgid(String pgid) {
        this.pgid = pgid;
    }

    public String getLevelPath() {
        return levelPath;
    }

    /**
     * Stored as given, with no parsing or check against pgid.
     */
    public void setLevelPath(String levelPath) {
        this.levelPath = levelPath;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMovetel() {
        return movetel;
    }

    public void setMovetel(String movetel) {
        this.movetel = movetel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * Null until set, since the field has no initializer of its own.
     */
    public StopStateEnum getStoped() {
        return stoped;
    }

    public void setStoped(StopStateEnum stoped) {
        this.stoped = stoped;
    }

    /**
     * Likewise null until set; no value is assigned at construction.
     */
    public OrganFlagEnum getOrganFlag() {
        return organFlag;
    }

    public void setOrganFlag(OrganFlagEnum organFlag) {
        this.organFlag = organFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public OrgTypeEnum getOrgType() {
        return orgType;
    }

    public void setOrgType(OrgTypeEnum orgType) {
        this.orgType = orgType;
    }

    public ApproveStateEnum getApproveState() {
        return approveState;
    }

    public void setApproveState(ApproveStateEnum approveState) {
        this.approveState = approveState;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes this object.
     */
    public Date getRegisterDate() {
        return registerDate;
    }

    /**
     * Keeps the caller's Date instance rather than a copy.
     */
    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public Date getAuthDate() {
        return authDate;
    }

    public void setAuthDate(Date authDate) {
        this.authDate = authDate;
    }

    /**
     * Returns 0 if setOrgRole was never called.
     */
    public int getOrgRole() {
        return orgRole;
    }

    public void setOrgRole(int orgRole) {
        this.orgRole = orgRole;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Shares the stored Date with the caller, as the other date getters do.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public Date getLastTime() {
        return lastTime;
    }

    /**
     * Stores the caller's instance; later mutation of that Date changes this value too.
     */
    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public String getSmsVerifyCode() {
        return smsVerifyCode;
    }

    public void setSmsVerifyCode(String smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public Date getFoundDate() {
        return foundDate;
    }

    /**
     * Same reference semantics as the other date setters.
     */
    public void setFoundDate(Date foundDate) {
        this.foundDate = foundDate;
    }

    public String getCorpWebAddress() {
        return corpWebAddress;
    }

    public void setCorpWebAddress(String corpWebAddress) {
        this.corpWebAddress = corpWebAddress;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminCard() {
        return adminCard;
    }

    public void setAdminCard(String adminCard) {
        this.adminCard = adminCard;
    }

    public String getLinkCore() {
        return linkCore;
    }

    public void setLinkCore(String linkCore) {
        this.linkCore = linkCore;
    }

    /**
     * May be null, so comparing with == or unboxing needs a null check first.
     */
    public Integer getHighQuality() {
        return highQuality;
    }

    public void setHighQuality(Integer highQuality) {
        this.highQuality = highQuality;
    }

    /**
     * Boxed and unchecked; any integer or null is kept.
     */
    public Integer getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(Integer supplierType) {
        this.supplierType = supplierType;
    }

    /**
     * Returns the stored list or null; it never makes an empty list.
     */
    public List<Integer> getOrgRoleList() {
        return orgRoleList;
    }

    /**
     * Takes the list by reference, with no copy and no null check.
     */
    public void setOrgRoleList(List<Integer> orgRoleList) {
        this.orgRoleList = orgRoleList;
    }

    public String getPorgName() {
        return porgName;
    }

    /**
     * Set independently of porgId, with no lookup by id.
     */
    public void setPorgName(String porgName) {
        this.porgName = porgName;
    }

    public Integer getEntryMode() {
        return entryMode;
    }

    /**
     * Accepts null, which getEntryMode then returns unchanged.
     */
    public void setEntryMode(Integer entryMode) {
        this.entryMode = entryMode;
    }

}
