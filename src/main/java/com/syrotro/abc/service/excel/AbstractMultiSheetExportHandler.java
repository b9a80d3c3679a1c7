/*
 * Builds an .xls workbook as bytes from rows keyed by sheet name, laid out by a JSON column-rule
 * file read from the classpath. excuteExport reads the rules, asks the subclass for data through
 * getExportData, logs it and calls createExcel; executeExport takes the data from the caller
 * instead. readColumnRule parses the rules into ExportConfigBO objects and checkColRule validates
 * each column and fills in defaults that setCellValue later relies on. createExcel writes, per
 * config, an optional merged title row, optional group header row, the column-name row and then
 * data rows, widening columns through setColumnWidthMap as text grows.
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
 * 多sheet页导出
 *
 */
public abstract class AbstractMultiSheetExportHandler implements IExcelExportHandler {

    private static final IEcpLog LOG = EcpLogFactory.getLog(AbstractMultiSheetExportHandler.class);
    private static final int TEN = 10;
    /**
     * Column widths are in POI's 1/256-of-a-character units; these two constants feed the width
     * formula in setColumnWidthMap.
     */
    private static final int NUMBER256 = 256;
    private static final int NUMBER700 = 700;

    @Override
    public byte[] excuteExport(Map<String, Object> param, String configFilePath) {
        // The rules are read before getExportData runs, so a missing, empty or unparseable rule
        // file throws before the subclass fetches any data.
        List<ExportConfigBO> sheetExportConfigs = readColumnRule(configFilePath);
        Map<String, List<Map<String, Object>>> exportDatas = getExportData(param);
        if (LOG.isInfoEnabled()) {
            // Serializing the whole dataset is costly, so it is done only when info logging is
            // enabled.
            LOG.info("待导出的数据--->>>" + JSON.toJSONString(exportDatas));
        }
        return createExcel(exportDatas, sheetExportConfigs);
    }

    @Override
    public byte[] executeExport(Map<String, List<Map<String, Object>>> exportDatas, String configFilePath) {
        List<ExportConfigBO> sheetExportConfigs = readColumnRule(configFilePath);
        return createExcel(exportDatas, sheetExportConfigs);
    }

    /**
     * 获取待导出的数据
     * 格式：{"sheet1":[{},{},{}], "sheet2":[{},{},{}], "sheet3":[{},{},{}]}
     *  key：sheet名称
     *  value：当前sheet中的数据
     */
    protected abstract Map<String, List<Map<String, Object>>> getExportData(Map<String, Object> param);

