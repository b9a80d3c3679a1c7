/*
 * Stamps one image beneath the content of every page of a PDF, either once at the page centre or
 * as a tiled grid. addWaterMark checks its inputs, loads the image from bytes or a path, and
 * applies optional scaling, rotation and opacity. It then loops over the pages and passes the same
 * Image and graphics state to one of two layout helpers. Both helpers size the layout from
 * getPlainWidth and getPlainHeight, so scaling must happen before they run.
 */
package com.syrotro.abc.service.document.function.impl;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.syrotro.abc.service.document.function.WaterMarkFunction;
import com.syrotro.abc.service.document.vo.ImageWaterMarkVO;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * 功能描述：图片水印载体返回。
 * 使用范例：先实例化所有的水印载体实体，再统一调用该方法。
 * 参数说明：N/A
 * 返回结果：对于水印载体的渲染
 * </pre>
 */
public final class ImageWaterMarkFunction implements WaterMarkFunction<ImageWaterMarkVO> {

	/** 日志。 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(ImageWaterMarkFunction.class);

	public static final ImageWaterMarkFunction INSTANCE = new ImageWaterMarkFunction();

	private ImageWaterMarkFunction() {
	}

	@Override
	public void addWaterMark(final PdfReader reader, final PdfStamper stamper,
			final ImageWaterMarkVO waterMarkVO) {

		// Throws EcpCheckException before the try, so argument errors reach the caller, unlike
		// exceptions raised below, which are caught and logged.
		checkArguments(reader, stamper, waterMarkVO);

		try {
			Image image;

			// Raw bytes win over the path when both are set, and an empty path string counts as
			// absent.
			if (null != waterMarkVO.getImgData()) {
				image = Image.getInstance(waterMarkVO.getImgData());
			} else if (StringUtils.isNotEmpty(waterMarkVO.getImgPath())) {
				image = Image.getInstance(waterMarkVO.getImgPath());
			} else {
				throw CheckFailedException.newInstance("水印图片不能为空。");
			}

			BigDecimal imgWidth = waterMarkVO.getImgWidth();
			BigDecimal imgHeight = waterMarkVO.getImgHeight();
			// Scaling happens only when both sizes are set. scaleToFit keeps the aspect ratio
			// inside that box, and the layout below uses the scaled image size. Otherwise the
			// natural size is written into the VO, replacing any single value given, so a reused
			// VO takes this first branch next time.
			if (imgWidth != null && imgHeight != null) {
				image.scaleToFit(imgWidth.floatValue(), imgHeight.floatValue());
			} else {
				imgWidth = BigDecimal.valueOf(image.getPlainWidth());
				waterMarkVO.setImgWidth(imgWidth);

				imgHeight = BigDecimal.valueOf(image.getPlainHeight());
				waterMarkVO.setImgHeight(imgHeight);
			}
			if (null != waterMarkVO.getDegrees()) {
				// 旋转角度
				image.setRotationDegrees(waterMarkVO.getDegrees());
			}
			// One graphics state is built once and applied to each page's under-content; without
			// an opacity value it carries no opacity entries.
			final PdfGState gs = new PdfGState();
			if (null != waterMarkVO.getOpacity()) {
				// 透明度
				gs.setFillOpacity(waterMarkVO.getOpacity());
				gs.setStrokeOpacity(waterMarkVO.getOpacity());
			}

			// Only page 1's size, with its rotation applied, is measured, and every page gets the
			// coordinates derived from it.
			final Rectangle rectangle = reader.getPageSizeWithRotation(1);

			for (int i = 0; i < reader.getNumberOfPages(); i++) {
				// Page numbers in iText start at 1, hence i + 1; under-content is drawn before the
				// existing page content, so page text stays on top of the image.
				final PdfContentByte content = stamper.getUnderContent(i + 1);
				content.setGState(gs);
				if (waterMarkVO.isRepeat()) {
					setWaterMarkForRepeat(rectangle, image, content, waterMarkVO);
				} else {
					setWaterMarkForNoRepeat(rectangle, image, content, waterMarkVO);
				}
			}

		} catch (final Exception e) {
			// Any failure above, including the missing-image CheckFailedException and a zero or
			// null repeat count in the tiled layout, is logged here and the method returns
			// normally.
			if (LOG.isErrorEnabled()) {
				LOG.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Rejects a null reader, stamper or VO, or a VO with neither image bytes nor a non-empty path.
	 */
	private void checkArguments(final PdfReader reader, final PdfStamper stamper,
			final ImageWaterMarkVO waterMarkVO) {
		if (null == reader) {
			throw new EcpCheckException("ERR.PDF.UTIL.001", "入参PdfReader不能为空。");
		}

		if (null == stamper) {
			throw new EcpCheckException("ERR.PDF.UTIL.001", "入参PdfStamper不能为空。");
		}

		if (null == waterMarkVO) {
			throw new EcpCheckException("ERR.PDF.UTIL.001", "入参waterMarkVO不能为空。");
		}

		if (StringUtils.isEmpty(waterMarkVO.getImgPath()) && waterMarkVO.getImgData() == null) {
			throw new EcpCheckException("ERR.PDF.UTIL.001", "imgPath和imgData不能同时为空。");
		}
	}

