/*
 * Reads and writes Excel workbooks through Apache POI. Export has two routes. The template route
 * renders ${...} placeholders, or fills rows below a configuration row of a template sheet. The
 * rule route builds a new sheet from a JSON list of Rule column definitions. Import opens a
 * workbook from a stream, path or byte array and loads the Rule list from the classpath. It then
 * checks the header row against the rule column texts and converts each cell by its rule type; the
 * validating variants also add success and errMsg to each row map.
 */
package com.syrotro.abc.service.tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.syrotro.abc.service.document.util.BeetlUtil;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.exception.ExcelAnalysisException;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.framework.util.DateSerializeUtil;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.ConvertUtil;
import com.syrotro.ecp.service.tool.StreamUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.ecp.web.spring.util.ObjectUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 以poi为基础，封装的Excel导入与导出工具类。
 */
public final class ExcelPOIUtil {

	private static final IEcpLog LOG = EcpLogFactory.getLog(ExcelPOIUtil.class);

	private ExcelPOIUtil() {

	}

	/**
	 * Matches an index such as [0] anywhere in a property path; isContainsArrPattern uses it to
	 * recognise array children when counting extra rows.
	 */
	private static final Pattern CONTAINS_ARR_PATTERN = Pattern.compile("\\[\\d+\\]");
	private static final Pattern END_WITH_ARR_PATTERN = Pattern.compile("\\[\\d+\\]$");
	/**
	 * Marker stored in a column's property list for a cell that must stay blank;
	 * setDataIntoWorkbook skips cells whose property equals it, and fillList uses it in place of
	 * an empty value.
	 */
	private static final String NULL_STR = "NULL";
	/**
	 * Keys added to each row map by readExcelDataWithValid; they match the success and errMsg
	 * properties of ValidBaseResult, so the typed overloads can fill them through a fastjson round
	 * trip.
	 */
	private static final String SUCCESS_STR = "success";
	private static final String ERR_MSG_STR = "errMsg";
	/**
	 * One column definition, loaded from a JSON array by getRuleList; the position in the list is
	 * the column index for both import and rule-based export. columnName is the bean or map key,
	 * columnText is the header text that checkHeader compares and that error messages quote, and
	 * columnType is compared with the literals string, number, date, boolean and enum.
	 */
	public static class Rule implements Serializable{

		private static final long serialVersionUID = -7751892101283168918L;

		/** 导入导出用到的属性 **/
		private String columnName;
		private String columnText;
		private String columnType;

		/** 导出用到 **/
		private String pattern;
		/**
		 * Decimal places. On export, castObject2StringByRule rounds HALF_UP only values whose text
		 * has a point, falling back to ExportConst.DEFAULT_SCALE when null; on import, number
		 * conversion applies it only when set.
		 */
		private Integer scale;
		/**
		 * Defaults to true; createCellStyleByRule turns on wrapping only while it is set.
		 */
		private boolean isWrapText = true;

		/** 导入用到的规则 **/
		private boolean required = false;
		/**
		 * Required columns fail validateRequired when blank; columns flagged uniqueCheck are
		 * concatenated by ImportRowValidator.buildUniqueKey into the key used to spot duplicate
		 * rows.
		 */
		private boolean uniqueCheck = false;
		/**
		 * Maximum text length checked by validateLength for string and number columns; null
		 * disables the check.
		 */
		private Integer length;