    private byte[] createExcel(Map<String, List<Map<String, Object>>> exportDataMap, List<ExportConfigBO> sheetExportConfigs) {
        HSSFWorkbook workbook = new HSSFWorkbook();
        for (int configIndex = 0; configIndex < sheetExportConfigs.size(); configIndex++) {
            ExportConfigBO exportConfigBO = sheetExportConfigs.get(configIndex);
            // Configs without colNames or colModels are skipped, but configIndex still counts
            // them, so an unnamed third config is still called "sheet2".
            if (checkExportConfigIsNull(exportConfigBO)) {
                continue;
            }
            // The resolved name is also the key used to look up this sheet's rows in
            // exportDataMap.
            String sheetName = "sheet" + configIndex;
            if (null != exportConfigBO && !StringUtil.isNullOrTrimEmptyString(exportConfigBO.getSheetName())) {
                sheetName = exportConfigBO.getSheetName();
            }
            HSSFSheet sheet = workbook.createSheet(sheetName);
            int rowIndex = 0;
            HSSFRow firstRow = null;
            HSSFCell cell = null;
            CellStyle headerCellStyle = getTabHeaderCellStyle(workbook);
            if (!StringUtil.isNullOrTrimEmptyString(exportConfigBO.getTitleName())) {
                firstRow = sheet.createRow(rowIndex);
                cell = firstRow.createCell(0);
                // With 4 column names the title is merged across row 0, columns 0 to 3; a single
                // column needs no merge.
                if (exportConfigBO.getColNames().size() > 1) {
                    CellRangeAddress region = new CellRangeAddress(rowIndex, rowIndex, 0, exportConfigBO.getColNames().size() - 1);
                    sheet.addMergedRegion(region);
                }
                cell.setCellValue(exportConfigBO.getTitleName());
                cell.setCellStyle(headerCellStyle);
                rowIndex++;
            }
            Map<Integer, Integer> columnWidthMap = new HashMap<>();
            Set<Integer> colSpanIndexSet = new HashSet<>();
            //创建表头
            if (BlockCollectionUtil.isNotEmpty(exportConfigBO.getMultiHeaders())) {
                firstRow = sheet.createRow(rowIndex);
                for (ExportTableHeaderBO item : exportConfigBO.getMultiHeaders()) {
                    Integer startCellIndex = CastUtil.getIntegerDefaultZero(item.getStartIndex());
                    // Records every column covered by a group header; for startIndex 2 and colSpan
                    // 3 the set gets 2, 3 and 4 and the region merges columns 2 to 4 on this row.
                    addElement(colSpanIndexSet, startCellIndex, item.getColSpan());
                    if (item.getColSpan() != null && item.getColSpan().intValue() > 1) {
                        CellRangeAddress region = new CellRangeAddress(rowIndex, rowIndex, startCellIndex,
                                startCellIndex + CastUtil.getIntegerDefaultZero(item.getColSpan()) - 1);
                        sheet.addMergedRegion(region);
                    }
                    cell = firstRow.createCell(startCellIndex);
                    cell.setCellValue(item.getCaption());
                    cell.setCellStyle(headerCellStyle);
                    //设置列宽对照数据
                    setColumnWidthMap(startCellIndex, cell.getStringCellValue(), columnWidthMap);
                    sheet.setColumnWidth(startCellIndex, columnWidthMap.get(startCellIndex));
                }
                rowIndex++;
            }
            HSSFRow lastRow = sheet.createRow(rowIndex);
            for (int i = 0; i < exportConfigBO.getColNames().size(); i++) {
                // When group headers exist, a column outside every group gets its name on the
                // group row and is merged down over both header rows; columns under a group take
                // their names on the lower row. With no group headers the set is empty and every
                // name goes on the lower row.
                if (!colSpanIndexSet.isEmpty() && !colSpanIndexSet.contains(i)) {
                    //合并除第一行以后表头的上下两行
                    CellRangeAddress region = new CellRangeAddress(rowIndex - 1, rowIndex, i, i);
                    sheet.addMergedRegion(region);
                    firstRow = sheet.getRow(rowIndex - 1);
                    cell = firstRow.createCell(i);
                    cell.setCellValue(exportConfigBO.getColNames().get(i));
                    cell.setCellStyle(headerCellStyle);
                } else {
                    //表头最后一行结果
                    cell = lastRow.createCell(i);
                    cell.setCellStyle(headerCellStyle);
                    cell.setCellValue(exportConfigBO.getColNames().get(i));
                }
                //设置列宽
                setColumnWidthMap(i, exportConfigBO.getColNames().get(i), columnWidthMap);
                sheet.setColumnWidth(i, columnWidthMap.get(i));
            }
            rowIndex++;
            //构建colMode名称和列下标映射
            Map<String, Integer> columnName2Index = getColumnName2IndexMap(exportConfigBO.getColModels());
            //列类型对应的样式
            Map<String, CellStyle> columnTypeCellStyleMap = new HashMap<>();
            //写入数据
            if (null != exportDataMap && exportDataMap.containsKey(sheetName)) {
                // Each row map becomes one sheet row in list order; its key order does not matter
                // because cells are placed by column index.
                for (Map<String, Object> item : exportDataMap.get(sheetName)) {
                    firstRow = sheet.createRow(rowIndex++);
                    for (String rowKey : item.keySet()) {
                        Object value = item.get(rowKey);
                        // A key that is no configured columnName gets no cell.
                        Integer columnIndex = columnName2Index.get(rowKey);
                        if (null == columnIndex) {
                            continue;
                        }
                        cell = firstRow.createCell(columnIndex);
                        ExportColumnConfigBO columnConfig = getColumnConfig(exportConfigBO, rowKey);
                        setCellValue(workbook, cell, value, columnConfig);
                        //设置基本样式
                        CellStyle dataCellStyle = getCellStyleByColumnType(workbook, columnConfig.getColumnType(), columnTypeCellStyleMap);
                        cell.setCellStyle(dataCellStyle);
                        //设置列宽
                        setColumnWidthMap(columnIndex, cell.getStringCellValue(), columnWidthMap);
                        sheet.setColumnWidth(columnIndex, columnWidthMap.get(columnIndex));
                    }
                }
            } else {
                // The sheet keeps its header rows even when it has no data.
                infoLog(String.format("导出--待导出数据中没有sheetName=%s的数据。", sheetName));
            }
        }
        return ExcelUtil.workbookParseByte(workbook);
    }