	/**
	 * 重复水印
	 * 
	 * @param rectangle 参考给定矩形的尺寸。
	 * @param image 水印图片
	 * @param content 内容
	 * @param waterMarkVO 水印参数信息
	 */
	private void setWaterMarkForRepeat(final Rectangle rectangle, final Image image,
			final PdfContentByte content, final ImageWaterMarkVO waterMarkVO) {
		// Tiles (repeatCountX + 1) by (repeatCountY + 1) copies, with divisions kept to 8 decimal
		// places. Example: page width 595, image width 100 and repeatCountX 3 give a gap of (595 -
		// 300) / 3 = 98.33333333 and an offset of -50, so the columns start at x = -50, 148.33,
		// 346.67 and 545; the first and last copies are centred on the left and right page edges.
		final BigDecimal half4javaUnit = new BigDecimal("2");
		final int scale4javaUnit = 8;
		
		// 计算图片X偏移值
		final BigDecimal pageWidth = BigDecimal.valueOf(rectangle.getWidth());
		final BigDecimal imgWidth = BigDecimal.valueOf(image.getPlainWidth());
		final BigDecimal repeatCountX = waterMarkVO.getRepeatCountX();
		// x轴间距=(页面宽度-图片宽度*X轴方向水印数量)/X轴方向水印数量
		final BigDecimal imgXSpace = pageWidth.subtract(imgWidth.multiply(repeatCountX))
													.divide(repeatCountX, scale4javaUnit, RoundingMode.HALF_UP);
		// x轴偏移量=0-x轴水印图片占位宽度/2=0-图片宽度/2
		final BigDecimal imgXMovement = BigDecimal.ZERO.subtract(imgWidth.divide(half4javaUnit, scale4javaUnit, RoundingMode.HALF_UP));
		
		// 计算图片Y偏移值
		final BigDecimal pageHeight = BigDecimal.valueOf(rectangle.getHeight());
		final BigDecimal imgHeight = BigDecimal.valueOf(image.getPlainHeight());
		final BigDecimal repeatCountY = waterMarkVO.getRepeatCountY();
		// y轴间距=(页面高度-图片高度*Y轴水印数量)/Y轴方向水印数量
		final BigDecimal imgYSpace = pageHeight.subtract(imgHeight.multiply(repeatCountY))
													.divide(repeatCountY, scale4javaUnit, RoundingMode.HALF_UP);
		// y轴偏移量=0-y轴水印图片占位高度/2=0-图片高度/2
		final BigDecimal imgYMovement = BigDecimal.ZERO.subtract(imgHeight.divide(half4javaUnit, scale4javaUnit, RoundingMode.HALF_UP));
		
		try {
			for (int j = 0; j < repeatCountY.intValue() + 1; j++) {
				// 渲染水印图片Y轴坐标y=y轴偏移量+(图片高度+Y轴间距)*对应Y轴所在序列(0,1,2,3)
				final float currentY = imgYMovement.floatValue() + j * (imgHeight.floatValue() + imgYSpace.floatValue());
				for (int k = 0; k < repeatCountX.intValue() + 1; k++) {
					// 渲染水印图片X轴坐标x=x轴偏移量+(图片宽度+X轴间距)*对应X轴所在序列(0,1,2,3)
					final float currentX = imgXMovement.floatValue() + k * (imgWidth.floatValue() + imgXSpace.floatValue());
					image.setAbsolutePosition(currentX, currentY);
					content.addImage(image);
				}
			}
		} catch (final Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * 非重复水印
	 * 
	 * @param rectangle 参考给定矩形的尺寸。
	 * @param image 水印图片
	 * @param content 内容
	 * @param waterMarkVO 水印参数信息
	 */
	private void setWaterMarkForNoRepeat(final Rectangle rectangle, final Image image,
			final PdfContentByte content, final ImageWaterMarkVO waterMarkVO) {
		// Centres the image: the lower-left corner is half the page minus half the image on each
		// axis. Example: A4 at 595 by 842 with a 100 by 50 image gives (297.5 - 50, 421 - 25) =
		// (247.5, 396).
		final BigDecimal pageHeight = BigDecimal.valueOf(rectangle.getHeight());
		final BigDecimal pageWidth = BigDecimal.valueOf(rectangle.getWidth());
		final BigDecimal imgWidth = BigDecimal.valueOf(image.getPlainWidth());
		final BigDecimal imgHeight = BigDecimal.valueOf(image.getPlainHeight());
		
		final BigDecimal half4javaUnit = new BigDecimal("2");

		// Two-argument divide keeps the dividend's scale. A page width of 595.0 halves to 297.5.
		final BigDecimal half4Width = pageWidth.divide(half4javaUnit, RoundingMode.HALF_UP);
		final BigDecimal half4ImgWidth = imgWidth.divide(half4javaUnit, RoundingMode.HALF_UP);
		final float absoluteX = half4Width.subtract(half4ImgWidth).floatValue();

		final BigDecimal half4Height = pageHeight.divide(half4javaUnit, RoundingMode.HALF_UP);
		final BigDecimal half4ImgHeight = imgHeight.divide(half4javaUnit, RoundingMode.HALF_UP);
		final float absoluteY = half4Height.subtract(half4ImgHeight).floatValue();

		image.setAbsolutePosition(absoluteX, absoluteY);
		try {
			content.addImage(image);
		} catch (final DocumentException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error(e.getMessage(), e);
			}
		}
	}

}
