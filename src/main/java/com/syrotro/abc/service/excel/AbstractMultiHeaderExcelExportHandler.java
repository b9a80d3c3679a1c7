/*
 * Builds an .xls workbook from a JSON column-rule file and row data supplied by a subclass, with
 * an optional merged title row, an optional grouped header row and a column-name row. excuteExport
 * reads and validates the rule file first (readFile, readColumnRule, checkColRule), then calls
 * getExportData, then createExcel lays out the header rows and data rows and returns the workbook
 * bytes. colModels order fixes where each data value lands, while colNames order fixes where each
 * header label goes. Column widths grow to fit the widest text seen in each column, and data cell
 * styles are cached per column type within one workbook.
 */
package com.syrotro.abc.service.excel;

import com.alibaba.ans.shaded.com.alibaba.fastjson.JSON;
import com.alibaba.ans.shaded.com.taobao.vipserver.client.utils.CollectionUtils;
import com.syrotro.abc.service.consts.ExcelConst;
import com.syrotro.abc.service.excel.bo.ComboBO;
import com.syrotro.abc.service.excel.bo.ExportColumnConfigBO;
import com.syrotro.abc.service.excel.bo.ExportConfigBO;
import com.syrotro.abc.service.excel.bo.ExportTableHeaderBO;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.abc.service.tool.CastUtil;
import com.syrotro.abc.service.tool.ExcelUtil;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.JSONUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * excel数据导出接口抽象实现，支持多行表头及表头单元格合并
 *
 */
public abstract class AbstractMultiHeaderExcelExportHandler implements IExcelExportHandler {

	/**
	 * Shared by all instances; errorLog and the data dump in excuteExport write through it.
	 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(AbstractMultiHeaderExcelExportHandler.class);

	/**
	 * Font height in points used by both the header and data cell styles.
	 */
	private static final int TEN = 10;

	/**
	 * POI column width is counted in 1/256 of a character, so this converts a byte count into
	 * width units.
	 */
	private static final int NUMBER256 = 256;

	/**
	 * Fixed padding added to every computed column width.
	 */
	private static final int NUMBER700 = 700;

	@Override
	public byte[] excuteExport(Map<String, Object> param, String configFilePath) {
		// Fails before any file or data access when no rule path is given.
		if (StringUtil.isEmptyString(configFilePath)) {
			throw new EcpRuntimeException("导入出错",
					EcpI18nUtil.localizedString("RedisClientFactory_excuteExport_63", "导出-列规则配置文件路径为空。"));
		}
		// 读取列配置规则
		ExportConfigBO exportConfigBO = readColumnRule(configFilePath);

		// 获取待导出数据
		List<Map<String, Object>> exportDatas = getExportData(param);
		// Serialises the whole data list, so the guard keeps that cost off when info logging is
		// off.
		if (LOG.isInfoEnabled()) {
			LOG.info("待导出的数据--->>>" + JSON.toJSONString(exportDatas));
		}
		// Rule reading runs before getExportData, so a bad or missing rule file fails before any
		// data is fetched.
		return createExcel(exportDatas, exportConfigBO);
	}

	/**
	 * 获取导出的数据
	 * 
	 * @param param
	 *            条件参数
	 * @return
	 */
	protected abstract List<Map<String, Object>> getExportData(Map<String, Object> param);

