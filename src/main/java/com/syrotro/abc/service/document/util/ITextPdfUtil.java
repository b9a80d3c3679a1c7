package com.syrotro.abc.service.document.util;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.RectangleReadOnly;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorkerFontProvider;
import com.itextpdf.tool.xml.XMLWorkerHelper;
import com.syrotro.abc.service.document.listener.ITextHeaderFooterHandler;
import com.syrotro.abc.service.document.type.PaperDirection;
import com.syrotro.abc.service.document.vo.FooterConfigVO;
import com.syrotro.abc.service.document.vo.HeaderConfigVO;
import com.syrotro.abc.service.document.vo.PageConfigVO;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.PaperSize;

/**
 * 
 * TODO PDF相关工具。使用itext
 */
public final class ITextPdfUtil {
	private ITextPdfUtil() {
	}

	// 日志对象
	private static final IEcpLog LOG = EcpLogFactory.getLog(ITextPdfUtil.class);

	// 匹配Table的正则表达式
	private static final Pattern TABLE_TAG_PATTERN = Pattern.compile("<table([\\s\\S]*?)>");

	/**
	 * TODO ITextPdfUtil工具，将HTML内容转变为PDF。使用页眉页脚配置对象。
	 * 
	 * @param htmlInput html的输入流
	 * @param pageConfigVO pdf页面相关配置参数对象
	 * @param headerConfig PDF页眉的配置参数对象
	 * @param footerConfig PDF页脚的配置参数对象
	 * @return pdf文件的输出流
	 */
	public static ByteArrayOutputStream transferHtml2PDF(InputStream htmlInput, PageConfigVO pageConfigVO,
			HeaderConfigVO headerConfig, FooterConfigVO footerConfig) {
		try {
			byte[] bytes = StreamUtil.getBytes(htmlInput);
			// The bytes are decoded as UTF-8, the same charset used later for rendering.
			// A read failure returns null.
			String html = new String(bytes, StandardCharsets.UTF_8);
			return transferHtml2PDF(html, pageConfigVO, headerConfig, footerConfig, null, null);
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * TODO ITextPdfUtil工具，将HTML内容转变为PDF。使用页眉页脚配置对象。
	 * 
	 * @param html html内容
	 * @param pageConfigVO pdf页面相关配置参数对象
	 * @param headerConfig PDF页眉的配置参数对象
	 * @param footerConfig PDF页脚的配置参数对象
	 * @return pdf文件的输出流
	 */
	public static ByteArrayOutputStream transferHtml2PDF(String html, PageConfigVO pageConfigVO,
			HeaderConfigVO headerConfig, FooterConfigVO footerConfig) {
		return transferHtml2PDF(html, pageConfigVO, headerConfig, footerConfig, null, null);
	}

	/**
	 * TODO ITextPdfUtil工具，将HTML内容转变为PDF。使用页眉页脚事件处理对象。
	 * 
	 * @param htmlInput html的输入流
	 * @param pageConfigVO pdf页面相关配置参数对象
	 * @param headerHelper PDF页眉的事件处理对象
	 * @param footerHelper PDF页脚的事件处理对象
	 * @return pdf文件的输出流
	 */
	public static ByteArrayOutputStream transferHtml2PDF(InputStream htmlInput, PageConfigVO pageConfigVO,
			PdfPageEventHelper headerHelper, PdfPageEventHelper footerHelper) {
		try {
			byte[] bytes = StreamUtil.getBytes(htmlInput);
			// Same UTF-8 decoding and null-on-read-failure rule as above.
			String html = new String(bytes, StandardCharsets.UTF_8);
			return transferHtml2PDF(html, pageConfigVO, null, null, headerHelper, footerHelper);
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * TODO ITextPdfUtil工具，将HTML内容转变为PDF。使用页眉页脚事件处理对象。
	 * 
	 * @param html html内容
	 * @param pageConfigVO pdf页面相关配置参数对象
	 * @param headerHelper PDF页眉的事件处理对象
	 * @param footerHelper PDF页脚的事件处理对象
	 * @return pdf文件的输出流
	 */
	public static ByteArrayOutputStream transferHtml2PDF(String html, PageConfigVO pageConfigVO,
			PdfPageEventHelper headerHelper, PdfPageEventHelper footerHelper) {
		return transferHtml2PDF(html, pageConfigVO, null, null, headerHelper, footerHelper);
	}

	/**
	 * TODO ITextPdfUtil工具，将HTML内容转变为PDF。不包含页眉页脚
	 * 
	 * @param htmlInput html的输入流
	 * @param pageConfigVO pdf页面相关配置参数对象
	 * @return pdf文件的输出流
	 */
	public static ByteArrayOutputStream transferHtml2PDF(InputStream htmlInput, PageConfigVO pageConfigVO) {
		try {
			byte[] bytes = StreamUtil.getBytes(htmlInput);
			// Same UTF-8 decoding and null-on-read-failure rule as above.
			String html = new String(bytes, StandardCharsets.UTF_8);
			return transferHtml2PDF(html, pageConfigVO);
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * TODO ITextPdfUtil工具，将HTML内容转变为PDF。不包含页眉页脚
	 * 
	 * @param html html内容
	 * @param pageConfigVO pdf页面相关配置参数对象
	 * @return pdf文件的输出流
	 */
	public static ByteArrayOutputStream transferHtml2PDF(String html, PageConfigVO pageConfigVO) {
		return transferHtml2PDF(html, pageConfigVO, null, null, null, null);
	}

	/**
	 * TODO ITextPdfUtil工具，将HTML内容转变为PDF
	 * 
	 * @param html html内容
	 * @param pageConfigVO pdf页面相关配置参数对象
	 * @param headerConfig PDF页眉的配置参数对象
	 * @param footerConfig PDF页脚的配置参数对象
	 * @return pdf文件的输出流
	 */
	private static ByteArrayOutputStream transferHtml2PDF(String html, PageConfigVO pageConfigVO,
			HeaderConfigVO headerConfig, FooterConfigVO footerConfig, PdfPageEventHelper headerHelper,
			PdfPageEventHelper footerHelper) {
		if (StringUtils.isEmpty(html)) {
			// Null or empty html gives an empty stream, not null; null is returned only when
			// reading or rendering fails.
			return new ByteArrayOutputStream();
		}

		Document document = new Document(ITextPdfUtil.getRectangle(pageConfigVO));

		// 如果PDF需要表头重复，此处直接操作html内容
		String tempHtml = html;
		// pageConfigVO is dereferenced here, outside the try, so it must not be null even though
		// getRectangle accepts null.
		if (pageConfigVO.getRepeatTableHeader() == YesnoEnum.YES) {
			tempHtml = repeatTableHeader(tempHtml);
		}

		// 设置左右上下的页边距
		document.setMargins(
			pageConfigVO.getMarginLeft(),
			pageConfigVO.getMarginRight(),
			pageConfigVO.getMarginTop(),
			pageConfigVO.getMarginBottom());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PdfWriter writer = null;

		try {
			writer = PdfWriter.getInstance(document, bos);

			// 处理页眉页脚
			ITextHeaderFooterHandler.handleHeaderAndFooter(writer, pageConfigVO, headerConfig, footerConfig,
				headerHelper, footerHelper);

			// The header and footer handlers and the margins are set before open(), so they
			// already apply to the first page.
			document.open();

			// 字体目录由系统属性pdf.font.dir指定
			String fontPath = System.getProperty("pdf.font.dir", "");

			// 通过XMLWorkerHelper将HTML转换为PDF文件
			XMLWorkerHelper.getInstance()
				.parseXHtml(writer, document,
					new ByteArrayInputStream(tempHtml.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8,
					new XMLWorkerFontProvider(fontPath));
			// Closing the document flushes the last page into bos before it is returned.
			document.close();

			return bos;
		} catch (Exception e) {
			// Any PDF error is logged and the method returns null.
			LOG.error(e.getMessage(), e);
			return null;
		} finally {
			if (null != writer) {
				writer.close();
			}

			StreamUtil.closeStream(bos);
		}
	}

	/**
	 * TODO 计算itext的Rectangle对象。
	 *
	 * @param pageConfigVO 页面配置对象
	 * @return 返回itext的Rectangle对象
	 */
	public static Rectangle getRectangle(PageConfigVO pageConfigVO) {
		// A null config or a null paper size defaults to A4.
		if (null == pageConfigVO) {
			return PageSize.A4;
		}

		PaperSize paperSize = pageConfigVO.getPaperSize();
		if (null == paperSize) {
			return PageSize.A4;
		}

		Rectangle rectangle;

		// Only A3, A4 and A5 are mapped; any other PaperSize throws CheckFailedException.
		if (paperSize == PaperSize.A3_PAPER) {
			rectangle = PageSize.A3;
		} else if (paperSize == PaperSize.A5_PAPER) {
			rectangle = PageSize.A5;
		} else if (paperSize == PaperSize.A4_PAPER) {
			rectangle = PageSize.A4;
		} else {
			// 其他暂时不支持
			throw CheckFailedException.newInstance("暂不支持的纸张大小。PaperSize=" + paperSize.toString());
		}

		// 指定纸张方向
		if (pageConfigVO.getPaperDirection() == PaperDirection.LANDSCAPE) {
			// Landscape swaps the sides, so A4 at 595 x 842 points becomes 842 x 595. A new
			// RectangleReadOnly is built because the PageSize constants are shared.
			return new RectangleReadOnly(rectangle.getHeight(), rectangle.getWidth());
		} else {
			return rectangle;
		}
	}

	/**
	 * TODO 列表表格表头重复，置css属性repeat-header:yes;
	 * 
	 * @param html
	 * @return
	 */
	private static String repeatTableHeader(String html) {
		String tempHtml = html;
		
		Matcher m = TABLE_TAG_PATTERN.matcher(tempHtml);
		// Only the first table opening tag is examined to decide whether a style attribute already
		// exists.
		if (m.find()) {
			String targetStr = m.group(0);

			String styleTag = "style=\"";
			if (targetStr.contains(styleTag)) {
				// 拼接css
				String repeatHeaderCss = targetStr.replace(styleTag, "style=\"repeat-header:yes;");
				tempHtml = tempHtml.replace(targetStr, repeatHeaderCss);
			} else {
				// 默认在table标签上增加样式
				String bodyTag = "<table";
				targetStr.replace(styleTag, "style=\"repeat-header:yes;");
				tempHtml = tempHtml.replace(bodyTag, "<table style=\"repeat-header:yes;\"");
			}
		}

		return tempHtml;
	}
}
