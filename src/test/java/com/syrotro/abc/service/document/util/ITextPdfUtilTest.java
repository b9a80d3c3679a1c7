/*
 * Renders HTML to PDF with ITextPdfUtil and reads the result with PdfReader and PdfTextExtractor.
 * The tests check page count, page size in points, body text, and the header and footer text drawn
 * by the default events. The static block sets pdf.font.dir before any test, keeping a value given
 * on the command line. Some outputs go to KeptDocuments for inspection.
 */
package com.syrotro.abc.service.document.util;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.syrotro.abc.service.document.listener.ITextPdfDefaultFooterEvent;
import com.syrotro.abc.service.document.listener.ITextPdfDefaultHeaderEvent;
import com.syrotro.abc.service.document.type.PaperDirection;
import com.syrotro.abc.service.document.vo.FooterConfigVO;
import com.syrotro.abc.service.document.vo.HeaderConfigVO;
import com.syrotro.abc.service.document.vo.PageConfigVO;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.types.YesnoEnum;
import org.apache.poi.ss.usermodel.PaperSize;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;

import static org.junit.jupiter.api.Assertions.*;

/** HTML to PDF through XMLWorker, with the default header and footer events. */
class ITextPdfUtilTest {

    static {
        // the Debian fonts-wqy-zenhei package (installed by .ci/run) holds the CJK font
        System.setProperty("pdf.font.dir", System.getProperty("pdf.font.dir", "/usr/share/fonts/truetype/wqy"));
    }

    /**
     * The style names the CJK font for cells and paragraphs; the page-break-before on the last
     * paragraph forces a second page.
     */
    static final String HTML = "<html><head><style>p,td,th{font-family:WenQuanYi Zen Hei;}</style></head><body>"
            + "<table><thead><tr><th>列</th></tr></thead><tr><td>一</td></tr></table>"
            + "<p>中文内容 Chinese text</p><p style=\"page-break-before:always\">第二页</p></body></html>";

    @Test
    void htmlToPdfWithHeaderAndFooter() throws Exception {
        FooterConfigVO footer = FooterConfigVO.builder().setIsShowUpperLine(YesnoEnum.YES).build();
        HeaderConfigVO header = new HeaderConfigVO();
        header.setText("页眉 Header");
        ByteArrayOutputStream pdf = ITextPdfUtil.transferHtml2PDF(HTML, new PageConfigVO(), header, footer);
        PdfReader reader = new PdfReader(pdf.toByteArray());
        assertEquals(2, reader.getNumberOfPages());
        // Portrait A4 measures 595 × 842 points.
        assertEquals(595, reader.getPageSize(1).getWidth(), 0.5);
        assertEquals(842, reader.getPageSize(1).getHeight(), 0.5);
        String page1 = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(page1.contains("中文内容 Chinese text"), page1);
        assertTrue(page1.contains("页眉 Header") && page1.contains("列"), page1);
        assertTrue(page1.contains("第 1 页 / 共"), page1);
        assertTrue(page1.contains("2 页"), page1);
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 2).contains("第 2 页 / 共"));
        reader.close();
        KeptDocuments.save("itext-a4.pdf", pdf);
    }

    @Test
    void eachEventKeepsItsOwnFont() throws Exception {
        // Both events are built with an 8-point font before the document is written.
        ITextPdfDefaultHeaderEvent headerEvent = new ITextPdfDefaultHeaderEvent(new PageConfigVO(), HeaderConfigVO.builder().setText("Header").setFontSize(8F).build());
        ITextPdfDefaultFooterEvent footerEvent = new ITextPdfDefaultFooterEvent(new PageConfigVO(), FooterConfigVO.builder().setFontSize(8F).build());
        // another document's events, made before this one is written
        new ITextPdfDefaultHeaderEvent(new PageConfigVO(), HeaderConfigVO.builder().setFontSize(20F).build());
        // These 20-point events belong to no document; the check below shows they do not change
        // the font of the events passed in.
        new ITextPdfDefaultFooterEvent(new PageConfigVO(), FooterConfigVO.builder().setFontSize(20F).build());
        PdfReader reader = new PdfReader(ITextPdfUtil.transferHtml2PDF(HTML, new PageConfigVO(), headerEvent, footerEvent).toByteArray());
        // ISO-8859-1 maps each content-stream byte to one char, so PDF operators such as " 8 Tf"
        // (set font at size 8) can be searched as text.
        String content = new String(reader.getPageContent(1), "ISO-8859-1");
        reader.close();
        assertTrue(content.contains(" 8 Tf") && !content.contains(" 20 Tf"), content);
    }

    @Test
    void landscapeAndPaperSizes() throws Exception {
        PageConfigVO landscape = PageConfigVO.builder().setPaperDirection(PaperDirection.LANDSCAPE)
                .setRepeatTableHeader(YesnoEnum.YES).build();
        ByteArrayOutputStream pdf = ITextPdfUtil.transferHtml2PDF(HTML, landscape, null, new FooterConfigVO());
        PdfReader reader = new PdfReader(pdf.toByteArray());
        // Landscape swaps A4's sides to 842 × 595; the header config passed is null.
        assertEquals(842, reader.getPageSize(1).getWidth(), 0.5);
        assertEquals(595, reader.getPageSize(1).getHeight(), 0.5);
        reader.close();
        KeptDocuments.save("itext-landscape.pdf", pdf);

        Rectangle a3 = ITextPdfUtil.getRectangle(PageConfigVO.builder().setPaperSize(PaperSize.A3_PAPER).build());
        // A3 is 842 points wide in portrait.
        assertEquals(842, a3.getWidth(), 0.5);
        // Letter paper is refused with CheckFailedException.
        assertThrows(CheckFailedException.class, () -> ITextPdfUtil
                .getRectangle(PageConfigVO.builder().setPaperSize(PaperSize.LETTER_PAPER).build()));
        // Empty HTML gives an empty output stream rather than a PDF.
        assertEquals(0, ITextPdfUtil.transferHtml2PDF("", new PageConfigVO()).size());
    }
}
