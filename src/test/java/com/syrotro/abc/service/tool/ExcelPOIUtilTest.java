/*
 * Drives ExcelPOIUtil through four paths. It exports beans by a JSON rule file, exports lists into
 * a template workbook with ${...} placeholders, renders one parameter map into a template, and
 * imports rows back into beans or maps with per-row checks. The helpers at the end build workbooks
 * in memory (row, template), turn them into bytes and back (bytes, read), and read cells as text
 * through ExcelUtil.getCellValue. This way each result is checked after a full serialize-and-parse
 * round trip. The rule files under /excel decide the headers, formats and checks that the
 * assertions expect.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.tool.ExcelPOIUtil.BlankCellHandleStrategyEnum;
import com.syrotro.abc.service.tool.ExcelPOIUtil.ExportConfig;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ExcelPOIUtilTest {

    /**
     * The public no-arg constructor and setters let importExcel build Goods from the Goods class;
     * the package-private constructor is for export data.
     */
    public static class Goods implements Serializable {
        private String name;
        private Double price;
        private Date made;
        public Goods() {
        }
        Goods(String name, Double price, Date made) {
            this.name = name;
            this.price = price;
            this.made = made;
        }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Double getPrice() { return price; }
        public void setPrice(Double price) { this.price = price; }
        public Date getMade() { return made; }
        public void setMade(Date made) { this.made = made; }
    }

    public static class Item implements Serializable {
        private String name;
        public Item() {
        }
        Item(String name) { this.name = name; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    public static class Order implements Serializable {
        private String code;
        private List<Item> items;
        private Item main;
        Order(String code, Item... items) {
            this.code = code;
            this.items = Arrays.asList(items);
        }
        public String getCode() { return code; }
        public List<Item> getItems() { return items; }
        public Item getMain() { return main; }
    }

    /**
     * Holder wraps one Order so that placeholders must walk two getter levels, as in
     * ${order.main.name}.
     */
    public static class Holder implements Serializable {
        private Order order;
        Holder(Order order) { this.order = order; }
        public Order getOrder() { return order; }
    }

    /**
     * ValidBaseResult supplies isSuccess and getErrMsg, which the checked import fills for each
     * row.
     */
    public static class Person extends ExcelPOIUtil.ValidBaseResult {
        private String name;
        private Integer age;
        private String birth;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
        public String getBirth() { return birth; }
        public void setBirth(String birth) { this.birth = birth; }
    }

    /**
     * Calendar months count from zero, hence the constant. The date has no time part, so the
     * exported text and the imported Date both compare equal.
     */
    private static final Date MADE = new GregorianCalendar(2021, Calendar.MARCH, 4).getTime();

    @Test
    void exportsByRuleFileInBothFormats() throws IOException {
        List<Goods> goods = Arrays.asList(new Goods("pen", 3.14159, MADE), new Goods("ink", 2.0, null));
        // The same data and rule file go through both the .xls and the .xlsx writer, and the loop
        // asserts the same layout for each.
        for (byte[] bytes : Arrays.asList(ExcelPOIUtil.exportExcel2003(goods, "/excel/goods-rule.json"),
                ExcelPOIUtil.exportExcel2007(goods, "/excel/goods-rule.json"))) {
            Sheet sheet = read(bytes).getSheetAt(0);
            assertEquals(Arrays.asList("名称", "价格", "日期"), texts(sheet.getRow(0), 3));
            assertEquals(Arrays.asList("pen", "3.14", "2021-03-04"), texts(sheet.getRow(1), 3));
            assertEquals("2.00", sheet.getRow(2).getCell(1).getStringCellValue());
        }
    }

    @Test
    void exportsIntoTemplateWithEachBlankCellStrategy() throws IOException {
        // C1 has two items and C2 one, so the list placeholder spreads C1 over two rows and leaves
        // a gap under ${code} in the second row; the strategy decides what goes into that gap.
        List<Order> orders = Arrays.asList(new Order("C1", new Item("x"), new Item("y")), new Order("C2", new Item("z")));

        Sheet offset = read(ExcelPOIUtil.exportExcel4byteByTemplate(template("${code}", "${items.name}"), orders, config(BlankCellHandleStrategyEnum.OFFSET))).getSheetAt(0);
        // OFFSET leaves the gap blank: row 2 has "" under the code, and C2 moves down to row 3.
        assertEquals(Arrays.asList("C1", "x"), texts(offset.getRow(1), 2));
        assertEquals(Arrays.asList("", "y"), texts(offset.getRow(2), 2));
        assertEquals(Arrays.asList("C2", "z"), texts(offset.getRow(3), 2));

        Workbook filled = ExcelPOIUtil.exportExcel4workbookByTemplate(template("${code}", "${items.name}"), orders, config(BlankCellHandleStrategyEnum.FILL));
        // FILL repeats C1 in the gap.
        assertEquals(Arrays.asList("C1", "y"), texts(filled.getSheetAt(0).getRow(2), 2));

        Sheet merged = read(ExcelPOIUtil.exportExcelByWorkBookTemplate(template("${code}", "${items.name}"), orders, config(BlankCellHandleStrategyEnum.MERGE))).getSheetAt(0);
        // MERGE joins A2:A3 into a single region; C2 spans one row, so it gets no region and the
        // count is 1.
        assertEquals(1, merged.getNumMergedRegions());
        assertEquals("A2:A3", merged.getMergedRegion(0).formatAsString());
    }

    @Test
    void exportsNestedPropertyPathsIntoTemplate() throws IOException {
        Order order = new Order("C1", new Item("x"));
        order.main = new Item("m");
        List<Holder> holders = Arrays.asList(new Holder(order));
        // Dotted paths are resolved getter by getter: getOrder().getCode() and
        // getOrder().getMain().getName().
        Sheet sheet = read(ExcelPOIUtil.exportExcel4byteByTemplate(template("${order.code}", "${order.main.name}"), holders, config(BlankCellHandleStrategyEnum.OFFSET))).getSheetAt(0);
        assertEquals(Arrays.asList("C1", "m"), texts(sheet.getRow(1), 2));
    }

    @Test
    void rendersOneObjectTemplateWithImageAndFormulas() throws IOException {
        // The template holds a text placeholder in A1, a value placeholder in A3, a formula in B3
        // that uses A3, and an image placeholder in A4.
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("Hi ${name}");
        sheet.createRow(2).createCell(0).setCellValue("${count}");
        sheet.getRow(2).createCell(1).setCellFormula("A3*2");
        sheet.createRow(3).createCell(0).setCellValue("#{img}");
        Map<String, Object> param = new HashMap<>();
        param.put("name", "Bob");
        param.put("count", 21);
        param.put("img", Base64.getEncoder().encodeToString(png()));

        // B3 reads back as 42 = 21*2, so the formula result stored in the output reflects the
        // substituted value.
        Workbook out = read(ExcelPOIUtil.renderExcel(new ByteArrayInputStream(bytes(workbook)), param));
        Sheet rendered = out.getSheetAt(0);
        assertEquals("Hi Bob", rendered.getRow(0).getCell(0).getStringCellValue());
        assertEquals(42.0, rendered.getRow(2).getCell(1).getNumericCellValue());
        // The #{img} text is cleared, and the Base64 PNG is added as the workbook's one picture.
        assertEquals("", rendered.getRow(3).getCell(0).getStringCellValue());
        assertEquals(1, out.getAllPictures().size());
    }

    @Test
    void rendersATemplateHoldingAChineseDateNumberCell() throws IOException {
        Workbook workbook = new HSSFWorkbook();
        row(workbook.createSheet(), 0, "Hi ${name}", 44256);
        workbook.getSheetAt(0).getRow(0).getCell(1).setCellStyle(workbook.createCellStyle());
        workbook.getSheetAt(0).getRow(0).getCell(1).getCellStyle().setDataFormat((short) 31);
        Map<String, Object> param = new HashMap<>();
        param.put("name", "Bob");
        Row rendered = read(ExcelPOIUtil.renderExcel(new ByteArrayInputStream(bytes(workbook)), param)).getSheetAt(0).getRow(0);
        assertEquals("Hi Bob", rendered.getCell(0).getStringCellValue());
        assertEquals(44256.0, rendered.getCell(1).getNumericCellValue());
    }

    @Test
    void importsRowsIntoBeans() throws IOException {
        // Round trip: the bytes exported with a rule file are imported with the same rules, and
        // the name, price and date come back equal.
        byte[] file = ExcelPOIUtil.exportExcel2007(Arrays.asList(new Goods("pen", 3.5, MADE)), "/excel/goods-rule.json");
        List<Goods> goods = ExcelPOIUtil.importExcel(file, "/excel/goods-rule.json", Goods.class);
        assertEquals(1, goods.size());
        assertEquals("pen", goods.get(0).getName());
        assertEquals(3.5, goods.get(0).getPrice());
        assertEquals(MADE, goods.get(0).getMade());
    }

    @Test
    void checkedImportReportsEachRow() throws IOException {
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        row(sheet, 0, "姓名", "年龄", "生日");
        row(sheet, 1, "A", 1, "2020-01-01");
        row(sheet, 2, "A", 2, "2020-01-01");
        row(sheet, 3, "", 3, "2020-01-01");
        row(sheet, 4, "Bobby", 4, "2020/01/01");
        row(sheet, 5, "C", 5, "2020-01-01");
        // The row check adds its own message when age is 5; returning null means the row passes.
        List<Person> people = ExcelPOIUtil.importExcelWithValid(new ByteArrayInputStream(bytes(workbook)),
                "/excel/person-rule.json", Person.class, p -> p.getAge() == 5 ? "年龄不对。" : null);

        // Every data row is returned, valid or not; the header row is not.
        assertEquals(5, people.size());
        assertTrue(people.get(0).isSuccess());
        assertEquals(Integer.valueOf(1), people.get(0).getAge());
        // Row 2 repeats name "A" from row 1, and only the later row is flagged.
        assertEquals("姓名不能重复。", people.get(1).getErrMsg());
        assertEquals("姓名不能为空。", people.get(2).getErrMsg());
        // Messages from several rules are joined in rule order: the name is too long ("Bobby" has
        // 5 characters), then the date uses slashes.
        assertEquals("姓名长度不能超过4位。生日日期格式错误。", people.get(3).getErrMsg());
        assertEquals("年龄不对。", people.get(4).getErrMsg());
        assertFalse(people.get(4).isSuccess());
    }

    @Test
    void checkedImportReadsAWholeNumberCellAsItsText() throws IOException {
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        row(sheet, 0, "姓名", "年龄", "生日");
        row(sheet, 1, "A", 30, "2020-01-01");
        row(sheet, 2, "B", "30", "2020-01-01");
        ExcelPOIUtil.ExcelRowCheckFunction<Map> none = m -> null;
        // In map form each row also gets a "success" key. A numeric 30 and the text "30" both come
        // back as "30", not "30.0", so both pass the age rule.
        List<Map<String, Object>> rows = ExcelPOIUtil.importExcelWithValid(new ByteArrayInputStream(bytes(workbook)), "/excel/person-rule.json", none);
        // the age rule has length 3
        assertEquals(Arrays.asList("30", true, "30", true), Arrays.asList(rows.get(0).get("age"), rows.get(0).get("success"),
                rows.get(1).get("age"), rows.get(1).get("success")));
    }

    @Test
    void importRefusesAHeaderThatDoesNotMatchTheRules() throws IOException {
        Workbook workbook = new HSSFWorkbook();
        // The second header differs from the rule file, so the import throws EcpCheckException
        // with Excel_Header_Not_Match instead of reading rows.
        row(workbook.createSheet(), 0, "姓名", "年纪", "生日");
        ExcelPOIUtil.ExcelRowCheckFunction<Map> none = m -> null;
        com.syrotro.ecp.service.exception.EcpCheckException ex = assertThrows(com.syrotro.ecp.service.exception.EcpCheckException.class,
                () -> ExcelPOIUtil.importExcelWithValid(new ByteArrayInputStream(bytes(workbook)), "/excel/person-rule.json", none));
        assertEquals("Excel_Header_Not_Match", ex.getErrorCode());
    }

    @Test
    void importReadsALongWholeNumberCellAsItsDigits() throws IOException {
        Workbook workbook = new XSSFWorkbook();
        row(workbook.createSheet(), 0, "名称", "价格", "日期");
        // 13800138000 is stored as a double in the name column and must come back as plain digits,
        // without ".0" or an exponent.
        row(workbook.getSheetAt(0), 1, 13800138000L, 3.5);
        List<Goods> goods = ExcelPOIUtil.importExcel(bytes(workbook), "/excel/goods-rule.json", Goods.class);
        assertEquals("13800138000", goods.get(0).getName());
    }

    /**
     * Builds an ExportConfig whose only setting is the blank-cell strategy.
     */
    private static ExportConfig config(BlankCellHandleStrategyEnum strategy) {
        ExportConfig config = new ExportConfig();
        config.setStrategy(strategy);
        return config;
    }

    /**
     * Row 0 gets two header texts and row 1 the given placeholders in columns A and B.
     */
    private static Workbook template(String... placeholders) {
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        row(sheet, 0, "编码", "名称");
        row(sheet, 1, (Object[]) placeholders);
        return workbook;
    }

    /**
     * POI stores numbers as double; any other value is cast to String, so other types would throw
     * ClassCastException.
     */
    static void row(Sheet sheet, int index, Object... values) {
        Row row = sheet.createRow(index);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Number) {
                row.createCell(i).setCellValue(((Number) values[i]).doubleValue());
            } else {
                row.createCell(i).setCellValue((String) values[i]);
            }
        }
    }

    /**
     * Reads through the same ExcelUtil.getCellValue as the code under test, so its formatting,
     * such as trimming and two-decimal rounding, shapes the expected strings.
     */
    static List<String> texts(Row row, int count) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(ExcelUtil.getCellValue(row, i));
        }
        return texts;
    }

    /**
     * WorkbookFactory detects .xls or .xlsx from the bytes, so one helper reads both formats.
     */
    static Workbook read(byte[] bytes) throws IOException {
        return WorkbookFactory.create(new ByteArrayInputStream(bytes));
    }

    static byte[] bytes(Workbook workbook) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return out.toByteArray();
    }

    /**
     * A 2x2 PNG, big enough to be a valid image for the #{img} placeholder.
     */
    static byte[] png() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
