/*
 * Mutable id/text pair with no checks, so either value may be null.
 */
package com.syrotro.abc.service.common.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

/**
 * 唯一号+名称（见PageModelExtraIDName）。
 */
public class IdTextVO implements IValueObject {

	private static final long serialVersionUID = -3297216305452858571L;

	/** 唯一号 */
	private String id;
	/** 名称 */
	private String text;

	/**
	 * The no-argument constructor lets frameworks create an empty instance and fill it through the
	 * setters.
	 */
	public IdTextVO() {
	}

	public IdTextVO(String id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
