/*
 * Wraps a yes or no outcome as a value object; TRUE and FALSE are shared instances holding YES and
 * NO, and the no-arg constructor leaves the state null until setState is called.
 */
package com.syrotro.abc.service.common.domain.vo;

import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.service.model.IValueObject;

/**
 * 判断用的VO。
 * 
 */
public class AssertVO implements IValueObject {
	private static final long serialVersionUID = -4199114491594290574L;
	
	public static final AssertVO TRUE = new AssertVO(YesnoEnum.YES);
	public static final AssertVO FALSE = new AssertVO(YesnoEnum.NO);

	/** 判断状态 */
	private YesnoEnum state;
	

	public AssertVO() {
		super();
	}


	/**
	 * 实例化一个 AssertVO 类型的对象。 
	 * @param state 判断状态
	 */
	public AssertVO(YesnoEnum state) {
		super();
		this.state = state;
	}



	public YesnoEnum getState() {
		return this.state;
	}



	public void setState(YesnoEnum newState) {
		this.state = newState;
	}


	
}
