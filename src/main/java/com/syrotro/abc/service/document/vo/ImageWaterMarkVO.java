/*
 * Holds the settings for an image watermark: the image (given by file path or by raw bytes), its
 * width and height, a tilt angle, an opacity, and whether and how often it repeats. There is no
 * builder; fields are set one by one through the setters after construction.
 */
package com.syrotro.abc.service.document.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.math.BigDecimal;

public class ImageWaterMarkVO implements IValueObject {

	private static final long serialVersionUID = 2005416579713948167L;
	/**
     * 图片文件路径
     */
	private String imgPath;
	
	/**
	 * 图片内容，imgPath和imgData二选一
	 */
	private byte[] imgData;
	
	/**
     * 图片宽度
     */
	private BigDecimal imgWidth;
	
	/**
     * 图片高度
     */
	private BigDecimal imgHeight;
	
	/**
     * 倾斜度
     */
	private Float degrees;
	
	/**
     * 是否重复
     */
	private boolean isRepeat = false;
	
	/**
     * X轴方向重复次数
     */
	private BigDecimal repeatCountX = new BigDecimal("3");
	
	/**
     * Y轴方向重复次数
     */
	private BigDecimal repeatCountY = new BigDecimal("4");
	
	/**
     * 透明度，范围0~1;
     */
	private Float opacity;

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * Width, height, degrees and opacity have no defaults and stay null until a setter is called.
	 */
	public BigDecimal getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(BigDecimal imgWidth) {
		this.imgWidth = imgWidth;
	}

	public BigDecimal getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(BigDecimal imgHeight) {
		this.imgHeight = imgHeight;
	}

	public Float getDegrees() {
		return degrees;
	}

	public void setDegrees(Float degrees) {
		this.degrees = degrees;
	}

	/**
	 * The boolean field isRepeat is exposed as the bean property repeat through isRepeat() and
	 * setRepeat(), and starts as false.
	 */
	public boolean isRepeat() {
		return isRepeat;
	}

	public void setRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}

	/**
	 * Defaults to 3 while the Y count defaults to 4, both held as BigDecimal rather than int.
	 */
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

	public Float getOpacity() {
		return opacity;
	}

	public void setOpacity(Float opacity) {
		this.opacity = opacity;
	}

	public byte[] getImgData() {
		return imgData;
	}

	/**
	 * Nothing here enforces the one-of rule with imgPath; both may be set or both left null, and
	 * the array is kept by reference.
	 */
	public void setImgData(byte[] imgData) {
		this.imgData = imgData;
	}

	
}
