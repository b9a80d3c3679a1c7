/*
 * Carries one recorded method call: an identifier, the method name, its arguments as one string,
 * begin and end times, cost, a validity flag, a failure cause, an address and a creator. The Date
 * fields use the framework's JSON date serializer and deserializer. beginTimeString and
 * endTimeString are independent String fields, so setting a Date does not update its string form,
 * and setting a string does not update its Date. Every member is a plain field with a getter and
 * setter.
 */
package com.syrotro.abc.service.devops.domain.vo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.framework.rest.json.JsonDateDeserializer;
import com.syrotro.ecp.framework.rest.json.JsonDateSerializer;
import com.syrotro.ecp.service.model.IValueObject;

import java.util.Date;

/**
 * 描述：调用方法追踪对象<br>
 */
public class CallMethodTraceVO implements IValueObject {

	/**
	 * Changing this serialVersionUID would make previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2091747028518547228L;

	private String gid;
	
	private String methodName;
	
	/**
	 * A single String, so the caller must already have rendered the arguments as text before
	 * setting them.
	 */
	private String methodArgument;
	
	@JsonSerialize(using=JsonDateSerializer.class)
	@JsonDeserialize(using=JsonDateDeserializer.class)
	private Date beginTime;
	
	@JsonSerialize(using=JsonDateSerializer.class)
	@JsonDeserialize(using=JsonDateDeserializer.class)
	private Date endTime;
	
	/**
	 * Nothing here derives cost from beginTime and endTime; it is set independently, so it can
	 * disagree with them.
	 */
	private Integer cost;
	
	private YesnoEnum validState;
	
	private String failCause;
	
	private String ipaddress;
	
	private String creator;
	
	/**
	 * These strings carry no serializer annotations, so they appear in JSON exactly as set, unlike
	 * the Date fields above.
	 */
	private String beginTimeString;
	
	private String endTimeString;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodArgument() {
		return methodArgument;
	}

	public void setMethodArgument(String methodArgument) {
		this.methodArgument = methodArgument;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getCost() {
		return cost;
	}

	public void setCost(Integer cost) {
		this.cost = cost;
	}

	public YesnoEnum getValidState() {
		return validState;
	}

	public void setValidState(YesnoEnum validState) {
		this.validState = validState;
	}

	public String getFailCause() {
		return failCause;
	}

	public void setFailCause(String failCause) {
		this.failCause = failCause;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getBeginTimeString() {
		return beginTimeString;
	}

	public void setBeginTimeString(String beginTimeString) {
		this.beginTimeString = beginTimeString;
	}

	public String getEndTimeString() {
		return endTimeString;
	}

	public void setEndTimeString(String endTimeString) {
		this.endTimeString = endTimeString;
	}
}
