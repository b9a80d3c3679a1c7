/*
 * Draws a text watermark beneath the content of every page of a PDF, once near the centre or as a
 * tiled grid. addWaterMark loads the PDF font, measures the text with a Swing JLabel and builds
 * one opacity state. For each page it opens a text block, sets colour, font and state, delegates
 * placement to a helper and closes the block. Both helpers scale the Swing measurements by fixed
 * factors, width times 2 and height times 7, and draw with showTextAligned at the VO's rotation.
 * addWaterMark catches nothing, so font or arithmetic failures reach the caller.
 */
package com.syrotro.abc.service.document.function.impl;

import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.syrotro.abc.service.document.function.WaterMarkFunction;
import com.syrotro.abc.service.document.vo.TextWaterMarkVO;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.awt.FontMetrics;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JLabel;

/**
 * <pre>
 * 功能描述：文字水印渲染。
 * 使用范例：TextWaterMarkFunction.INSTANCE
 * 参数说明：N/A
 * 返回结果：文字水印渲染结果
 * </pre>
 */
public final class TextWaterMarkFunction implements WaterMarkFunction<TextWaterMarkVO> {

	/** 日志。 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(TextWaterMarkFunction.class);

	public static final TextWaterMarkFunction INSTANCE = new TextWaterMarkFunction();

	private TextWaterMarkFunction() {
	}

	/**
	 * 根据水印模版增加水印。
	 */
	@Override
	public void addWaterMark(final PdfReader reader, final PdfStamper stamper,
			final TextWaterMarkVO waterMarkVO) {
		/* 字体基础信息 */
		final BaseFont font = getBaseFont(waterMarkVO.getFontPath());
		// The measurement comes from the label's default Swing font, not from the PDF BaseFont or
		// fontSize, so changing the font size does not change the spacing.
		final JLabel label = new JLabel();
		/* 设置水印文本 */
		label.setText(waterMarkVO.getText());
		final FontMetrics metrics = label.getFontMetrics(label.getFont());
		final PdfGState gs = new PdfGState();
		/* 透明度 */
		gs.setFillOpacity(waterMarkVO.getOpacity());
		gs.setStrokeOpacity(waterMarkVO.getOpacity());

		final Rectangle rectangle = reader.getPageSizeWithRotation(1);
		for (int i = 0; i < reader.getNumberOfPages(); i++) {
			final PdfContentByte content = stamper.getUnderContent(i + 1);
			// showTextAligned needs an open text block, so colour, font and state are set between
			// beginText and endText on each page's under-content.
			content.beginText();
			content.setColorFill(waterMarkVO.getColor());
			content.setFontAndSize(font, waterMarkVO.getFontSize());
			content.setGState(gs);
			if (waterMarkVO.isRepeat()) {
				setWaterMarkForRepeat(rectangle, metrics, content, waterMarkVO);
			} else {
				setWaterMarkForNoRepeat(rectangle, metrics, content, waterMarkVO);
			}
			content.endText();
		}
	}

