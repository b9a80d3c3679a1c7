/*
 * Ten time units from NANOSECONDS to YEARS. getId gives 0 to 9 in that order, and getText uses the
 * same index, so SECONDS yields id 3 and CAPTIONS[3].
 */
package com.syrotro.abc.service.types;

public enum BlockTimeUnit {
	NANOSECONDS,
	MICROSECONDS,
	MILLISECONDS,
	SECONDS,
	MINUTES,
	HOURS,
	DAYS,
	WEEKS,
	MONTHS,
	YEARS;
	public static final String[] CAPTIONS = {
		"纳秒",
		"微秒",
		"毫秒",
		"秒",
		"分",
		"小时",
		"天",
		"周",
		"月",
		"年"
	};

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
