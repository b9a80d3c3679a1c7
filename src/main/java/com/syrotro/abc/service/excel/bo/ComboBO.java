package com.syrotro.abc.service.excel.bo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

/**
 * One option of an enum column: the stored id and the text shown for it.
 */
public class ComboBO extends AbstractValueObject {

	private static final long serialVersionUID = 1L;

	private String id;
	private String text;

	public String getId() {
		return id;
	}

	public void setId(String newVal) {
		id = newVal;
	}

	public String getText() {
		return text;
	}

	public void setText(String newVal) {
		text = newVal;
	}
}
