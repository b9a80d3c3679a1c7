/*
 * Adds a payload of type T to a notice; with only the implicit no-arg constructor, every inherited
 * field starts null.
 */
package com.syrotro.abc.service.common.domain.vo;

public class ExtNoticeReceiveVO<T> extends CommonNoticeVO
{
	private static final long serialVersionUID = 343737360456708664L;
	/*扩展消息对象*/
	private T extData;

	public T getExtData() {
		return extData;
	}


	public void setExtData(T newExtData) {
		this.extData = newExtData;
	}





	

	
}
