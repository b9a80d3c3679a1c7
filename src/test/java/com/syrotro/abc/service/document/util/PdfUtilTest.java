/*
 * Renders HTML to PDF with PdfUtil and checks the results with iText's reader and extractors. The
 * tests cover paper direction and margins, data-URL images, merging from bytes or streams, text
 * and image watermarks, blank-page removal and rendering pages to images. The font directory is
 * read once and written back as a system property before any test, so the CJK font is found.
 * Several outputs go to KeptDocuments.
 */
package com.syrotro.abc.service.document.util;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.TextMarginFinder;
import com.syrotro.abc.service.document.type.PaperDirection;
import com.syrotro.abc.service.document.vo.ImageWaterMarkVO;
import com.syrotro.abc.service.document.vo.PageConfigVO;
import com.syrotro.abc.service.document.vo.TextWaterMarkVO;
import com.syrotro.ecp.service.exception.EcpCheckException;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** HTML to PDF through the flying-saucer renderer, merge, watermarks, blank pages and page images. */
class PdfUtilTest {

    /**
     * Keeps a value given on the command line, otherwise points at the WenQuanYi font directory,
     * and is reused for the watermark font path.
     */
    static final String FONT_DIR = System.getProperty("pdf.font.dir", "/usr/share/fonts/truetype/wqy");

    static {
        System.setProperty("pdf.font.dir", FONT_DIR);
    }

    private static final String STYLE = "<style>body{font-family:'WenQuanYi Zen Hei';margin:0;}</style>";

    private static String html(String body) {
        return "<html><head>" + STYLE + "</head><body>" + body + "</body></html>";
    }

    private static PdfReader read(ByteArrayOutputStream pdf) throws Exception {
        return new PdfReader(pdf.toByteArray());
    }

    /**
     * A 40 × 20 PNG, left half red and right half blue, used as an inline image and as a
     * watermark.
     */
    private static byte[] png() throws Exception {
        BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                img.setRGB(x, y, x < 20 ? 0xCC0000 : 0x0000CC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    @Test
    void htmlToPdfWithRendererAndPaperConfig() throws Exception {
        ByteArrayOutputStream plain = PdfUtil.transferHtml2PDF(html("<p>你好 renderer</p>"));
        PdfReader reader = read(plain);
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("你好 renderer"));
        KeptDocuments.save("render-plain.pdf", plain);

        PageConfigVO conf = PageConfigVO.builder().setPaperDirection(PaperDirection.LANDSCAPE)
                .setMarginLeft(144F).build();
        ByteArrayOutputStream pdf = PdfUtil.transferHtml2PDF(
                new ByteArrayInputStream(html("<p>横向 landscape</p>").getBytes(StandardCharsets.UTF_8)), conf);
        reader = read(pdf);
        // Landscape A4 is 842 points wide and 595 high.
        assertEquals(842, reader.getPageSize(1).getWidth(), 0.5);
        assertEquals(595, reader.getPageSize(1).getHeight(), 0.5);
        TextMarginFinder margins = new PdfReaderContentParser(reader).processContent(1, new TextMarginFinder());
        assertEquals(144, margins.getLlx(), 2);
        KeptDocuments.save("render-landscape.pdf", pdf);
    }

    @Test
    void htmlWithDataUrlImageToPdf() throws Exception {
        String src = "data:image/png;base64," + Base64.getEncoder().encodeToString(png());
        ByteArrayOutputStream pdf = PdfUtil.transferHtmlWithImg2PDF(
                html("<p>图片</p><img style=\"width:80px;height:40px\" src=\"" + src + "\" />"));
        PdfReader reader = read(pdf);
        // " Do" is the PDF operator that paints an image object, so its presence shows the
        // data-URL image was drawn.
        assertTrue(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1).contains(" Do"));
        KeptDocuments.save("render-img.pdf", pdf);
    }