	/**
	 * 将数据导出到excel
	 * 
	 * @param exportData
	 * @param exportConfigBO
	 *            表格配置
	 * @return
	 */
	private byte[] createExcel(final List<Map<String, Object>> exportData, ExportConfigBO exportConfigBO) {
		// rowIndex advances once per header row actually written, so data starts at row 1, 2 or 3
		// depending on whether a title and grouped headers are configured.
		HSSFWorkbook workbook = new HSSFWorkbook();

		// 表
		HSSFSheet sheet = workbook.createSheet(getSheetName(exportConfigBO));
		int rowIndex = 0;// 行索引
		HSSFRow firstRow = null;// 行
		HSSFCell cell = null;// 列

		// 获取表头CellStyle
		CellStyle headerCellStyle = getTabHeaderCellStyle(workbook);
		// 标题行
		{
			// The title cell is merged across as many columns as colNames has; with one column no
			// merge is added.
			if (!StringUtil.isNullOrTrimEmptyString(exportConfigBO.getTitleName())) {
				firstRow = sheet.createRow(rowIndex);
				cell = firstRow.createCell(0);
				if (exportConfigBO.getColNames().size() > 1) {
					CellRangeAddress region = new CellRangeAddress(rowIndex, rowIndex, 0, exportConfigBO.getColNames().size() - 1);
					sheet.addMergedRegion(region);
				}
				cell.setCellValue(exportConfigBO.getTitleName());
				cell.setCellStyle(headerCellStyle);
				rowIndex++;
			}
		}

		// 每列的宽度
		Map<Integer, Integer> columnWidthMap = new HashMap<Integer, Integer>();

		// 合并单元格的列索引
		Set<Integer> colSpanIndexSet = new HashSet<Integer>();

		// 多级表头行
		{
			// Every grouped header goes on one shared row; columns they cover are recorded in
			// colSpanIndexSet for the column-name step below.
			if (BlockCollectionUtil.isNotEmpty(exportConfigBO.getMultiHeaders())) {
				firstRow = sheet.createRow(rowIndex);
				for (ExportTableHeaderBO item : exportConfigBO.getMultiHeaders()) {

					// A missing start index falls back to column 0.
					Integer startCellIndex = CastUtil.getIntegerDefaultZero(item.getStartIndex());

					// 单元格合并所在的列
					addElement(colSpanIndexSet, startCellIndex, item.getColSpan());

					// 合并单元格
					if (item.getColSpan() != null && item.getColSpan().intValue() > 1) {
						// Example: startIndex 2 and colSpan 3 merge columns 2 to 4 on this row.
						CellRangeAddress region = new CellRangeAddress(rowIndex, rowIndex, startCellIndex,
								startCellIndex + CastUtil.getIntegerDefaultZero(item.getColSpan()) - 1);
						sheet.addMergedRegion(region);
					}

					cell = firstRow.createCell(startCellIndex);
					cell.setCellValue(item.getCaption());
					cell.setCellStyle(headerCellStyle);
					setColumnWidthMap(startCellIndex, cell.getStringCellValue(), columnWidthMap);
					sheet.setColumnWidth(startCellIndex, columnWidthMap.get(startCellIndex));
				}
				rowIndex++;
			}
		}

		// 列名行
		{
			HSSFRow lastRow = sheet.createRow(rowIndex);
			for (int i = 0; i < exportConfigBO.getColNames().size(); i++) {
				// 不在合并表头下的列，合并上下两行
				if (!colSpanIndexSet.isEmpty() && !colSpanIndexSet.contains(i)) {
					CellRangeAddress region = new CellRangeAddress(rowIndex - 1, rowIndex, i, i);
					sheet.addMergedRegion(region);

					// The upper row already exists because the set is only non-empty when the
					// grouped header row was created.
					firstRow = sheet.getRow(rowIndex - 1);
					cell = firstRow.createCell(i);
					cell.setCellValue(exportConfigBO.getColNames().get(i));
					cell.setCellStyle(headerCellStyle);
				} else {// 最末一行
					cell = lastRow.createCell(i);
					cell.setCellStyle(headerCellStyle);
					cell.setCellValue(exportConfigBO.getColNames().get(i));
				}
				// Width is widened for each label whichever row it lands in.
				setColumnWidthMap(i, exportConfigBO.getColNames().get(i), columnWidthMap);
				sheet.setColumnWidth(i, columnWidthMap.get(i));
			}
			rowIndex++;
		}

		// Maps each row key to its column; a key missing from colModels is skipped below, and a
		// column with no key in a row stays empty.
		Map<String, Integer> columnName2Index = getColumnName2IndexMap(exportConfigBO.getColModels());
		Map<String, CellStyle> columnTypeCellStyleMap = new HashMap<String, CellStyle>();

		// begin to set data
		for (Map<String, Object> item : exportData) {
			firstRow = sheet.createRow(rowIndex++);
			Iterator<String> rowKeys = item.keySet().iterator();
			String rowKey;
			// Cells are created in the row map's key order, but each one goes to the column fixed
			// by colModels, so key order has no effect on layout.
			while (rowKeys.hasNext()) {
				rowKey = rowKeys.next();
				Object value = item.get(rowKey);

				// 列索引
				Integer columnIndex = columnName2Index.get(rowKey);
				if (null == columnIndex) {
					continue;
				}
				cell = firstRow.createCell(columnIndex);

				// 对应的列规则配置
				ExportColumnConfigBO columnConfig = getColumnConfig(exportConfigBO, rowKey);
				// setCellValue always writes text, so getStringCellValue below can read it back to
				// size the column.
				setCellValue(workbook, cell, value, columnConfig);
				// 设置cellStyle
				CellStyle dataCellStyle = getCellStyleByColumnType(workbook, columnConfig.getColumnType(),
						columnTypeCellStyleMap);
				cell.setCellStyle(dataCellStyle);
				// Each data cell can only widen its column, never narrow it.
				setColumnWidthMap(columnIndex, cell.getStringCellValue(), columnWidthMap);
				sheet.setColumnWidth(columnIndex, columnWidthMap.get(columnIndex));
			}
		}

		return ExcelUtil.workbookParseByte(workbook);
	}

