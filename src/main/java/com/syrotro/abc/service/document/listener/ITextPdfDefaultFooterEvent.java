/*
 * Draws a centred "第 n 页 / 共 N 页" footer at the end of each page, with an optional separator line
 * above it. The total page count is unknown while pages are being written. So onOpenDocument
 * creates a small template, each page places that template beside its own text, and
 * onCloseDocument writes the final count into it once; every page then shows the same total. The
 * font is built in the constructor, before any page event fires.
 */
package com.syrotro.abc.service.document.listener;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.syrotro.abc.service.document.util.ITextPdfUtil;
import com.syrotro.abc.service.document.vo.FooterConfigVO;
import com.syrotro.abc.service.document.vo.PageConfigVO;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import org.apache.commons.lang3.StringUtils;

/**
 * pdf生成页脚
 * 页码格式：第n页/共N页
 */
public class ITextPdfDefaultFooterEvent extends PdfPageEventHelper {
    private static final IEcpLog LOG = EcpLogFactory.getLog(ITextPdfDefaultFooterEvent.class);
    private PageConfigVO pageConfigVO;
    private FooterConfigVO footerConfigVO;
    /**
     * Shared by all pages. It must exist before the first onEndPage places it, which is why
     * onOpenDocument creates it.
     */
    public PdfTemplate totalNumTemplate; // 使用模板来预先另存页数对象

    /**
     * 本事件（本文档）的字体
     */
    private BaseFont BASE_FONT;
    /**
     * Built together with BASE_FONT in createBaseFont. BASE_FONT measures text widths and fills
     * the template; FONT draws the phrase. Both stay null if font creation fails.
     */
    private Font FONT;

    public ITextPdfDefaultFooterEvent() {
        this.pageConfigVO = new PageConfigVO();
        this.footerConfigVO = new FooterConfigVO();
        this.createBaseFont();
    }

    public ITextPdfDefaultFooterEvent(PageConfigVO pageConfigVO, FooterConfigVO footerConfigVO) {
        this.pageConfigVO = pageConfigVO;
        this.footerConfigVO = footerConfigVO;
        this.createBaseFont();
    }

    /**
     * 创建本供事件使用的字体
     */
    private void createBaseFont() {
        try {
            // A configured font file is loaded with Identity-H encoding. Without one, the built-in
            // CJK font STSong-Light is used so the Chinese page text can render.
            if (StringUtils.isNotEmpty(this.footerConfigVO.getFontPath())) {
                BASE_FONT = BaseFont.createFont(this.footerConfigVO.getFontPath(), BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
            } else {
                BASE_FONT = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            }
            FONT = new Font(BASE_FONT, this.footerConfigVO.getFontSize());
        } catch (Exception e) {
            // The error is only logged, and the fonts are left null.
            LOG.error(e.getMessage(), e);
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        try {
            // Exceptions are caught and logged, so a footer failure does not abort the page.
            addPageFooter(writer, document);
        } catch (Exception e) {
            LOG.error("添加页眉出错", e);
        }
    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        // Reserves 50 by 50 points for the " N 页" text that is filled in at close.
        totalNumTemplate = writer.getDirectContent().createTemplate(50, 50); // 共 页的矩形的长宽高
    }

    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        // Runs once after the last page, so getPageNumber yields the final count, and every page's
        // copy of the template shows it.
        totalNumTemplate.beginText();
        totalNumTemplate.setFontAndSize(BASE_FONT, this.footerConfigVO.getFontSize());
        totalNumTemplate.showText(" " + writer.getPageNumber() + " 页");
        totalNumTemplate.endText();
        totalNumTemplate.closePath();
    }

    /**
     * 添加页脚
     *
     * @param writer
     * @param document
     */
    private void addPageFooter(PdfWriter writer, Document document) {
        PdfContentByte pdfContentByte = writer.getDirectContent();
        // On page 3 this reads "第 3 页 / 共", and the template supplies the rest.
        String footTextLeft = "第 " + writer.getPageNumber() + " 页" + " / 共";
        Phrase footer = new Phrase(footTextLeft, FONT);
        float len = BASE_FONT.getWidthPoint(footTextLeft, this.footerConfigVO.getFontSize());
        // The margin terms cancel to the page width, because right() is the width minus
        // rightMargin and left() is leftMargin. For a 595-point page and a 60-point text, urx2 =
        // 317.5 and urx1 = 287.5. The centred text then spans 257.5 to 317.5 and ends exactly
        // where the template begins.
        float urx1 = (document.rightMargin() + document.right() + document.leftMargin() - document.left() - len) / 2 + 20;
        float urx2 = (document.rightMargin() + document.right() + document.leftMargin() - document.left()) / 2 + 20;//模板，后续显示共N页
        // This places the baseline 25 points below the bottom margin line.
        float ury = document.bottom() - 25;
        //左侧文本
        ColumnText.showTextAligned(pdfContentByte, Element.ALIGN_CENTER, footer, urx1, ury, 0);
        //右侧模板
        pdfContentByte.addTemplate(totalNumTemplate, urx2, ury);
        //添加页脚分割线
        if (this.footerConfigVO.getIsShowUpperLine() == YesnoEnum.YES) {
            showUpperLine(writer);
        }
    }

    /**
     * 展示页脚分割线
     *
     * @param writer
     */
    private void showUpperLine(PdfWriter writer) {
        Rectangle rectangle = ITextPdfUtil.getRectangle(this.pageConfigVO);
        PdfPTable table;
        table = new PdfPTable(1);
        PdfPCell blankCell = new PdfPCell(new Phrase("", FONT));
        // The separator is the only visible border of a one-cell table. The value 14 disables
        // bottom (2), left (4) and right (8), leaving only top (1).
        blankCell.disableBorderSide(14);
        table.addCell(blankCell);
        table.setTotalWidth(rectangle.getWidth() - (this.pageConfigVO.getMarginLeft() + this.pageConfigVO.getMarginRight()));
        // The table spans the page width minus both margins, and its top is at y = 30, near the
        // bottom edge.
        table.writeSelectedRows(0, -1, this.pageConfigVO.getMarginLeft(), 30, writer.getDirectContent());
    }
}
