/*
 * Converts an .xls-format workbook, given either as a POI HSSFWorkbook or as a file path, into
 * HTML. Excel2003TransferFunction produces the raw HTML, and a fixed chain of string rewrites then
 * reshapes it. Each step takes the previous step's output: sheet headings, header row and row
 * numbers, fonts, escaped tags, row-break CSS, image placeholders, and finally a jsoup
 * re-serialisation. Argument checks throw EcpCheckException before any work starts, but exceptions
 * inside the chain are only logged.
 */
package com.syrotro.abc.service.document.util;

import com.syrotro.abc.service.document.function.impl.Excel2003TransferFunction;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.select.Elements;

/**
 * 处理POI操作Excel的工具类，目前主要处理Excel与Html之间的转换
 */
public final class ExcelUtil {
	private ExcelUtil() {
	}

	// 日志对象
	private static final IEcpLog LOG = EcpLogFactory.getLog(ExcelUtil.class);

	private static final String REGEX_BODY_TAG = "<body([\\s\\S]*?)>";
	private static final String REGEX_FONT_FAMILY = "(font-family)([\\s\\S]*?)(;)";
	private static final String REGEX_SHEET_NAME = "<h2>([\\s\\S]*?)</h2>";
	private static final String REGEX_COLUMN_NAME = "<thead>[\\s\\S]*?</thead>";
	private static final String REGEX_STYLE_TAG = "<style([\\s\\S]*?)>";
	private static final String REGEX_ROW_NUMBER = "<th class=\"rownumber\">([\\s\\S]*?)</th>";
	// 匹配图片、二维码占位符的正则表达式
	private static final String IMG_PLACEHOLDER_REGEX = "\\#\\{.*?\\}";
	private static final Pattern IMG_PLACEHOLDER_PATTERN = Pattern.compile(IMG_PLACEHOLDER_REGEX);
	// 匹配后插入此DOM触发换页
	private static final String PAGE_DOM = "<div style='page-break-before:always'></div>";
	// 避免跨页断行的css
	private static final String AVOID_TR_BREAK_CSS = "table tr{ page-break-inside: avoid;}";
	/**
	 * Read once at class load with a default of "35"; it is parsed to int only when a scaled
	 * placeholder without its own height is met, so a non-numeric value fails at that point.
	 */
	private static final String IMAGE_SCALE_HEIGHT = System.getProperty("image.scale.height", "35");

	/**
	 * TODO 提供excel转换成html对象的轻量级工具，该方法适用于Excel比较简单的格式。
	 * 
	 * @param excelBook excel对象，暂时只支持HSSFWorkbook
	 * @return 转换后的html文档
	 */
	public static String transferExcel2Html(HSSFWorkbook excelBook, String fontName, boolean isScaleImage) {
		if (null == excelBook) {
			throw new EcpCheckException("ERR.EXCEL.UTIL.001", "入参excelBook不能为空。");
		}

		if (StringUtils.isEmpty(fontName)) {
			throw new EcpCheckException("ERR.EXCEL.UTIL.001", "入参fontName不能为空。");
		}

		String html = "";
		try {
			html = Excel2003TransferFunction.INSTANCE.transfer2Html(excelBook, fontName);
			// 对html增加换页，删除列名，调整表格样式等操作
			html = handleSheetName(html);
			html = clearColumnNameAndRownum(html);
			html = handleFontFamily(html, fontName);
			html = translationHtmlTag(html);
			html = avoidTrBreak(html);
			html = handleImagePlaceholder(html, isScaleImage);
			html = formatHtml(html);
		} catch (Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error(e.getMessage(), e);
			}
		}

