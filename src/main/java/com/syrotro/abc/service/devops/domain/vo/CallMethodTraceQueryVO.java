/*
 * Carries filter criteria for searching method-call trace records: a method name, lower and upper
 * bounds on start time, end time and cost, and a validity flag. The class holds no logic. Whether
 * bounds are inclusive and how null fields are treated is decided by the code that builds the
 * query. Its date fields go through the framework's JsonDateSerializer and JsonDateDeserializer
 * whenever the object crosses a JSON boundary.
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
 * 描述：调用方法追踪查询对象<br>
 */
public class CallMethodTraceQueryVO implements IValueObject {

	/**
	 * A fixed serialVersionUID keeps Java serialization of this object compatible across
	 * recompiles, as long as the value stays unchanged.
	 */
	private static final long serialVersionUID = 7324940204088422077L;
	
	private String methodName;
	
	/**
	 * The beginTime pair bounds when a traced call started; the endTime pair below bounds when it
	 * finished, in the same manner.
	 */
	@JsonSerialize(using=JsonDateSerializer.class)
	@JsonDeserialize(using=JsonDateDeserializer.class)
	private Date beginTimeStart;
	
	@JsonSerialize(using=JsonDateSerializer.class)
	@JsonDeserialize(using=JsonDateDeserializer.class)
	private Date beginTimeEnd;
	
	@JsonSerialize(using=JsonDateSerializer.class)
	@JsonDeserialize(using=JsonDateDeserializer.class)
	private Date endTimeStart;
	
	@JsonSerialize(using=JsonDateSerializer.class)
	@JsonDeserialize(using=JsonDateDeserializer.class)
	private Date endTimeEnd;

	/**
	 * Boxed Integer, so either bound can be null; an int field would default to 0 instead.
	 */
	private Integer costStart;
	
	private Integer costEnd;
	
	/**
	 * An enum reference, so it is null until set; a null state carries no yes or no value.
	 */
	private YesnoEnum validState;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Date getBeginTimeStart() {
		return beginTimeStart;
	}

	public void setBeginTimeStart(Date beginTimeStart) {
		this.beginTimeStart = beginTimeStart;
	}

	public Date getBeginTimeEnd() {
		return beginTimeEnd;
	}

	public void setBeginTimeEnd(Date beginTimeEnd) {
		this.beginTimeEnd = beginTimeEnd;
	}

	public Date getEndTimeStart() {
		return endTimeStart;
	}

	public void setEndTimeStart(Date endTimeStart) {
		this.endTimeStart = endTimeStart;
	}

	public Date getEndTimeEnd() {
		return endTimeEnd;
	}

	public void setEndTimeEnd(Date endTimeEnd) {
		this.endTimeEnd = endTimeEnd;
	}

	public Integer getCostStart() {
		return costStart;
	}

	public void setCostStart(Integer costStart) {
		this.costStart = costStart;
	}

	public Integer getCostEnd() {
		return costEnd;
	}

	public void setCostEnd(Integer costEnd) {
		this.costEnd = costEnd;
	}

	public YesnoEnum getValidState() {
		return validState;
	}

	public void setValidState(YesnoEnum validState) {
		this.validState = validState;
	}
}
