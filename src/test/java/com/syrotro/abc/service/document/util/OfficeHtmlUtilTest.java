/*
 * Converts Excel .xls and Word .doc/.docx to XHTML with ExcelUtil and WordUtil, and HTML to Word.
 * Image placeholders of the form #{name} or #{name,height} become img tags with a ${name} slot.
 * Unsupported file types and null input fail with EcpCheckException. Converted Word output is read
 * back from the OLE2 "WordDocument" stream to check its bytes.
 */
package com.syrotro.abc.service.document.util;

import com.syrotro.abc.service.document.type.FontType;
import com.syrotro.abc.service.document.type.WordType;
import com.syrotro.abc.service.document.vo.PageMarginVO;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.exception.EcpCheckException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** Excel (.xls) and Word (.doc/.docx) to XHTML, HTML to Word. */
class OfficeHtmlUtilTest {

    /**
     * Built fresh on each call, so a test can change a cell without affecting others: text in row
     * 0, an image placeholder beside it, and the number 12.5 in row 1.
     */
    private static HSSFWorkbook workbook() {
        HSSFWorkbook book = new HSSFWorkbook();
        Sheet sheet = book.createSheet("清单");
        Row row = sheet.createRow(0);
        row.createCell(0).setCellValue("品名 Apple");
        // Placeholder "logo" with height 50, expected as an img of height 50px with the ${logo}
        // slot.
        row.createCell(1).setCellValue("#{logo,50}");
        sheet.createRow(1).createCell(0).setCellValue(12.5);
        return book;
    }

    @Test
    void excelToXhtml() throws Exception {
        Path xls = Files.createTempFile("docs", ".xls");
        try (OutputStream out = Files.newOutputStream(xls)) {
            workbook().write(out);
        }
        String html = ExcelUtil.transferExcel2Html(xls.toString(), "SimSun", false);
        Files.delete(xls);
        assertTrue(html.contains("品名 Apple"), html);
        assertTrue(html.contains("12.5"), html);
        assertTrue(html.contains("<img style=\"height:50px; \" src=\"data:image/png;base64, ${logo}\" />"), html);
        assertTrue(html.contains("<body style=\"font-family:SimSun;\">"), html);
        // With false as the last argument no h2 element appears.
        assertFalse(html.contains("<h2>"), html);
        // The file path and the in-memory workbook yield the same HTML.
        assertEquals(html, ExcelUtil.transferExcel2Html(workbook(), "SimSun", false));
    }

    @Test
    void excelImagePlaceholderHeightAfterSpace() {
        HSSFWorkbook book = workbook();
        // A space after the comma still gives a height of 50.
        book.getSheetAt(0).getRow(0).getCell(1).setCellValue("#{logo, 50}");
        String html = ExcelUtil.transferExcel2Html(book, "SimSun", false);
        assertTrue(html.contains("<img style=\"height:50px; \" src=\"data:image/png;base64, ${logo}\" />"), html);
    }

    @Test
    void excelRejectsBadInput() {
        // A null workbook, a .csv path and an .xlsx path are all refused.
        assertThrows(EcpCheckException.class, () -> ExcelUtil.transferExcel2Html((HSSFWorkbook) null, "SimSun", false));
        assertThrows(EcpCheckException.class, () -> ExcelUtil.transferExcel2Html("a.csv", "SimSun", false));
        assertThrows(EcpCheckException.class, () -> ExcelUtil.transferExcel2Html("a.xlsx", "SimSun", false));
    }

    @Test
    void docxToXhtmlWithMarginsAndImages() throws Exception {
        XWPFDocument docx = new XWPFDocument();
        docx.createStyles();
        docx.getDocument().getBody().addNewSectPr(); // a docx saved by Word has both
        docx.createParagraph().createRun().setText("合同 Contract");
        docx.createParagraph().createRun().setText("#{sign}");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        docx.write(bytes);
        PageMarginVO margin = new PageMarginVO();
        margin.setMarginTop("2.54");
        margin.setMarginLeft("1");

        String html = WordUtil.transferWord2Html(new ByteArrayInputStream(bytes.toByteArray()), WordType.DOCX, true,
                FontType.FS, margin);
        assertTrue(html.contains("合同 Contract"), html);
        assertTrue(html.contains("margin-top:1.00000000000108in;margin-left:0.393700787402in;"), html);
        // "#{sign}" has no height and gets 35px, and the placeholder text itself is removed.
        assertTrue(html.contains("<img style=\"height:35px; \" src=\"data:image/png;base64, ${sign}\" />"), html);
        assertFalse(html.contains("#{sign}"), html);
    }

    @Test
    void docToXhtml() throws Exception {
        Path doc = Files.createTempFile("docs", ".doc");
        try (InputStream in = getClass().getResourceAsStream("/document/sample.doc")) {
            // The bundled sample.doc is copied to a temporary file because this overload takes a
            // path.
            Files.copy(in, doc, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        String html = WordUtil.transferWord2Html(doc.toString(), false);
        Files.delete(doc);
        assertTrue(html.contains("Hello Word 2003 你好"), html);
        // The .doc image becomes an img with the ${img} slot and no style.
        assertTrue(html.contains("<img src=\"data:image/png;base64, ${img}\" />"), html);
        assertTrue(html.contains("A1"), html);
        // A .pdf path is refused with EcpCheckException.
        assertThrows(EcpCheckException.class, () -> WordUtil.transferWord2Html("a.pdf", false));
    }

    @Test
    void htmlToWord() throws Exception {
        String html = "<p>你好 Word</p>";
        byte[] doc = WordUtil.transferHtml2Word(html).toByteArray();
        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(doc))) {
            // available() sizes the buffer to the whole WordDocument stream, which the next line
            // reads in one call.
            byte[] entry = new byte[fs.getRoot().createDocumentInputStream("WordDocument").available()];
            fs.getRoot().createDocumentInputStream("WordDocument").read(entry);
            // The stream holds the HTML wrapped in html and body tags, as UTF-8 bytes.
            assertEquals("<html><body>" + html + "</body></html>", new String(entry, StandardCharsets.UTF_8));
        }
        byte[] stripped = WordUtil.transferHtml2WordRemoveInvalidInfo("<html><body><p>Hi</p></body></html>");
        // Input already wrapped in html and body is returned unchanged.
        assertEquals("<html><body><p>Hi</p></body></html>", new String(stripped, StandardCharsets.UTF_8));
        // A bare fragment gains only an html wrapper, without body.
        assertEquals("<html><p>x</p></html>",
                new String(WordUtil.transferHtml2WordRemoveInvalidInfo("<p>x</p>"), StandardCharsets.UTF_8));
    }
}
