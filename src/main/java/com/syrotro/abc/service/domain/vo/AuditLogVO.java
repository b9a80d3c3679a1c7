package com.syrotro.abc.service.domain.vo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.syrotro.ecp.framework.rest.json.JsonTimestampDeserializer;
import com.syrotro.ecp.framework.rest.json.JsonTimestampSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable value holder for one audit-log record: the tenant, business system, audit item,
 * client host details, operator, operated unit and operation time. No field is validated or
 * defaulted here, so any of them may be null when read.
 */
public class AuditLogVO implements Serializable{

	/**
	 * Keep this value fixed, or audit-log objects serialized under the current value can no longer
	 * be deserialized.
	 */
	private static final long serialVersionUID = -7792538333052762147L;
	private String tenantId;//租户
	private String appId;//业务系统	
	private String gid;//日志gid S_AUDITLOG_GID: 行记录gid36
	private String auditItemId;//审计项ID	
	private String logContext;//请求上下文
	private String hostIp;//客户端IP	
	private String hostMac;//客户端MAC地址	
	private String hostName;//客户端主机名	
	private String hostType;//客户端类型	
	private String operator;//操作人员ID	
	private String operateUnit;//被操作单位ID	
	/**
	 * Jackson uses the framework's timestamp serializer and deserializer for this field only.
	 * Another Date field added later would get Jackson's default handling unless it is annotated
	 * the same way.
	 */
	@JsonSerialize(using = JsonTimestampSerializer.class)
	@JsonDeserialize(using = JsonTimestampDeserializer.class)
	private Date operateTime;//操作时间
	
	/**
	 * getter method
	 * @return the tenantId
	 */
	public String getTenantId() {
		return this.tenantId;
	}

	/**
	 * setter method
	 * @param newtenantId the tenantId to set
	 */
	public void setTenantId(String newtenantId) {
		this.tenantId = newtenantId;
	}

	/**
	 * getter method
	 * @return the appId
	 */
	public String getAppId() {
		return this.appId;
	}

	/**
	 * setter method
	 * @param newappId the appId to set
	 */
	public void setAppId(String newappId) {
		this.appId = newappId;
	}

	/**
	 * getter method
	 * @return the gid
	 */
	public String getGid() {
		return this.gid;
	}

	/**
	 * setter method
	 * @param newgid the gid to set
	 */
	public void setGid(String newgid) {
		this.gid = newgid;
	}

	/**
	 * getter method
	 * @return the auditItemId
	 */
	public String getAuditItemId() {
		return this.auditItemId;
	}

	/**
	 * setter method
	 * @param newauditItemId the auditItemId to set
	 */
	public void setAuditItemId(String newauditItemId) {
		this.auditItemId = newauditItemId;
	}


	/**
	 * getter method
	 * @return the logContext
	 */
	public String getLogContext() {
		return logContext;
	}

	/**
	 * setter method
	 * @param logContext the logContext to set
	 */
	public void setLogContext(String logContext) {
		this.logContext = logContext;
	}

	/**
	 * getter method
	 * @return the hostIp
	 */
	public String getHostIp() {
		return this.hostIp;
	}

	/**
	 * setter method
	 * @param newhostIp the hostIp to set
	 */
	public void setHostIp(String newhostIp) {
		this.hostIp = newhostIp;
	}

	/**
	 * getter method
	 * @return the hostMac
	 */
	public String getHostMac() {
		return this.hostMac;
	}

	/**
	 * setter method
	 * @param newhostMac the hostMac to set
	 */
	public void setHostMac(String newhostMac) {
		this.hostMac = newhostMac;
	}

	/**
	 * getter method
	 * @return the hostName
	 */
	public String getHostName() {
		return this.hostName;
	}

	/**
	 * setter method
	 * @param newhostName the hostName to set
	 */
	public void setHostName(String newhostName) {
		this.hostName = newhostName;
	}

	/**
	 * getter method
	 * @return the hostType
	 */
	public String getHostType() {
		return this.hostType;
	}

	/**
	 * setter method
	 * @param newhostType the hostType to set
	 */
	public void setHostType(String newhostType) {
		this.hostType = newhostType;
	}

	/**
	 * getter method
	 * @return the operator
	 */
	public String getOperator() {
		return this.operator;
	}

	/**
	 * setter method
	 * @param newoperator the operator to set
	 */
	public void setOperator(String newoperator) {
		this.operator = newoperator;
	}

	/**
	 * getter method
	 * @return the operateUnit
	 */
	public String getOperateUnit() {
		return this.operateUnit;
	}

	/**
	 * setter method
	 * @param newoperateUnit the operateUnit to set
	 */
	public void setOperateUnit(String newoperateUnit) {
		this.operateUnit = newoperateUnit;
	}

	/**
	 * getter method
	 * @return the operateTime
	 */
	public Date getOperateTime() {
		return this.operateTime;
	}

	/**
	 * setter method
	 * @param newoperateTime the operateTime to set
	 */
	public void setOperateTime(Date newoperateTime) {
		this.operateTime = newoperateTime;
	}

	
}
