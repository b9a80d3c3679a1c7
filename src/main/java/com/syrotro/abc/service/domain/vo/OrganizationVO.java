/*
 * Holds one organization record as a mutable bean: identity and tenant keys, parent links,
 * contact, bank and license data, enum-typed states, audit timestamps and integration flags, each
 * reached through a plain getter and setter. Jackson writes and reads the Date fields annotated
 * with the timestamp serializer pair through those classes. Several identity and contact fields
 * carry @SensitiveInfo with a named strategy for whatever component reads that annotation. The
 * only derived value is bottomed, which transBottomed computes from bit 0x40 of orgattr. Nothing
 * keeps it in step automatically, so transBottomed must run after orgattr is set and before
 * bottomed is read.
 */
package com.syrotro.abc.service.domain.vo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.syrotro.abc.service.sensitive.annotation.SensitiveInfo;
import com.syrotro.abc.service.sensitive.strategy.SensitiveEmailStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveIdCardStrategy;
import com.syrotro.abc.service.sensitive.strategy.SensitiveMobileStrategy;
import com.syrotro.abc.service.types.ApproveStateEnum;
import com.syrotro.abc.service.types.OrgTypeEnum;
import com.syrotro.abc.service.types.OrganFlagEnum;
import com.syrotro.abc.service.types.OwnerScopeEnum;
import com.syrotro.abc.service.types.StopStateEnum;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.core.framework.model.AbstractValueObject;
import com.syrotro.ecp.framework.rest.json.JsonTimestampDeserializer;
import com.syrotro.ecp.framework.rest.json.JsonTimestampSerializer;

import java.util.Date;
import java.util.List;

/**
 * Accessors do no validation and no copying: nulls are stored as given, and Date and List values
 * are shared with the caller rather than duplicated.
 */
public class OrganizationVO extends AbstractValueObject {


    /**
     * Fixed serialization version; changing it makes Java serialization reject instances written
     * under the previous value.
     */
    private static final long serialVersionUID = 1900949670274069366L;


    /**
     * Record key, null on a freshly built instance until setGid is called; no accessor checks it.
     */
    private String gid;
    /**
     * 所属app
     */
    private String appGid;
    /**
     * 所属租户gid
     */
    private String tenantGid;
    /**
     * 所属系统组织
     */
    private String systemOrgGid;
    /**
     * 单位Id
     */
    private String orgId;
    /**
     * 父组织Id
     */
    private String porgId;
    /**
     * 组织编码
     */
    private String orgCode;
    /**
     * 组织名称
     */
    private String orgName;
    /**
     * 组织简称
     */
    private String abbName;
    /**
     * 法定代表人名称
     */
    private String legalPerson;
    /**
     * 法定代表人证件号
     */
    @SensitiveInfo(strategy = SensitiveIdCardStrategy.class)
    private String legalPersonIDNum;
    /**
     * 开户银行
     */
    private String accountBank;
    /**
     * 银行账号
     */
    private String accountNo;
    /**
     * 联行号
     */
    private String cnapsCode;
    /**
     * 户名
     */
    private String accountName;
    /**
     * 营业执照图片
     */
    private String licenseResId;
    /**
     * 权属范围
     */
    private OwnerScopeEnum ownerScope;
    /**
     * 父组织GID
     */
    private String pgid;
    /**
     * 父组织名称
     */
    private String porgName;
    /**
     * 组织路径
     */
    private String levelPath;
    /**
     * 联系人
     */
    private String contacter;
    /**
     * 联系电话
     */
    private String telephone;
    /**
     * 移动电话
     */
    @SensitiveInfo(strategy = SensitiveMobileStrategy.class)
    private String movetel;
    /**
     * 邮箱
     */
    @SensitiveInfo(strategy = SensitiveEmailStrategy.class)
    private String email;
    /**
     * 联系地址
     */
    private String address;
    /**
     * 单位执照号
     */
    private String businessNo;
    /**
     * 是否停用(yg_yn_w_trim)
     */
    private StopStateEnum stoped;
    /**
     * 组织标志(yg_organ_flag_w)
     */
    private OrganFlagEnum organFlag;
    /**
     * 描述
     */
    private String remark;
    /**
     * 审核人
     */
    private String transactionId;
    /**
     * 单位类型
     */
    private OrgTypeEnum orgType;
    /**
     * 审核状态(yg_wldl_shzt_w_trim)
     */
    private ApproveStateEnum approveState;
    /**
     * 注册时间
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date registerDate;
    /**
     * 认证时间
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date authDate;
    /**
     * 角色
     */
    private int orgRole;
    /**
     * 邮编
     */
    private String postCode;
    /**
     * sms验证码
     */
    private String smsVerifyCode;
    /**
     * 用户密码
     */
    private String userPassword;
    /**
     * 创建人
     */
    private String creator;
    /**
     * 创建时间
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date createTime;
    /**
     * 修改人
     */
    private String modifier;
    /**
     * 最后修改时间
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date lastTime;
    /**
     * 成立时间
     */
    @JsonSerialize(using = JsonTimestampSerializer.class)
    @JsonDeserialize(using = JsonTimestampDeserializer.class)
    private Date foundDate;
    /**
     * 企业网址
     */
    private String corpWebAddress;
    /**
     * 企业简介
     */
    private String introduce;
    /**
     * 经营范围
     */
    private String businessScope;
    /**
     * 户名地址
     */
    private String accountAddress;
    /**
     * 邮寄地址
     */
    private String mailAddress;
    /**
     * 法定代表人前缀
     */
    private String adminPrefix;
    /**
     * 法定代表人名称
     */
    private String adminName;
    /**
     * 法定代表人证号
     */
    @SensitiveInfo(strategy = SensitiveIdCardStrategy.class)
    private String adminCard;
    /**
     * 银企直连核心系统
     */
    private String linkCore;
    /**
     * 是否优质供应商
     */
    private Integer highQuality;
    /**
     * 供应商类型
     */
    private Integer supplierType;
    /**
     * 子公司供应商对应的母公司ID
     */
    private String pcompid;
    /**
     * 管理类供应商对应的经营类供应商Id
     */
    private String pmanagecompid;
    /**
     * 组织角色数组
     */
    private List<Integer> orgRoleList;

