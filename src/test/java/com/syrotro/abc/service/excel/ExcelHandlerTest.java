/*
 * Tests the Excel export and import handlers end to end, writing workbooks to bytes and reading
 * them back with POI. Each export test subclasses a handler whose getExportData supplies the rows,
 * runs excuteExport with a JSON rule resource, and inspects the cells through
 * ExcelUtil.getCellValue. Two tests check that cell styles stay with one export: a failed export
 * must not spoil the next one, and an export nested inside another must not disturb the outer
 * workbook. Import tests build an .xls in memory and pass it through importXls, then check which
 * rows reach importCallback and which row errors are recorded.
 */
package com.syrotro.abc.service.excel;

import com.syrotro.abc.service.excel.bo.ImportResultBO;
import com.syrotro.abc.service.excel.bo.ImportValueBO;
import com.syrotro.abc.service.tool.ExcelUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class ExcelHandlerTest {

    /**
     * Arguments alternate key and value; LinkedHashMap keeps the columns in insertion order. An
     * odd argument count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /**
     * WorkbookFactory detects xls or xlsx from the bytes, so the reads work for either format the
     * handler writes.
     */
    private static Workbook read(byte[] bytes) throws IOException {
        return WorkbookFactory.create(new ByteArrayInputStream(bytes));
    }

    @Test
    void exportsRowsByColumnRules() throws IOException {
        // Month 2 is March, because GregorianCalendar counts months from 0.
        Date made = new GregorianCalendar(2021, 2, 4).getTime();
        AbstractExcelExportHandler handler = new AbstractExcelExportHandler() {
            @Override
            protected List<Map<String, Object>> getExportData(Map<String, Object> param) {
                // "note" is no columnName in the rules: it gets no cell
                return Arrays.asList(row("name", param.get("name"), "note", "x", "price", 3.14159, "made", made));
            }
        };
        // Row 0 holds the headers from the rule file, and row 1 holds the single data row.
        Sheet sheet = read(handler.excuteExport(Collections.singletonMap("name", "pen"), "/excel/handler-export-rule.json")).getSheetAt(0);
        assertEquals("价格", ExcelUtil.getCellValue(sheet.getRow(0), 1));
        assertEquals("pen", ExcelUtil.getCellValue(sheet.getRow(1), 0));
        // 3.14159 shows as 3.14, so the price column is formatted to two decimals; the date is
        // shown as 2021/03/04.
        assertEquals("3.14", ExcelUtil.getCellValue(sheet.getRow(1), 1));
        assertEquals("2021/03/04", ExcelUtil.getCellValue(sheet.getRow(1), 2));
        // Only name, price and made get cells; note is dropped.
        assertEquals(3, sheet.getRow(1).getPhysicalNumberOfCells());
    }

    @Test
    void aFailedExportLeavesNoStylesForTheNextWorkbook() throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        AbstractExcelExportHandler handler = new AbstractExcelExportHandler() {
            @Override
            protected List<Map<String, Object>> getExportData(Map<String, Object> param) {
                return rows;
            }
        };
        rows.add(row("name", "pen", "price", "not a number"));
        // A text value in the price column makes this first export throw.
        assertThrows(RuntimeException.class, () -> handler.excuteExport(new HashMap<>(), "/excel/handler-export-rule.json"));
        rows.clear();
        rows.add(row("name", "ink", "price", 2));
        // The second run on the same handler must still format 2 as 2.00, so nothing left over
        // from the failed run affects it.
        Sheet sheet = read(handler.excuteExport(new HashMap<>(), "/excel/handler-export-rule.json")).getSheetAt(0);
        assertEquals("2.00", ExcelUtil.getCellValue(sheet.getRow(1), 1));
    }

    @Test
    void anExportRunningMeanwhileKeepsItsStylesToItself() throws IOException {
        AbstractExcelExportHandler other = new AbstractExcelExportHandler() {
            @Override
            protected List<Map<String, Object>> getExportData(Map<String, Object> param) {
                return Arrays.asList(row("name", "ink", "price", 2));
            }
        };
        // the second row is read while another export runs, as on another thread
        Map<String, Object> second = new LinkedHashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                // Every get on this row runs a whole separate export on another handler while the
                // outer export is still writing rows.
                other.excuteExport(new HashMap<>(), "/excel/handler-export-rule.json");
                return super.get(key);
            }
        };
        second.put("name", "pen");
        AbstractExcelExportHandler handler = new AbstractExcelExportHandler() {
            @Override
            protected List<Map<String, Object>> getExportData(Map<String, Object> param) {
                return Arrays.asList(row("name", "cap"), second);
            }
        };
        Sheet sheet = read(handler.excuteExport(new HashMap<>(), "/excel/handler-export-rule.json")).getSheetAt(0);
        // Row 2 is the second data row; its name must still be written correctly after the nested
        // export.
        assertEquals("pen", ExcelUtil.getCellValue(sheet.getRow(2), 0));
    }

    @Test
    void exportsGroupedHeadersAndEnumTexts() throws IOException {
        AbstractMultiHeaderExcelExportHandler handler = new AbstractMultiHeaderExcelExportHandler() {
            @Override
            protected List<Map<String, Object>> getExportData(Map<String, Object> param) {
                return Arrays.asList(row("code", "C1", "name", "pen", "state", 1));
            }
        };
        // The multi-header config puts a title row, a group row and a column row above the data,
        // so data starts at row 3.
        Sheet sheet = read(handler.excuteExport(new HashMap<>(), "/excel/multi-header-config.json")).getSheet("orders");
        assertEquals("订单", ExcelUtil.getCellValue(sheet.getRow(0), 0));
        assertEquals("基本", ExcelUtil.getCellValue(sheet.getRow(1), 0));
        assertEquals("状态", ExcelUtil.getCellValue(sheet.getRow(1), 2));
        assertEquals("名称", ExcelUtil.getCellValue(sheet.getRow(2), 1));
        // State 1 is written as its text from the config, not as the number.
        assertEquals(Arrays.asList("C1", "pen", "启用"),
                Arrays.asList(ExcelUtil.getCellValue(sheet.getRow(3), 0), ExcelUtil.getCellValue(sheet.getRow(3), 1), ExcelUtil.getCellValue(sheet.getRow(3), 2)));
        List<String> merged = new ArrayList<>();
        sheet.getMergedRegions().forEach(r -> merged.add(r.formatAsString()));
        // A1:C1 spans the title over three columns, A2:B2 spans the first group over two, and
        // C2:C3 spans the state header over both header rows.
        assertTrue(merged.containsAll(Arrays.asList("A1:C1", "A2:B2", "C2:C3")), merged.toString());
    }

    @Test
    void exportsOneSheetPerKey() throws IOException {
        AbstractMultiSheetExportHandler handler = new AbstractMultiSheetExportHandler() {
            @Override
            protected Map<String, List<Map<String, Object>>> getExportData(Map<String, Object> param) {
                // Each map key becomes a sheet of that name, configured in
                // multi-sheet-config.json.
                Map<String, List<Map<String, Object>>> data = new HashMap<>();
                data.put("a", Arrays.asList(row("code", "C1", "name", "pen")));
                data.put("b", Arrays.asList(row("qty", 2.25)));
                return data;
            }
        };
        Workbook workbook = read(handler.excuteExport(new HashMap<>(), "/excel/multi-sheet-config.json"));
        assertEquals(2, workbook.getNumberOfSheets());
        assertEquals("编码组", ExcelUtil.getCellValue(workbook.getSheet("a").getRow(0), 0));
        // Sheet a has a group header row, so its data starts at row 2; sheet b has one header row
        // and its data at row 1.
        assertEquals("pen", ExcelUtil.getCellValue(workbook.getSheet("a").getRow(2), 1));
        // 2.25 shows as 2.3, so the qty column is formatted to one decimal.
        assertEquals("2.3", ExcelUtil.getCellValue(workbook.getSheet("b").getRow(1), 0));
    }

    @Test
    void importsCheckedRowsThroughTheCallback() throws IOException {
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        // The first array row holds the headers. Array row i is spreadsheet row i+1 in the error
        // messages; for example, the x quantity on array row 2 is reported as row 3.
        String[][] rows = {
                {"姓名", "签约", "到期", "数量"},
                {"A", "2021/03/04", "2021-04-05", "1"},
                {"B", "2021/03/04", "2021-04-05", "x"},
                {"", "2021/03/04", "2021-04-05", "3"},
                {"A", "2021/03/04", "2021-04-05", "4"},
                {"C", "2021/03/04", "2021-04-05", "5"}};
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++) {
                row.createCell(c).setCellValue(rows[r][c]);
            }
        }
        List<ImportValueBO> imported = new ArrayList<>();
        // The check function rejects name C, recording its rowNo as an error, and passes every
        // other row on.
        ImportResultBO result = importXls(workbook, imported, (datas, checked) -> datas.stream().filter(d -> {
            if ("C".equals(d.get("name"))) {
                checked.fail(d.get("rowNo"), "C不可导入。");
                return false;
            }
            return true;
        }).collect(Collectors.toList()));

        // Only the first A reaches importCallback. B has a bad quantity, the blank name fails the
        // required rule, the second A repeats row 2, and the check rejects C.
        assertEquals(Arrays.asList("A"), imported.stream().map(d -> d.get("name")).collect(Collectors.toList()));
        // count is 1, the size returned by importCallback. flag is 2 here, where some rows failed,
        // and allDatas keeps all 5 data rows, rejected ones included.
        assertEquals("1", result.getCount());
        assertEquals("2", result.getFlag());
        assertEquals(5, result.getAllDatas().size());
        assertEquals(Arrays.asList("3:【数量】列导入的数据类型和格式与配置的不一致。", "4:【姓名】不能为空。", "5:与第2行数据重复。", "6:C不可导入。"), errors(result));
    }

    @Test
    void importsBlankOptionalCellsAndDateCells() throws IOException {
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        Row header = sheet.createRow(0);
        String[] names = {"姓名", "签约", "到期", "数量"};
        for (int c = 0; c < names.length; c++) {
            header.createCell(c).setCellValue(names[c]);
        }
        Row a = sheet.createRow(1);
        a.createCell(0).setCellValue("A");
        // Month 3 is April. This cell holds a real date value with a yyyy-mm-dd format, unlike the
        // text dates in the previous test.
        a.createCell(2).setCellValue(new GregorianCalendar(2021, 3, 5).getTime());
        a.getCell(2).setCellStyle(workbook.createCellStyle());
        a.getCell(2).getCellStyle().setDataFormat(workbook.createDataFormat().getFormat("yyyy-mm-dd"));
        Row b = sheet.createRow(2);
        b.createCell(0).setCellValue("B");
        // Row B leaves both date columns blank and puts the text x in the quantity column.
        b.createCell(3).setCellValue("x");
        List<ImportValueBO> imported = new ArrayList<>();
        ImportResultBO result = importXls(workbook, imported, (datas, checked) -> datas);

        // A passes with its blank cells; B fails only for its quantity, reported as row 3.
        assertEquals(Arrays.asList("A"), imported.stream().map(d -> d.get("name")).collect(Collectors.toList()));
        assertEquals("2", result.getFlag());
        assertEquals(Arrays.asList("3:【数量】列导入的数据类型和格式与配置的不一致。"), errors(result));
    }

    /** Imports the workbook as an .xls upload under the handler rule file; valid rows go to imported. */
    private static ImportResultBO importXls(HSSFWorkbook workbook, List<ImportValueBO> imported,
            BiFunction<List<ImportValueBO>, ImportResultBO, List<ImportValueBO>> check) throws IOException {
        // The workbook is written to bytes so the upload goes through the handler's own parsing.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // The anonymous handler hands the row check to the test's function. Its importCallback
        // collects the valid rows and returns their count.
        AbstractExcelImportHandler handler = new AbstractExcelImportHandler() {
            @Override
            protected List<ImportValueBO> checkImportData(List<ImportValueBO> datas, Map<String, Map<String, String>> rules, ImportResultBO result) {
                return check.apply(datas, result);
            }

            @Override
            protected int importCallback(List<ImportValueBO> validDatas) {
                imported.addAll(validDatas);
                return validDatas.size();
            }
        };
        // The upload has field name f, file name a.xls and no content type.
        return handler.excuteImport(new MockMultipartFile("f", "a.xls", null, out.toByteArray()), "/excel/handler-import-rule.json");
    }

    private static List<String> errors(ImportResultBO result) {
        // Formats each error as row:message, numbering rows as in the sheet with the header as row
        // 1.
        return result.getErrorMsgs().stream().map(e -> e.getRowNum() + ":" + e.getErrorMsg()).collect(Collectors.toList());
    }
}
