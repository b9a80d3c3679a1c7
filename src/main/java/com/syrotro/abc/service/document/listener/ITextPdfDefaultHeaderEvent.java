/*
 * Draws a header at the top of each page as a table with an optional logo on the left and optional
 * text on the right. Both sit bottom-aligned in cells of the configured height, with an optional
 * rule beneath them. The font is built once in the constructor, and every onEndPage rebuilds and
 * writes the table from the stored configs.
 */
package com.syrotro.abc.service.document.listener;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.syrotro.abc.service.document.util.ITextPdfUtil;
import com.syrotro.abc.service.document.vo.HeaderConfigVO;
import com.syrotro.abc.service.document.vo.PageConfigVO;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * PDF转换插入页眉
 */
public class ITextPdfDefaultHeaderEvent extends PdfPageEventHelper {
    private static final IEcpLog LOG = EcpLogFactory.getLog(ITextPdfDefaultHeaderEvent.class);
    private PageConfigVO pageConfigVO;
    private HeaderConfigVO headerConfigVO;

    /** 页眉字体 */
    private Font FONT;

    /**
     * Uses fresh default config objects instead of caller-supplied ones.
     */
    public ITextPdfDefaultHeaderEvent() {
        this.pageConfigVO = new PageConfigVO();
        this.headerConfigVO = new HeaderConfigVO();
        this.createBaseFont();
    }

    public ITextPdfDefaultHeaderEvent(PageConfigVO pageConfigVO, HeaderConfigVO headerConfigVO) {
        this.pageConfigVO = pageConfigVO;
        this.headerConfigVO = headerConfigVO;
        this.createBaseFont();
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Failures are logged rather than thrown, so the page still completes.
        try {
            addPageHeader(writer);
        } catch (Exception e) {
            LOG.error("添加页眉出错", e);
        }
    }

    /**
     * 添加页眉
     *
     * @param writer
     * @throws IOException
     * @throws DocumentException
     */
    private void addPageHeader(PdfWriter writer) throws IOException, DocumentException {
        Rectangle rectangle = ITextPdfUtil.getRectangle(this.pageConfigVO);
        //页眉表格,分为左右两里，容纳logo和名字
        PdfPTable table;
        // There are two columns only when both logo and text exist, giving each half the width.
        // With just one of them it fills a single column. With neither, no cell is added.
        if (this.headerConfigVO.getLogoData() != null && StringUtils.isNotEmpty(this.headerConfigVO.getText())) {
            table = new PdfPTable(2);
        } else {
            table = new PdfPTable(1);
        }
        // The width is the page width less both margins, for example 595 - (50 + 50) = 495 points.
        table.setTotalWidth(rectangle.getWidth() - (this.pageConfigVO.getMarginLeft() + this.pageConfigVO.getMarginRight()));
        if (this.headerConfigVO.getLogoData() != null) {
            //构造logo
            Image logo = Image.getInstance(this.headerConfigVO.getLogoData());
            Phrase logoP = new Phrase("", FONT);
            // Wrapping the image in a Chunk with zero offsets puts it inline inside the phrase
            // that becomes the cell content.
            logoP.add(new Chunk(logo, 0, 0));
            PdfPCell logoCell = new PdfPCell(logoP);
            setUnderline(logoCell);
            logoCell.setFixedHeight(this.headerConfigVO.getHeaderHeight());
            logoCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            logoCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            table.addCell(logoCell);
        }
        //添加文字
        if (StringUtils.isNotEmpty(this.headerConfigVO.getText())) {
            Phrase nameP = new Phrase(this.headerConfigVO.getText(), FONT);
            PdfPCell nameCell = new PdfPCell(nameP);
            setUnderline(nameCell);
            // Both cells share this fixed height, so their bottoms, and any underline, line up.
            nameCell.setFixedHeight(this.headerConfigVO.getHeaderHeight());
            nameCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            table.addCell(nameCell);
        }
        // Rows 0 to -1 means all rows. x is the left margin and y is the page height, so the table
        // hangs from the top edge and its bottom lies headerHeight points below it.
        table.writeSelectedRows(0, -1, this.pageConfigVO.getMarginLeft(), rectangle.getHeight(), writer.getDirectContent());
    }

    /**
     * 配置页眉横线
     *
     * @param cell
     */
    private void setUnderline(PdfPCell cell) {
        // The side constants are TOP 1, BOTTOM 2, LEFT 4, RIGHT 8. With the underline on, only the
        // bottom border remains, and adjacent cells join into one rule. Otherwise all four sides
        // are disabled.
        if (this.headerConfigVO.getIsShowUnderline() == YesnoEnum.YES) {
            cell.disableBorderSide(1);
            cell.disableBorderSide(4);
            cell.disableBorderSide(8);
        } else {
            cell.disableBorderSide(1);
            cell.disableBorderSide(4);
            cell.disableBorderSide(2);
            cell.disableBorderSide(8);
        }
    }

    /**
     * 创建本供事件使用的字体
     */
    private void createBaseFont() {
        try {
            // Kept local because only the sized Font is used afterwards.
            BaseFont BASE_FONT;
            if (StringUtils.isNotEmpty(this.headerConfigVO.getFontPath())) {
                BASE_FONT = BaseFont.createFont(this.headerConfigVO.getFontPath(), BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
            } else {
                BASE_FONT = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            }
            FONT = new Font(BASE_FONT, this.headerConfigVO.getFontSize());
        } catch (Exception e) {
            // If loading fails, FONT stays null and the error is only logged.
            LOG.error(e.getMessage(), e);
        }
    }
}
