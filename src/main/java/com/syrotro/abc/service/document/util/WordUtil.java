/*
 * Converts Word files to HTML and wraps HTML into an OLE2 container. In the Word-to-HTML
 * direction, the public overloads check their arguments and pass them to the stream core method or
 * the path core method. Each core method picks the 2003 or 2007 transfer function, then passes the
 * raw HTML through handleWord2HtmlCssProblem, which applies a fixed chain of string and regex
 * rewrites and ends with Jsoup formatting. In the HTML-to-Word direction, the text is wrapped in
 * html tags and stored as a "WordDocument" entry of a new POIFSFileSystem.
 * transferHtml2WordRemoveInvalidInfo also cuts the HTML back out of the written bytes. Every field
 * is a constant, so no call leaves state behind.
 */
package com.syrotro.abc.service.document.util;

import com.syrotro.abc.service.document.function.impl.Word2003TransferFunction;
import com.syrotro.abc.service.document.function.impl.Word2007TransferFunction;
import com.syrotro.abc.service.document.type.FontType;
import com.syrotro.abc.service.document.type.WordType;
import com.syrotro.abc.service.document.vo.PageMarginVO;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StreamUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;

/**
 * 
 * 功能描述: <br>
 * Word和Html相互转换
 * 
 * 
 * 功能详细描述:
 * <ul>
 * <li>Word转换为Html（文件路径转换为Html，文件流转换为Html, doc转换为Html，docx转换为Html）</li>
 * <li>Html转换为doc</li>
 * </ul>
 */
public final class WordUtil {
    private WordUtil() {
    }

    /**
     * Factor that turns centimetres into inches in setPageMargin. The BigDecimal product keeps the
     * combined scale, so "2" gives 0.787401574804 and "2.54" gives 1.00000000000108.
     */
    private static final BigDecimal INCH_UNIT = new BigDecimal("0.393700787402");

    /**
     * Matches the opening body tag with its attributes. The reluctant group stops at the first
     * '>'. setPageMargin replaces the whole matched tag, so any attributes already on the body are
     * dropped.
     */
    private static final Pattern BODY_TAG_PATTERN = Pattern.compile("<body([\\s\\S]*?)>");

    /**
     * Matches each font-family declaration up to the nearest semicolon, so a declaration with no
     * trailing ';' is not matched by handleFont.
     */
    private static final String REGEX_FONT_FAMILY = "(font-family)([\\s\\S]*?)(;)";

    private static final String STYLE_TAG_REGEX = "<style([\\s\\S]*?)>";

    /**
     * Finds the first opening style tag. The three CSS steps insert their rule directly after it
     * with String.replace, which hits every identical copy of that tag text. If the html has no
     * style tag, none of the three rules is added.
     */
    private static final Pattern STYLE_TAG_PATTERN = Pattern.compile(STYLE_TAG_REGEX);

    private static final String IMG_PLACEHOLDER_REGEX = "\\#\\{.*?\\}";

    /**
     * The reluctant ".*?" makes "#{a}#{b}" give two matches instead of one.
     */
    private static final Pattern IMG_PLACEHOLDER_PATTERN = Pattern.compile(IMG_PLACEHOLDER_REGEX);

    private static final String DEL_P_TAG_MARGIN = "table p{margin:0px; padding:0px;}";

    private static final String AVOID_TR_BREAK_CSS = "table tr{ page-break-inside: avoid;}";

    private static final String TABLE_CELL_COLLAPSE = "table {border-collapse: collapse;}";

    /**
     * Read once when the class loads, with a default of 35. It is parsed only when scaling an
     * image whose placeholder has no height. A non-integer property value throws
     * NumberFormatException at that point.
     */
    private static final String IMAGE_SCALE_HEIGHT = System.getProperty("image.scale.height", "35");

    /**
     * PREFIX_HTML and SUFFIX_HTML are used to check and cut text in
     * transferHtml2WordRemoveInvalidInfo. HTML_PREFIX and HTML_SUFFIX wrap content with both html
     * and body tags.
     */
    private static final String PREFIX_HTML = "<html>";

