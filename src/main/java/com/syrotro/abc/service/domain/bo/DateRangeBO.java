/*
 * Immutable pair of dates; the constructor does not check their order or whether either is null.
 */
package com.syrotro.abc.service.domain.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 日期区间：开始日期与结束日期，由BlockDateUtil.buildMonthRange/buildDateSection构造。
 */
public class DateRangeBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 开始日期 */
	private final Date beginDate;
	/** 结束日期 */
	private final Date endDate;

	/**
	 * The Date references are stored as given, so later changes to a passed Date show through this
	 * object.
	 */
	public DateRangeBO(Date beginDate, Date endDate) {
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@Override
	public String toString() {
		// The notation marks the begin date as included and the end date as excluded.
		return "[" + beginDate + ", " + endDate + ")";
	}
}
