/*
 * Generic bean carrying the common row fields: a key of type T, a model state, an owner, a
 * validity state, and the creator and modifier with their times. It has no checks, so the state
 * codes in the field comments are not enforced, and every field, including the key, may be null.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.Date;

public class BaseOrbitVO<T> implements IValueObject {

	private static final long serialVersionUID = -5421483634838187117L;

	/**
	 * Boxed, so null differs from every code. Values outside -1, 0 and 1 are stored without
	 * complaint.
	 */
	private Integer modelState; // 模型状态  -1删除   0未释放 1已释放
	private T       gid; // 主键
	private String  ownerId; // 所属数据
	/**
	 * Same rule as modelState: nothing restricts the value to 0 or 1.
	 */
	private Integer state; // 状态 0 已失效  1 有效
	private String  creator; // 创建人
	private Date    createTime; // 创建时间
	private String  modifier; // 修改人
	private Date    lastTime; // 最后修改时间
	
	public Integer getModelState() {
		return modelState;
	}
	public void setModelState(Integer newModelState) {
		this.modelState = newModelState;
	}
	public T getGid() {
		return gid;
	}
	public void setGid(T newGid) {
		this.gid = newGid;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String newOwnerId) {
		this.ownerId = newOwnerId;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer newState) {
		this.state = newState;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String newCreator) {
		this.creator = newCreator;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date newCreateTime) {
		this.createTime = newCreateTime;
	}
	public String getModifier() {
		return modifier;
	}
	public void setModifier(String newModifier) {
		this.modifier = newModifier;
	}
	public Date getLastTime() {
		return lastTime;
	}
	public void setLastTime(Date newLastTime) {
		this.lastTime = newLastTime;
	}

}
