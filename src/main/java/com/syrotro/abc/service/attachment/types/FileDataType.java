package com.syrotro.abc.service.attachment.types;

/**
 * <b>功能：</b>
 * <p>
 *附件上传类型：字节流、Base64字符串。
 * <b>用法：</b>
 * <p>
 *附件上传类型：字节流、Base64字符串。
 */
public enum FileDataType {

	/**
	 * Content arrives as a Base64 encoded string.
	 */
	BASE64,
	
	/**
	 * Content arrives as a raw byte stream.
	 */
	STREAM;
	
}
