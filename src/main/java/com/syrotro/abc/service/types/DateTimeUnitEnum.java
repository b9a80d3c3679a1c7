/*
 * Eight calendar and clock units, ordered from YEAR down to SECOND. Each constant overrides just
 * its own predicate, so any other predicate returns false. getId returns the ordinal, and getText
 * maps that ordinal to CAPTIONS.
 */
package com.syrotro.abc.service.types;

public enum DateTimeUnitEnum {
	YEAR{
		public boolean isYear() { return true; }
	},
	QUARTER{
		public boolean isQuarter() { return true; }
	},
	MONTH{
		public boolean isMonth() { return true; }
	},
	WEEK{
		public boolean isWeek() { return true; }
	},
	DAY{
		public boolean isDay() { return true; }
	},
	HOUR{
		public boolean isHour() { return true; }
	},
	MINUTE{
		public boolean isMinute() { return true; }
	},
	SECOND{
		public boolean isSecond() { return true; }
	};
	public static final String[] CAPTIONS = {
		"年",
		"季度",
		"月",
		"星期",
		"天",
		"小时",
		"分钟",
		"秒"
	};

 
	public boolean isYear() { return false; }
 
	public boolean isQuarter() { return false; }
 
	public boolean isMonth() { return false; }
 
	public boolean isWeek() { return false; }
 
	public boolean isDay() { return false; }
 
	public boolean isHour() { return false; }
 
	public boolean isMinute() { return false; }
 
	public boolean isSecond() { return false; }

	public Integer getId() {
		return ordinal(); 
	}

	/**
	 * For example, HOUR has ordinal 5, so getId returns 5 and this reads CAPTIONS[5]. Reordering
	 * constants shifts both the ids and the captions.
	 */
	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