		public String getColumnName() {
			return columnName;
		}
		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}
		public String getColumnText() {

			return columnText;
		}
		public void setColumnText(String columnText) {

			this.columnText = columnText;
		}
		public String getColumnType() {

			return columnType;
		}
		public void setColumnType(String columnType) {

			this.columnType = columnType;
		}
		public String getPattern() {

			return pattern;
		}
		public void setPattern(String pattern) {

			this.pattern = pattern;
		}
		public Integer getScale() {

			return scale;
		}
		public void setScale(Integer scale) {
			this.scale = scale;
		}
		public boolean isWrapText() {

			return isWrapText;
		}
		public void setWrapText(boolean isWrapText) {

			this.isWrapText = isWrapText;
		}
		public boolean isRequired() {
			return required;
		}
		public void setRequired(boolean required) {
			this.required = required;
		}
		public boolean isUniqueCheck() {
			return uniqueCheck;
		}
		public void setUniqueCheck(boolean uniqueCheck) {
			this.uniqueCheck = uniqueCheck;
		}
		public Integer getLength() {
			return length;
		}
		public void setLength(Integer length) {
			this.length = length;
		}
	}

	/**
	 * @throws EcpCheckException
	 **/
	public static <T> byte[] renderExcel(InputStream in,T templateParam) {
		if(null == in){
			throw new EcpCheckException("ABC.0048","入参in不能为空。");
		}
		// getWorkbook passes the stream to StreamUtil.closeStream in its finally block, so the
		// caller should not reuse it. With a null templateParam no placeholder is rendered, and
		// the template comes back as written by transWorkBook2Byte. That call closes the workbook
		// and yields null if writing fails.
		Workbook workbook = getWorkbook(in);
		if(null != templateParam) {
			TemplateUtil.renderExcelWithParam(workbook,templateParam);
		}
		return transWorkBook2Byte(workbook);
	}

	/**
	 * @throws EcpCheckException
	 **/
	public static <T> byte[] renderExcel(String templatePath, T templateParam) {
		if(StringUtils.isEmpty(templatePath)){
			throw new EcpCheckException("ABC.0048","入参templatePath不能为空。");
		}
		// The path is a file system path opened by getWorkbook(String), not a classpath resource;
		// rendering then follows the same steps as the stream overload.
		Workbook workbook = getWorkbook(templatePath);
		if(null != templateParam) {
			TemplateUtil.renderExcelWithParam(workbook,templateParam);
		}
		return transWorkBook2Byte(workbook);
	}

	/**
	 * Fills the template in place and hands back the same workbook, still open, so the caller can
	 * keep editing it and is responsible for closing it.
	 */
	public static Workbook exportExcel4workbookByTemplate(Workbook workbook, List<?> datas, ExportConfig config){
		return setDataIntoWorkbook(workbook, datas, config);
	}

	/**
	 * Unlike the workbook variant, the bytes come from transWorkBook2Byte, which closes the
	 * workbook; the workbook must not be used afterwards.
	 */
	public static byte[] exportExcel4byteByTemplate(Workbook workbook,List<?> datas,ExportConfig config){
		setDataIntoWorkbook(workbook, datas, config);
		return transWorkBook2Byte(workbook);
	}

	/**
	 * @throws EcpCheckException
	 **/
	protected static Workbook setDataIntoWorkbook(Workbook workbook,List<?> datas,ExportConfig config){
		if (null == workbook) {
			throw new EcpCheckException("ABC.0048","入参workbook不能为空。");
		}
		if (CollectionUtils.isEmpty(datas)) {
			throw new EcpCheckException("ABC.0048","入参datas不能为空。");
		}
		if (null == config) {
			throw new EcpCheckException("ABC.0048","入参ExportConfig不能为空。");
		}
		// Rows are written from configRowIndex onward, and POI's createRow replaces an existing
		// row at that index. The configuration row is therefore overwritten by the first data row.
		// For that reason its placeholders and styles are read into maps before any row is
		// created.
		int sheetIndex = config.getSheetIndex();
		Sheet sheet = workbook.getSheetAt(sheetIndex);
		if(null == sheet){
			throw new EcpCheckException("ABC.0048","获取sheet失败。");
		}
		Integer configRowIndex = config.getConfigRowIndex();
		Row configRow = sheet.getRow(configRowIndex);
		if(null == configRow){
			throw new EcpCheckException("ABC.0048","获取配置行信息失败。");
		}
		int maxColumnCount;
		// Without an explicit maxColumnCount the config row's getLastCellNum is used, which is one
		// past the last cell index: a config row with cells in columns 0 to 4 gives 5.
		if(null != config.getMaxColumnCount()){
			maxColumnCount = config.getMaxColumnCount();
		}else{
			maxColumnCount =configRow.getLastCellNum();
		}
		// Keys are column indexes as strings and values are the placeholder text; only cells whose
		// text contains ${...} are kept, so an empty map means the config row has no placeholders.
		Map<String, String> columnMap = TemplateUtil.getConfigMap(configRow, maxColumnCount);
		if(ObjectUtils.isEmpty(columnMap)){
			throw new EcpCheckException("ABC.0048","配置行信息转换失败。");
		}
		Map<String, CellStyle> cellStyleMap = TemplateUtil.getCellStyleMap(configRow, maxColumnCount);
		// Running output row shared by all beans; it advances once per generated row, so a bean
		// that expands into three rows pushes the next bean down by three.
		int rowIndex = configRowIndex;
		for(Object bean : datas) {
			/**  索引，属性名 **/
			Map<String, List<String>> propertyMap = TemplateUtil.getPropertyMap(columnMap, bean);
			// A bean's row count is its longest resolved property list. For example, a column
			// bound to ${items.name} with three items yields [items[0].name, items[1].name,
			// items[2].name], so the bean spans three rows. getAsInt needs a non-empty map. That
			// holds because columnMap was checked above and getPropertyMap adds one entry per
			// column.
			int rowCounts = propertyMap.values().stream().mapToInt(List::size).max().getAsInt();
			for (int r = 0; r < rowCounts; r++) {
				Row row = sheet.createRow(rowIndex);
				for (int i = 0; i < maxColumnCount; i++) {
					// Each column up to maxColumnCount gets a cell, bound or not, so formatting
					// from the config row carries down to every generated row.
					Cell cell = row.createCell(i);
					String key = String.valueOf(i);
					if (cellStyleMap.containsKey(key)) {
						cell.setCellStyle(cellStyleMap.get(key));
					}
					if (!columnMap.containsKey(key)) {
						continue;
					}
					// The list is fetched again on each row because the OFFSET, FILL and MERGE
					// branches below replace it with a padded copy while the same bean is being
					// written.
					List<String> properties = propertyMap.get(key);
					// A shorter list leaves the remaining rows of this bean blank in this column.
					if (r >= properties.size()) {
						continue;
					}
					String propertyName = properties.get(r);
					//空白列不做处理
					if (NULL_STR.equals(propertyName)) {
						continue;
					}
					// The value is written through ObjectPropertyUtil.convert as a string, so
					// numbers land in text cells.
					String value = ObjectPropertyUtil.convert(ObjectPropertyUtil.getValue(bean, propertyName));
					cell.setCellValue(value);
					// Hooks are looked up by the resolved property path, indexes included, and run
					// after the value is set so they can restyle or overwrite the cell.
					if (config.getCellStrategyMap().containsKey(propertyName)) {
						ICustomCellStrategy styleStrategy = config.getCellStrategyMap().get(propertyName);
						styleStrategy.configCell(workbook, cell);
					}
					//如果属性名下面有数组属性，需要处理空白
					int offset = TemplateUtil.getMaxChildCounts(propertyName, propertyMap) - 1;
					if (offset > 0) {
						// OFFSET pads with NULL markers, leaving the extra rows blank. FILL
						// repeats the same property, so the value is written again on each extra
						// row. MERGE pads like OFFSET and also merges this column over the rows
						// taken. For example, it merges rows 5 to 7 when the bean starts at row 5
						// with offset 2.
						if (ExcelPOIUtil.BlankCellHandleStrategyEnum.OFFSET == config.getStrategy()) {
							List<String> newProperties = TemplateUtil.getOffsetListWithBlankValue(properties, propertyName, offset);
							propertyMap.put(key, newProperties);
						} else if (ExcelPOIUtil.BlankCellHandleStrategyEnum.FILL == config.getStrategy()) {
							List<String> newProperties = TemplateUtil.getOffsetListWithSameValue(properties, propertyName, offset);
							propertyMap.put(key, newProperties);
						} else if (ExcelPOIUtil.BlankCellHandleStrategyEnum.MERGE == config.getStrategy()) {
							List<String> newProperties = TemplateUtil.getOffsetListWithBlankValue(properties, propertyName, offset);
							propertyMap.put(key, newProperties);
							CellRangeAddress mergeAddress = new CellRangeAddress(rowIndex, rowIndex + offset, i, i);
							sheet.addMergedRegion(mergeAddress);
						} else {
							throw CheckFailedException.newInstance("暂不支持的合并策略。");
						}
					}
				}
				rowIndex++;
			}
		}
		return workbook;
	}

	/**
	 * 建议使用exportExcel4workbookByTemplate,exportExcel4byteByTemplate进行导出
	 */
	@Deprecated
	public static byte[] exportExcelByWorkBookTemplate(Workbook workbook,List<?> datas,ExportConfig config){
		// Same steps as exportExcel4byteByTemplate: fill, write to bytes, close the workbook.
		setDataIntoWorkbook(workbook, datas, config);
		return transWorkBook2Byte(workbook);
	}


	/**
	 * @param datas ：待导出的数据，一般是bo或vo
	 * @param rulePath：规则文件的json文件里面封装的是Rule实体 resources文件夹下,
	 *                  如 /resources/export/test-export-03-rule.json 则入参 /export/test-export-03-rule.json
	 * @throws EcpCheckException
	 * @see Rule
	 */
	@Deprecated()
	public static <T extends Serializable> byte[] exportExcel2003(List<T> datas,String rulePath) {

		if (CollectionUtils.isEmpty(datas)) {
			throw new EcpCheckException("ABC.0048","入参datas不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		// HSSFWorkbook writes the binary .xls format; exportExcel2007 differs only in using
		// XSSFWorkbook, which writes .xlsx.
		Workbook workbook = new HSSFWorkbook();
		return getExcelData(datas, rulePath, workbook);
	}

	/**
	 * @param datas ：待导出的数据，一般是bo或vo
	 * @param rulePath：规则文件的json文件里面封装的是Rule实体 resources文件夹下,
	 *                  如 /resources/export/test-export-03-rule.json 则入参 /export/test-export-03-rule.json
	 * @throws EcpCheckException
	 * @see Rule
	 */
	@Deprecated()
	public static <T extends Serializable> byte[] exportExcel2007(List<T> datas, String rulePath) {
		if (CollectionUtils.isEmpty(datas)) {
			throw new EcpCheckException("ABC.0048","入参datas不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		Workbook workbook = new XSSFWorkbook();
		return getExcelData(datas, rulePath, workbook);
	}


	/**
	 * @throws EcpCheckException
	 **/
	protected static <T extends Serializable> byte[] getExcelData(List<T> datas,String rulePath,Workbook workbook) {
		if (CollectionUtils.isEmpty(datas)) {
			throw new EcpCheckException("ABC.0048","入参datas不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		if (null == workbook) {
			throw new EcpCheckException("ABC.0048","入参workbook不能为空。");
		}
		// Loads the column rules from the classpath, writes header and body into a new sheet, then
		// serializes and closes the workbook; a write failure yields null rather than an
		// exception.
		List<Rule> rules = getRuleList(rulePath);
		writeExcelBody(workbook, rules, datas);
		return transWorkBook2Byte(workbook);
	}

	/**
	 * @throws EcpCheckException
	 **/
	protected static <T extends Serializable> void writeExcelBody(
			Workbook workbook,List<Rule> rules,List<T> datas) {

		// POI rejects a second sheet with the same name, so the workbook passed in must not
		// already contain Sheet1; both callers pass a new workbook.
		Sheet sheet = workbook.createSheet("Sheet1");

		// Body Style
		List<String> columnNames = rules.stream().map(Rule::getColumnName).collect(Collectors.toList());
		Map<String, Rule> ruleMap = getRuleMap(rules);
		// One style per rule, keyed by column name, so all body cells of a column share a single
		// style object instead of creating one per cell.
		Map<String, CellStyle> cellStyleMap = ExportUtil.createCellStyleByRules(workbook, rules);

		// 计算每列的最大宽度,表头需要计算宽度,初始化
		AtomicIntegerArray maxCellWidth = ExportUtil.wirteExcelTitle(sheet, rules);

		// Row 0 holds the header, so data starts at row 1.
		int rowIndex = 1;
		for (T bean : datas) {

			// Beans are flattened through a fastjson round trip, so keys follow fastjson's
			// property names and nested objects stay as JSON values. Properties without a rule are
			// skipped, and fastjson omits null properties by default, leaving those cells
			// uncreated.
			JSONObject obj = JSON.parseObject(JSON.toJSONString(bean));
			final Row row = sheet.createRow(rowIndex++);
			obj.forEach((columnName, value) -> {

				if (!columnNames.contains(columnName)) {
					return;
				}

				Rule rule = ruleMap.get(columnName);
				String cellValue = ExportUtil.castObject2StringByRule(value, rule);

				int columnIndex = columnNames.indexOf(columnName);
				Cell cell = row.createCell(columnIndex);
				cell.setCellValue(cellValue);
				cell.setCellStyle(cellStyleMap.get(columnName));

				// 计算单元格宽度
				int width = ExportUtil.getCellWidth(cellValue, ExportConst.BODY_FONT_SIZE);
				if (width > maxCellWidth.get(columnIndex)) {
					maxCellWidth.getAndSet(columnIndex, width);
				}
			});

		}

		// 设置自适应宽度
		rules.forEach(rule -> {
			// indexOf searches by equality, and Rule does not override equals, so each rule finds
			// its own position by identity.
			int columnIndex = rules.indexOf(rule);
			sheet.setColumnWidth(columnIndex, maxCellWidth.get(columnIndex));
		});
	}
	/**
	 * @param rulePath：规则文件的json文件里面封装的是Rule实体 resources文件夹下，
	 *                  如 /resources/export/test-export-03-rule.json 则入参为 /export/test-export-03-rule.json
	 * @throws EcpCheckException
	 * @see Rule
	 **/
	public static <T> List<T> importExcel(InputStream in,String rulePath,Class<T> clazz) {
		if(null == in){
			throw new EcpCheckException("ABC.0048","入参in不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		if(null == clazz){
			throw new EcpCheckException("ABC.0048","入参clazz不能为空。");
		}
		// Simple import with no validation: sheet 0, header at row 0 checked against the rules,
		// then readExcelData converts the rows into clazz.
		Workbook wk = getWorkbook(in);
		return readExcelData(wk, rulePath, clazz);
	}

	/**
	 * @see #importExcel(InputStream, String, Class)
	 **/
	public static <T> List<T> importExcel(byte[] excelBytes,String rulePath,Class<T> clazz){

		// Null and zero-length arrays are both rejected in the else branch, before the rule path
		// or class are looked at.
		if(null != excelBytes && excelBytes.length > 0){
			if (StringUtils.isEmpty(rulePath)) {
				throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
			}
			if(null == clazz){
				throw new EcpCheckException("ABC.0048","入参clazz不能为空。");
			}
			InputStream in = new ByteArrayInputStream(excelBytes);
			Workbook wk = getWorkbook(in);
			return readExcelData(wk, rulePath, clazz);
		}else{
			throw new EcpCheckException("ABC.0048","入参excelBytes不能为空。");
		}
	}

	/**
	 * @param filePath：需导入的Excel的绝对路径
	 * @see #importExcel(InputStream, String, Class)
	 **/
	public static <T> List<T> importExcel( String filePath,String rulePath,Class<T> clazz) {
		if(StringUtils.isEmpty(filePath)){
			throw new EcpCheckException("ABC.0048","入参filePath不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		if(null == clazz){
			throw new EcpCheckException("ABC.0048","入参clazz不能为空。");
		}
		// Same flow as the stream overload, but the workbook is opened from a file system path.
		Workbook wk = getWorkbook(filePath);
		return readExcelData(wk, rulePath, clazz);
	}

	/**
	 * @param rulePath：规则文件的json文件里面封装的是Rule实体 resources文件夹下，
	 *                  如 /resources/export/test-export-03-rule.json 则入参为 /export/test-export-03-rule.json
	 * @param fun：参考{@link ExcelRowCheckFunction}
	 * @see Rule
	 **/
	public static List<Map<String,Object>> importExcelWithValid(InputStream in,String rulePath,ExcelRowCheckFunction<Map> fun) {
		if(null == in){
			throw new EcpCheckException("ABC.0048","入参in不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		Workbook wk = getWorkbook(in);
		// An empty sheet name selects sheet 0, and a null config makes getHeaderRow return row 0,
		// so data starts at row 1.
		Sheet sheet = ImportUtil.getSheet(wk,"");
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Row header = ImportUtil.getHeaderRow(sheet,null,rules.size());
		ImportUtil.checkHeader(header, rules);
		// Map.class fixes the callback type: fun receives each row as a Map copied by fastjson,
		// before success and errMsg are added.
		return readExcelDataWithValid(sheet, rules,header.getRowNum()+1,Map.class,fun);
	}

	/**
	 * @param configPath：自定义导入操作配置文件,当前用于规则文件解析或多表头合并。
	 *                如果没有excel自定义配置文件的话，工程会自动基于规则文件做单表头解析。
	 * @see #importExcelWithValid(InputStream, String, ExcelRowCheckFunction)
	 * @see ImportConfig
	 **/
	public static List<Map<String,Object>> importExcelWithValid(InputStream in,String rulePath,ExcelRowCheckFunction<Map> fun,String configPath) {
		if(null == in){
			throw new EcpCheckException("ABC.0048","入参in不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		Workbook wk = getWorkbook(in);
		Sheet sheet;
		Row header;
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		// With a config file, the sheet, the header row and whether the header is checked all come
		// from ImportConfig; without one the defaults of the first overload apply. Data starts on
		// the row after the header, so a multi-row header ending at headerEndIndex 2 makes reading
		// begin at row 3.
		if(StringUtils.isNotEmpty(configPath)){
			ImportConfig config = ImportUtil.getImportConfig(configPath);
			sheet = ImportUtil.getSheet(wk,config);
			header = ImportUtil.getHeaderRow(sheet,config,rules.size());
			if(config.getCheckHeader()){
				ImportUtil.checkHeader(header, rules);
			}
		}else{
			sheet = ImportUtil.getSheet(wk,"");
			header = ImportUtil.getHeaderRow(sheet,null,rules.size());
			ImportUtil.checkHeader(header, rules);
		}

		return readExcelDataWithValid(sheet, rules,header.getRowNum()+1,Map.class,fun);
	}

	/**
	 * @param sheetName：导入的sheet名称，如果需要自定义获取sheet名，请使用入参ImportConfig
	 * @see #importExcelWithValid(InputStream, String, ExcelRowCheckFunction, String)
	 **/
	public static List<Map<String,Object>> importExcelWithValid(InputStream in,String rulePath,String sheetName,ExcelRowCheckFunction<Map> fun) {
		if(null == in){
			throw new EcpCheckException("ABC.0048","入参in不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		Workbook wk = getWorkbook(in);
		// A non-empty sheetName must match a sheet name exactly, or getSheet fails with
		// Excel_Sheet_Not_Match.
		Sheet sheet = ImportUtil.getSheet(wk,sheetName);
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Row header = ImportUtil.getHeaderRow(sheet,null,rules.size());
		ImportUtil.checkHeader(header, rules);
		return readExcelDataWithValid(sheet, rules,header.getRowNum()+1,Map.class,fun);
	}

	/**
	 * Typed variant: rows are read and validated as maps, then converted in one fastjson round
	 * trip into clazz. clazz gets its success and errMsg values from the matching row-map keys
	 * through ValidBaseResult.
	 */
	public static <T extends ValidBaseResult> List<T> importExcelWithValid(InputStream in,String rulePath,
																			Class<T> clazz,ExcelRowCheckFunction<T> fun) {
		if(null == in){
			throw new EcpCheckException("ABC.0048","入参in不能为空。");
		}

		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		if(null == clazz){
			throw new EcpCheckException("ABC.0048","入参clazz不能为空。");
		}
		Workbook wk = getWorkbook(in);
		Sheet sheet = ImportUtil.getSheet(wk,"");
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Row header = ImportUtil.getHeaderRow(sheet,null,rules.size());
		ImportUtil.checkHeader(header, rules);
		// The callback receives an instance of clazz built from the row map before success and
		// errMsg are added, so those two fields are still at their defaults during the check.
		List<Map<String,Object>> datas = readExcelDataWithValid(sheet, rules,header.getRowNum()+1,clazz,fun);
		return JSON.parseArray(JSON.toJSONString(datas),clazz);
	}
	/**
	 * @see #importExcelWithValid(InputStream, String, Class, ExcelRowCheckFunction)
	 * @see #importExcelWithValid(InputStream, String, ExcelRowCheckFunction, String)
	 **/
	public static <T extends ValidBaseResult> List<T> importExcelWithValid(InputStream in,String rulePath,
																			Class<T> clazz,ExcelRowCheckFunction<T> fun,
																			String configPath) {
		// Combines the configPath handling of the Map overload with the typed conversion of the
		// Class overload.
		if(null == in){
			throw new EcpCheckException("ABC.0048","入参in不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		Workbook wk = getWorkbook(in);

		Sheet sheet;
		Row header;
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		if(StringUtils.isNotEmpty(configPath)){
			ImportConfig config = ImportUtil.getImportConfig(configPath);
			sheet = ImportUtil.getSheet(wk,config);
			header = ImportUtil.getHeaderRow(sheet,config,rules.size());
			if(config.getCheckHeader()){
				ImportUtil.checkHeader(header, rules);
			}
		}else{
			sheet = ImportUtil.getSheet(wk,"");
			header = ImportUtil.getHeaderRow(sheet,null,rules.size());
			ImportUtil.checkHeader(header, rules);
		}
		List<Map<String,Object>> datas = readExcelDataWithValid(sheet, rules,header.getRowNum()+1,clazz,fun);
		return JSON.parseArray(JSON.toJSONString(datas),clazz);
	}

	/**
	 * @see #importExcelWithValid(InputStream, String, Class, ExcelRowCheckFunction)
	 **/
	public static <T extends ValidBaseResult> List<T> importExcelWithValid(InputStream in,String rulePath,
																			String sheetName, Class<T> clazz,ExcelRowCheckFunction<T> fun) {
		// Sheet chosen by name as in the Map overload with sheetName; rows then become clazz
		// objects as in the other typed overloads.
		if(null == in){
			throw new EcpCheckException("ABC.0048","入参in不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		if(null == clazz){
			throw new EcpCheckException("ABC.0048","入参clazz不能为空。");
		}
		Workbook wk = getWorkbook(in);
		Sheet sheet = ImportUtil.getSheet(wk,sheetName);
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Row header = ImportUtil.getHeaderRow(sheet,null,rules.size());
		ImportUtil.checkHeader(header, rules);
		List<Map<String,Object>> datas = readExcelDataWithValid(sheet, rules,header.getRowNum()+1,clazz,fun);
		return JSON.parseArray(JSON.toJSONString(datas),clazz);
	}
	/**
	 * @see #importExcelWithValid(InputStream, String, ExcelRowCheckFunction)
	 **/
	public static List<Map<String,Object>> importExcelWithValid(String filePath,String rulePath,
																ExcelRowCheckFunction<Map> fun) {
		if(StringUtils.isEmpty(filePath) ){
			throw new EcpCheckException("ABC.0048","入参filePath不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		// Same flow as the stream overload, with the workbook opened from a file system path by
		// getWorkbook(String).
		Workbook wk = getWorkbook(filePath);
		Sheet sheet = ImportUtil.getSheet(wk,"");
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Row header = ImportUtil.getHeaderRow(sheet,null,rules.size());
		ImportUtil.checkHeader(header, rules);
		return readExcelDataWithValid(sheet, rules,header.getRowNum()+1,Map.class,fun);
	}

	/**
	 * @see #importExcelWithValid(InputStream, String, ExcelRowCheckFunction, String)
	 **/
	public static List<Map<String,Object>> importExcelWithValid(String filePath,String rulePath,
																ExcelRowCheckFunction<Map> fun, String configPath) {
		if(StringUtils.isEmpty(filePath)){
			throw new EcpCheckException("ABC.0048","入参filePath不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		// File-path counterpart of the configPath stream overload; the config decides sheet,
		// header row and header check.
		Workbook wk = getWorkbook(filePath);
		Sheet sheet;
		Row header;
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		if(StringUtils.isNotEmpty(configPath)){
			ImportConfig config = ImportUtil.getImportConfig(configPath);
			sheet = ImportUtil.getSheet(wk,config);
			header = ImportUtil.getHeaderRow(sheet,config,rules.size());
			if(config.getCheckHeader()){
				ImportUtil.checkHeader(header, rules);
			}
		}else{
			sheet = ImportUtil.getSheet(wk,"");
			header = ImportUtil.getHeaderRow(sheet,null,rules.size());
			ImportUtil.checkHeader(header, rules);
		}
		return readExcelDataWithValid(sheet, rules,header.getRowNum()+1,Map.class,fun);
	}
	/**
	 * @see #importExcelWithValid(String, String, ExcelRowCheckFunction, String)
	 **/
	public static List<Map<String,Object>> importExcelWithValid(String filePath,String rulePath,
																String sheetName,ExcelRowCheckFunction<Map> fun) {
		if(StringUtils.isEmpty(filePath) ){
			throw new EcpCheckException("ABC.0048","入参filePath不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		// File-path counterpart of the sheetName stream overload.
		Workbook wk = getWorkbook(filePath);
		Sheet sheet = ImportUtil.getSheet(wk,sheetName);
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Row header = ImportUtil.getHeaderRow(sheet,null,rules.size());
		ImportUtil.checkHeader(header, rules);
		return readExcelDataWithValid(sheet, rules,header.getRowNum()+1,Map.class,fun);
	}
	public static <T extends ValidBaseResult> List<T> importExcelWithValid(String filePath,String rulePath,
																			Class<T> clazz,ExcelRowCheckFunction<T> fun) {
		if(StringUtils.isEmpty(filePath) ){
			throw new EcpCheckException("ABC.0048","入参filePath不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		if(null == clazz){
			throw new EcpCheckException("ABC.0048","入参clazz不能为空。");
		}
		// File-path counterpart of the typed stream overload; the row maps are converted into
		// clazz at the end.
		Workbook wk = getWorkbook(filePath);
		Sheet sheet = ImportUtil.getSheet(wk,"");
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Row header = ImportUtil.getHeaderRow(sheet,null,rules.size());
		ImportUtil.checkHeader(header, rules);
		List<Map<String,Object>> datas = readExcelDataWithValid(sheet, rules,header.getRowNum()+1,clazz,fun);
		return JSON.parseArray(JSON.toJSONString(datas),clazz);
	}
	/**
	 * @see #importExcelWithValid(String, String, Class, ExcelRowCheckFunction)
	 * @see #importExcelWithValid(InputStream, String, ExcelRowCheckFunction,String)
	 **/
	public static <T extends ValidBaseResult> List<T> importExcelWithValid(String filePath,String rulePath,
																			Class<T> clazz,ExcelRowCheckFunction<T> fun,
																			String configPath) {
		if(StringUtils.isEmpty(filePath)){
			throw new EcpCheckException("ABC.0048","入参filePath不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		// File-path counterpart of the typed configPath overload.
		Workbook wk = getWorkbook(filePath);
		Sheet sheet;
		Row header;
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		if(StringUtils.isNotEmpty(configPath)){
			ImportConfig config = ImportUtil.getImportConfig(configPath);
			sheet = ImportUtil.getSheet(wk,config);
			header = ImportUtil.getHeaderRow(sheet,config,rules.size());
			if(config.getCheckHeader()){
				ImportUtil.checkHeader(header, rules);
			}
		}else{
			sheet = ImportUtil.getSheet(wk,"");
			header = ImportUtil.getHeaderRow(sheet,null,rules.size());
			ImportUtil.checkHeader(header, rules);
		}
		List<Map<String,Object>> datas = readExcelDataWithValid(sheet, rules,header.getRowNum()+1,clazz,fun);
		return JSON.parseArray(JSON.toJSONString(datas),clazz);
	}
	/**
	 * @see #importExcelWithValid(InputStream, String, String, Class, ExcelRowCheckFunction)
	 * @see #importExcelWithValid(String, String, ExcelRowCheckFunction,String)
	 **/
	public static <T extends ValidBaseResult> List<T> importExcelWithValid(String filePath,String rulePath,
																			String sheetName,Class<T> clazz,
																			ExcelRowCheckFunction<T> fun) {
		if(StringUtils.isEmpty(filePath) ){
			throw new EcpCheckException("ABC.0048","入参filePath不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		if(null == clazz){
			throw new EcpCheckException("ABC.0048","入参clazz不能为空。");
		}
		// File-path counterpart of the typed sheetName overload.
		Workbook wk = getWorkbook(filePath);
		Sheet sheet = ImportUtil.getSheet(wk,sheetName);
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Row header = ImportUtil.getHeaderRow(sheet,null,rules.size());
		ImportUtil.checkHeader(header, rules);
		List<Map<String,Object>> datas = readExcelDataWithValid(sheet, rules,header.getRowNum()+1,clazz,fun);
		return JSON.parseArray(JSON.toJSONString(datas),clazz);
	}

	/**
	 * @throws EcpCheckException
	 **/
	protected static <T> List<T> readExcelData(Workbook wk,String rulePath,Class<T> clazz) {
		if(null == wk){
			throw new EcpCheckException("ABC.0048","入参Workbook不能为空。");
		}
		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}
		if(null == clazz){
			throw new EcpCheckException("ABC.0048","入参clazz不能为空。");
		}
		// Sheet 0 with the header at row 0 is used every time; there is no config or sheet-name
		// option on this path.
		List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
		Sheet sheet = wk.getSheetAt(0);
		Row header = sheet.getRow(0);
		ImportUtil.checkHeader(header, rules);
		// getLastRowNum is zero-based, so adding one gives a row count; data rows run from index
		// 1.
		int rowNums = sheet.getLastRowNum() + 1 ;
		// Column count comes from the header, and checkHeader has already required it to equal the
		// rule count, so rules.get(j) stays in range.
		int cellNums = header.getLastCellNum();

		List<Map<String, Object>> list = new ArrayList();
		for (int i=1; i< rowNums; i++) {

			Row row = sheet.getRow(i);
			// Reading stops at the first missing row or row without cells, so rows after such a
			// gap are ignored; getFirstCellNum is -1 for a row with no cells.
			if (null == row || row.getFirstCellNum() < 0) {
				break;
			}

			Map<String, Object> map = new HashMap();
			for (int j=0; j< cellNums; j++) {

				// A missing cell yields null for that column in the map.
				Cell cell = row.getCell(j);
				Rule rule = rules.get(j);
				String columnName = rule.getColumnName();
				map.put(columnName, ImportUtil.getCellValue(cell, rule));
			}
			list.add(map);
		}

		// Maps become clazz objects through a fastjson round trip, so map keys must match clazz
		// property names; keys with no matching property are dropped.
		return JSON.parseArray(JSON.toJSONString(list), clazz);
	}


	/**
	 * @throws EcpCheckException
	 **/
	protected static <T> List<Map<String, Object>> readExcelDataWithValid(Sheet sheet,List<Rule> rules,int startRowIndex,
																			Class<T> clazz,ExcelRowCheckFunction<T> fun){
		// A startRowIndex equal to the row count passes and returns an empty list; only a start
		// beyond it throws. A sheet whose last row index is 4 has 5 rows, so start 5 returns
		// nothing and start 6 throws.
		int rowNums = sheet.getLastRowNum() + 1 ;
		if(startRowIndex > rowNums){
			throw new EcpCheckException("Excel_Data_Read_Failed","数据开始行大于总行数。");
		}
		// Column count comes from the rules, so extra columns in the sheet are never read.
		int cellNums = rules.size();

		List<Map<String, Object>> list = new ArrayList();
		// Keys seen so far in this import. validateUniqueKey both checks and appends, so the first
		// occurrence of a key passes and only the second and later ones are reported.
		List<String> uniqueKeyList = new ArrayList();
		String uniqueKeyDesc = ImportRowValidator.getUniqueKeyDesc(rules);

		for (int i=startRowIndex; i< rowNums; i++) {
			Row row = sheet.getRow(i);
			if (null == row || row.getFirstCellNum() < 0) {
				break;
			}
			// Counts empty cells to detect an all-blank row, which ends the import; cells whose
			// conversion throws are skipped by continue and are not counted.
			int blankCellCount = 0;
			Map<String, Object> map = new HashMap();
			StringBuilder rowErrorMsg = new StringBuilder();
			StringBuilder cellErrorMsg = new StringBuilder();
			for (int j=0; j< cellNums; j++) {
				Cell cell = row.getCell(j);
				Rule rule = rules.get(j);
				Object cellValue = null;
				try{
					// Conversion follows the rule's columnType and throws EcpCheckException when a
					// cell's type cannot become that type.
					cellValue = ImportUtil.getCellValue(cell, rule);
					if(null == cellValue || StringUtils.isEmpty(cellValue.toString())){
						blankCellCount ++;
					}
					// Blank detection runs on the raw value, before configured characters are
					// stripped, so a cell made only of such characters is not counted as blank.
					cellValue = replaceUnallowableCharToEmpty(cellValue);
				} catch (EcpCheckException e) {
					LOG.error(">>>>>获取单元格的值异常>>>>>", e);
					cellErrorMsg.append(rule.getColumnText()).append(e.getMessage());
					continue;
				}catch (Exception ex) {
					LOG.error(">>>>>>获取单元格的值异常>>>>>>", ex);
					cellErrorMsg.append(rule.getColumnText()).append("内容与单元格格式不符。");
					continue;
				}
				map.put(rule.getColumnName(), cellValue);

				//单元格内容校验
				String errMsg = ImportCellValidator.validateForCommon(rule,cellValue);
				if(StringUtils.isNotEmpty(errMsg)){
					cellErrorMsg.append(errMsg);
				}
			}
			//整行为空时，结束读取
			if(blankCellCount == cellNums){
				break;
			}

			//唯一性校验
			String uniqueKey = ImportRowValidator.buildUniqueKey(row, rules);
			String errMsg = ImportRowValidator.validateUniqueKey(uniqueKey, uniqueKeyList,uniqueKeyDesc);
			if(StringUtils.isNotEmpty(errMsg)){
				rowErrorMsg.append(errMsg);
			}

			//单元格校验结果保存
			if(StringUtils.isNotEmpty(cellErrorMsg.toString())){
				rowErrorMsg.append(cellErrorMsg.toString());
			}

			//自定义校验
			if (null != fun) {
				// The callback runs even when cells already failed, on a fastjson copy of the map
				// as clazz; a non-empty return marks the row as failed.
				String checkFailedMsg = fun.check(JSON.parseObject(JSON.toJSONString(map), clazz));
				if(StringUtils.isNotEmpty(checkFailedMsg)){
					rowErrorMsg.append(checkFailedMsg);
				}
			}

			//校验结果返回
			if(StringUtils.isNotEmpty(rowErrorMsg.toString())){
				// Failed rows stay in the list with success false and the combined message, so
				// callers filter on success rather than on list size.
				map.put(SUCCESS_STR, false);
				map.put(ERR_MSG_STR, rowErrorMsg.toString());
			}else{
				map.put(SUCCESS_STR, true);
			}
			list.add(map);
		}

		return list;
	}

	/**
	 * Strips ILLEGAL_CHAR_PATTERN matches only when abc.excel.specialchar.replaceempty is set to
	 * something other than blank or "false". The result is a String whenever anything was removed.
	 * Otherwise the original object comes back unchanged, so a Date or number keeps its type
	 * unless its text form matched.
	 */
	public static Object replaceUnallowableCharToEmpty(Object cellValue){

		String configVal = PropertyConfigUtil.getProperty("abc.excel.specialchar.replaceempty");
		if (StringUtil.isNullOrTrimEmptyString(configVal) || "false".equals(configVal)) {
			return cellValue;
		}
		if(ImportUtil.isNull(cellValue)){
			return cellValue;
		}
		if(ImportConst.ILLEGAL_CHAR_PATTERN.matcher(cellValue.toString()).find()){
			return ImportConst.ILLEGAL_CHAR_PATTERN.matcher(cellValue.toString()).replaceAll("");
		}else{
			return cellValue;
		}
	}

	/**
	 * @throws EcpCheckException
	 * @throws ExcelAnalysisException
	 **/
	public static Workbook getWorkbook(String path) {

		if (StringUtils.isEmpty(path)) {
			throw new EcpCheckException("Excel_Workbook_Get_Failed","文件路径不能为空。");
		}

		File file = new File(path);
		if (!file.exists()) {
			throw new EcpCheckException("Excel_Workbook_Get_Failed","文件不存在，请检查文件路径。");
		}

		// WorkbookFactory.create detects the format from the content, so .xls and .xlsx both work.
		// Any read or parse error is rethrown as ExcelAnalysisException without its cause, and the
		// stream is handed to StreamUtil.closeStream in finally.
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return WorkbookFactory.create(in);
		}catch (Exception e) {

			throw new ExcelAnalysisException("Excel_Workbook_Get_Failed","Workbook获取失败。");
		} finally {

			StreamUtil.closeStream(in);
		}

	}


	/**
	 * @throws EcpCheckException
	 **/
	public static Workbook getWorkbookForClassPath(String classPath){
		// classPath is resolved by Class.getResourceAsStream, so a leading slash starts at the
		// classpath root and a relative path starts at this class's package; errors are logged and
		// rethrown as EcpCheckException.
		InputStream in = null;
		try{
			in = ExcelPOIUtil.class.getResourceAsStream(classPath);
			return WorkbookFactory.create(in);
		}catch (Exception e){
			LOG.error(e.getMessage(),e);
			throw new EcpCheckException("Excel_Workbook_Get_Failed","Workbook获取失败。");
		}finally {
			StreamUtil.closeStream(in);
		}
	}

	/**
	 * @throws ExcelAnalysisException
	 **/
	public static Workbook getWorkbook(InputStream in) {

		// StreamUtil.closeStream runs in finally on success and failure alike, so the caller's
		// stream is handed over here; errors are logged and rethrown as ExcelAnalysisException.
		try {
			return WorkbookFactory.create(in);
		}catch (Exception e){
			LOG.error(e.getMessage(),e);
			throw new ExcelAnalysisException("Excel_Workbook_Get_Failed","Workbook获取失败。");
		}finally {
			StreamUtil.closeStream(in);
		}
	}

	/**
	 * @throws EcpCheckException
	 **/
	public static List<Rule> getRuleList(String rulePath){

		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}

		// rulePath is a classpath resource path as in the Javadoc example. Content is read as
		// UTF-8, stripped of newlines and parsed as a JSON array of Rule. Any exception while
		// reading or parsing is logged and turned into EcpCheckException with a fixed message.
		try (InputStream in = ExcelPOIUtil.class.getResourceAsStream(rulePath)) {
			String fileContent = IOUtils.toString(in, StandardCharsets.UTF_8);
			fileContent = fileContent.replaceAll("\n", "");
			return JSON.parseArray(fileContent,Rule.class);

		} catch (Exception e){
			LOG.error(e.getMessage(),e);
			String msg = "解析列规则配置文件失败。";
			throw new EcpCheckException("导入出错", "解析列规则配置文件失败。");
		}
	}

	public static void closeWorkBook(Workbook workbook){
		// An IOException from close is logged and not rethrown, so calling this from a finally
		// block does not replace the method's result.
		try {
			workbook.close();
		} catch (IOException e) {
			if(LOG.isInfoEnabled()){
				LOG.error(e.getMessage(),e);
			}
		}
	}

	/**
	 * @throws EcpCheckException
	 **/
	public static Map<String,Rule> getRuleMap(String rulePath){

		if (StringUtils.isEmpty(rulePath)) {
			throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
		}

		List<Rule> list = getRuleList(rulePath);
		// Collectors.toMap throws IllegalStateException when two rules share a columnName.
		return list.stream().collect(Collectors.toMap(Rule::getColumnName, Function.identity()));
	}

	/**
	 * @throws EcpCheckException
	 **/
	public static Map<String,Rule> getRuleMap(List<Rule> rules){

		if (CollectionUtils.isEmpty(rules)) {
			throw new EcpCheckException("ABC.0048","入参rules不能为空。");
		}

		// Same mapping as the path overload; duplicate column names fail in Collectors.toMap.
		return rules.stream().collect(Collectors.toMap(Rule::getColumnName, Function.identity()));
	}

	/**
	 * Writes the whole workbook into memory and returns the bytes. closeWorkBook runs in finally
	 * in every case, so the workbook cannot be reused. An IOException is logged and null is
	 * returned, and callers such as renderExcel pass that null straight through.
	 */
	public static byte[] transWorkBook2Byte(Workbook workbook) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			workbook.write(os);
			os.flush();
			return os.toByteArray();
		} catch (IOException e) {
			if(LOG.isErrorEnabled()){
				LOG.error(e.getMessage(),e);
			}
			return null;
		} finally {
			StreamUtil.closeStream(os);
			closeWorkBook(workbook);
		}
	}

	public static final class ImportConst{

		private ImportConst(){}

		/**
		 * The pattern can be replaced through the system property abc.excel.import.illegal.regex,
		 * read once when ImportConst is initialised; it drives both validateUnallowableChar and
		 * the optional stripping in replaceUnallowableCharToEmpty.
		 */
		public static final String ILLEGAL_CHAR_REGEX = System.getProperty("abc.excel.import.illegal.regex","[\\\\%&$#<>=|'\"()*]+|(javascript\\:)|(vbscript\\:)|(onload(.*?)=)|(eval\\((.*?)\\))");
		public static final Pattern ILLEGAL_CHAR_PATTERN = Pattern.compile(ILLEGAL_CHAR_REGEX);
	}

	/**
	 * Per-cell checks used by readExcelDataWithValid; each returns an empty string when the value
	 * passes, and a message naming the column text when it fails.
	 */
	public static class ImportCellValidator implements Serializable{

		private static final long serialVersionUID = -1581219422889414902L;

		/**
		 * 依次进行必填、非法字符、长度、日期格式校验，返回第一个错误信息
		 */
		public static String validateForCommon(Rule rule,Object cellValue){
			String errMsg1 = validateRequired(rule,cellValue);
			if(StringUtils.isNotEmpty(errMsg1)){
				return errMsg1;
			}
			String errMsg2 = validateUnallowableChar(rule,cellValue);
			if(StringUtils.isNotEmpty(errMsg2)){
				return errMsg2;
			}
			String errMsg3 = validateLength(rule,cellValue);
			if(StringUtils.isNotEmpty(errMsg3)){
				return errMsg3;
			}
			String errMsg4 = validateDateFormat(rule,cellValue);
			if(StringUtils.isNotEmpty(errMsg4)){
				return errMsg4;
			}
			return "";
		}

		public static String validateRequired(Rule rule,Object cellValue){
			// Blankness follows ImportUtil.isNull: null and empty strings, arrays, collections and
			// maps. A string of spaces counts as present.
			if(rule.isRequired() && ImportUtil.isNull(cellValue)){
				return rule.getColumnText() + "不能为空。";
			}
			return "";
		}

		public static String validateUnallowableChar(Rule rule,Object cellValue){
			// Only string columns are checked. Replacement runs before validation in
			// readExcelDataWithValid, so with stripping enabled the value is already cleaned and
			// this check passes.
			if(rule.getColumnType().equals("string") && !ImportUtil.isNull(cellValue)
					&& ImportConst.ILLEGAL_CHAR_PATTERN.matcher(cellValue.toString()).find()){
				return rule.getColumnText() + "存在非法字符。";
			}
			return "";
		}

		public static String validateLength(Rule rule,Object cellValue){
			// For string columns the limit is on the character count: length 4 rejects "abcde".
			if(rule.getColumnType().equals("string") && null != rule.getLength() && !ImportUtil.isNull(cellValue)){
				int maxLength = rule.getLength();
				if(cellValue.toString().length() > maxLength){
					return String.format("%s长度不能超过%s位。",rule.getColumnText(),maxLength);
				}
			}
			// For number columns the text form is measured, and a value with a decimal point
			// counts one extra character. With length 5, "12345" passes, but "12.34" (5
			// characters, counted as 6) fails.
			if(rule.getColumnType().equals("number") && null != rule.getLength() && !ImportUtil.isNull(cellValue)){
				int maxLength = rule.getLength();
				String cellValueStr = cellValue.toString();
				if(null != rule.getLength()){
					if(cellValueStr.contains(".") && cellValueStr.length() + 1 > rule.getLength()){
						return String.format("%s长度不能超过%s位。",rule.getColumnText(),maxLength);
					}
					if(!cellValueStr.contains(".") && cellValueStr.length() > rule.getLength()){
						return String.format("%s长度不能超过%s位。",rule.getColumnText(),maxLength);
					}
				}
			}
			return "";
		}

		public static String validateDateFormat(Rule rule,Object cellValue){
			// Applies only to string columns that declare a pattern. Date-typed columns are parsed
			// during conversion instead, where a bad value raises a conversion error.
			if(rule.getColumnType().equals("string") && StringUtils.isNotEmpty(rule.getPattern())
					&& !ImportUtil.isNull(cellValue)
					&& !BlockDateTimeUtil.validDateStr(cellValue.toString(),rule.getPattern())){
				return rule.getColumnText() + "日期格式错误。";
			}
			return "";
		}
	}

	/**
	 * Base for typed import results; success and errMsg receive the row-map keys of the same names
	 * during the fastjson conversion.
	 */
	public static class ValidBaseResult implements Serializable{
		private static final long serialVersionUID = -7267544171655229791L;
		private boolean success;
		private String errMsg;
		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
		public String getErrMsg() {
			return errMsg;
		}
		public void setErrMsg(String errMsg) {
			this.errMsg = errMsg;
		}
	}

	/**
	 * How setDataIntoWorkbook fills the extra rows that array children add beside a non-array
	 * column; see the branches there.
	 */
	public enum BlankCellHandleStrategyEnum{
		OFFSET,FILL,MERGE
	}

	/**
	 * 导出配置类
	 * 1、sheetIndex：sheet的下标，
	 * 2、configRowIndex：配置字段对应的行的下标,只针对模板导出，默认为：1。
	 * 3、maxColumnCount：导出列数量，未配置时取配置行的最后一个单元格+1。
	 * 4、strategy：单元格空值处理策略，默认为OFFSET。
	 * 5、cellStrategyMap：单元格样式策略，针对子属性则需要的是 父对象属性.子对象属性。
	 */
	public static class ExportConfig implements Serializable {
		private static final long serialVersionUID = 2331687314503873621L;
		/**
		 * Zero-based indexes; setDataIntoWorkbook unboxes both, so neither may be set to null. The
		 * default configRowIndex of 1 is the second row of the sheet.
		 */
		private Integer sheetIndex = 0;
		private Integer configRowIndex = 1;
		/**
		 * Null means the count is taken from the config row's getLastCellNum.
		 */
		private Integer maxColumnCount;
		private BlankCellHandleStrategyEnum strategy = ExcelPOIUtil.BlankCellHandleStrategyEnum.OFFSET;
		/**
		 * Keys are resolved property paths as written to cells. The setter stores the given map
		 * itself, so later changes to it by the caller are seen.
		 */
		private Map<String, ICustomCellStrategy> cellStrategyMap = new HashMap<>();

		public Map<String, ICustomCellStrategy> getCellStrategyMap() {
			return cellStrategyMap;
		}

		public void setCellStrategyMap(Map<String, ICustomCellStrategy> cellStrategyMap) {
			this.cellStrategyMap = cellStrategyMap;
		}

		public ExcelPOIUtil.BlankCellHandleStrategyEnum getStrategy() {
			return strategy;
		}

		public void setStrategy(ExcelPOIUtil.BlankCellHandleStrategyEnum strategy) {
			this.strategy = strategy;
		}

		public Integer getSheetIndex() {
			return sheetIndex;
		}

		public void setSheetIndex(Integer sheetIndex) {
			this.sheetIndex = sheetIndex;
		}

		public Integer getConfigRowIndex() {
			return configRowIndex;
		}

		public void setConfigRowIndex(Integer configRowIndex) {
			this.configRowIndex = configRowIndex;
		}

		public Integer getMaxColumnCount() {
			return maxColumnCount;
		}

		public void setMaxColumnCount(Integer maxColumnCount) {
			this.maxColumnCount = maxColumnCount;
		}
	}

	/**
	 * Loaded from a JSON file by ImportUtil.getImportConfig and read only by the configPath
	 * overloads of importExcelWithValid.
	 */
	public static class ImportConfig implements Serializable{

		private static final long serialVersionUID = -3974378800459554775L;

		/**
		 * sheet的下标，sheetIndex也可以不填，默认0,若填，需为大于等于0的整数。
		 * 优先级大于sheetName。
		 */
		private Integer sheetIndex;
		/**
		 * sheet的名称，若sheetIndex填了的话，则此属性不用填
		 */
		private String sheetName;
		/**
		 * 是否进行表头校验，默认为false
		 */
		private Boolean checkHeader = false;

		/**
		 * 表头是否多行，若为多行，可提供一种自定义的多表头转单表头的逻辑。
		 * 若为多行，则headerStartIndex、headerEndIndex，必填
		 */
		private Boolean isMultiHeader = false;

		/**
		 * 表头开始行,默认为0，若手动填写的话，需为大于等于0的整数。
		 * isMultiHeader为true时必填。
		 */
		private Integer headerStartIndex = 0;

		/**
		 * 表头结束行,默认为0，若手动填写的话，需为大于等于0的整数。
		 * isMultiHeader为true时必填。
		 */
		private Integer headerEndIndex = 0;

		/**
		 * 表头多个单元格值是否合并，设true，则合并，以：隔开
		 */
		private Boolean isMergeMultiHeaderValue = false;

		public Integer getSheetIndex() {
			return sheetIndex;
		}

		public void setSheetIndex(Integer sheetIndex) {
			this.sheetIndex = sheetIndex;
		}

		public String getSheetName() {
			return sheetName;
		}

		public void setSheetName(String sheetName) {
			this.sheetName = sheetName;
		}

		public Boolean getCheckHeader() {
			return checkHeader;
		}

		public void setCheckHeader(Boolean checkHeader) {
			this.checkHeader = checkHeader;
		}

		public Boolean getIsMultiHeader() {
			return isMultiHeader;
		}

		public void setIsMultiHeader(Boolean isMultiHeader) {
			this.isMultiHeader = isMultiHeader;
		}

		public Integer getHeaderStartIndex() {
			return headerStartIndex;
		}

		public void setHeaderStartIndex(Integer headerStartIndex) {
			this.headerStartIndex = headerStartIndex;
		}

		public Integer getHeaderEndIndex() {
			return headerEndIndex;
		}

		public void setHeaderEndIndex(Integer headerEndIndex) {
			this.headerEndIndex = headerEndIndex;
		}

		public Boolean getIsMergeMultiHeaderValue() {
			return isMergeMultiHeaderValue;
		}

		public void setIsMergeMultiHeaderValue(Boolean isMergeMultiHeaderValue) {
			this.isMergeMultiHeaderValue = isMergeMultiHeaderValue;
		}
	}

	/**
	 * Excel数据导入时，用到的自定义校验的回调函数接口
	 * @param <T>
	 */
	public interface ExcelRowCheckFunction<T>{

		/**
		 * Returns an error message for the row, or null or empty when it passes; a message is
		 * appended to the row's errMsg and sets success to false.
		 */
		String check(T val);
  	}

	public static final class ExportConst{

		/**
		 * Width units per byte of text; getCellWidth multiplies the clamped byte count by it and
		 * by the font-size ratio against BASE_FONT_SIZE.
		 */
		public static final int UNIT_WIDTH = 255;
		public static final int BASE_FONT_SIZE = 10;
		/**
		 * MIN_BYTES and MAX_BYTES clamp a column's width in text bytes, and MAX_BYTES also sets
		 * the line length in getCellHeight. All values here are read once from system properties
		 * when the class loads, so a malformed number fails class initialisation.
		 */
		public static final int MIN_BYTES =Integer.parseInt(System.getProperty("abc.excel.export.column.min.width","8"));
		public static final int MAX_BYTES = Integer.parseInt(System.getProperty("abc.excel.export.column.max.width","100")) ;
		public static final int HEADER_FONT_SIZE = Integer.parseInt(System.getProperty("abc.excel.export.header.fontSize","12"));
		public static final int BODY_FONT_SIZE = Integer.parseInt(System.getProperty("abc.excel.export.body.fontSize","10"));
		/**
		 * Used both as the export rounding scale and as the precision of the font ratio in
		 * getCellWidth.
		 */
		public static final int DEFAULT_SCALE = Integer.parseInt(System.getProperty("abc.excel.export.default.scale","2"));
		public static final String DEFAULT_PATTERN = System.getProperty("abc.excel.export.default.pattern","yyyy-MM-dd");
	}

	public interface ICustomCellStrategy {
		/**
		 * Called by setDataIntoWorkbook after a matching cell's value is set; the workbook is
		 * passed so the hook can create styles or fonts.
		 */
		void configCell(Workbook workbook,Cell cell);
	}

	public static class ImportRowValidator implements Serializable{

  		private static final long serialVersionUID = -1816646618105736440L;

		/**
		 * Joins the column texts of unique columns with "+", e.g. "Code+Name", for the duplicate
		 * message; empty when no column is unique.
		 */
		public static String getUniqueKeyDesc(List<Rule> rules){
			StringBuilder sb = new StringBuilder();
			for(Rule rule : rules){
				if(rule.isUniqueCheck()){
					sb.append(rule.getColumnText()).append("+");
				}
			}
			String str = sb.toString();
			if(StringUtils.isNotEmpty(str)){
				str = str.substring(0,str.length() - 1);
			}
			return str;
		}

		/**
		 * Concatenates the converted values of the unique columns without a separator, so "A1" and
		 * "7" give "A17". Blank values and conversion errors are logged and left out rather than
		 * failing the row.
		 */
		public static String buildUniqueKey(Row row, List<Rule> rules){

			if(null == row || row.getFirstCellNum() < 0){
				throw new EcpCheckException("Excel_Import_Row_Cannot_Be_Null","row不能为空。");
			}

			if (CollectionUtils.isEmpty(rules)){
				throw new EcpCheckException("Excel_Import_Rules_Cannot_Be_Null","rules不能为空。");
			}
			StringBuilder uniqueKey = new StringBuilder();
			for(int j = 0;j < rules.size();j++){
				Cell cell = row.getCell(j);
				Rule rule = rules.get(j);
				if(rule.isUniqueCheck()){
					try{
						Object cellValue = ImportUtil.getCellValue(cell, rule);
						if(!ImportUtil.isNull(cellValue)){
							uniqueKey.append(cellValue);
						}else{
							LOG.warn(String.format(">>>>>>构建唯一索引，单元格%s的值为空，行号=%s>>>>>>",rule.getColumnText(),row.getRowNum()));
						}
					} catch (Exception ex) {
						LOG.error(">>>>>>构建唯一索引，获取单元格的值异常>>>>>>", ex);
					}
				}
			}
			return uniqueKey.toString();
		}

		/**
		 * The key is added after the check, so the list gets one entry per non-empty key,
		 * duplicates included.
		 */
		public static String validateUniqueKey(String uniqueKey,List<String> uniqueKeyList,String uniqueKeyDesc){
			String errMsg = "";
			if(StringUtils.isNotEmpty(uniqueKey)){
				if(uniqueKeyList.contains(uniqueKey)){
					errMsg = String.format("%s不能重复。",uniqueKeyDesc);
				}
				uniqueKeyList.add(uniqueKey);
			}
			return errMsg;
		}
	}

	public static final class TemplateUtil{

   		/**
   		 * Only sheet 0 is rendered. A ${...} cell is rendered through BeetlUtil when a top-level
   		 * key of templateParam follows '${'. Otherwise it is cleared. Results that
   		 * CommonUtil.isNumber accepts are stored as numeric cells. A cell holding only #{...} is
   		 * rendered with '#' turned into '$', Base64-decoded and drawn as a PNG over its cell or
   		 * merged region, then cleared. Formulas are recalculated last.
   		 */
   		public static <T> void renderExcelWithParam(Workbook workbook, T templateParam){
			Sheet sheet = workbook.getSheetAt(0);
			int rowNums = sheet.getLastRowNum() + 1 ;
			for (int i=0; i< rowNums; i++) {
				Row row = sheet.getRow(i);
				if(null == row){
					continue;
				}
				int cellNums = row.getLastCellNum();
				for (int j=0; j< cellNums; j++) {
					Cell cell = row.getCell(j);
					if(null == cell){
						continue;
					}
					String cellValue = ConvertUtil.toString(ImportUtil.getCellValue(cell,null));
					if ( StringUtils.isEmpty(cellValue)) {
						continue;
					}
					if (containsTextPlaceholder(cellValue)) {
						if (existTextParamKey(cellValue, templateParam)) {
							String replaceValue = BeetlUtil.renderFromStr(cellValue, templateParam);
							if(CommonUtil.isNumber(replaceValue)){
								cell.setCellValue(Double.parseDouble(replaceValue));
							}else {
								cell.setCellValue(replaceValue);
							}
						} else {
							// A placeholder whose key is absent from templateParam empties the
							// cell instead of leaving the ${...} text visible.
							cell.setCellValue("");
						}
					}
					// Checked against the original text, independently of the branch above; it
					// matches only when the whole cell is one #{...} token.
					if(matchImagePlaceholder(cellValue)){
						String tempPlaceholder = cellValue.replace("#", "$");
						String imageBase64 = BeetlUtil.renderFromStr(tempPlaceholder, templateParam);
						addImage(workbook,cell,imageBase64);
						cell.setCellValue("");
					}
				}
			}
			// Runs after all values are replaced, so formulas referring to rendered numeric cells
			// show the new results.
			FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
			evaluator.evaluateAll();
		}

		/**
		 * getStringCellValue throws for numeric cells, so the config row must hold only text or
		 * blank cells within maxColumnCount.
		 */
		public static Map<String, String> getConfigMap(Row configRow, int maxColumnCount){
			Map<String, String> columnConfig =  new HashMap<>();
			for(int i = 0 ;i < maxColumnCount ; i++) {
				Cell cell = configRow.getCell(i);
				if (cell != null) {
					String cellValue = cell.getStringCellValue();
					if (containsTextPlaceholder(cellValue)) {
						// 占位符属性描述放入map当中
						columnConfig.put(String.valueOf(cell.getColumnIndex()), cellValue);
					}
				}
			}
			return columnConfig;
		}

		/**
		 * Keeps the style of every existing config cell, bound or not, so unbound columns keep
		 * their formatting too.
		 */
		public static Map<String, CellStyle> getCellStyleMap(Row configRow, int maxColumnCount){
			 Map<String, CellStyle> cellStyleMap = new HashMap<>();
			for(int i = 0 ;i < maxColumnCount ; i++){
				Cell cell = configRow.getCell(i);
				if(cell != null){
					cellStyleMap.put(String.valueOf(cell.getColumnIndex()), cell.getCellStyle());
				}
			}
			return cellStyleMap;
		}

  		/**
  		 * True when '${' is later followed by '}' in the text. Pattern.matches needs the whole
  		 * string, which the lazy wildcards allow, but '.' does not cross line breaks. A
  		 * placeholder after a newline in the cell is therefore not detected.
  		 */
  		public static boolean containsTextPlaceholder(String content) {
			String regex = ".*?\\$\\{.*?\\}.*?$";
			return Pattern.matches(regex, content);
		}

		public static <T> boolean existTextParamKey(String content, T param) {

			// Null values are kept in the JSON, so a key that exists with a null value still
			// counts. A key only has to be a prefix of the text after '${': key "a" also matches
			// "${ab}".
			String jsonstr = JSON.toJSONString(param, SerializerFeature.WriteMapNullValue);
			Map<String, Object> map = JSON.parseObject(jsonstr, Map.class);
			AtomicBoolean contains = new AtomicBoolean(false);
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				String key = entry.getKey();
				String regex = ".*?\\$\\{"+ key +".*?}.*?$";
				if (Pattern.matches(regex, content)) {
					contains.getAndSet(true);
					break;
				}
			}

			return contains.get();
		}

		/**
		 * Whole-string match: "#{logo}" matches, "Logo: #{logo}" does not.
		 */
		public static  boolean matchImagePlaceholder(String content){
   			String regex = "\\#\\{.*?\\}";
			return Pattern.matches(regex, content);
		}

		/**
		 * Returns the merged region whose top-left cell is this cell, or a single-cell range, so
		 * an image covers the merged area or just the cell.
		 */
		public static CellRangeAddress getCellRangeAddress(Sheet sheet, Cell cell) {
			int row = cell.getRowIndex();
			int col = cell.getColumnIndex();

			for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
				CellRangeAddress range = sheet.getMergedRegion(i);
				if (row == range.getFirstRow() && col == range.getFirstColumn()) {
					return range;
				}
			}
			return    new CellRangeAddress(row,row,col,col);
		}

		/**
		 * Draws on sheet 0, as renderExcelWithParam does. The anchor's end column and row are
		 * exclusive, hence the +1 below. A region spanning columns 1 to 2 and rows 1 to 2 anchors
		 * from (1,1) to (3,3). The picture type is fixed to PNG.
		 */
		public static void addImage(Workbook workbook,Cell cell,String imageBase64){
				Sheet sheet = workbook.getSheetAt(0);
				CellRangeAddress address = getCellRangeAddress(sheet,cell);

				CreationHelper helper = workbook.getCreationHelper();
				//创建锚点对象
				ClientAnchor anchor = helper.createClientAnchor();
				//设置锚点的开始列号和行号
				anchor.setCol1(address.getFirstColumn());
				anchor.setRow1(address.getFirstRow());
				//设置锚点的结束列号和行号,注意结束列号和行号要比开始列号和行号多一
				anchor.setCol2(address.getLastColumn() + 1);
				anchor.setRow2(address.getLastRow() + 1);
				//给sheet创建绘图对象
				Drawing<?> patriarch = sheet.createDrawingPatriarch();

				// The basic Base64 decoder throws IllegalArgumentException for text that is not
				// plain Base64, such as a value carrying a data-URI prefix.
				byte[] bytes = Base64.getDecoder().decode(imageBase64);
				patriarch.createPicture(anchor, workbook.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG));
		}

		/**
		 * For each bound column, strips '${' and '}' and expands the path against the bean into
		 * concrete indexed paths. '${items.name}' with two items gives [items[0].name,
		 * items[1].name]; '${code}' gives [code]. Only the first two segments seed the walk, and
		 * setKey derives deeper ones from holeKey.
		 */
		public static Map<String, List<String>> getPropertyMap(Map<String, String> columnMap,Object bean) {
			//<索引,属性>
			Map<String, List<String>> map = new HashMap<>();
			columnMap.forEach((columnIndex, placeholder) -> {
				String holeKey = placeholder.replace("${", "").replace("}", "");
				String[] properties = holeKey.split("\\.");
				String startProperty = properties[0];
				String nextProperty = properties.length > 1 ? properties[1] : "";
				List<String> keys = new ArrayList<>();
				setKey(holeKey, startProperty, nextProperty, bean, keys);
				map.put(columnIndex, keys);
			});
			return map;
		}

		/**
		 * Recursive walk. A null value adds nothing, leaving the column blank for this bean. A
		 * basic-type value with no further segment is the leaf and is recorded once. A List or
		 * array recurses into each element as name[i] plus the next segment; any other object
		 * recurses into curProperty.nextProperty. The next segment is recomputed by removing the
		 * indexless path walked so far from holeKey.
		 */
		private static void setKey(String holeKey, String curProperty, String nextProperty, Object bean, List<String> keys) {

			Object curValue = ObjectPropertyUtil.getValue(bean, curProperty);
			if (null == curValue) {
				return;
			}
			if (StringUtils.isEmpty(nextProperty) && ObjectPropertyUtil.isBasicType(curValue) && !keys.contains(curProperty)) {
				keys.add(curProperty);
				return;
			}
			if (curValue instanceof List || curValue.getClass().isArray()) {
				List<Object> list = ObjectPropertyUtil.getArrayPropertyValues(bean, curProperty);
				if (CollectionUtils.isNotEmpty(list)) {
					for (int i = 0; i < list.size(); i++) {
						String newCurKey = curProperty + "[" + i + "]";
						if (StringUtils.isNotEmpty(nextProperty)) {
							newCurKey = newCurKey + "." + nextProperty;
						}
						// Indexes are removed so the walked path can be found inside holeKey,
						// which has none; for items.name the remainder is empty and the next call
						// reaches the leaf.
						String newCurPropertyOriginal = curProperty.replaceAll("\\[\\d+\\]", "");
						if (StringUtils.isNotEmpty(nextProperty)) {
							newCurPropertyOriginal = newCurPropertyOriginal + "." + nextProperty;
						}
						String newNextKey = holeKey.replace(newCurPropertyOriginal, "");
						if (StringUtils.isNotEmpty(newNextKey) && newNextKey.startsWith(".") && newNextKey.length() > 1) {
							newNextKey = newNextKey.split("\\.")[1];
						}
						setKey(holeKey, newCurKey, newNextKey, bean, keys);
					}
				}
			} else {
				String newCurKey = curProperty + "." + nextProperty;
				String newCurPropertyOriginal = curProperty.replaceAll("\\[\\d+\\]", "") + "." + nextProperty;
				String newNextKey = holeKey.replace(newCurPropertyOriginal, "");
				if (StringUtils.isNotEmpty(newNextKey) && newNextKey.contains(".")) {
					newNextKey = newNextKey.split("\\.")[1];
				}
				setKey(holeKey, newCurKey, newNextKey, bean, keys);
			}
		}


		/**
		 * Counts, per column, the other properties under currentProperty's parent path whose
		 * remainder contains an [n] index, and returns the largest count. With columns ${code} and
		 * ${items.name} and three items, code has an empty parent and the second column counts 3,
		 * so the caller's offset is 2. For items[0].name the parent items[0] matches nothing else,
		 * giving 0.
		 */
		public static int getMaxChildCounts(String currentProperty,Map<String,List<String>> propertyMap){
   			if(StringUtils.isEmpty(currentProperty)){
   				throw CheckFailedException.newInstance("入参currentProperty不能为空。");
			}
			if(null == propertyMap || propertyMap.size() == 0){
				throw CheckFailedException.newInstance("入参propertyMap不能为空。");
			}

			String parentProperty = getParentObjectPropertyName(currentProperty);
			Map<String, List<String>> childMap = initColumnMap(propertyMap);
			propertyMap.forEach((columnIndex,properties) -> {
				for(String property : properties){
					if(property.equals(currentProperty)){
						continue;
					}
					String targetSuffix;
					if(StringUtils.isEmpty(parentProperty)){
						targetSuffix = property;
					}else{
						if(!property.contains(parentProperty)){
							continue;
						}
						targetSuffix = property.substring(property.indexOf(parentProperty) + parentProperty.length());
					}
					//数组属性都带有 [ \d ]
					if(isContainsArrPattern(targetSuffix)){
						childMap.get(columnIndex).add(property);
					}
				}
			});
			return childMap.values().stream().mapToInt(List :: size).max().getAsInt();
		}

		/**
		 * One empty list per column so childMap.get never returns null inside the loop.
		 */
		private static Map<String, List<String>> initColumnMap(Map<String,List<String>> propertyMap){
			Map<String, List<String>> map = new HashMap<>();
			propertyMap.forEach((k, v) -> {
				List list = map.put(k, new ArrayList<>());
			});
			return map;
		}

		/**
		 * Everything before the last dot, e.g. "order.items[0]" for "order.items[0].name"; empty
		 * for a top-level name.
		 */
		private static String getParentObjectPropertyName(String propertyName){
   			if(StringUtils.isEmpty(propertyName)){
   				throw CheckFailedException.newInstance("入参propertyName不能为空。");
			}
   			if(propertyName.contains(".")){
   				return propertyName.substring(0, propertyName.lastIndexOf("."));
			}else{
				return "";
			}
		}

		private static boolean isContainsArrPattern(String str){
			if(StringUtils.isEmpty(str)){
				throw CheckFailedException.newInstance("入参str不能为空。");
			}
			Matcher m = CONTAINS_ARR_PATTERN.matcher(str);
			if(m.find()){
				return true;
			}else{
				return false;
			}
		}

		/**
		 * Inserts offset copies of value right after its first occurrence: [code, x] with value
		 * code and offset 2 becomes [code, code, code, x].
		 */
		public static List<String> getOffsetListWithSameValue(List<String> properties, String value,int offset){
			List<List<String>> lists = partitionList(properties,value);
			List<String> fillList = fillList(offset, value);
			List<String> list = new ArrayList<>();
			list.addAll(lists.get(0));
			list.addAll(fillList);
			list.addAll(lists.get(1));
			return list;
		}

		/**
		 * Same insertion with NULL markers: [code, x] becomes [code, NULL, NULL, x], and
		 * setDataIntoWorkbook skips those cells.
		 */
		public static List<String> getOffsetListWithBlankValue(List<String> properties, String value,int offset){
			List<List<String>> lists = partitionList(properties,value);
			List<String> fillList = fillList(offset, NULL_STR);
			List<String> list = new ArrayList<>();
			list.addAll(lists.get(0));
			list.addAll(fillList);
			list.addAll(lists.get(1));
			return list;
		}

		/**
		 * An empty value is replaced by the NULL marker so the result never holds empty property
		 * names.
		 */
		private static List<String> fillList(int count,String value){
			List<String> list = new ArrayList<>();
			String tempValue;
			if(StringUtil.isEmpty(value)){
				tempValue = NULL_STR;
			}else{
				tempValue = value;
			}
			for(int i = 0; i < count;i++){
				list.add(tempValue);
			}
			return list;
		}

		/**
		 * Splits after the first occurrence of value by partitioning into chunks of indexOf+1 and
		 * joining all chunks after the first. [a, b, c, d] split at b uses size 2, giving [a, b]
		 * and [c, d]. value must be present, since Guava's partition rejects the size 0 produced
		 * by a missing value.
		 */
		private static List<List<String>> partitionList(List<String> properties, String value){

			int i = properties.indexOf(value);
			List<List<String>> returnList = new ArrayList<>();
			List<List<String>> partitions = Lists.partition(properties, i + 1);
			List<String> partition1 = partitions.get(0);
			returnList.add(partition1);

			List<String> partition2 = new ArrayList<>();
			for(int k = 1; k < partitions.size();k++){
				partition2.addAll(partitions.get(k));
			}
			returnList.add(partition2);
			return returnList;
		}
	}


	public static final class ExportUtil{
		/**
		 * Writes the column texts into row 0 with one shared bold, centered header style, and
		 * returns each column's starting width at HEADER_FONT_SIZE, indexed by rule position.
		 */
		public static AtomicIntegerArray wirteExcelTitle(Sheet sheet, List<Rule> rules) {
			//Init cell width
			AtomicIntegerArray cellWidth = new AtomicIntegerArray(rules.size());
			int cellIndex = 0;
			Row row = sheet.createRow(0);
			CellStyle headerCellStyle = getHeaderStyle(sheet.getWorkbook());
			for (Rule rule : rules) {
				Cell cell = row.createCell(cellIndex);

				String headerName = rule.getColumnText();
				cell.setCellStyle(headerCellStyle);

				cell.setCellValue(headerName);

				cellWidth.set(cellIndex++, getCellWidth(headerName, ExportConst.HEADER_FONT_SIZE));
			}
			return cellWidth;
		}

		public static String castObject2StringByRule(Object cellValue, Rule rule) {
			// Null becomes an empty string; without a rule the value is converted as is.
			if (null == cellValue) {
				return "";
			}
			if (null == rule) {
				return ConvertUtil.toString(cellValue);
			}
			switch (rule.getColumnType()){
				case "date": {
					// Falls back to DEFAULT_PATTERN; values DateSerializeUtil recognises as
					// date-time are converted by it, anything else through ConvertUtil.toDate.
					String pattern = rule.getPattern();
					if (StringUtils.isEmpty(pattern)){
						pattern = ExportConst.DEFAULT_PATTERN;
					}
					Date date;
					if(DateSerializeUtil.isDateTimeValue(cellValue)){
						date = (Date)DateSerializeUtil.toDateObject(cellValue,Date.class);
					} else {
						date = ConvertUtil.toDate(cellValue);
					}
					return BlockDateUtil.formatDate(date, pattern);
				}
				case "number":{
					// Only values whose text has a decimal point are rounded, HALF_UP, to the
					// rule's scale or DEFAULT_SCALE. With scale 2, 2.345 becomes "2.35", while
					// "12" is returned untouched, without ".00".
					String tempValue = cellValue.toString();
					if(tempValue.contains(".")){
						int scaleTemp;
						if(rule.getScale() == null){
							scaleTemp = ExportConst.DEFAULT_SCALE;
						}else{
							scaleTemp = rule.getScale();
						}
						return new BigDecimal(tempValue).setScale(scaleTemp, RoundingMode.HALF_UP).toString();
					}
					return tempValue;
				}
				// String columns and any unknown type are written with toString.
				default:return cellValue.toString();
			}
		}

		/**
		 * Width is clamped byte length times UNIT_WIDTH times the font ratio, rounded up; bytes
		 * are counted in GBK, falling back to the platform charset. With defaults, a 12-byte
		 * header at size 12 has ratio 1.20, giving 12 × 255 × 1.20 = 3672. A 3-byte value is
		 * raised to 8 bytes: 8 × 255 × 1.00 = 2040 at body size 10.
		 */
		public static int getCellWidth(String cellValue,int fontSize) {
			//以字号10为基准计算宽度比例
			BigDecimal ratio = new BigDecimal(fontSize).divide(new BigDecimal(ExportConst.BASE_FONT_SIZE), ExportConst.DEFAULT_SCALE, RoundingMode.HALF_UP);
			int cellValueBytes = 0;
			try {
				cellValueBytes = cellValue.getBytes("GBK").length;
			} catch (Exception e) {
				cellValueBytes = cellValue.getBytes().length;
			}
			BigDecimal columnWidth = new BigDecimal(0);
			if (cellValueBytes <= ExportConst.MIN_BYTES) {
				columnWidth = new BigDecimal(ExportConst.MIN_BYTES).multiply(new BigDecimal(ExportConst.UNIT_WIDTH)).multiply(ratio);
			} else if (cellValueBytes > ExportConst.MAX_BYTES) {
				columnWidth = new BigDecimal(ExportConst.MAX_BYTES).multiply(new BigDecimal(ExportConst.UNIT_WIDTH)).multiply(ratio);
			}else{
				columnWidth = new BigDecimal(cellValueBytes).multiply(new BigDecimal(ExportConst.UNIT_WIDTH)).multiply(ratio);
			}
			return columnWidth.setScale(0,RoundingMode.UP).intValue();
		}

		/**
		 * Line count is the byte length divided by MAX_BYTES, rounded up, with at least one line.
		 * With MAX_BYTES 100, 250 bytes give 3 lines and three times oneLineheight.
		 */
		public static int getCellHeight(String text,short oneLineheight) {
			int count = 0;
			int length = 0;
			try {
				length = text.getBytes("GBK").length;
			} catch (Exception e) {
				length = text.getBytes().length;
			}
			if(length <= ExportConst.MAX_BYTES){
				return oneLineheight;
			}
			if(length % ExportConst.MAX_BYTES == 0){
				count = length/ExportConst.MAX_BYTES;
			}else{
				count = length/ExportConst.MAX_BYTES + 1;
			}
			return count*oneLineheight;
		}

		/**
		 *
		 * @return cell style
		 */
		public static CellStyle getHeaderStyle(Workbook workbook) {
			// Creates a new font and style on each call, so wirteExcelTitle makes one and shares
			// it across all header cells.
			Font font = workbook.createFont();
			font.setFontHeightInPoints(ConvertUtil.toShort(ExportConst.HEADER_FONT_SIZE));
			font.setBold(true);

			CellStyle cellStyle = workbook.createCellStyle();
			cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			cellStyle.setAlignment(HorizontalAlignment.CENTER);
			cellStyle.setFont(font);

			return cellStyle;
		}

		public static Map<String, CellStyle> createCellStyleByRules(Workbook workbook, List<Rule> rules) {
			// Keyed by columnName, so rules sharing a columnName end up with the last rule's
			// style.
			Map<String, CellStyle> cellStyleMap = new HashMap<>();
			rules.forEach(rule -> {
				CellStyle cellStyle = createCellStyleByRule(workbook, rule);
				cellStyleMap.put(rule.getColumnName(), cellStyle);
			});
			return cellStyleMap;
		}

		public static CellStyle createCellStyleByRule(Workbook workbook, Rule rule) {

			// Body style: BODY_FONT_SIZE font and vertical centering, with horizontal alignment by
			// type. Date is centered, number right-aligned, string left-aligned, and any other
			// type centered.
			CellStyle cellStyle = workbook.createCellStyle();
			Font font = workbook.createFont();
			font.setFontHeightInPoints(ConvertUtil.toShort(ExportConst.BODY_FONT_SIZE));
			cellStyle.setFont(font);

			if (rule.isWrapText) {
				cellStyle.setWrapText(true);
			}

			cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			switch (rule.getColumnType()) {
				case "date":
					cellStyle.setAlignment(HorizontalAlignment.CENTER);
					break;
				case "number":
					cellStyle.setAlignment(HorizontalAlignment.RIGHT);
					break;
				case "string":
					cellStyle.setAlignment(HorizontalAlignment.LEFT);
					break;
				default:
					cellStyle.setAlignment(HorizontalAlignment.CENTER);
					break;
			}
			return cellStyle;
		}
	}

	public static final class ImportUtil{

		public static ImportConfig getImportConfig(String configPath) {
			if (StringUtils.isEmpty(configPath)) {
				throw new EcpCheckException("ABC.0048","入参configPath不能为空。");
			}

			// Same classpath loading as getRuleList, parsed into one ImportConfig; fields absent
			// from the JSON keep the defaults set by the class's field initialisers.
			try (InputStream in = ExcelPOIUtil.class.getResourceAsStream(configPath)) {
				String fileContent = IOUtils.toString(in, StandardCharsets.UTF_8);
				fileContent = fileContent.replaceAll("\n", "");
				return JSON.parseObject(fileContent, ExcelPOIUtil.ImportConfig.class);

			} catch (Exception e){
				e.printStackTrace();
				String msg = "Excel数据读取规则配置文件获取失败。";
				throw new EcpCheckException("导入出错", "Excel数据读取规则配置文件获取失败。");
			}
 		}

		/**
		 * @throws EcpCheckException
		 */
		public static List<String> getHeaderValues(Row header){
			// Reads header cells without a rule, and String.valueOf turns a missing cell into
			// "null" and a number into text such as "1.0"; these strings are what checkHeader
			// compares with the rule texts.
			if(null == header){
				throw new EcpCheckException("ABC.0048","入参header不能为空。");
			}
			List<String> list = new ArrayList();
			for(int j = 0; j < header.getLastCellNum(); j++) {
				String value = String.valueOf(getCellValue(header.getCell(j), null));
				list.add(value);
			}
			return list;
		}

		public static Row getHeaderRow(Sheet sheet,ImportConfig config,int columns){
			// Without a config the header is row 0. With one, a multi-row header is first merged
			// into its last row; otherwise headerEndIndex, default 0, names the header row.
			// columns limits how many cells the merge touches.
			if(null == sheet){
				throw new EcpCheckException("ABC.0048","sheet不能为空。");
			}
			if(null == config){
				return sheet.getRow(0);
			}else{
				if(config.getIsMultiHeader()){
					return transferMultiHeaderToSingle(sheet,config,columns);
				}else{
					if(config.getHeaderEndIndex() != null){
						return sheet.getRow(config.getHeaderEndIndex());
					}else{
						return sheet.getRow(0);
					}
				}
			}
		}

		/**
		 * @throws EcpCheckException
		 */
		public static void checkHeader(Row header,List<Rule> rules) throws EcpCheckException{
			// Requires the same column count and exact text equality per position, with no
			// trimming: "Name " does not match "Name". An empty trailing header cell that exists
			// still counts toward the column count.
			if(null == header){
				throw new EcpCheckException("ABC.0048","入参header不能为空。");
			}
			if(CollectionUtils.isEmpty(rules)){
				throw new EcpCheckException("ABC.0048","入参rules不能为空。");
			}

			List<String> headers = getHeaderValues(header);
			List<String> ruleHeaders = rules.stream().map(Rule::getColumnText).collect(Collectors.toList());
			if (headers.size() != ruleHeaders.size()) {
				throw new EcpCheckException("Excel_Header_Not_Match","Excel文件和Rule配置文件，列数量不匹配。");
			}
			for(int i = 0 ; i < ruleHeaders.size();i++){
				String thisExcelHeanderName = headers.get(i);
				String thisRuleHeaderName = ruleHeaders.get(i);
				if(!thisExcelHeanderName.equals(thisRuleHeaderName)){
					throw new EcpCheckException("Excel_Header_Not_Match",String.format("Excel文件和Rule配置文件，第%s列不匹配。配置项列名：%s，Excel文件列名：%s。",i + 1,thisRuleHeaderName,thisExcelHeanderName));
				}
			}
		}

		/**
		 * @throws EcpCheckException
		 */
		public static void checkHeader(Row header,String rulePath) throws EcpCheckException{
			if(null == header){
				throw new EcpCheckException("ABC.0048","入参header不能为空。");
			}
			if(StringUtils.isEmpty(rulePath)){
				throw new EcpCheckException("ABC.0048","入参rulePath不能为空。");
			}
			// Loads the rules from the classpath and delegates to the list overload.
			List<Rule> rules = ExcelPOIUtil.getRuleList(rulePath);
			checkHeader(header,rules);
		}

		public static Row transferMultiHeaderToSingle(Sheet sheet, ImportConfig config, int columns) {
			// Rewrites header cells in the sheet itself. On the first row, an empty cell copies
			// its left neighbour; on later rows, an empty cell copies the cell above. A non-empty
			// cell is prefixed with the cell above and '：' when merging is on. With merging, rows
			// [Amount, "", ""] and ["", Tax, Net] become [Amount, Amount, Amount] and [Amount,
			// Amount：Tax, Amount：Net]; the last row is returned.
			if(!config.getIsMultiHeader()){
				throw new EcpCheckException("Excel_Header_Config_Is_Not_Multi","Excel表头检查规则不匹配。");
			}

			int startRow = config.getHeaderStartIndex();
			int endRow = config.getHeaderEndIndex();
			LOG.info(String.format("从第%s行到%s行，进行多表头转单表头。",startRow,endRow));

			boolean isMergeMultiHeaderValue = config.getIsMergeMultiHeaderValue();

			/**
			 * 1. 首行 "on"   -> "on"
			 * 2. 下一行 "up" -> "on" + "：" + "up"
			 */
			Row prevRow = null;
			Cell prevCell = null;
			for(int i = startRow;i <= endRow;i++){

				Row currentRow = sheet.getRow(i);

				for(int j = 0; j < columns; j++){

					// Missing cells are created so each column has a cell to copy into.
					// getStringCellValue throws for numeric cells, so header rows must hold text
					// or blanks.
					Cell currentCell = currentRow.getCell(j);
					if(null == currentCell){
						currentCell = currentRow.createCell(j);
					}

					if(i == config.getHeaderStartIndex()){

						// 如果第一行单元格中的内容为空，则取左侧单元格的值
						if(prevCell != null &&
								StringUtils.isEmpty(currentCell.getStringCellValue())){
							currentCell.setCellValue(prevCell.getStringCellValue());
						}
						prevCell = currentCell;
					}else{

						if(prevRow != null){
							String currentCellValue = currentCell.getStringCellValue();
							if(StringUtils.isEmpty(currentCellValue)){
								// prevRow.getCell(j) exists because the previous pass created
								// every missing cell up to columns.
								currentCell.setCellValue(prevRow.getCell(j).getStringCellValue());
							}else {
								if(isMergeMultiHeaderValue){
									currentCell.setCellValue(prevRow.getCell(j).getStringCellValue() + "："+currentCellValue);
								}
							}
						}
					}
				}
				prevRow = currentRow;
			}

			Row header = sheet.getRow(config.getHeaderEndIndex());
			LOG.info(String.format("多表头转单表头结果=%s",getHeaderValues(header).toString()));
			return header;
		}

		/**
		 * Dispatches on the stored cell type, then on rule.columnType; with a null rule the raw
		 * value comes back. Date-formatted numeric cells go to the date handler. Formula cells use
		 * their cached result. Blank and error cells give null.
		 */
		public static Object getCellValue(Cell cell,Rule rule) {

			/** 判断空 **/
			if (null == cell) {
				return null;
			}

			if (CellType.NUMERIC == cell.getCellType()) {

				if(DateUtil.isCellDateFormatted(cell)){
					return handleCellValueForTypeDate(cell.getDateCellValue(),rule);
				}
				return handleCellValueForTypeNumber(cell.getNumericCellValue(),rule,cell.getCellStyle().getDataFormat());
			}else if (CellType.STRING == cell.getCellType()) {
				String cellValue = cell.getStringCellValue();
				return handleCellValueForTypeString(cellValue,rule);
			}else if (CellType.FORMULA == cell.getCellType()) {
				return handleCellValueForTypeFormila(cell,rule);
			}else if (CellType.BOOLEAN == cell.getCellType()) {
				return handleCellValueForTypeBoolean(cell.getBooleanCellValue(),rule);
			}else{
				return null;
			}
		}


		/**
		 * A number column gets epoch milliseconds, a string column the date formatted with its
		 * required pattern. Enum and boolean columns reject dates, and unknown types keep the
		 * Date.
		 */
		private static Object handleCellValueForTypeDate(Date cellValue,Rule rule) {

			if(null == rule){
				return cellValue;
			}
			if(rule.getColumnType().equals("date")){
				return cellValue;
			}else if(rule.getColumnType().equals("number")){
				return cellValue.getTime();
			}else if(rule.getColumnType().equals("string")){
				if(StringUtils.isEmpty(rule.getPattern())){
					throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"Date \""+cellValue+"\" 无法转换成String。Rule文件缺少pattern配置。");
				}
				return BlockDateTimeUtil.formate(cellValue,rule.getPattern());
			}else if(rule.getColumnType().equals("enum")){
				throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"Date \""+cellValue+"\" 无法转换成枚举。");
			}else if(rule.getColumnType().equals("boolean")){
				throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"Date \""+cellValue+"\" 无法转换成布尔。");
			}else{
				return cellValue;
			}
		}

		/**
		 * Converts a plain double by column type; used directly for formula results and as the
		 * fallback of the format-aware overload.
		 */
		private static Object handleCellValueForTypeNumber(double cellValue,Rule rule) {

			if(null == rule){
				return cellValue;
			}
			if(rule.getColumnType().equals("number")){
				// String.valueOf keeps the short decimal form, so 0.1 becomes "0.1" rather than
				// the full binary expansion of the double; a trailing ".0" is dropped, so 30.0
				// reads "30" like the text "30".
				BigDecimal value = new BigDecimal(StringUtils.removeEnd(String.valueOf(cellValue), ".0"));
				if(rule.getScale() != null){
					return value.setScale(rule.getScale(),RoundingMode.HALF_UP).toString();
				}
				return value.toPlainString();
			}else if(rule.getColumnType().equals("date")){
				// With a pattern, the integer part of the number is parsed as date text against
				// that pattern; without one, the number is read as an Excel serial date by
				// DateUtil.getJavaDate.
				if(StringUtils.isNotEmpty(rule.getPattern())){
					String value = BigDecimal.valueOf(cellValue).toPlainString();
					if(value.contains(".")){
						value = value.substring(0,value.indexOf("."));
					}
					return BlockDateTimeUtil.parse(value,rule.getPattern());
				}else{
					return DateUtil.getJavaDate(cellValue);
				}
			}else if(rule.getColumnType().equals("string")){
				// With a pattern only the integer part is kept, so 123.45 gives "123". Without
				// one, the plain text loses a trailing ".0": 42.0 gives "42" and 1.5 stays "1.5".
				if(StringUtils.isNotEmpty(rule.getPattern())){
					String value = BigDecimal.valueOf(cellValue).toPlainString();
					if(value.contains(".")){
						return value.substring(0,value.indexOf("."));
					}
				}
				String numStr = BigDecimal.valueOf(cellValue).toPlainString();
				if(numStr.endsWith(".0")){
					return numStr.replace(".0","");
				}
				return numStr;
			}else if(rule.getColumnType().equals("boolean")){
				throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"double \""+cellValue+"\" 无法转换成布尔。");
			}else if(rule.getColumnType().equals("enum")){
				throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"double \""+cellValue+"\" 无法转换成枚举。");
			}else{
				return cellValue;
			}
		}

		private static Object handleCellValueForTypeNumber(double cellValue,Rule rule,short cellStyleFormat) {

			// 31、57为中文日期格式；无规则读取时按数字处理
			if(null != rule && (cellStyleFormat == 31 || cellStyleFormat == 57)){

				Date value = DateUtil.getJavaDate(cellValue);

				if(rule.getColumnType().equals("date")){
					return BlockDateTimeUtil.parse(BlockDateTimeUtil.formate(value,rule.getPattern()),rule.getPattern());
				}else if(rule.getColumnType().equals("string")){
					return BlockDateTimeUtil.formate(value,rule.getPattern());
				}else{
					return handleCellValueForTypeNumber(cellValue,rule);
				}
			}else{
				return handleCellValueForTypeNumber(cellValue,rule);
			}
		}

		/**
		 * Empty text is returned as is for any type. A date column needs a pattern. A number
		 * column is reparsed as a double and printed with up to 12 decimals and no grouping:
		 * "3.50" becomes "3.5", but "1,000" throws NumberFormatException. Scale is then applied if
		 * set. A boolean column accepts only true, 1, false and 0, case-sensitive.
		 */
		private static Object handleCellValueForTypeString(String cellValue,Rule rule) {

			if(null == rule){
				return cellValue;
			}
			if(StringUtil.isEmpty(cellValue)){
				return cellValue;
			}
			if(rule.getColumnType().equals("string")){
				return cellValue;
			}else if(rule.getColumnType().equals("date")){
				if(StringUtils.isEmpty(rule.getPattern())){
					throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"String \""+cellValue+"\" 无法转换成日期。Rule文件缺少pattern配置。");
				}
				return BlockDateTimeUtil.parse(cellValue,rule.getPattern());
			}else if(rule.getColumnType().equals("number")){
				String value = cellValue;
				DecimalFormat df = new DecimalFormat("#.############");
				value = df.format(Double.valueOf(value));
				if(rule != null && rule.getScale() != null){
					return new BigDecimal(value).setScale(rule.getScale(),RoundingMode.HALF_UP).toString();
				}
				return value;
			}else if(rule.getColumnType().equals("boolean")){
				if("true".equals(cellValue) || "1".equals(cellValue)){
					return true;
				}else if("false".equals(cellValue) || "0".equals(cellValue)){
					return false;
				}else{
					throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"String \""+cellValue+"\" 无法转换成布尔。");
				}
			}else if(rule.getColumnType().equals("enum")){
				throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"String \""+cellValue+"\" 无法转换成枚举。");
			}else{
				return cellValue;
			}
		}

		/**
		 * An enum column maps true and false to YesnoEnum.YES and NO, a number column to 1 and 0,
		 * and a string column to "true" or "false".
		 */
		private static Object handleCellValueForTypeBoolean(boolean cellValue,Rule rule) {

			if(null == rule){
				return cellValue;
			}
			if(rule.getColumnType().equals("boolean")){
				return cellValue;
			}else if(rule.getColumnType().equals("enum")){
				if(cellValue){
					return YesnoEnum.YES;
				}else{
					return YesnoEnum.NO;
				}
			}else if(rule.getColumnType().equals("number")){
				if(cellValue){
					return  1;
				}else{
					return 0;
				}
			}else if(rule.getColumnType().equals("string")){
				return String.valueOf(cellValue);
			}else if(rule.getColumnType().equals("date")){
				throw new EcpCheckException("Excel_CellValue_DataType_Transfer_Failed",rule.getColumnText() + "，"+"Boolean \""+cellValue+"\" 无法转换成日期。");
			}else{
				return cellValue;
			}
		}

		/**
		 * Uses the cached result type, so the value is the last result saved in the file. An error
		 * or blank cached result returns the formula text itself.
		 */
		private static Object handleCellValueForTypeFormila(Cell cell,Rule rule){

			if(CellType.STRING == cell.getCachedFormulaResultType()){
				return handleCellValueForTypeString(cell.getStringCellValue(),rule);
			}else if(CellType.NUMERIC == cell.getCachedFormulaResultType()){
				if(DateUtil.isCellDateFormatted(cell)){
					return handleCellValueForTypeDate(cell.getDateCellValue(),rule);
				}
				return handleCellValueForTypeNumber(cell.getNumericCellValue(),rule);
			}else if(CellType.BOOLEAN == cell.getCachedFormulaResultType()){
				return handleCellValueForTypeBoolean(cell.getBooleanCellValue(),rule);
			}else{
				return cell.getCellFormula();
			}
		}

		public static Sheet getSheet(Workbook wk,ImportConfig config){

		    // sheetIndex wins over sheetName, and sheet 0 is the fallback; sheetIndex has no
		    // initial value in ImportConfig, so it stays null unless the JSON sets it.
		    if(config.getSheetIndex() != null){

                Sheet sheet = wk.getSheetAt(config.getSheetIndex());
                if(null == sheet){
                    throw new EcpCheckException("Excel_Sheet_Not_Match","根据Sheet下标，获取Sheet失败。SheetIndex="+config.getSheetIndex());
                }
                return sheet;
            }else if(StringUtils.isNotEmpty(config.getSheetName())){
                Sheet sheet = wk.getSheet(config.getSheetName());
                if(null == sheet){
                    throw new EcpCheckException("Excel_Sheet_Not_Match","根据SheetName，获取Sheet失败。SheetName="+config.getSheetName());
                }
                return sheet;
            }else{
		        Sheet sheet = wk.getSheetAt(0);
                if(null == sheet){
                    throw new EcpCheckException("Excel_Sheet_Not_Match","默认获取Sheet(0)失败。");
                }
                return sheet;
            }
        }


		public static Sheet getSheet(Workbook wk,String sheetName){

			// An empty name selects sheet 0; otherwise the name must match an existing sheet.
			if(StringUtils.isEmpty(sheetName)){
				Sheet sheet = wk.getSheetAt(0);
				if(null == sheet){
					throw new EcpCheckException("Excel_Sheet_Not_Match","默认获取Sheet(0)失败。");
				}
				return sheet;
			}else{
				Sheet sheet = wk.getSheet(sheetName);
				if(null == sheet){
					throw new EcpCheckException("Excel_Sheet_Not_Match","根据SheetName，获取Sheet失败。SheetName="+ sheetName);
				}
				return wk.getSheet(sheetName);
			}
		}

		/**
		 * 校验元素是否为空
		 * @param obj 验证元素
		 * @return 为 null 或空返回 true,反之 false
		 */
		public static boolean isNull(Object obj)
		{
			// Whitespace-only text is not empty here, and numbers, Dates and Booleans are never
			// empty, so a cell containing just a space passes a required check.
			if (obj == null)
			{
				return true;
			}
			if (obj instanceof CharSequence)
			{
				return ((CharSequence) obj).length() == 0;
			}
			if (obj.getClass().isArray())
			{
				return Array.getLength(obj) == 0;
			}
			if (obj instanceof Collection)
			{
				return ((Collection<?>) obj).isEmpty();
			}
			if (obj instanceof Map)
			{
				return ((Map<?, ?>) obj).isEmpty();
			}

			return false;
		}
	}
}
