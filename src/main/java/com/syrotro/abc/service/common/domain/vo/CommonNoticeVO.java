/*
 * Carries one notification: who triggered it (user and organization), who should receive it, the
 * bill it concerns and when it happened. The constructor taking an ExtraLoginContext, also reached
 * through createFrom, copies the sender fields from the login and stamps the time, while the
 * notice type, receivers and bill fields stay null for the caller to set. ExtNoticeReceiveVO and
 * ExtNoticeResultVO extend it with an extra payload.
 */
package com.syrotro.abc.service.common.domain.vo;

import com.syrotro.abc.service.login.domain.vo.ExtraLoginContext;
import com.syrotro.ecp.service.model.IValueObject;

import java.util.Date;

public class CommonNoticeVO implements IValueObject
{
	private static final long serialVersionUID = 3836560490847611118L;
	/**通知类型*/
	private String noticeType;
	/**
	 * Sender fields, filled from the login context by the context-taking constructor.
	 */
	private String userId;
	private String userGid;
	private String fullName;
	private String orgId;
	private String orgGid;
	private String orgName;
	/*接收用户*/
	private String receiveUserGid;
	/*接受组织*/
	private String receiveOrgGid;
	//单据信息
	private String billType;
	private String billGid;
	private String billCode;
	private String billName;
	private String billState;
	/**
	 * Set at construction by the context-taking constructor and null after the no-arg one.
	 */
	private Date occurTime;//操作时间

	/**
	 * 实例化一个 CommonNoticeVO 类型的对象。 
	 */
	public CommonNoticeVO ( )
	{
		// All fields, occurTime included, start null and must be set through the setters.
		super();
	}



	/**
	 * 实例化一个 CommonNoticeVO 类型的对象。 
	 * @param loginContext
	 */
	public CommonNoticeVO(ExtraLoginContext loginContext)
	{
		super();
		// A null loginContext throws a NullPointerException on this first getter call; the display
		// name becomes fullName and the login organization becomes the sender organization.
		this.userId = loginContext.getUserId();
		this.userGid = loginContext.getUserGid();
		this.fullName = loginContext.getUserDisplayName();
		this.orgId = loginContext.getLoginOrgId();
		this.orgGid = loginContext.getLoginOrgGid();
		this.orgName = loginContext.getLoginOrgName();
		// Read from the clock here, so it records when this notice object was built.
		this.occurTime = new Date();
	}

	/**
	 * 创建实例。 
	 * @param ctx
	 * @return
	 */
	public static CommonNoticeVO createFrom(ExtraLoginContext ctx) {
		 
		// Returns a plain CommonNoticeVO even when called through a subclass name such as
		// ExtNoticeReceiveVO, since static methods are not overridden.
		return new CommonNoticeVO(ctx);
	}

	public String getUserId()
	{
		return this.userId;
	}

	public void setUserId(String newUserId)
	{
		this.userId = newUserId;
	}

	public String getUserGid()
	{
		return this.userGid;
	}

	public void setUserGid(String newUserGid)
	{
		this.userGid = newUserGid;
	}

	public String getFullName()
	{
		return this.fullName;
	}

	public void setFullName(String newFullName)
	{
		this.fullName = newFullName;
	}

	public String getOrgId()
	{
		return this.orgId;
	}

	public void setOrgId(String newOrgId)
	{
		this.orgId = newOrgId;
	}

	public String getOrgGid()
	{
		return this.orgGid;
	}

	public void setOrgGid(String newOrgGid)
	{
		this.orgGid = newOrgGid;
	}

	public String getOrgName()
	{
		return this.orgName;
	}

	public void setOrgName(String newOrgName)
	{
		this.orgName = newOrgName;
	}

	public String getReceiveUserGid()
	{
		return this.receiveUserGid;
	}

	public void setReceiveUserGid(String newReceiveUserGid)
	{
		this.receiveUserGid = newReceiveUserGid;
	}

	public String getReceiveOrgGid()
	{
		return this.receiveOrgGid;
	}

	public void setReceiveOrgGid(String newReceiveOrgGid)
	{
		this.receiveOrgGid = newReceiveOrgGid;
	}

	public String getBillType()
	{
		return this.billType;
	}

	public void setBillType(String newBillType)
	{
		this.billType = newBillType;
	}

	public String getBillGid()
	{
		return this.billGid;
	}

	public void setBillGid(String newBillGid)
	{
		this.billGid = newBillGid;
	}
	

	public String getBillName() {
		return billName;
	}


	public void setBillName(String newBillName) {
		this.billName = newBillName;
	}


	public String getBillState() {
		return billState;
	}


	public void setBillState(String newBillState) {
		this.billState = newBillState;
	}


	public Date getOccurTime() {
		return occurTime;
	}


	public void setOccurTime(Date newOccurTime) {
		this.occurTime = newOccurTime;
	}



	public String getNoticeType() {
		return noticeType;
	}



	public void setNoticeType(String newNoticeType) {
		this.noticeType = newNoticeType;
	}



	public String getBillCode() {
		return billCode;
	}



	public void setBillCode(String newBillCode) {
		this.billCode = newBillCode;
	}



	@Override
	public String toString() {
		// Prints every field of this class in declaration order; the extData of subclasses is not
		// part of it.
		return "CommonNoticeVO [noticeType=" + this.noticeType + ", userId=" + this.userId + ", userGid=" + this.userGid + ", fullName="
				+ this.fullName + ", orgId=" + this.orgId + ", orgGid=" + this.orgGid + ", orgName=" + this.orgName + ", receiveUserGid="
				+ this.receiveUserGid + ", receiveOrgGid=" + this.receiveOrgGid + ", billType=" + this.billType + ", billGid=" + this.billGid
				+ ", billCode=" + this.billCode + ", billName=" + this.billName + ", billState=" + this.billState + ", occurTime="
				+ this.occurTime + "]";
	}

	
}
