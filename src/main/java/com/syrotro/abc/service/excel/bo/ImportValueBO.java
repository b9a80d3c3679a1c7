package com.syrotro.abc.service.excel.bo;

import com.syrotro.ecp.core.framework.model.AbstractValueObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One imported row: cell values by column name, in column order, beside the row's "rowNo" and,
 * once a check fails, "valid" = "false".
 */
public class ImportValueBO extends AbstractValueObject {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> valueMap = new LinkedHashMap<String, String>();

	public String get(String key) {
		return valueMap.get(key);
	}

	public void set(String key, String value) {
		valueMap.put(key, value);
	}

	public Map<String, String> getValueMap() {
		return valueMap;
	}
}
