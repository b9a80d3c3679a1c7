package com.syrotro.abc.service.tool;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.TextMarginFinder;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

/** Pages of other sizes brought to A4, portrait and landscape. */
class PdfConvertA4UtilsTest {

    static {
        if (System.getProperty("abc.attachment.temp.dir") == null) {
            System.setProperty("abc.attachment.temp.dir", System.getProperty("java.io.tmpdir"));
        }
    }

    /** One page per size, each with a word in its top right corner. */
    private static File pdf(Rectangle... sizes) throws Exception {
        File file = File.createTempFile("docs", ".pdf");
        Document doc = new Document(sizes[0]);
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        BaseFont font = BaseFont.createFont();
        for (Rectangle size : sizes) {
            doc.setPageSize(size);
            doc.newPage();
            PdfContentByte cb = writer.getDirectContent();
            cb.beginText();
            cb.setFontAndSize(font, 12);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, "corner", size.getWidth() - 10, size.getHeight() - 20, 0);
            cb.endText();
        }
        doc.close();
        return file;
    }

    @Test
    void letterPagesBecomeA4() throws Exception {
        File letter = pdf(PageSize.LETTER, new Rectangle(792, 612));
        assertFalse(PdfConvertA4Utils.isA4(letter.getPath()));
        File a4 = PdfConvertA4Utils.convert(letter);
        assertNotEquals(letter, a4);
        assertTrue(PdfConvertA4Utils.isA4(a4.getPath()));

        PdfReader reader = new PdfReader(a4.getPath());
        float[][] expected = {{595, 842}, {842, 595}};
        for (int page = 1; page <= 2; page++) {
            Rectangle size = reader.getPageSize(page);
            assertEquals(expected[page - 1][0], size.getWidth(), 0.5);
            assertEquals(expected[page - 1][1], size.getHeight(), 0.5);
            TextMarginFinder text = new PdfReaderContentParser(reader).processContent(page, new TextMarginFinder());
            // the corner word stays in the corner of the scaled page
            assertTrue(text.getUrx() <= size.getWidth() && text.getUrx() > size.getWidth() - 20, "x on page " + page);
            assertTrue(text.getUry() <= size.getHeight() && text.getUry() > size.getHeight() - 30, "y on page " + page);
        }
        reader.close();
        Files.delete(a4.toPath());
        Files.delete(letter.toPath());
    }

    @Test
    void convertLeavesNoFileOpen() throws Exception {
        File letter = pdf(PageSize.LETTER);
        File fds = new File("/proc/self/fd");
        int before = fds.list().length;
        for (int i = 0; i < 10; i++) {
            Files.delete(PdfConvertA4Utils.convert(letter).toPath());
        }
        int left = fds.list().length - before;
        Files.delete(letter.toPath());
        assertTrue(left < 5, left + " files left open by 10 calls");
    }

    @Test
    void a4IsKeptAndBadInputRefused() throws Exception {
        File a4 = pdf(PageSize.A4, new Rectangle(842, 595));
        assertSame(a4, PdfConvertA4Utils.convert(a4));
        File uploaded = PdfConvertA4Utils.convert(new MockMultipartFile("f", Files.readAllBytes(a4.toPath())));
        assertTrue(PdfConvertA4Utils.isA4(uploaded.getPath()));
        Files.delete(uploaded.toPath());
        Files.delete(a4.toPath());
        assertThrows(EcpRuntimeException.class, () -> PdfConvertA4Utils.isA4("/nonexistent/docs.pdf"));
    }
}