    private static final String SUFFIX_HTML = "</html>";

    private static final String HTML_PREFIX = "<html><body>";

    private static final String HTML_SUFFIX = "</body></html>";

    private static final IEcpLog LOG = EcpLogFactory.getLog(WordUtil.class);

    /******************************************* Word转换为Html *******************************************/
    /**
     * Word转换为Html（文件流转换为Html）.<br/>
     * 
     * @param in
     *            word文件流
     * @param wordType
     *            wordType
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @return String html内容字符串
     */
    public static String transferWord2Html(InputStream in, WordType wordType, boolean isScaleImage) {
        if (null == in) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参InputStream不能为空。");
        }
        if (null == wordType) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参wordType不能为空。");
        }
        // A null font makes handleFont remap each known font on its own instead of forcing one. A
        // null margin leaves the body tag untouched.
        return transferWord2Html(in, wordType, isScaleImage, null, null);
    }

    /**
     * Word转换为Html（文件流转换为Html）.<br/>
     * 
     * @param in
     *            word文件流
     * @param wordType
     *            wordType
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @param fontType
     *            字体
     * @return String html内容字符串
     */
    public static String transferWord2Html(InputStream in, WordType wordType, boolean isScaleImage, FontType fontType) {
        if (null == in) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参InputStream不能为空。");
        }
        if (null == wordType) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参wordType不能为空。");
        }
        // Unlike the first stream overload, this one requires a font. The font is then forced onto
        // every font-family declaration.
        if (null == fontType) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参fontType不能为空。");
        }
        return transferWord2Html(in, wordType, isScaleImage, fontType, null);
    }

    /**
     * Word转换为Html（文件流转换为Html）.<br/>
     * 
     * @param in
     *            word文件流
     * @param wordType
     *            wordType
     * @param fontName
     *            字体名称，宋体、仿宋等
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @return String html内容字符串
     */
    public static String transferWord2Html(InputStream in, WordType wordType, String fontName, boolean isScaleImage) {
        if (null == in) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参InputStream不能为空。");
        }
        if (null == wordType) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参wordType不能为空。");
        }
        if (StringUtils.isEmpty(fontName)) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参fontName不能为空。");
        }
        // The name is turned into a FontType, and from here on the call behaves like the FontType
        // overload.
        FontType fontType = FontType.getByFontName(fontName);
        return transferWord2Html(in, wordType, isScaleImage, fontType, null);
    }

    /**
     * Word转换为Html（文件流转换为Html）.<br/>
     * 
     * @param in
     *            word文件流
     * @param wordType
     *            wordType
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @param fontType
     *            字体类型
     * @param pageMargin
     *            页边距
     * @return String html内容字符串
     */
    public static String transferWord2Html(InputStream in, WordType wordType, boolean isScaleImage, FontType fontType,
            PageMarginVO pageMargin) {
        // Core stream method. fontType and pageMargin may be null; the checks above are repeated
        // here because this overload is public too.
        if (null == in) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参InputStream不能为空。");
        }
        if (null == wordType) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参wordType不能为空。");
        }
        // If wordType is neither DOC nor DOCX, html stays empty and handleWord2HtmlCssProblem
        // returns it as is. The caller then gets "".
        String html = StringUtils.EMPTY;
        try {
            if (wordType == WordType.DOC) {
                html = Word2003TransferFunction.INSTANCE.transfer2Html(in);
            }
            if (wordType == WordType.DOCX) {
                html = Word2007TransferFunction.INSTANCE.transfer2Html(in);
            }
            // Post-processing runs inside the try. Its failures, such as a non-numeric placeholder
            // height or margin, are therefore reported the same way as conversion failures.
            return handleWord2HtmlCssProblem(html, isScaleImage, fontType, pageMargin);
        } catch (Exception e) {
            // Every exception, checked or runtime, is logged here. It is then rethrown as an
            // AbcServiceException built only from the message text.
            if (LOG.isErrorEnabled()) {
                LOG.error(e.getMessage(), e);
            }
            throw AbcServiceException.newInstance(String.format("将word转换为html出现异常：%s", e.getMessage()));
        }

    }

    /**
     * Word转换为Html（文件路径转换为Html）.<br/>
     * 
     * @param templatePath
     *            模板路径
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @return String html内容字符串
     */
    public static String transferWord2Html(String templatePath, boolean isScaleImage) {
        if (StringUtils.isEmpty(templatePath)) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参templatePath不能为空。");
        }
        // The extension test is case-sensitive, so "a.DOC" is rejected with ERR.WORD.UTIL.002.
        if (!(templatePath.endsWith(".doc") || templatePath.endsWith(".docx"))) {
            throw new EcpCheckException("ERR.WORD.UTIL.002", "非法格式。");
        }
        // Nulls mean the same here as in the stream overloads: known fonts are remapped one by one
        // and the body tag is left unchanged.
        return transferWord2Html(templatePath, isScaleImage, null, null);
    }

    /**
     * Word转换为Html（文件路径转换为Html）.<br/>
     * 
     * @param templatePath
     *            模板路径
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @param fontType
     *            字体
     * @return String html内容字符串
     */
    public static String transferWord2Html(String templatePath, boolean isScaleImage, FontType fontType) {
        if (StringUtils.isEmpty(templatePath)) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参templatePath不能为空。");
        }
        if (null == fontType) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参fontType不能为空。");
        }
        if (!(templatePath.endsWith(".doc") || templatePath.endsWith(".docx"))) {
            throw new EcpCheckException("ERR.WORD.UTIL.002", "非法格式。");
        }
        return transferWord2Html(templatePath, isScaleImage, fontType, null);
    }

    /**
     * Word转换为Html（文件路径转换为Html）.<br/>
     * 
     * @param templatePath
     *            模板路径
     * @param fontName
     *            字体,宋体、仿宋等
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @return String html内容字符串
     */
    public static String transferWord2Html(String templatePath, String fontName, boolean isScaleImage) {
        if (StringUtils.isEmpty(templatePath)) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参templatePath不能为空。");
        }
        if (StringUtils.isEmpty(fontName)) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参fontName不能为空。");
        }
        if (!(templatePath.endsWith(".doc") || templatePath.endsWith(".docx"))) {
            throw new EcpCheckException("ERR.WORD.UTIL.002", "非法格式。");
        }
        FontType fontType = FontType.getByFontName(fontName);
        return transferWord2Html(templatePath, isScaleImage, fontType, null);
    }

    /**
     * Word转换为Html（文件路径转换为Html）.<br/>
     * 
     * @param templatePath
     *            模板路径
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @param fontType
     *            字体类型
     * @param pageMargin
     *            页边距
     * @return String html内容字符串
     */
    public static String transferWord2Html(String templatePath, boolean isScaleImage, FontType fontType,
            PageMarginVO pageMargin) {
        if (StringUtils.isEmpty(templatePath)) {
            throw new EcpCheckException("ERR.WORD.UTIL.001", "入参templatePath不能为空。");
        }
        if (!(templatePath.endsWith(".doc") || templatePath.endsWith(".docx"))) {
            throw new EcpCheckException("ERR.WORD.UTIL.002", "非法格式。");
        }
        // "x.docx" does not end with ".doc", so exactly one of the two branches below runs for any
        // path that passes the check.
        String html = StringUtils.EMPTY;
        try {
            if (templatePath.endsWith(".doc")) {
                html = Word2003TransferFunction.INSTANCE.transfer2Html(templatePath);
            }
            if (templatePath.endsWith(".docx")) {
                html = Word2007TransferFunction.INSTANCE.transfer2Html(templatePath);
            }
            return handleWord2HtmlCssProblem(html, isScaleImage, fontType, pageMargin);
        } catch (Exception e) {
            if (LOG.isErrorEnabled()) {
                LOG.error(e.getMessage(), e);
            }
            throw AbcServiceException.newInstance(String.format("将word转换为html出现异常：%s", e.getMessage()));
        }
    }

    /**
     * 处理Doc或Docx转换为Html问题 .<br/>
     * 
     * @param isScaleImage
     *            是否等比例压缩图片（默认高度35px）
     * @return String 处理后的html内容
     */
    protected static String handleWord2HtmlCssProblem(String html, boolean isScaleImage, FontType fontType,
            PageMarginVO pageMargin) {
        // A null or empty conversion result is returned unchanged, without Jsoup formatting.
        if (StringUtils.isEmpty(html)) {
            return html;
        }
        // Order matters here. translationHtmlTag runs before the regex steps, so tags unescaped
        // from text are seen by them. The three style steps each insert right after the same style
        // tag, so the final rule order is p margin, collapse, row break. Placeholders become img
        // tags before formatHtml, so Jsoup also normalises those tags.
        String htmlTemp = html;
        // 处理字体
        htmlTemp = handleFont(htmlTemp, fontType);
        // 处理html标签
        htmlTemp = translationHtmlTag(htmlTemp);
        // 避免表格行断页
        htmlTemp = avoidTrBreak(htmlTemp);
        // 表格边框合并
        htmlTemp = clearCollapse(htmlTemp);
        // 去掉表格中p标签的margin和padding
        htmlTemp = deletePMargin(htmlTemp);
        // 处理text-align：end和start无效问题
        htmlTemp = handleTextAlignIneffective(htmlTemp);
        // 设置页边距
        htmlTemp = setPageMargin(pageMargin, htmlTemp);
        // 处理在word里图片占位符问题，格式：#{imgkey,height} 或者 #{imgkey}，两者的区别，前者在压缩图片时，限制了高度
        htmlTemp = handleImagePlaceholder(htmlTemp, isScaleImage);
        // 格式化html
        htmlTemp = formatHtml(htmlTemp);
        return htmlTemp;
    }

    /**
     * 功能描述: 格式化html内容<br>
     * 
     * @param html
     *            内容
     */
    private static String formatHtml(String html) {
        // Jsoup adds any missing html, head or body and re-serialises the tree. XML syntax with
        // the xhtml escape mode makes void tags self-close, so <br> is written as <br />.
        Document doc = Jsoup.parse(html);
        doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
        doc.outputSettings().escapeMode(Entities.EscapeMode.xhtml);
        return doc.html();
    }

    /**
     * 功能描述: 处理字体<br>
     * 
     * @param html
     *            内容
     */
    private static String handleFont(String html, FontType fontType) {
        // replaceAll reads the replacement as a regex replacement string, so a '$' or '\' in
        // getCssStyle would be taken as a group reference. The whole match, including its ';', is
        // replaced.
        if (null != fontType) {
            // 如果字体不为空，则统一给定义字体
            return html.replaceAll(REGEX_FONT_FAMILY, fontType.getCssStyle());
        }
        // Each font's regex runs on the output of the previous replacement, in the order written.
        return html.replaceAll(FontType.ST.getCssRegx(), FontType.ST.getCssStyle())// 宋体
                .replaceAll(FontType.FS.getCssRegx(), FontType.FS.getCssStyle())// 仿宋
                .replaceAll(FontType.XST.getCssRegx(), FontType.XST.getCssStyle())
                .replaceAll(FontType.HT.getCssRegx(), FontType.HT.getCssStyle())// 黑体
                .replaceAll(FontType.KT.getCssRegx(), FontType.KT.getCssStyle())// 楷体
                .replaceAll(FontType.HWST.getCssRegx(), FontType.HWST.getCssStyle())// 华文宋体
                .replaceAll(FontType.HWFS.getCssRegx(), FontType.HWFS.getCssStyle())// 华文仿宋
                .replaceAll(FontType.HWXH.getCssRegx(), FontType.HWXH.getCssStyle())
                .replaceAll(FontType.HWKT.getCssRegx(), FontType.HWKT.getCssStyle())// 华文楷体
                .replaceAll(FontType.HWXK.getCssRegx(), FontType.HWXK.getCssStyle())// 华文行楷
                .replaceAll(FontType.FZYT.getCssRegx(), FontType.FZYT.getCssStyle())// 方正姚体
                .replaceAll(FontType.FZST.getCssRegx(), FontType.FZST.getCssStyle())// 方正舒体
                .replaceAll(FontType.WRYH.getCssRegx(), FontType.WRYH.getCssStyle());// 微软雅黑
    }

    /**
     * 功能描述: <br>
     * html标签转换
     * 
     * @param html
     *            内容
     */
    private static String translationHtmlTag(String html) {
        // This also turns escaped text into markup: text "&lt;b&gt;" typed in the document becomes
        // a real <b> tag.
        return html.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
    }

    /**
     * 功能描述: <br>
     * 避免表格行断页
     * 
     * @param html
     *            内容
     */
    private static String avoidTrBreak(String html) {
        // Only the first match is read, but every copy of that exact tag text gets the rule.
        Matcher m = STYLE_TAG_PATTERN.matcher(html);
        if (m.find()) {
            String targetStr = m.group(0);
            return html.replace(targetStr, targetStr + AVOID_TR_BREAK_CSS);
        }
        return html;
    }

    /**
     * 功能描述: <br>
     * 表格边框合并
     * 
     * @param html
     *            内容
     */
    private static String clearCollapse(String html) {
        Matcher m = STYLE_TAG_PATTERN.matcher(html);
        if (m.find()) {
            String targetStr = m.group(0);
            return html.replace(targetStr, targetStr + TABLE_CELL_COLLAPSE);
        }
        return html;
    }

    /**
     * 功能描述: <br>
     * 去掉表格中p标签的margin和padding
     * 
     * @param html
     *            内容
     */
    private static String deletePMargin(String html) {
        Matcher m = STYLE_TAG_PATTERN.matcher(html);
        if (m.find()) {
            String targetStr = m.group(0);
            return html.replace(targetStr, targetStr + DEL_P_TAG_MARGIN);
        }
        return html;
    }

    /**
     * 功能描述: <br>
     * 处理text-align属性，将end、start替换为right、left
     * 
     * @param html
     *            内容
     */
    private static String handleTextAlignIneffective(String html) {
        // Only the exact forms with no spaces are rewritten; "text-align: end;" stays as it is.
        return html.replace("text-align:end;", "text-align:right;").replace("text-align:start;", "text-align:left;");
    }

    /**
     * 功能描述: <br>
     * 处理在word里图片占位符问题，格式：#{imgkey,height} 或者 #{imgkey}，两种，前者在压缩图片的时候，规定了高度
     * 
     * @param html
     *            内容
     */
    private static String handleImagePlaceholder(String html, boolean isScaleImage) {
        // find walks the original html while replacements go into htmlTemp. A repeated "#{logo}"
        // is therefore fully replaced at its first match, and later matches replace nothing.
        Matcher matcher = IMG_PLACEHOLDER_PATTERN.matcher(html);
        String htmlTemp = html;
        while (matcher.find()) {
            String tmp = matcher.group();
            // Strips the leading "#{" and the trailing "}". For example "#{logo,50}" gives key
            // "logo" and height 50, which becomes an img with "height:50px" and src
            // "data:image/png;base64, ${logo}". The height is trimmed, so "#{logo, 50}" also gives
            // 50; any other non-integer height throws NumberFormatException, which the caller's
            // catch reports as an AbcServiceException.
            String[] tmpArr = tmp.substring(2, tmp.length() - 1).split(",");
            // "#{,50}" gives an empty key with height 50.
            String key = tmpArr[0];
            // 图片生成html的具体内容
            // 替换图片格式，如果有高度，则进行压缩，没有高度则默认处理
            String imgText = "";
            // An explicit height wins even when isScaleImage is false. Without one, "#{logo}" with
            // scaling on gets "height:35px" under the default property. The "${key}" text is
            // written literally into src.
            if (tmpArr.length > 1) {
                int height = Integer.valueOf(tmpArr[1].trim());
                imgText = "<img style=\"height:" + height + "px; \" src=\"data:image/png;base64, ${" + key + "}\" />";
            } else if (isScaleImage) {
                int height = Integer.parseInt(IMAGE_SCALE_HEIGHT);
                imgText = "<img style=\"height:" + height + "px; \" src=\"data:image/png;base64, ${" + key + "}\" />";
            } else {
                imgText = "<img src=\"data:image/png;base64, ${" + key + "}\" />";
            }
            htmlTemp = htmlTemp.replace(tmp, imgText);
        }
        return htmlTemp;
    }

    /**
     * 功能描述: <br>
     * 设置页边距 ,参数单位为厘米，内部转换为inch
     * 
     * @param html
     *            内容
     */
    private static String setPageMargin(PageMarginVO vo, String html) {
        // A blank html or a null vo leaves the content unchanged.
        if (StringUtils.isEmpty(html)) {
            return html;
        }
        if (null == vo) {
            return html;
        }
        StringBuilder css = new StringBuilder();
        // Each side is optional and a blank side is skipped. Text that is not a number makes the
        // BigDecimal constructor throw NumberFormatException, which the core methods' catch
        // reports.
        if (StringUtils.isNotBlank(vo.getMarginTop())) {
            BigDecimal margin = new BigDecimal(vo.getMarginTop());
            css.append("margin-top:").append(margin.multiply(INCH_UNIT)).append("in;");
        }
        if (StringUtils.isNotBlank(vo.getMarginLeft())) {
            BigDecimal margin = new BigDecimal(vo.getMarginLeft());
            css.append("margin-left:").append(margin.multiply(INCH_UNIT)).append("in;");
        }
        if (StringUtils.isNotBlank(vo.getMarginRight())) {
            BigDecimal margin = new BigDecimal(vo.getMarginRight());
            css.append("margin-right:").append(margin.multiply(INCH_UNIT)).append("in;");
        }
        if (StringUtils.isNotBlank(vo.getMarginBottom())) {
            BigDecimal margin = new BigDecimal(vo.getMarginBottom());
            css.append("margin-bottom:").append(margin.multiply(INCH_UNIT)).append("in;");
        }
        // If no side produced CSS, the body tag is kept. Otherwise only the first body tag's text
        // is looked up, and each identical copy is swapped for one carrying just the margin style.
        if (StringUtils.isNotEmpty(css.toString())) {
            Matcher m = BODY_TAG_PATTERN.matcher(html);
            if (m.find()) {
                String targetStr = m.group(0);
                String bodyTag = "<body style=\"" + css.toString() + "\">";
                return html.replace(targetStr, bodyTag);
            }
        }
        return html;
    }

    /******************************************* Html转换为Doc *******************************************/
    /**
     * 功能描述: <br>
     * Html输入流转换到word输出流
     * 
     * @param htmlInput
     *            html
     * @return ByteArrayOutputStream 输出流
     */
    public static ByteArrayOutputStream transferHtml2Word(InputStream htmlInput) {
        try {
            // StreamUtil.getBytes reads the whole stream into memory before decoding.
            byte[] bytes = StreamUtil.getBytes(htmlInput);
            // The bytes are decoded as UTF-8, the charset the String overload encodes its content
            // with.
            String html = new String(bytes, StandardCharsets.UTF_8);
            return transferHtml2Word(html);
        } catch (IOException e) {
            if (LOG.isErrorEnabled()) {
                LOG.error(e.getMessage(), e);
            }
            // A read failure gives an empty stream rather than an exception, unlike the
            // Word-to-HTML direction.
            return new ByteArrayOutputStream();
        }
    }

    /**
     * 功能描述: <br>
     * Html数据转换到word输出流
     * 
     * @param html
     *            html
     * @return ByteArrayOutputStream 输出流
     */
    public static ByteArrayOutputStream transferHtml2Word(String html) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        POIFSFileSystem poifsFileSystem = null;
        try {
            // A null html becomes an empty body. The HTML is stored, UTF-8 encoded, as the data of
            // one "WordDocument" entry, and the output is the whole OLE2 container.
            String content = HTML_PREFIX + StringUtils.defaultString(html) + HTML_SUFFIX;
            inputStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
            poifsFileSystem = new POIFSFileSystem();
            poifsFileSystem.createDocument(inputStream, "WordDocument");
            poifsFileSystem.writeFilesystem(byteArrayOutputStream);
        } catch (Exception e) {
            if (LOG.isErrorEnabled()) {
                LOG.error(e.getMessage(), e);
            }
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the returned stream can still be
            // read.
            StreamUtil.closeStream(byteArrayOutputStream);
            StreamUtil.closeStream(inputStream);
            try {
                poifsFileSystem.close();
            } catch (IOException e) {
                LOG.error(e.getMessage(), e);
            }
        }
        return byteArrayOutputStream;
    }

    /**
     * html转换为word，并且移除word文档中html以外的无用信息
     *
     * @param html 要转换的html
     * @return word文档内容字节
     */
    public static byte[] transferHtml2WordRemoveInvalidInfo(String html) {
        // Returns the HTML bytes cut out of the container, not the container itself.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        POIFSFileSystem poifsFileSystem = null;
        try {
            String htmlContent = html;
            if (StringUtil.isNullOrTrimEmptyString(htmlContent)) {
                // Blank input is wrapped in <html><body>. A null input is wrapped as an empty
                // body.
                htmlContent = HTML_PREFIX + StringUtils.defaultString(html) + HTML_SUFFIX;
            } else {
                // Checks only the literal start. For "  <html>...</html>", "<html>" is prepended,
                // and the later lastIndexOf cut then picks the inner tag.
                if (!htmlContent.startsWith(PREFIX_HTML)) {
                htmlContent = PREFIX_HTML + htmlContent;
                }
                // Likewise the closing tag is added only when the text does not already end with
                // it.
                if (!htmlContent.endsWith(SUFFIX_HTML)) {
                htmlContent = htmlContent + SUFFIX_HTML;
                }
            }
            inputStream = new ByteArrayInputStream(htmlContent.getBytes(StandardCharsets.UTF_8));
            poifsFileSystem = new POIFSFileSystem();
            poifsFileSystem.createDocument(inputStream, "WordDocument");
            poifsFileSystem.writeFilesystem(byteArrayOutputStream);

            // 将空白页去掉
            PdfUtil.removeBlankPage(byteArrayOutputStream);

            // 去掉多余的无效信息，保留只存在html数据情况
            String wordStream = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
            // Keeps the text from the last "<html>" in the container bytes up to the first
            // "</html>" after it, so the result is plain html rather than an OLE2 container. If no
            // "<html>" is found, lastIndexOf gives -1, substring throws, and the catch below turns
            // that into an AbcServiceException. Decoding and re-encoding here use UTF-8, the
            // charset the stored bytes were written with.
            wordStream = wordStream.substring(wordStream.lastIndexOf(PREFIX_HTML));
            // indexOf finds the first "</html>" after the kept start. If none were found, -1 + 7 =
            // 6 and only "<html>" would remain.
            wordStream = wordStream.substring(0, wordStream.indexOf(SUFFIX_HTML) + SUFFIX_HTML.length());

            // The result is a fresh array, unaffected by the stream closed in finally.
            return wordStream.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Unlike transferHtml2Word, failures here are rethrown to the caller after logging.
            String msg = String.format("将html转换为word出现异常：%s", e.getMessage());
            LOG.error(msg, e);
            throw AbcServiceException.newInstance(msg);
        } finally {
            // Streams are closed whether or not the conversion succeeded.
            StreamUtil.closeStream(byteArrayOutputStream);
            StreamUtil.closeStream(inputStream);
            try {
                poifsFileSystem.close();
            } catch (IOException e) {
                LOG.error(String.format("将html转换为word，关闭POIFSFileSystem流异常：%s", e.getMessage()), e);
            }
        }
    }
}