	/**
	 * Falls back to "Sheet0" when the configured name is null or blank.
	 */
	private String getSheetName(ExportConfigBO exportConfigBO) {
		String sheetName = exportConfigBO.getSheetName();
		if (StringUtil.isNullOrTrimEmptyString(sheetName)) {
			sheetName = "Sheet0";
		}
		return sheetName;
	}

	private CellStyle getCellStyleByColumnType(Workbook workbook, String columnType,
			Map<String, CellStyle> columnTypeCellStyleMap) {

		// One style per column type per workbook; every cell of that type shares it instead of
		// getting its own style.
		if (columnTypeCellStyleMap.containsKey(columnType)) {
			return columnTypeCellStyleMap.get(columnType);
		}

		CellStyle cellStyle = this.getCommonCellStyle(workbook);

		// Only horizontal alignment differs between types: dates centred, numbers right,
		// everything else left.
		switch (columnType) {
		// 字符串
		case "string":
			cellStyle.setAlignment(HorizontalAlignment.LEFT);
			break;
		// 日期
		case "date":
			cellStyle.setAlignment(HorizontalAlignment.CENTER);
			break;
		// 数字
		case "number":
			cellStyle.setAlignment(HorizontalAlignment.RIGHT);
			break;
		case "enum":
			cellStyle.setAlignment(HorizontalAlignment.LEFT);
			break;
		default:
			// 默认
			cellStyle.setAlignment(HorizontalAlignment.LEFT);
			break;
		}

		columnTypeCellStyleMap.put(columnType, cellStyle);
		return cellStyle;
	}

	/**
	 * 获取{@link ExportColumnConfigBO#getColumnName()}值到对应列索引的映射
	 * 
	 * @param columnConfigs
	 * @return
	 */
	private Map<String, Integer> getColumnName2IndexMap(List<ExportColumnConfigBO> columnConfigs) {
		// With duplicate column names the later index overwrites the earlier one.
		Map<String, Integer> name2IndexMap = new HashMap<String, Integer>();
		for (int i = 0; i < columnConfigs.size(); i++) {
			name2IndexMap.put(columnConfigs.get(i).getColumnName(), i);
		}
		return name2IndexMap;
	}

	/**
	 * Keeps the largest width seen per column. Example: "Name" has 4 bytes, giving 4*256+700 =
	 * 1724; a later shorter value leaves 1724 in place.
	 */
	public static void setColumnWidthMap(Integer columnIndex, String columnVal, Map<Integer, Integer> columnWidthMap) {
		String val = columnVal;
		if (StringUtil.isNullOrTrimEmptyString(val)) {
			val = "";
		}
		// Byte length follows the platform default charset, so multi-byte text counts wider; the
		// result is capped at 255*256 = 65280.
		Integer colLength = Math.min(val.getBytes().length * NUMBER256 + NUMBER700, 255 * NUMBER256);
		if (!columnWidthMap.containsKey(columnIndex)) {
			columnWidthMap.put(columnIndex, colLength);
		}

		if (columnWidthMap.containsKey(columnIndex) && (columnWidthMap.get(columnIndex) < colLength)) {
			columnWidthMap.put(columnIndex, colLength);
		}
	}

	/**
	 * 记录合并表头所覆盖的列索引
	 * 
	 * @param calSet
	 * @param startVal
	 * @param colSpan
	 */
	private static void addElement(Set<Integer> calSet, Integer startVal, Integer colSpan) {
		// Adds start through start+colSpan-1; a null, zero or negative span still records the
		// start column alone.
		int start = CastUtil.getIntegerDefaultZero(startVal);
		calSet.add(start);

		int count = CastUtil.getIntegerDefaultZero(colSpan);
		if (count <= 0) {
			return;
		}
		for (int i = 1; i < colSpan; i++) {
			calSet.add(start + i);
		}
	}

