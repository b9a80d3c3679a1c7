/*
 * Holds one piece of data in up to three forms, text, Base64 string and raw bytes, with text and
 * bytes related through UTF-8. Each factory fills exactly one form, and each getAny method returns
 * its own form if present or else derives it from another, stores the result in its field and
 * returns it, so the plain getters see it afterwards. Strings that are null or only whitespace
 * count as absent, while a non-null byte array, even an empty one, counts as present. Setters
 * change only their own field and leave previously derived forms as they were.
 */
package com.syrotro.abc.service.common.domain.bo;

import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.security.kit.Base64Kit;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64实体。
 * <pre>
 * 备注：
 * 各种状态之间的关系
 *                  --> base-64编码的字符串
 *  base64编码的二进制 ---> UTF-8字符串 
 *               |
 *               --> 二进制 
 * </pre>
 * 
 */
public class Base64Wrapper implements Serializable {
	private static final long serialVersionUID = 7783413693924974556L;

	/** utf-8字符集 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	
	/** 原始字符，非用Base64编码过的字符串。 */
	private String originalText;
	/** 通过Base64编码后的字符串。 */
	private String base64String;
	/** 原始二进制数据，也可以看作用原始文本的UTF-8编码的数据。 */
	private byte[] originalData;
	
	

	/**
	 * 通过输入的二进制数据，返回实例。
	 * 
	 * @param data 二进制数据
	 * @return 实例
	 */
	public static Base64Wrapper from(byte[] data) {
		// null异常。
		if(data == null) { throw EmptyValueException.newInstance("参数错误：data为空。"); }
		
		Base64Wrapper entity = new Base64Wrapper();
		entity.setOriginalData(data);
		return entity;
	}
	
	/**
	 * 通过输入的字符串，返回实例。
	 * 
	 * @param text 字符串
	 * @return 实例
	 */
	public static Base64Wrapper fromOriginalText(String text) {
		// null异常。
		if(text == null) { throw EmptyValueException.newInstance("参数错误：text为空。"); }
		
		Base64Wrapper entity = new Base64Wrapper();
		entity.setOriginalText(text);
		return entity;
	}
	
	/**
	 * 通过输入的 Base64 字符串，返回实例。
	 * 注意：本函数需要 base64String 为有效的 Base64编码字符串。
	 * 
	 * @param base64String Base64字符串。
	 * @return 实例
	 */
	public static Base64Wrapper fromBase64String(String base64String) {
		// null异常。
		if(base64String == null) { throw EmptyValueException.newInstance("参数错误：base64String为空。"); }
		// 判断是否是Base64编码字符串。 
		boolean isBase64 = Base64.isBase64(base64String);
		// Base64.isBase64 checks only that every character is in the Base64 alphabet or is
		// whitespace; it does not check length or padding.
		if(!isBase64) { throw CheckFailedException.newInstance("非Base64编码字符串。"); }	
		
		Base64Wrapper entity = new Base64Wrapper();
		entity.setBase64String(base64String);
		return entity;
	}



	/**
	 * 取得原始字符。
	 * 
	 * @return 原始字符。
	 */
	public String getOriginalText() {
		return originalText;
	}
	
	/**
	 * 取得原始字符，尽可能得取得。
	 * 若遇到原始数据无法被解码成字符串，该方法不会抛出异常，而是返回null。
	 * 
	 * @return 原始字符
	 */
	public String getAnyOriginalText() {
		// Passes false, so when only bytes are held the result is null rather than a UTF-8 reading
		// of them.
		return getAnyOriginalText(false);
	}
	
	/**
	 * 取得原始字符，尽可能得取得。
	 * 
	 * @param allowByteToString 是否允许使用字节数据的 UTF-8 直接转换。
	 * @return 原始字符
	 */
	public String getAnyOriginalText(boolean allowByteToString) {
		if(!StringUtil.isNullOrTrimEmptyString(originalText)) {
			return originalText;
		}
		
		// Decoded Base64 takes precedence over the bytes, so when both are held the bytes are not
		// consulted.
		if(!StringUtil.isNullOrTrimEmptyString(base64String)) {
			originalText = Base64Kit.standardMode().decodeToString(base64String);
			return originalText;
		}
		
		// 若遇到原始数据无法被解码成字符串，该方法不会抛出异常，而是返回null。
		if(originalData != null && allowByteToString) {
			// Reached only when the caller allows it; new String with a Charset replaces malformed
			// sequences instead of throwing.
			originalText = new String(originalData, UTF_8);
			return originalText;
		}
		
		return null;
	}

	/**
	 * 设置原始字符。
	 * 
	 * @param originalText 原始字符。
	 */
	public void setOriginalText(String originalText) {
		this.originalText = originalText;
	}

	/**
	 * 取得通过Base64编码后的字符串。
	 * 
	 * @return 通过Base64编码后的字符串。
	 */
	public String getBase64String() {
		return base64String;
	}

	/**
	 * 取得通过Base64编码后的字符串。
	 * 
	 * @return 通过Base64编码后的字符串，通过各种可能取得。
	 */
	public String getAnyBase64String() {
		if(!StringUtil.isNullOrTrimEmptyString(base64String)) {
			return base64String;
		}
		
		// Bytes take precedence over text here, so when both are held the Base64 string reflects
		// the bytes.
		if(originalData != null) {
			base64String = Base64Kit.standardMode().encode(originalData);
			return base64String;
		}
		
		if(!StringUtil.isNullOrTrimEmptyString(originalText)) {
			// Whitespace-only text counts as absent, so a wrapper made by fromOriginalText(" ")
			// gets null here.
			base64String = Base64Kit.standardMode().encodeFromString(originalText);
			return base64String;
		}
		
		return null;
	}
	
	/**
	 * 设置通过Base64编码后的字符串。
	 * 
	 * @param base64String 通过Base64编码后的字符串。
	 */
	public void setBase64String(String base64String) {
		this.base64String = base64String;
	}

	/**
	 * 取得原始二进制数据。
	 * 
	 * @return 原始二进制数据。
	 */
	public byte[] getOriginalData() {
		return originalData;
	}
	
	/**
	 * 取得原始二进制数据，尽可能地取得。
	 * 
	 * @return 原始二进制数据，尽可能地取得。
	 */
	public byte[] getAnyOriginalData() {
		if(originalData != null) {
			return originalData;
		}
		
		if(!StringUtil.isNullOrTrimEmptyString(base64String)) {
			// Decoding the Base64 string is preferred over encoding the text when both are
			// present.
			originalData = Base64Kit.standardMode().decode(base64String);
			return originalData;
		}
		
		if(!StringUtil.isNullOrTrimEmptyString(originalText)) {
			originalData = originalText.getBytes(UTF_8);
			return originalData;
		}
		
		return null;
	}

	/**
	 * 设置原始二进制数据。
	 * 
	 * @param originalData 原始二进制数据。
	 */
	public void setOriginalData(byte[] originalData) {
		this.originalData = originalData;
	}

}