    /**
     * 录入方式
     */
    private Integer entryMode;

    /**
     * 组织属性位标志
     */
    private Integer orgattr;
    /**
     * 是否为底层单位，从orgattr中获取的值
     */
    private Integer bottomed;

    /**
     * 停用时间
     */
    private Date stopedDate;

    /**
     * 附加的时间，用于某些时间查询的使用
     */
    private Date extraDate1;
    /**
     * Unlike createTime or registerDate, the extra dates and stopedDate carry no timestamp
     * serializer annotations, so Jackson handles them with its default Date handling.
     */
    private Date extraDate2;
    private Date extraDate3;

    /**
     * 附加的String，用于扩展
     */
    private String extraStatus;

    /**
     * YesnoEnum flag with no default, so it reads null until set.
     */
    private YesnoEnum integrated;
    /**
     * Stored independently of integrated; the class does not require one to be set when the other
     * is.
     */
    private String integratedCode;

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

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getAppGid() {
        return appGid;
    }

    public void setAppGid(String appGid) {
        this.appGid = appGid;
    }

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
     * Null until set; no default scope is assigned.
     */
    public OwnerScopeEnum getOwnerScope() {
        return ownerScope;
    }

    public void setOwnerScope(OwnerScopeEnum ownerScope) {
        this.ownerScope = ownerScope;
    }

    /**
     * pgid and porgId are separate fields, and nothing here checks that they name the same parent.
     */
    public String getPgid() {
        return pgid;
    }

    public void setPgid(String pgid) {
        this.pgid = pgid;
    }

    /**
     * Stored as given; it is not built from pgid or porgId by this class.
     */
    public String getLevelPath() {
        return levelPath;
    }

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

    /**
     * Like the ID-number getters, returns the unmasked stored value; any strategy named on the
     * field is applied elsewhere, not here.
     */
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
     * Returns the enum as stored, or null if never set; setStoped does not touch stopedDate, so
     * the two can disagree.
     */
    public StopStateEnum getStoped() {
        return stoped;
    }

    public void setStoped(StopStateEnum stoped) {
        this.stoped = stoped;
    }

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

    /**
     * Null until set; nothing here moves the state forward or checks transitions.
     */
    public ApproveStateEnum getApproveState() {
        return approveState;
    }

    public void setApproveState(ApproveStateEnum approveState) {
        this.approveState = approveState;
    }

    /**
     * Returns the stored Date instance itself, so a caller mutating it changes this object too.
     */
    public Date getRegisterDate() {
        return registerDate;
    }

    /**
     * Keeps the caller's Date reference; later changes to that object show up here.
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
     * Primitive int, so an unset role reads 0 and cannot be told apart from an explicit 0.
     */
    public int getOrgRole() {
        return orgRole;
    }

    /**
     * Does not update orgRoleList; keeping the single role and the list consistent is left to the
     * caller.
     */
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

