/*
 * Builds an .xls workbook in memory with string, number, boolean, formula, date-styled and
 * date-like text cells. It serializes the workbook with workbookParseByte, reopens it with
 * getWrokbook, and checks how getCellValue and getCellDateValue turn each cell into text or a
 * Date. Formulas are evaluated before writing, so their cached results are stored in the bytes. A
 * separate test checks that null and non-Excel input are refused.
 */
package com.syrotro.abc.service.tool;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.jupiter.api.Assertions.*;

class ExcelUtilTest {

    @Test
    void readsCellsOfEachTypeBackFromBytes() {
        HSSFWorkbook source = new HSSFWorkbook();
        Row row = source.createSheet().createRow(0);
        row.createCell(0).setCellValue(" a ");
        row.createCell(1).setCellValue(2.456);
        row.createCell(2).setCellValue(true);
        row.createCell(3).setCellFormula("B1*2");
        CellStyle dateStyle = source.createCellStyle();
        dateStyle.setDataFormat(source.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
        row.createCell(4).setCellValue(new GregorianCalendar(2021, 2, 4, 5, 6, 7).getTime());
        row.getCell(4).setCellStyle(dateStyle);
        row.createCell(5).setCellValue("3月15日/14:30");
        // evaluateAll stores the results of B1*2 and, in the later test, A1&"b" in their cells
        // before serialization.
        source.getCreationHelper().createFormulaEvaluator().evaluateAll();

        Workbook workbook = ExcelUtil.getWrokbook(new ByteArrayInputStream(ExcelUtil.workbookParseByte(source)), "a.xls");
        Row read = workbook.getSheetAt(0).getRow(0);
        // Text is trimmed.
        assertEquals("a", ExcelUtil.getCellValue(read, 0));
        assertEquals("2.46", ExcelUtil.getCellValue(read, 1));
        assertEquals("true", ExcelUtil.getCellValue(read, 2));
        assertEquals("4.91", ExcelUtil.getCellValue(read, 3));
        // A date-styled cell comes back with its time as yyyy-MM-dd HH:mm:ss, although its format
        // shows only the date; month 2 in GregorianCalendar is March.
        assertEquals("2021-03-04 05:06:07", ExcelUtil.getCellValue(read, 4));
        // Column 9 has no cell and yields an empty string rather than null.
        assertEquals("", ExcelUtil.getCellValue(read, 9));

        // The text gives month, day and time but no year; it is read as the current year in the
        // default time zone, and the expected value is built the same way.
        Date date = ExcelUtil.getCellDateValue(read, 5);
        LocalDateTime expected = LocalDateTime.of(LocalDate.now().getYear(), 3, 15, 14, 30);
        assertEquals(Date.from(expected.atZone(ZoneId.systemDefault()).toInstant()), date);
    }

    @Test
    void refusesMissingOrBrokenFiles() {
        assertThrows(RuntimeException.class, () -> ExcelUtil.getWrokbook(null, "a.xls"));
        RuntimeException ex = assertThrows(RuntimeException.class,
                () -> ExcelUtil.getWrokbook(new ByteArrayInputStream("not excel".getBytes()), "a.xls"));
        // Bytes that are not Excel fail with a RuntimeException carrying this fixed message.
        assertEquals("文件格式有误。", ex.getMessage());
    }

    @Test
    void readsAFormulaCellByItsResultType() {
        HSSFWorkbook source = new HSSFWorkbook();
        Row row = source.createSheet().createRow(0);
        row.createCell(0).setCellValue("a");
        // The cached result is the string "ab", and getCellValue follows the result type rather
        // than treating the cell as a number.
        row.createCell(1).setCellFormula("A1&\"b\"");
        source.getCreationHelper().createFormulaEvaluator().evaluateAll();

        Row read = ExcelUtil.getWrokbook(new ByteArrayInputStream(ExcelUtil.workbookParseByte(source)), "a.xls").getSheetAt(0).getRow(0);
        assertEquals("ab", ExcelUtil.getCellValue(read, 1));
    }
}
