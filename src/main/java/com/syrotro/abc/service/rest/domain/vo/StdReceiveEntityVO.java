/*
 * Adds one typed payload object to the code and message inherited from StdReceiveVO.
 */
package com.syrotro.abc.service.rest.domain.vo;

/**
 * 标准接收实体响应VO。
 */
public class StdReceiveEntityVO<T> extends StdReceiveVO {

	private static final long serialVersionUID = -7011946466470834121L;

	/**
	 * The payload is null until it is set.
	 */
	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