	/**
	 * 根据列名称获取对应的列规则配置
	 * 
	 * @param exportConfigBO
	 * @param columnKey
	 * @return
	 */
	private ExportColumnConfigBO getColumnConfig(ExportConfigBO exportConfigBO, String columnKey) {
		// Linear scan returning the first match, or null for a blank key or empty colModels.
		if(StringUtil.isNullOrTrimEmptyString(columnKey) || BlockCollectionUtil.isEmpty(exportConfigBO.getColModels())) {
			return null;
		}
		for (ExportColumnConfigBO item : exportConfigBO.getColModels()) {
			if (columnKey.equals(item.getColumnName())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 根据数据类型把数据设置到单元格中
	 * 
	 * @param workbook
	 * @param cell
	 * @param value
	 * @param columnConfig
	 */
	private void setCellValue(Workbook workbook, Cell cell, Object value, ExportColumnConfigBO columnConfig) {
		// Null values and unknown columns produce an empty text cell.
		if (null == value || null == columnConfig) {
			cell.setCellValue("");
			return;
		}

		// 根据类型来设置数据
		switch (columnConfig.getColumnType()) {
		case "number":// 数字
			// Parses the value's text form, so any value whose toString is a plain number works.
			// Example: 2.345 with scale 2 rounds half-up to "2.35"; scale defaults to 0 in
			// checkColRule.
			BigDecimal numValue = new BigDecimal(value.toString());
			cell.setCellValue(String.valueOf(numValue.setScale(columnConfig.getScale(), BigDecimal.ROUND_HALF_UP)));
			break;
		case "string":// 字符串
			cell.setCellValue(value.toString());
			break;
		case "date":// 日期
			try {
				// The value must be a java.util.Date; a cast or format failure is logged and the
				// cell keeps no value.
				SimpleDateFormat format = new SimpleDateFormat(columnConfig.getDateFormat());
				cell.setCellValue(format.format((Date) value));
			} catch (Exception e) {
				errorLog("日期数据格式化异常，" + value + "转换为：" + columnConfig.getDateFormat(), e);
			}
			break;
		case "enum":// 枚举
			// Writes the raw value first so it stays when no entry id matches.
			cell.setCellValue(value.toString());
			if (BlockCollectionUtil.isEmpty(columnConfig.getData())) {
				break;
			}
			for (ComboBO item : columnConfig.getData()) {
				// Ids are compared as strings, so an Integer 1 matches id "1".
				if (String.valueOf(value).equals(item.getId())) {
					cell.setCellValue(item.getText());
					break;
				}
			}
			break;

		default:
			cell.setCellValue(value.toString());
			break;
		}

	}

	/**
	 * 读取列配置规则
	 * 
	 * @param configFilePath
	 *            配置文件路径，例如：/config/a.json
	 * @return
	 */
	private ExportConfigBO readColumnRule(String configFilePath) {
		// readFile throws on a missing resource or read failure, so only empty content needs
		// checking here.
		String fileContent = readFile(configFilePath);

		if (StringUtil.isNullOrTrimEmptyString(fileContent)) {
			throw new EcpRuntimeException("导入出错",
					EcpI18nUtil.localizedString("RedisClientFactory_readColumnRule_223", "列规则配置文件内容为空。"));
		}
		ExportConfigBO exportConfiBO = null;

		try {
			exportConfiBO = JSONUtil.fromJsonString(fileContent, ExportConfigBO.class);
		} catch (Exception e) {
			String msg = "解析导出列规则配置文件异常。";
			errorLog(msg, e);
			throw new EcpRuntimeException("导出异常", msg);
		}

		// Both colNames and colModels must be non-empty; createExcel relies on both.
		if (null == exportConfiBO || CollectionUtils.isEmpty(exportConfiBO.getColNames())
				|| CollectionUtils.isEmpty(exportConfiBO.getColModels())) {
			throw new EcpRuntimeException("导入出错",
					EcpI18nUtil.localizedString("RedisClientFactory_readColumnRule_223", "列规则配置文件内容为空。"));
		}

		// 配置文件的配置检查
		checkColRule(exportConfiBO);

		return exportConfiBO;
	}

	/**
	 * 根据文件路径读取文件内容
	 * 
	 * @param filePath
	 *            配置文件路径，例如：/config/a.json
	 * @return
	 */
	private String readFile(String filePath) {
		// The path is resolved as a classpath resource through this class.
		BufferedReader bufReader = null;
		InputStream in = null;
		StringBuilder rule = new StringBuilder("");
		try {
			in = this.getClass().getResourceAsStream(filePath);
			// A missing resource gives a null stream, and the reader constructor then throws; the
			// catch below turns that into an EcpRuntimeException.
			bufReader = new BufferedReader(new InputStreamReader(in));
			String line = bufReader.readLine();
			while (line != null) {
				// Lines are joined without separators, which is harmless for JSON but drops line
				// breaks.
				rule.append(line);
				line = bufReader.readLine();
			}
		} catch (Exception e) {
			String msg = EcpI18nUtil.localizedString("RedisClientFactory_readFile_258", //
					String.format("读取文件：%s失败,原因：%s", filePath, e.getMessage()));
			this.errorLog(msg, e);
			throw new EcpRuntimeException("导入出错", msg);
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					String msg = String.format("关闭文件流失败：%s", e.getMessage());
					errorLog(msg, e);
					throw new EcpRuntimeException("导入出错",
							EcpI18nUtil.localizedString("RedisClientFactory_readFile_258", msg), e);
				}
			}
			if (null != bufReader) {
				try {
					bufReader.close();
				} catch (IOException e) {
					String msg = String.format("关闭文件流失败：%s", e.getMessage());
					errorLog(msg, e);
					throw new EcpRuntimeException("导入出错",
							EcpI18nUtil.localizedString("RedisClientFactory_readFile_258", msg), e);
				}
			}
		}
		return rule.toString();
	}

	/**
	 * 检查列规则配置文件的配置是否正确
	 * 
	 * @param exportConfiBO
	 */
	private void checkColRule(ExportConfigBO exportConfiBO) {
		// Each column is validated first, then missing settings for its type are filled in.
		for (ExportColumnConfigBO item : exportConfiBO.getColModels()) {
			// 基本数据的检测
			checkColumnConfigError(item);

			// A blank type becomes "string" and needs no further defaults.
			if (StringUtil.isNullOrTrimEmptyString(item.getColumnType())) {
				item.setColumnType("string");
				continue;
			}

			String columnType = item.getColumnType().toLowerCase();
			// 字符串
			if ("string".equals(columnType)) {

			// 数字
			} else if ("number".equals(columnType)) {
				// Scale 0 makes numbers round to whole values.
				if (null == item.getScale()) {
					item.setScale(0);
				}
			// 日期
			} else if ("date".equals(columnType)) {
				if (null == item.getDateFormat()) {
					item.setDateFormat("yyyy-MM-dd");
				}
			// 枚举
			} else if ("enum".equals(columnType)) {
				// Gives enum columns an empty list instead of null.
				if (BlockCollectionUtil.isEmpty(item.getData())) {
					item.setData(new ArrayList<ComboBO>());
				}
			}
		}
	}

	/**
	 * 检查单个列规则配置
	 * 
	 * @param columnConfigBO
	 */
	private void checkColumnConfigError(ExportColumnConfigBO columnConfigBO) {
		// 列的名称
		if (StringUtil.isNullOrTrimEmptyString(columnConfigBO.getColumnName())) {
			// Column names are what row keys are matched against, so a blank one is rejected.
			throw new EcpRuntimeException("导入出错",
					EcpI18nUtil.localizedString("RedisClientFactory_checkColRule_280", "列规则配置文件缺失columnName配置项。"));
		}

		// 数据类型设置有误
		if (!ExcelConst.DATA_TYPES.containsKey(columnConfigBO.getColumnType())) {
			// Runs before the blank-type default in checkColRule, so this check sees the type
			// exactly as read from the file.
			throw new EcpRuntimeException("导入出错",
					EcpI18nUtil.localizedString("RedisClientFactory_checkColRule_288", "列规则配置文件中columnType配置项配置有误。"));
		}

	}

	/**
	 * Bold, 10-point and centred both ways; createExcel creates it once and shares it across every
	 * header cell.
	 */
	public CellStyle getTabHeaderCellStyle(Workbook workbook) {
		Font font = workbook.createFont();
		font.setFontHeightInPoints((short) TEN);
		font.setBold(true);

		CellStyle cellStyle = workbook.createCellStyle();
		cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		cellStyle.setAlignment(HorizontalAlignment.CENTER);
		cellStyle.setFont(font);
		setCellBorder(cellStyle);

		return cellStyle;
	}

	/**
	 * Base style for data cells; getCellStyleByColumnType adds the horizontal alignment.
	 */
	private CellStyle getCommonCellStyle(Workbook workbook) {
		CellStyle cellStyle = workbook.createCellStyle();
		setCellBorder(cellStyle);
		Font font = workbook.createFont();
		font.setFontHeightInPoints((short) TEN);
		cellStyle.setFont(font);
		cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		setCellBorder(cellStyle);
		return cellStyle;
	}

	private void setCellBorder(CellStyle cellStyle) {
		cellStyle.setBorderBottom(BorderStyle.THIN);
		cellStyle.setBorderLeft(BorderStyle.THIN);
		cellStyle.setBorderTop(BorderStyle.THIN);
		cellStyle.setBorderRight(BorderStyle.THIN);

	}

	/**
	 * Logs only when error logging is enabled; callers still throw or carry on themselves.
	 */
	private void errorLog(String msg, Exception e) {
		if (LOG.isErrorEnabled()) {
			LOG.error(msg, e);
		}
	}

}
