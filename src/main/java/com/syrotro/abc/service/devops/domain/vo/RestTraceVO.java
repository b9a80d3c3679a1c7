/*
 * Holds the record of one REST call: request URL, method, header and body, response status, header
 * and data, begin and end times, cost, a YesnoEnum valid state, IP address, creator and create
 * time. Every Date field, including the paired Start/End fields beside beginTime and endTime, is
 * written and read by Jackson through the framework's JsonDateSerializer and JsonDateDeserializer.
 * The class only stores values. No setter derives or checks another field, so cost, the Start/End
 * bounds and the two time strings stay independent of the dates they sit next to.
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
 * <pre>
 * 接口跟踪VO
 * </pre>
 *
 */
public class RestTraceVO implements IValueObject
{
	/**
	 * Fixed serialization id. Changing it stops instances serialized under the old value from
	 * being read back.
	 */
	private static final long serialVersionUID = -7118499517917997769L;
	
	private String requestURL;
	private String requestMethod;
	/**
	 * Headers are held as one string, not a map, in whatever form the caller supplies.
	 */
	private String requestHeader;
	private String requestBody;
	/**
	 * The status is kept as text, so comparing it with numeric codes needs a parse.
	 */
	private String responseStatus;
	private String responseHeader;
	private String responseData;
	/**
	 * Routes this field through the framework date serializer and deserializer, so its JSON text
	 * form is set there and not by Jackson defaults.
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date beginTime;
	/**
	 * The Start/End date fields carry the same annotations, so all dates in the JSON share one
	 * format.
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date beginTimeStart;
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date beginTimeEnd;
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date endTime;
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date endTimeStart;
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date endTimeEnd;
	/**
	 * Nullable and never computed from beginTime and endTime here; it must be set explicitly.
	 */
	private Integer cost;
	/**
	 * costStart and costEnd are plain holders, and nothing in the class checks that costStart is
	 * not above costEnd.
	 */
	private Integer costStart;
	private Integer costEnd;
	/**
	 * Stored as the enum, so JSON carries whatever form Jackson gives YesnoEnum.
	 */
	private YesnoEnum validState;
	private String ipaddress;
	private String creator;
	/**
	 * Uses the same date serializer pair as the other Date fields.
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeserializer.class)
	private Date createTime;
	
	// 开始时间转换成字符串
	private String beginTimeString;
	// 结束时间转换成字符串
	private String endTimeString;
	
	public String getRequestURL() {
		return requestURL;
	}
	public void setRequestURL(String newRequestURL) {
		this.requestURL = newRequestURL;
	}
	public String getRequestMethod() {
		return requestMethod;
	}
	public void setRequestMethod(String newRequestMethod) {
		this.requestMethod = newRequestMethod;
	}
	public String getRequestHeader() {
		return requestHeader;
	}
	public void setRequestHeader(String newRequestHeader) {
		this.requestHeader = newRequestHeader;
	}
	public String getRequestBody() {
		return requestBody;
	}
	public void setRequestBody(String newRequestBody) {
		this.requestBody = newRequestBody;
	}
	public String getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(String newResponseStatus) {
		this.responseStatus = newResponseStatus;
	}
	public String getResponseHeader() {
		return responseHeader;
	}
	public void setResponseHeader(String newResponseHeader) {
		this.responseHeader = newResponseHeader;
	}
	public String getResponseData() {
		return responseData;
	}
	public void setResponseData(String newResponseData) {
		this.responseData = newResponseData;
	}
	public Date getBeginTime() {
		return beginTime;
	}
	/**
	 * Does not update beginTimeString; a caller needing the text form must set it separately.
	 */
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	/**
	 * Does not update endTimeString; the two stay out of sync unless both are set.
	 */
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
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getBeginTimeStart() {
		return beginTimeStart;
	}
	public void setBeginTimeStart(Date newBeginTimeStart) {
		this.beginTimeStart = newBeginTimeStart;
	}
	public Date getBeginTimeEnd() {
		return beginTimeEnd;
	}
	public void setBeginTimeEnd(Date newBeginTimeEnd) {
		this.beginTimeEnd = newBeginTimeEnd;
	}
	public Date getEndTimeStart() {
		return endTimeStart;
	}
	public void setEndTimeStart(Date newEndTimeStart) {
		this.endTimeStart = newEndTimeStart;
	}
	public Date getEndTimeEnd() {
		return endTimeEnd;
	}
	public void setEndTimeEnd(Date newEndTimeEnd) {
		this.endTimeEnd = newEndTimeEnd;
	}
	public Integer getCostStart() {
		return costStart;
	}
	public void setCostStart(Integer newCostStart) {
		this.costStart = newCostStart;
	}
	public Integer getCostEnd() {
		return costEnd;
	}
	public void setCostEnd(Integer newCostEnd) {
		this.costEnd = newCostEnd;
	}
	public String getBeginTimeString() {
		return beginTimeString;
	}
	/**
	 * Stored as given and never parsed back into beginTime.
	 */
	public void setBeginTimeString(String newBeginTimeString) {
		this.beginTimeString = newBeginTimeString;
	}
	public String getEndTimeString() {
		return endTimeString;
	}
	public void setEndTimeString(String newEndTimeString) {
		this.endTimeString = newEndTimeString;
	}
	
}