    /**
     * Returns true when the config is null or has no colNames or no colModels; readColumnRule and
     * createExcel both use it to skip such sheets.
     */
    private boolean checkExportConfigIsNull(ExportConfigBO exportConfigBO) {
        if (null != exportConfigBO && !CollectionUtils.isEmpty(exportConfigBO.getColNames()) && !CollectionUtils.isEmpty(exportConfigBO.getColModels())) {
            return false;
        }
        return true;
    }

    /**
     * The raw columnType string is the cache key; numbers align right, dates centre, and every
     * other type aligns left.
     */
    private CellStyle getCellStyleByColumnType(Workbook workbook, String columnType, Map<String, CellStyle> columnTypeCellStyleMap) {
        if (columnTypeCellStyleMap.containsKey(columnType)) {
            return columnTypeCellStyleMap.get(columnType);
        }
        CellStyle cellStyle = getCommonCellStyle(workbook);
        switch (columnType) {
            case "string" :
                cellStyle.setAlignment(HorizontalAlignment.LEFT);
                break;
            case "date" :
                cellStyle.setAlignment(HorizontalAlignment.CENTER);
                break;
            case "number" :
                cellStyle.setAlignment(HorizontalAlignment.RIGHT);
                break;
            case "enum" :
                cellStyle.setAlignment(HorizontalAlignment.LEFT);
                break;
            default:
                cellStyle.setAlignment(HorizontalAlignment.LEFT);
                break;
        }
        columnTypeCellStyleMap.put(columnType, cellStyle);
        return cellStyle;
    }

    /**
     * Maps each columnName to its position in colModels, which becomes the data cell's column
     * index.
     */
    private Map<String, Integer> getColumnName2IndexMap(List<ExportColumnConfigBO> columnConfigs) {
        Map<String, Integer> name2IndexMap = new HashMap<>();
        for (int i = 0; i < columnConfigs.size(); i++) {
            name2IndexMap.put(columnConfigs.get(i).getColumnName(), i);
        }
        return name2IndexMap;
    }

    /**
     * 设置列宽所需存储数据
     */
    public static void setColumnWidthMap(Integer columnIndex, String columnVal, Map<Integer, Integer> columnWidthMap) {
        String val = columnVal;
        if (StringUtil.isNullOrTrimEmptyString(val)) {
            val = "";
        }
        // Width is the byte length of the text times 256 plus 700, capped at 255 characters;
        // "Name" gives 4 * 256 + 700 = 1724, and a blank value gives 700. Bytes come from the
        // default charset, so multi-byte characters widen the column more.
        Integer colLength = Math.min(val.getBytes().length * NUMBER256 + NUMBER700, 255 * NUMBER256);
        // Only widens: the stored width changes only when the new text needs more room than any
        // earlier value in that column.
        if (!columnWidthMap.containsKey(columnIndex)) {
            columnWidthMap.put(columnIndex, colLength);
        }
        if (columnWidthMap.containsKey(columnIndex)) {
            // 列长原占位长度
            if (columnWidthMap.get(columnIndex) < colLength) {
                columnWidthMap.put(columnIndex, colLength);
            }
        }
    }

    /**
     * Adds start, then start + 1 through start + colSpan - 1; a null or non-positive colSpan adds
     * only start. The count check also keeps colSpan from being unboxed while null.
     */
    private static void addElement(Set<Integer> calSet, Integer startVal, Integer colSpan) {
        int start = CastUtil.getIntegerDefaultZero(startVal);
        calSet.add(start);
        int count = CastUtil.getIntegerDefaultZero(colSpan);
        if (count <= 0) {
            return;
        }
        // 合并区域覆盖 start 至 start + colSpan - 1
        for (int i = 1; i < colSpan; i++) {
            calSet.add(start + i);
        }
    }

