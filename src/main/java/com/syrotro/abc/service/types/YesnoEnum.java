/*
 * Yes/no flag whose id is its ordinal and which parse maps from the strings "0" and "1". Both use
 * the same numbering, so parsing String.valueOf(getId()) returns the same constant.
 */
package com.syrotro.abc.service.types;

import com.google.common.collect.ImmutableMap;
import com.syrotro.abc.service.exception.CheckFailedException;

import java.util.Map;

/**
 * 通用的是否状态
 *
 */
public enum YesnoEnum {
	/**
	 * 
	 * 0代表否
	 * 
	 */
	NO {
		public boolean isNo() {
			return true;
		}
	},
	/**
	 * 
	 * 1代表是
	 * 
	 */
	YES {
		public boolean isYes() {
			return true;
		}
	};

	/**
	 * Exact string lookup with no trimming, so " 1" or "01" are not found.
	 */
	private static final Map<String, YesnoEnum> MAP = ImmutableMap.of("0", NO,
			"1", YES);

	public boolean isNo() {
		return false;
	}

	public boolean isYes() {
		return false;
	}

	/**
	 * Null gives null; any string not in MAP, such as "2", throws CheckFailedException instead of
	 * falling back to a default.
	 */
	public static YesnoEnum parse(String str) {
		if (str == null) {
			return null;
		}
		YesnoEnum value = MAP.get(str);
		if (value == null) {
			throw CheckFailedException.newInstance("不支持的枚举值。");
		}
		return value;
	}

	public Integer getId() {
		return this.ordinal();
	}

	public String getText() {
		int idx = ordinal();
		return CAPTIONS[idx];
	}

	public static final String[] CAPTIONS = new String[] { "否", "是" };
}
