/*
 * Adds a typed list payload to the gateway code and message inherited from GwStdReceiveVO.
 */
package com.syrotro.abc.service.rest.domain.vo;

import java.util.List;

/**
 * 网关接收列表响应VO。
 */
public class GwReceiveListVO<T> extends GwStdReceiveVO {

	private static final long serialVersionUID = 2480326075520004167L;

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
