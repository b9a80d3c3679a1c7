/*
 * Holds one header caption with an integer start index and column span, set either through the
 * three-argument constructor or through setters on an instance made by the empty constructor.
 */
package com.syrotro.abc.service.excel.bo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

public class ExportTableHeaderBO extends AbstractValueObject {

	private static final long serialVersionUID = -5344271273785173273L;

	private String caption;
	private Integer startIndex;
	private Integer colSpan;

	public ExportTableHeaderBO() {
	}

	/**
	 * Assigns the three values as given, so null or negative numbers are kept without complaint.
	 */
	public ExportTableHeaderBO(String newCaption, Integer newIndex, Integer newColSpan) {
		caption = newCaption;
		startIndex = newIndex;
		colSpan = newColSpan;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String newVal) {
		caption = newVal;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer newVal) {
		startIndex = newVal;
	}

	public Integer getColSpan() {
		return colSpan;
	}

	public void setColSpan(Integer newVal) {
		colSpan = newVal;
	}

}
