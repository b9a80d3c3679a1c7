/*
 * Four operation kinds. getId gives ADD 0, UPDATE 1, DELETE 2 and QUERY 3, and getText reads
 * CAPTIONS at that index.
 */
package com.syrotro.abc.service.types;

public enum OperateTypeEnum {
	ADD,
	UPDATE,
	DELETE,
	QUERY;
	public static final String[] CAPTIONS = {
		"新增",
		"修改",
		"删除",
		"查询"
	};

	public Integer getId() {
		return ordinal(); 
	}

	public String getText() {
		int idx = ordinal(); 
		return CAPTIONS[idx];
	}

}