    /**
     * Linear search for the first colModel whose columnName equals the key exactly; returns null
     * for a blank key, empty colModels or no match.
     */
    private ExportColumnConfigBO getColumnConfig(ExportConfigBO exportConfigBO, String columnKey) {
        if (!StringUtil.isNullOrTrimEmptyString(columnKey) && !BlockCollectionUtil.isEmpty(exportConfigBO.getColModels())) {
            for (ExportColumnConfigBO item : exportConfigBO.getColModels()) {
                if (columnKey.equals(item.getColumnName())) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * A null value or config writes an empty string. Every type is written as text, numbers
     * included.
     */
    private void setCellValue(Workbook workbook, Cell cell, Object value, ExportColumnConfigBO columnConfig) {
        if (null == value || null == columnConfig) {
            cell.setCellValue("");
            return;
        }
        switch (columnConfig.getColumnType()) {
            case "string" :
                cell.setCellValue(value.toString());
                break;
            case "number" :
                BigDecimal numValue = new BigDecimal(value.toString());
                // The value's string form is parsed as a BigDecimal and rounded half-up to the
                // scale, e.g. 3.14159 at scale 2 gives "3.14"; text that is not a number throws
                // NumberFormatException out of the export.
                cell.setCellValue(String.valueOf(numValue.setScale(columnConfig.getScale(), BigDecimal.ROUND_HALF_UP)));
                break;
            case "date" :
                try {
                    SimpleDateFormat format = new SimpleDateFormat(columnConfig.getDateFormat());
                    // The value must be a Date; a failed cast or bad pattern is only logged and
                    // the cell keeps no value.
                    cell.setCellValue(format.format((Date) value));
                } catch (Exception e) {
                    errorLog("日期数据格式化异常，" + value + "转换为：" + columnConfig.getDateFormat(), e);
                }
                break;
            case "enum" :
                cell.setCellValue(value.toString());
                if (BlockCollectionUtil.isEmpty(columnConfig.getData())) {
                    break;
                }
                for (ComboBO item : columnConfig.getData()) {
                    // The raw value stays unless a ComboBO id equals its string form, in which
                    // case that entry's text replaces it; value 1 matches id "1".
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
     * 读取列配置文件内容
     */
    private List<ExportConfigBO> readColumnRule(String configFilePath) {
        // A blank path, blank content, a parse failure or an empty list each throw; configs
        // failing checkExportConfigIsNull are only logged by 1-based position and stay in the list
        // for createExcel to skip.
        if (StringUtil.isEmptyString(configFilePath)) {
            throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_excuteExport_63", "导出-列规则配置文件路径为空。"));
        }
        String fileContent = readFile(configFilePath);
        if (StringUtil.isNullOrTrimEmptyString(fileContent)) {
            throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_readColumnRule_223", "列规则配置文件内容为空。"));
        }
        List<ExportConfigBO> sheetConfigs = null;
        try {
            sheetConfigs = JSON.parseArray(fileContent, ExportConfigBO.class);
        } catch (Exception e) {
            String msg = "解析导出列规则配置文件异常。";
            errorLog(msg, e);
            throw new EcpRuntimeException("导出异常", msg);
        }
        if (BlockCollectionUtil.isEmpty(sheetConfigs)) {
            throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_readColumnRule_223", "列规则配置文件内容为空。"));
        }
        for (int i = 0; i < sheetConfigs.size(); i++) {
            ExportConfigBO item = sheetConfigs.get(i);
            if (checkExportConfigIsNull(item)) {
                infoLog(String.format("数据导出--%s路径下，第%s个sheet的导出配置为空。", configFilePath, i + 1));
                continue;
            }
            // Validates and fills defaults in place, so the returned objects are already changed.
            checkColRule(item);
        }
        return sheetConfigs;
    }

    /**
     * 读取文件
     */
    private String readFile(String filePath) {
        BufferedReader bufReader = null;
        InputStream in = null;
        StringBuilder rule = new StringBuilder("");
        try {
            in = this.getClass().getResourceAsStream(filePath);
            bufReader = new BufferedReader(new InputStreamReader(in));
            String line = bufReader.readLine();
            while (null != line) {
                // Lines are joined without their line breaks, which JSON parsing does not need.
                rule.append(line);
                line = bufReader.readLine();
            }
        } catch (Exception e) {
            String msg = EcpI18nUtil.localizedString("RedisClientFactory_readFile_258", String.format("读取文件：%s失败,原因：%s", filePath, e.getMessage()));
            errorLog(msg, e);
            throw new EcpRuntimeException("导入出错", msg);
        } finally {
            // Both streams are closed, and a failure while closing is logged and rethrown rather
            // than ignored.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    String msg = String.format("关闭文件流失败：%s", e.getMessage());
                    errorLog(msg, e);
                    throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_readFile_258", msg), e);
                }
            }
            if (null != bufReader) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    String msg = String.format("关闭文件流失败：%s", e.getMessage());
                    errorLog(msg, e);
                    throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_readFile_258", msg), e);
                }
            }
        }
        return rule.toString();
    }

    /**
     * Each column is first checked by checkColumnConfigError, so the blank-type default below is
     * reached only if ExcelConst.DATA_TYPES accepts that value. The type is compared lower-cased
     * here, but the stored value is left as written.
     */
    private void checkColRule(ExportConfigBO exportConfiBO) {
        for (ExportColumnConfigBO item : exportConfiBO.getColModels()) {
            checkColumnConfigError(item);
            if (StringUtil.isNullOrTrimEmptyString(item.getColumnType())) {
                item.setColumnType("string");
                continue;
            }
            String columnType = item.getColumnType().toLowerCase();
            if ("string".equals(columnType)) {

            } else if ("number".equals(columnType)) {
                if (null == item.getScale()) {
                    // Scale 0 makes number columns round to whole numbers.
                    item.setScale(Integer.valueOf("0"));
                }
            } else if ("date".equals(columnType)) {
                if (null == item.getDateFormat()) {
                    item.setDateFormat("yyyy-MM-dd");
                }
            } else if ("enum".equals(columnType)) {
                if (BlockCollectionUtil.isEmpty(item.getData())) {
                    // An empty list lets setCellValue treat enum columns without a lookup table as
                    // raw values.
                    item.setData(new ArrayList<>());
                }
            }
        }
    }

    /**
     * 校验列配置内容
     */
    private void checkColumnConfigError(ExportColumnConfigBO columnConfigBO) {
        // columnName is required because it keys the data lookup; columnType must be a key of
        // ExcelConst.DATA_TYPES exactly as written.
        if (StringUtil.isNullOrTrimEmptyString(columnConfigBO.getColumnName())) {
            throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_checkColRule_280", "列规则配置文件缺失columnName配置项。"));
        }
        if (!ExcelConst.DATA_TYPES.containsKey(columnConfigBO.getColumnType())) {
            throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_checkColRule_288", "列规则配置文件中columnType配置项配置有误。"));
        }
    }

    /**
     * 获取标题行样式
     */
    public CellStyle getTabHeaderCellStyle(Workbook workbook) {
        // Each call creates a new bold 10-point font and a new style; createExcel calls it once
        // per sheet.
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) TEN);
        font.setBold(true);
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        // 居中
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setFont(font);
        setCellBorder(cellStyle);
        return cellStyle;
    }

    /**
     * Base style for data cells: 10-point regular font, vertical centring and thin borders;
     * getCellStyleByColumnType adds the horizontal alignment.
     */
    private CellStyle getCommonCellStyle(Workbook workbook) {
        // 设置单元格样式
        CellStyle cellStyle = workbook.createCellStyle();
        // 设置单元格边框
        setCellBorder(cellStyle);
        // 生成一个字体
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) TEN);
        // 把字体应用到当前的样式
        cellStyle.setFont(font);
        // 垂直居中
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        // 设置单元格边框
        setCellBorder(cellStyle);
        return cellStyle;
    }

    /**
     * Gives all four sides a thin border, used for both header and data styles.
     */
    private void setCellBorder(CellStyle cellStyle) {
        // 边框，只要细环形线
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);
    }

    /**
     * Both log helpers check the level first so message text is only built into a log call when
     * that level is enabled.
     */
    private void infoLog(String msg) {
        if (LOG.isInfoEnabled()) {
            LOG.info(msg);
        }
    }

    private void errorLog(String msg, Exception e) {
        if (LOG.isErrorEnabled()) {
            LOG.error(msg, e);
        }
    }
}