    @Test
    void mergeTwoOnePagePdfs() throws Exception {
        byte[] one = PdfUtil.transferHtml2PDF(html("<p>one</p>")).toByteArray();
        byte[] two = PdfUtil.transferHtml2PDF(html("<p>two</p>")).toByteArray();
        PdfReader merged = read(PdfUtil.mergePdfByBytes(Arrays.asList(one, two)));
        assertEquals(2, merged.getNumberOfPages());
        // The second page holds "two", so merging keeps the input order.
        assertTrue(PdfTextExtractor.getTextFromPage(merged, 2).contains("two"));
        assertEquals(2, read(PdfUtil.mergePdfByInputStream(Arrays.asList(new ByteArrayInputStream(one),
                new ByteArrayInputStream(two)))).getNumberOfPages());
    }

    @Test
    void textAndImageWaterMarks() throws Exception {
        byte[] pdf = PdfUtil.transferHtml2PDF(html("<p>正文 body</p>")).toByteArray();
        TextWaterMarkVO text = new TextWaterMarkVO();
        text.setText("机密 SECRET");
        // The ",0" suffix picks the first font in the TrueType collection file.
        text.setFontPath(FONT_DIR + "/wqy-zenhei.ttc,0");
        text.setColor(BaseColor.RED);
        text.setRepeat(true);
        ByteArrayOutputStream marked = PdfUtil.addWaterMark(pdf, text);
        assertTrue(PdfTextExtractor.getTextFromPage(read(marked), 1).contains("机密 SECRET"));
        String stream = new String(read(marked).getPageContent(1), StandardCharsets.ISO_8859_1);
        // Splitting on BT and on ET gives equal piece counts, so each text object the watermark
        // opens is closed.
        assertEquals(stream.split("\\bBT\\b").length, stream.split("\\bET\\b").length, "text objects closed");
        KeptDocuments.save("watermark-text.pdf", marked);

        ImageWaterMarkVO image = new ImageWaterMarkVO();
        image.setImgData(png());
        image.setOpacity(0.5f);
        // The image watermark goes on top of the already text-marked PDF.
        ByteArrayOutputStream withImage = PdfUtil.addWaterMark(marked.toByteArray(), image);
        String content = new String(read(withImage).getPageContent(1), StandardCharsets.ISO_8859_1);
        assertTrue(content.contains(" Do"), content);
        KeptDocuments.save("watermark-image.pdf", withImage);

        text.setFontPath(null);
        // A missing font path, an image watermark without data and empty PDF bytes are each
        // refused with EcpCheckException.
        assertThrows(EcpCheckException.class, () -> PdfUtil.addWaterMark(pdf, text));
        assertThrows(EcpCheckException.class, () -> PdfUtil.addWaterMark(pdf, new ImageWaterMarkVO()));
        assertThrows(EcpCheckException.class, () -> PdfUtil.addWaterMark(new byte[0], image));
    }

    @Test
    void removeBlankPagesAndRenderPages() throws Exception {
        // The first and third pages hold text, and the middle page holds only a 20px div with a
        // space; the breaks before each force 3 pages.
        ByteArrayOutputStream pdf = PdfUtil.transferHtml2PDF(html("<p>第一页 " + "text ".repeat(60) + "</p>"
                + "<div style=\"page-break-before:always;height:20px\"> </div>"
                + "<p style=\"page-break-before:always\">第三页 " + "text ".repeat(60) + "</p>"));
        assertEquals(3, read(pdf).getNumberOfPages());
        KeptDocuments.save("blank-before.pdf", pdf);
        ByteArrayOutputStream kept = PdfUtil.removeBlankPage(pdf);
        // Only the middle page is removed, so the old third page becomes page 2.
        assertEquals(2, read(kept).getNumberOfPages());
        assertTrue(PdfTextExtractor.getTextFromPage(read(kept), 2).contains("第三页"));

        List<byte[]> images = PdfUtil.transferPDF2Image(kept.toByteArray());
        assertEquals(2, images.size());
        BufferedImage first = ImageIO.read(new ByteArrayInputStream(images.get(0)));
        // 827 × 1169 pixels equals A4's 595 × 842 points times 100/72, that is, 100 dots per inch.
        assertEquals(827, first.getWidth(), 1);
        assertEquals(1169, first.getHeight(), 1);
        // Bytes that are not a PDF give an empty list rather than an exception.
        assertTrue(PdfUtil.transferPDF2Image(new byte[] {1, 2}).isEmpty());
    }
}