		return html;
	}

	/**
	 * TODO 读取模板excel，提供excel转换成html文档的轻量级工具，该方法适用于Excel比较简单的格式。
	 * 
	 * @param templatePath excel文件路径
	 * @return 转换后的html文档
	 */
	public static String transferExcel2Html(String templatePath, String fontName, boolean isScaleImage) {
		if (StringUtils.isEmpty(templatePath)) {
			throw new EcpCheckException("ERR.EXCEL.UTIL.001", "入参templatePath不能为空。");
		}

		if (StringUtils.isEmpty(fontName)) {
			throw new EcpCheckException("ERR.EXCEL.UTIL.001", "入参fontName不能为空。");
		}

		if (!templatePath.endsWith(".xls") && !templatePath.endsWith(".xlsx")) {
			throw new EcpCheckException("ERR.EXCEL.UTIL.002", "非法格式。");
		}

		// This is thrown before the try, so the caller receives the exception rather than "".
		if (templatePath.endsWith(".xlsx")) {
			throw new EcpCheckException("ERR.EXCEL.UTIL.003", "暂不支持xlsx文档格式。");
		}

		String html = "";
		try {
			// 传入Excel的路径，与fontName，得到html对象
			if (templatePath.endsWith(".xls")) {
				html = Excel2003TransferFunction.INSTANCE.transfer2Html(templatePath, fontName);
			}

			html = handleSheetName(html);
			html = clearColumnNameAndRownum(html);
			html = handleFontFamily(html, fontName);
			html = translationHtmlTag(html);
			html = avoidTrBreak(html);
			html = handleImagePlaceholder(html, isScaleImage);
			html = formatHtml(html);
		} catch (Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error(e.getMessage(), e);
			}
		}

		return html;
	}

	private static String formatHtml(String html) {
		Document doc = Jsoup.parse(html);
		String style = doc.attr("style");
		if (StringUtils.isNotEmpty(style)) {
			if (style.contains("width")) {
				doc.attr("style", "");
			}
		}

		// Clears a style attribute entirely whenever it mentions width: a div with
		// style="width:600px;color:red" ends up with style="", losing the color as well.
		Elements divs = doc.select("div");
		for (Element div : divs) {
			String divStyle = div.attr("style");
			if (StringUtils.isNotEmpty(divStyle) && divStyle.contains("width")) {
				div.attr("style", "");
			}
		}

		// XML syntax with XHTML escaping writes void elements in self-closing form, so the img
		// tags built earlier come out as well-formed XML.
		doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
		doc.outputSettings().escapeMode(Entities.EscapeMode.xhtml);

		return doc.html();
	}

	/**
	 * 转换html标签
	 * 
	 * @param html
	 * @return
	 */
	private static String translationHtmlTag(String html) {
		// Turns escaped cell text back into markup, e.g. "&lt;br&gt;" becomes "<br>"; it runs
		// before the image step and the jsoup parse, so such tags are treated as real elements.
		return html.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
	}

	/**
	 * 编程避免tr跨页面断行。避免单行跨2页时，只显示上半部分的情况
	 * 
	 * @param html
	 * @return
	 */
	private static String avoidTrBreak(String html) {
		Pattern pattern = Pattern.compile(REGEX_STYLE_TAG);
		Matcher m = pattern.matcher(html);
		// Only the first <style...> opening tag is located, and the rule goes right after it;
		// String.replace then also inserts it after every identical copy of that tag text. With no
		// style tag the html is returned unchanged.
		if (m.find()) {
			String targetStr = m.group(0);
			return html.replace(targetStr, targetStr + AVOID_TR_BREAK_CSS);
		} else {
			return html;
		}
	}

	/**
	 * 处理图片占位符
	 * 
	 * @param html
	 * @return
	 */
	private static String handleImagePlaceholder(String html, boolean isScaleImage) {
		// The matcher scans the original html while replacements go into htmlTemp. So every copy
		// of a repeated placeholder is replaced at its first match, and later matches of the same
		// text change nothing. Because "." does not cross line breaks, a placeholder split over
		// lines is left as is.
		Matcher matcher = IMG_PLACEHOLDER_PATTERN.matcher(html);
		String tmp;
		String tmpArr[];
		int height;
		// 替换标签不再比对，直接使用入参，不改变参数值
		String htmlTemp = html;
		String key, imgText;
		while (matcher.find()) {
			tmp = matcher.group();
			// Example: "#{sign,40}" gives key "sign" and height 40, producing <img
			// style="height:40px; " src="data:image/png;base64, ${sign}" />. The ${sign} is left
			// for a later template render. Arguments after the height are ignored, and
			// the height is trimmed before parsing, so "#{sign, 40}" also gives 40.
			tmpArr = tmp.substring(2, tmp.length() - 1).split(",");
			// The key is not trimmed, so "#{ sign}" yields the binding name " sign".
			key = tmpArr[0];
			imgText = "";
			if (tmpArr.length > 1) {
				// 如果有参数，则取第一个参数作为缩放高度参数单位像素
				height = Integer.parseInt(tmpArr[1].trim());
				imgText = "<img style=\"height:" + height + "px; \" src=\"data:image/png;base64, ${" + key + "}\" />";
			} else {
				// Without an explicit height, isScaleImage applies IMAGE_SCALE_HEIGHT, so "#{qr}"
				// becomes height:35px under the default; false emits the img with no style at all.
				if (isScaleImage) {
					height = Integer.parseInt(IMAGE_SCALE_HEIGHT);
					imgText = "<img style=\"height:" + height + "px; \" src=\"data:image/png;base64, ${" + key + "}\" />";
				} else {
					imgText = "<img src=\"data:image/png;base64, ${" + key + "}\" />";
				}
			}
			htmlTemp = htmlTemp.replace(tmp, imgText);
		}

		return htmlTemp;
	}

	/**
	 * 处理sheet页签名称，也就是excel的名称，
	 * <p>
	 * 第一个sheet名称直接删除，其余sheet名称替换为换页标记。
	 * 
	 * @param html
	 * @return
	 */
	private static String handleSheetName(String html) {
		Pattern pattern = Pattern.compile(REGEX_SHEET_NAME);
		Matcher matcher = pattern.matcher(html);
		String tmp;
		// 替换标签不再比对，直接使用入参，不改变参数值
		String htmlTemp = html;
		int i = 0;
		// Example: headings <h2>A</h2>, <h2>B</h2>, <h2>C</h2> become nothing, a page-break div
		// and a page-break div. Because replace covers every occurrence, a later heading with the
		// same text as an earlier one is rewritten along with it.
		while (matcher.find()) {
			tmp = matcher.group();
			if (i == 0) {
				// 第一个sheet页不需要换页
				htmlTemp = htmlTemp.replace(tmp, "");
			} else {
				htmlTemp = htmlTemp.replace(tmp, PAGE_DOM);
			}
			i++;
		}

		return htmlTemp;
	}

	/**
	 * 清除列表头，该列会多出A、B、C…，需要删除。 清除列行号，该列多出1、2、3…，需要删除
	 * 
	 * @param html
	 * @return
	 */
	private static String clearColumnNameAndRownum(String html) {
		// Removes every thead block and every th whose markup is exactly <th class="rownumber">; a
		// th with other attributes or another attribute order is kept.
		return html.replaceAll(REGEX_COLUMN_NAME, "").replaceAll(REGEX_ROW_NUMBER, "");
	}

	/**
	 * 处理字体。删除原有font-family，并在body标签上设置指定字体
	 * 
	 * @param html
	 * @param fontName
	 * @return
	 */
	private static String handleFontFamily(String html, String fontName) {
		// Each font-family match runs to the next semicolon, wherever that is. Every <body ...>
		// tag, attributes included, is replaced by one that carries only the chosen font.
		return html.replaceAll(REGEX_FONT_FAMILY, "")
			.replaceAll(REGEX_BODY_TAG, "<body style=\"font-family:" + fontName + ";\">");
	}
}