    public String getAdminPrefix() {
        return adminPrefix;
    }

    public void setAdminPrefix(String newVal) {
        this.adminPrefix = newVal;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    /**
     * Returns the stored value unchanged, like getLegalPersonIDNum.
     */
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
     * Boxed Integer that may be null; unboxing it into an int then throws NullPointerException.
     */
    public Integer getHighQuality() {
        return highQuality;
    }

    public void setHighQuality(Integer highQuality) {
        this.highQuality = highQuality;
    }

    /**
     * Boxed and possibly null, like getHighQuality.
     */
    public Integer getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(Integer supplierType) {
        this.supplierType = supplierType;
    }

    /**
     * Returns the held list itself, so adding or removing elements through it changes this object.
     */
    public List<Integer> getOrgRoleList() {
        return orgRoleList;
    }

    /**
     * Stores the reference as given; null is allowed and reads back as null.
     */
    public void setOrgRoleList(List<Integer> orgRoleList) {
        this.orgRoleList = orgRoleList;
    }

    /**
     * Stored independently of pgid and porgId; it is not looked up from them.
     */
    public String getPorgName() {
        return porgName;
    }

    public void setPorgName(String porgName) {
        this.porgName = porgName;
    }

    public Integer getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(Integer newEntryMode) {
        this.entryMode = newEntryMode;
    }

    /**
     * Raw bit flags; transBottomed reads only bit 0x40 of this value.
     */
    public Integer getOrgattr() {
        return orgattr;
    }

    /**
     * Does not recompute bottomed; call transBottomed afterwards or bottomed keeps its previous
     * value.
     */
    public void setOrgattr(Integer newOrgattr) {
        this.orgattr = newOrgattr;
    }

    /**
     * Null until setBottomed or transBottomed runs; after transBottomed it is always 0 or 1.
     */
    public Integer getBottomed() {
        return bottomed;
    }

    /**
     * A value set here may disagree with orgattr, and the next transBottomed call overwrites it.
     */
    public void setBottomed(Integer newBottomed) {
        this.bottomed = newBottomed;
    }

    /**
     * 获取是否底层单位：orgattr 的 0x40 位置位时为 1，否则为 0
     */
    public OrganizationVO transBottomed() {
        // A null orgattr counts as "bit not set" and yields 0. Returning early avoids the
        // NullPointerException that unboxing null in the bit test would throw.
        if (this.orgattr == null) {
            setBottomed(0);
            return this;
        }
        // 64 is bit 0x40. For example, 65 & 64 = 64 gives true and 63 & 64 = 0 gives false. A
        // negative value also works, since the result is always 0 or 64.
        boolean flag = (this.orgattr & 64) > 0;
        if (flag) {
            setBottomed(1);
        } else {
            setBottomed(0);
        }
        // Returns this so the call can be chained, as in transBottomed().getBottomed().
        return this;
    }

    /**
     * Sets orgattr to 65, which has bits 64 and 1 set, and prints 1.
     */
    public static void main(String[] args) {
        OrganizationVO vo = new OrganizationVO();
        vo.setOrgattr(65);
        System.out.println(vo.transBottomed().getBottomed());
    }

    public Date getExtraDate1() {
        return extraDate1;
    }

    public void setExtraDate1(Date newExtraDate1) {
        this.extraDate1 = newExtraDate1;
    }

    public Date getExtraDate2() {
        return extraDate2;
    }

    public void setExtraDate2(Date newExtraDate2) {
        this.extraDate2 = newExtraDate2;
    }

    public Date getExtraDate3() {
        return extraDate3;
    }

    public void setExtraDate3(Date newExtraDate3) {
        this.extraDate3 = newExtraDate3;
    }

    /**
     * Independent of stoped; neither setter updates the other.
     */
    public Date getStopedDate() {
        return stopedDate;
    }

    public void setStopedDate(Date newStopedDate) {
        this.stopedDate = newStopedDate;
    }

    /**
     * Free-form extension string; this class gives it no meaning and applies no check.
     */
    public String getExtraStatus() {
        return extraStatus;
    }

    public void setExtraStatus(String newExtraStatus) {
        this.extraStatus = newExtraStatus;
    }

    /**
     * Null until set, like the field it returns.
     */
    public YesnoEnum getIntegrated() {
        return integrated;
    }

    public void setIntegrated(YesnoEnum integrated) {
        this.integrated = integrated;
    }

    public String getIntegratedCode() {
        return integratedCode;
    }

    /**
     * Stores the code without checking integrated.
     */
    public void setIntegratedCode(String integratedCode) {
        this.integratedCode = integratedCode;
    }

}
