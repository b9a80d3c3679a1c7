/*
 * Nine system codes, each paired by position with an entry in CAPTIONS; there are no accessor
 * methods.
 */
package com.syrotro.abc.service.types;

public enum SystemEnum {
	SCF,
	POE,
	EBC,
	TOC,
	MEE,
	IST,
	EBC_ZZ,
	PPS,
	EPC;
	public static final String[] CAPTIONS = {
		"供应链金融",
		"数据存证",
		"能源交易",
		"商品溯源",
		"学历认证",
		"内模交易",
		"能源枣庄",
		"厂网售购电",
		"电益链"
	};

}
