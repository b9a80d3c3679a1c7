/*
 * Describes how one field appears in an audit description, pairing a type with either literal text
 * or a DSL; IAuditableVO maps field names to these definitions.
 */
package com.syrotro.abc.service.common.domain.vo;

import com.syrotro.abc.service.common.types.AuditDescribeType;
import com.syrotro.ecp.service.model.IValueObject;

public class AuditDescribeDefinitionVO implements IValueObject {

	private static final long serialVersionUID = -3927479916874011264L;
	
	/** 描述类型 */
	private AuditDescribeType type;
	
	/** 审计描述的DSL或实际文本 */
	private String text;

	
	
	/**
	 * 创建实例。
	 * 
	 * @param text 文本的本身，非模板。
	 * @return 返回新创建的实例。
	 */
	public static AuditDescribeDefinitionVO newInstance(String text) {
		AuditDescribeDefinitionVO vo = new AuditDescribeDefinitionVO();
		// The one-argument form marks the text as TEXT, never as a DSL; use the two-argument form
		// to choose the type.
		vo.setType(AuditDescribeType.TEXT);
		vo.setText(text);
		return vo;
	}
	
	/**
	 * 创建实例。
	 * 
	 * @param type 描述类型
	 * @param text 审计描述的DSL或实际文本
	 * @return 返回新创建的实例。
	 */
	public static AuditDescribeDefinitionVO newInstance(AuditDescribeType type, String text) {
		// No check is made, so a null type or text is stored as given.
		AuditDescribeDefinitionVO vo = new AuditDescribeDefinitionVO();
		vo.setType(type);
		vo.setText(text);
		return vo;
	}
	
	
	
	public AuditDescribeType getType() {
		return this.type;
	}

	public void setType(AuditDescribeType newType) {
		this.type = newType;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String newText) {
		this.text = newText;
	}

	
	

}