	/**
	 * 重复水印
	 * 
	 * @param rectangle 页面尺寸
	 * @param metrics 文字度量信息
	 * @param content 内容
	 * @param waterMarkVO 水印参数信息
	 */
	private static void setWaterMarkForRepeat(final Rectangle rectangle, final FontMetrics metrics,
			final PdfContentByte content, final TextWaterMarkVO waterMarkVO) {
		
		final BigDecimal half4javaUnit = new BigDecimal("2");
		final int scale4javaUnit = 8;
		
		// 计算文字X偏移值
		final BigDecimal pageWidth = new BigDecimal(rectangle.getWidth());
		// Example: a string width of 60 pixels gives a textWidth of 120. With page width 595 and
		// repeatCountX 3, the gap is (595 - 360) / 3 = 78.33333333 and the offset is -60, giving
		// columns at -60, 138.33, 336.67 and 535, with the first and last copies centred on the
		// page edges.
		final BigDecimal textWidth = new BigDecimal(metrics.stringWidth(waterMarkVO.getText())).multiply(half4javaUnit);
		final BigDecimal repeatCountX = waterMarkVO.getRepeatCountX();
		// x轴间距=(页面宽度-文字宽度*X轴方向水印数量)/X轴方向水印数量
		final BigDecimal xSpace = pageWidth.subtract(textWidth.multiply(repeatCountX))
													.divide(repeatCountX, scale4javaUnit, RoundingMode.HALF_UP);
		// x轴偏移量=0-文字宽度/2
		final BigDecimal xMovement = BigDecimal.ZERO.subtract(textWidth.divide(half4javaUnit, scale4javaUnit, RoundingMode.HALF_UP));
		
		// 计算文字Y偏移值
		final BigDecimal pageHeight = new BigDecimal(rectangle.getHeight());
		// The height is the label font's line height times 7, so rows are spaced by that band
		// rather than by the glyph height; a zero repeatCountY makes divide throw
		// ArithmeticException.
		final BigDecimal textHeight = new BigDecimal(metrics.getHeight()).multiply(new BigDecimal("7"));
		final BigDecimal repeatCountY = waterMarkVO.getRepeatCountY();
		// y轴间距=(页面高度-文字高度*Y轴水印数量)/Y轴方向水印数量
		final BigDecimal ySpace = pageHeight.subtract(textHeight.multiply(repeatCountY))
													.divide(repeatCountY, scale4javaUnit, RoundingMode.HALF_UP);
		// y轴偏移量=0-文字高度/2
		final BigDecimal yMovement = BigDecimal.ZERO.subtract(textHeight.divide(half4javaUnit, scale4javaUnit, RoundingMode.HALF_UP));

		// Text anchors at its left baseline point, so the rotation from getDegrees turns each copy
		// around that point, not around the centre of its cell.
		for (int j = 0; j < repeatCountY.intValue() + 1; j++) {
			// 渲染文字Y轴坐标y=y轴偏移量+(文字高度+Y轴间距)*对应Y轴所在序列(0,1,2,3)
			final float currentY = yMovement.floatValue() + j * (textHeight.floatValue() + ySpace.floatValue());
			for (int k = 0; k < repeatCountX.intValue() + 1; k++) {
				// 渲染文字X轴坐标x=x轴偏移量+(文字宽度+X轴间距)*对应X轴所在序列(0,1,2,3)
				final float currentX = xMovement.floatValue() + k * (textWidth.floatValue() + xSpace.floatValue());
				content.showTextAligned(Element.ALIGN_LEFT, waterMarkVO.getText(),
						currentX, currentY, waterMarkVO.getDegrees());
			}
		}
	}
	
	/**
	 * 非重复水印
	 * 
	 * @param rectangle 页面尺寸
	 * @param metrics 文字度量信息
	 * @param content 内容
	 * @param waterMarkVO 水印参数信息
	 */
	private static void setWaterMarkForNoRepeat(final Rectangle rectangle, final FontMetrics metrics,
			final PdfContentByte content, final TextWaterMarkVO waterMarkVO) {
		final BigDecimal pageHeight = new BigDecimal(rectangle.getHeight());
		final BigDecimal pageWidth = new BigDecimal(rectangle.getWidth());
		final BigDecimal textWidth = new BigDecimal(metrics.stringWidth(waterMarkVO.getText())).multiply(new BigDecimal("2"));
		final BigDecimal textHeight = new BigDecimal(metrics.getHeight()).multiply(new BigDecimal("7"));

		final BigDecimal half4javaUnit = new BigDecimal("2");

		// new BigDecimal(float) has scale 0 for whole numbers, so these halves round to integers:
		// a page width of 595 halves to 298, and a height band of 15 times 7 = 105 halves to 53.
		final BigDecimal half4Width = pageWidth.divide(half4javaUnit, RoundingMode.HALF_UP);
		final BigDecimal half4ImgWidth = textWidth.divide(half4javaUnit, RoundingMode.HALF_UP);
		final float absoluteX = half4Width.subtract(half4ImgWidth).floatValue();

		final BigDecimal half4Height = pageHeight.divide(half4javaUnit, RoundingMode.HALF_UP);
		final BigDecimal half4ImgHeight = textHeight.divide(half4javaUnit, RoundingMode.HALF_UP);
		final float absoluteY = half4Height.subtract(half4ImgHeight).floatValue();

		content.showTextAligned(Element.ALIGN_LEFT, waterMarkVO.getText(),
				absoluteX, absoluteY, waterMarkVO.getDegrees());
	}

	/**
	 * Identity-H maps text to glyph IDs, so any character the font holds can be shown; false
	 * leaves the font unembedded. On failure the error is logged and an IllegalStateException is thrown.
	 */
	private static BaseFont getBaseFont(final String fontPath) {
		BaseFont font = null;
		try {
			font = BaseFont.createFont(fontPath, "Identity-H", false);
		} catch (final Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("创建字体失败。fontPath=" + fontPath, e);
			}
			throw new IllegalStateException("创建字体失败。fontPath=" + fontPath, e);
		}
		return font;
	}
}
