/*
 * Holds the settings for a text watermark: the text, its font path, size and colour, a tilt angle,
 * an opacity, and whether and how often it repeats. Unlike the image watermark, most fields start
 * with values: size 38, light grey from iText's BaseColor, angle 35, opacity 0.3, and repeat
 * counts of 3 by 4. Text and font path stay null until set.
 */
package com.syrotro.abc.service.document.vo;

import com.itextpdf.text.BaseColor;
import com.syrotro.ecp.service.model.IValueObject;

import java.math.BigDecimal;

public class TextWaterMarkVO implements IValueObject {

	private static final long serialVersionUID = 2005416579713948167L;
	/**
     * 水印文本
     */
	private String text;
	
	/**
     * 字体路径，如:C:/Windows/Fonts/msyh.ttc 或 NotoSansCJKsc-Regular.otf
     */
	private String fontPath;
	
	/**
     * 字体大小，默认38
     */
	private int fontSize = 38;
	
	/**
     * 字体颜色，默认浅灰
     */
	private BaseColor color = BaseColor.LIGHT_GRAY;
	
	/**
     * 倾斜度
     */
	private int degrees = 35;
	
	/**
     * 是否重复
     */
	private boolean isRepeat = false;
	
	/**
     * X轴方向重复次数
     */
	private BigDecimal repeatCountX =  new BigDecimal("3");
	
	/**
     * Y轴方向重复次数
     */
	private BigDecimal repeatCountY = new BigDecimal("4");
	
	/**
     * 透明度，范围0~1;
     */
	private Float opacity = 0.3f;
	
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getFontPath() {
		return fontPath;
	}
	public void setFontPath(String fontPath) {
		this.fontPath = fontPath;
	}
	/**
	 * Font size and degrees are primitive ints, so they cannot be null and stay 38 and 35 unless
	 * changed.
	 */
	public int getFontSize() {
		return fontSize;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public BaseColor getColor() {
		return color;
	}
	public void setColor(BaseColor color) {
		this.color = color;
	}
	/**
	 * Repetition is off by default and is exposed as the bean property repeat.
	 */
	public boolean isRepeat() {
		return isRepeat;
	}
	public void setRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}
	public BigDecimal getRepeatCountX() {
		return repeatCountX;
	}
	public void setRepeatCountX(BigDecimal repeatCountX) {
		this.repeatCountX = repeatCountX;
	}
	public BigDecimal getRepeatCountY() {
		return repeatCountY;
	}
	public void setRepeatCountY(BigDecimal repeatCountY) {
		this.repeatCountY = repeatCountY;
	}
	public int getDegrees() {
		return degrees;
	}
	public void setDegrees(int degrees) {
		this.degrees = degrees;
	}
	/**
	 * Starts at 0.3 but, being a Float with no check here, accepts null or values outside 0 to 1.
	 */
	public Float getOpacity() {
		return opacity;
	}
	public void setOpacity(Float opacity) {
		this.opacity = opacity;
	}

	
}
