/*
 * Adds a typed list payload to the code and message inherited from StdReceiveVO.
 */
package com.syrotro.abc.service.rest.domain.vo;

import java.util.List;

/**
 * 标准接收列表响应VO。
 */
public class StdReceiveListVO<T> extends StdReceiveVO {

	private static final long serialVersionUID = 5190713569024934107L;

	/**
	 * The list is null until it is set.
	 */
	private List<T> data;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
