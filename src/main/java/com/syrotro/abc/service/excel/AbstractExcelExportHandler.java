/*
 * Turns rows fetched by a subclass into an .xls workbook and returns it as bytes, with the columns
 * described by a JSON rule file on the classpath. excuteExport reads and checks the rules first,
 * then asks getExportData for rows, then builds the sheet. The sheet has one bold header row in
 * rule order, then one row per data map, with each value placed by its key's rule index and
 * formatted by that rule's columnType. checkColRule rewrites each rule map in place so columnType
 * is always present and lowercase, which the switches in setCellValue and getCellStyleByDataType
 * depend on. Cell styles are cached per data type within a single export.
 */
package com.syrotro.abc.service.excel;

import com.alibaba.ans.shaded.com.alibaba.fastjson.JSON;
import com.alibaba.ans.shaded.com.taobao.vipserver.client.utils.CollectionUtils;
import com.alibaba.fastjson.JSONArray;
import com.syrotro.abc.service.consts.ExcelConst;
import com.syrotro.ecp.service.exception.EcpRuntimeException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;

public abstract class AbstractExcelExportHandler implements IExcelExportHandler {

   
    private static final IEcpLog LOG = EcpLogFactory.getLog(AbstractExcelExportHandler.class);

    /**
     * The rule file is loaded and validated before getExportData runs, so a bad or missing config
     * fails without calling the business side. Failures in reading, parsing or checking surface as
     * EcpRuntimeException, while a write failure in createExcel yields null instead.
     */
    @Override
    public byte[] excuteExport(Map<String, Object> param, String configFilePath) {
        // 读取并解析列规则配置
        if (StringUtil.isEmptyString(configFilePath)) {
            throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_excuteExport_63", "列规则配置文件路径为空。"));
        }
        List<Map<String, String>> colRules = readColumnRule(configFilePath);
        // 请求业务接口，获取待导出的数据
        List<Map<String, Object>> exportDatas = getExportData(param);
        // The guard avoids serializing the whole data set to JSON when info logging is off.
        if (LOG.isInfoEnabled()) {
            LOG.info("待导出的数据--->>>" + JSON.toJSONString(exportDatas));
        }
        // 生成Excel文件
        return createExcel(exportDatas, colRules);
    }

    /**
     * @Description: 请求接口获取待导出的数据，各应用自行实现
     * @param @param
     *            bussinessMsg
     * @param @return
     *            请求接口返回的结果，导出用的部分；
     * @return List<Map<String,Object>>
     * @throws
     */
    protected abstract List<Map<String, Object>> getExportData(Map<String, Object> bussinessMsg);

    /**
     * @Description: 根据列规则、待导出数据生成指定Excel并返回
     * @param @param
     *            exportData
     * @param @param
     *            colRules
     * @param @return
     * @return byte[]
     * @throws
     */
    private byte[] createExcel(List<Map<String, Object>> exportData, List<Map<String, String>> colRules) {
        // 本次导出缓存数据类型对应的列样式
        Map<String, CellStyle> dataTypeCellStyleMap = new HashMap<>();
        // HSSFWorkbook produces the binary .xls format; the export uses a single sheet with a
        // default name.
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();
        // 行序号
        int rowIndex = 0;
        // 列序号
        int cellIndex = 0;
        // 创建表头行
        HSSFRow row = sheet.createRow(rowIndex++);
        HSSFCell cell = null;
        // 头部列名称
        String headerName = "";
        // 字段名称
        String columnName = "";
        // Keyed by columnName. If two rules share a columnName, the later one wins in both maps,
        // so data lands only in the later column and the earlier header has nothing below it.
        Map<String, Map<String, String>> name2ColumnRule = new HashMap<>();
        Map<String, Integer> name2ColumnIndex = new HashMap<>();
        // 创建表头列
        CellStyle headerCellStyle = getTabHeaderCellStyle(workbook);
        for (Map<String, String> item : colRules) {
            cell = row.createCell(cellIndex);
            headerName = item.get("columnText");
            columnName = item.get("columnName");
            // 字段名称与列规则对应的map和索引map
            name2ColumnRule.put(columnName, item);
            name2ColumnIndex.put(columnName, cellIndex);
            // 设置标题样式
            cell.setCellStyle(headerCellStyle);
            cell.setCellValue(headerName);
            // 设置当前列宽度
            sheet.setColumnWidth(cellIndex++, headerName.getBytes().length * 280);
        }
        // One plain style serves as the template that getCellStyleByDataType clones for each data
        // type; it is never set on a cell itself.
        HSSFCellStyle style = workbook.createCellStyle();
        for (Map<String, Object> item : exportData) {
            // 创建数据行
            row = sheet.createRow(rowIndex++);
            // A key that is no columnName in the rules gets no cell; the column comes from the
            // rule index, not the map's key order.
            for (String rowKey : item.keySet()) {
                // 获取行字段对应的值
                Object value = item.get(rowKey);
                Integer columnIndex = name2ColumnIndex.get(rowKey);
                if (null == columnIndex) {
                    continue;
                }
                cell = row.createCell(columnIndex);
                setCellValue(workbook, cell, value, name2ColumnRule.get(rowKey), style, dataTypeCellStyleMap);
            }
        }
        // On IOException the error is logged and null is returned, so callers of excuteExport must
        // be ready for a null result.
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            workbook.write(os);
            return os.toByteArray();
        } catch (IOException e) {
            errorLog("数据流文件转换异常", e);
            return null;
        }
    }

    /**
     * @Description: 设置对应数值并按照类型格式化
     * @param @param
     *            workbook
     * @param @param
     *            cell
     * @param @param
     *            value
     * @param @param
     *            rule
     * @param @param
     *            cellStyle
     * @return void
     * @throws
     */
    private void setCellValue(Workbook workbook, Cell cell, Object value, Map<String, String> rule, CellStyle cellStyle,
            Map<String, CellStyle> dataTypeCellStyleMap) {
        // columnType is never null here because checkColRule fills it. The style is set even for
        // null values, so empty cells still carry their column's alignment.
        String dataType = rule.get("columnType");
        cell.setCellStyle(getCellStyleByDataType(workbook, dataType, cellStyle, dataTypeCellStyleMap));
        if (null == value) {
            cell.setCellValue("");
            return;
        }
        switch (dataType) {
        case "date":
            // The rule's pattern replaces the default only when present and non-blank. The value
            // must be a java.util.Date; otherwise the cast fails, the error is logged and the cell
            // is left without a value.
            String dateFormat = "yyyy-MM-dd";
            if (rule.containsKey("pattern") && !StringUtil.isNullOrTrimEmptyString(rule.get("pattern"))) {
                dateFormat = rule.get("pattern");
            }
            try {
                SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                cell.setCellValue(format.format((Date) value));
            } catch (Exception e) {
                errorLog("日期数据格式化异常，" + value + "转换为：" + dateFormat, e);
            }
            break;
        case "number":
            // Defaults to 2 decimals; a scale that doesn't parse is logged and the default is
            // kept.
            int scale = 2;
            if (rule.containsKey("scale") && !StringUtil.isNullOrTrimEmptyString(rule.get("scale"))) {
                try {
                    scale = Integer.valueOf(rule.get("scale"));
                } catch (NumberFormatException e) {
                    errorLog("数值数据精确度获取异常", e);
                }
            }
            // A value whose text is not a decimal number makes this constructor throw out of the
            // export. Otherwise the value is rounded half-up and written as text rather than as a
            // numeric cell: 2.345 becomes "2.35", and 7 with scale 3 becomes "7.000".
            BigDecimal numValue = new BigDecimal(value.toString());
            cell.setCellValue(String.valueOf(numValue.setScale(scale, BigDecimal.ROUND_HALF_UP)));
            break;
        // Strings, and any other type that passed checkColRule, are written with toString().
        default:
            cell.setCellValue(value.toString());
            break;
        }
    }

    /**
     * @Description: 读取列规则描述文件
     * @param @param
     *            configFilePath
     * @param @return
     * @return List<Map<String,String>>
     * @throws
     */
    private List<Map<String, String>> readColumnRule(String configFilePath) {
        // The whole file is parsed as a JSON array of objects into maps. A parse error or an empty
        // array becomes EcpRuntimeException, and the remaining rules are normalized by
        // checkColRule before being returned.
        String fileContent = readFile(configFilePath);
        List<Map<String, String>> ruleList = null;
        try {
            ruleList = JSONArray.parseObject(fileContent, List.class);
        } catch (Exception e) {
            String msg = "解析列规则配置文件。";
            errorLog(msg, e);
            throw new EcpRuntimeException("导入出错", msg);
        }
        if (CollectionUtils.isEmpty(ruleList)) {
            throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_readColumnRule_223", "列规则配置文件内容为空。"));
        }
        checkColRule(ruleList);
        return ruleList;
    }

    /**
     * @Description: 读取指定路径的文件内容并返回
     * @param @param
     *            filePath
     * @param @return
     * @return String
     * @throws
     */
    private String readFile(String filePath) {
        BufferedReader bufReader = null;
        StringBuilder rule = new StringBuilder("");
        try {
            // Class.getResourceAsStream resolves a path without a leading slash against this
            // class's package, and a path with one against the classpath root. A missing resource
            // gives null, which makes the InputStreamReader constructor throw and lands in the
            // catch below.
            InputStream in = getClass().getResourceAsStream(filePath);
            // Decodes with the platform default charset.
            bufReader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            // Line breaks are dropped while joining; the result is only ever parsed as JSON.
            while ((line = bufReader.readLine()) != null) {
                rule.append(line);
            }
        } catch (Exception e) {
            String msg = EcpI18nUtil.localizedString("RedisClientFactory_readFile_258", "读取文件：" + filePath + "失败。原因：", new Object[] { filePath })
                    + e.getMessage();
            errorLog(msg, e);
            throw new EcpRuntimeException("导入出错", msg);
        } finally {
            // A close failure also ends in EcpRuntimeException, and it takes the place of any
            // exception already thrown from the try block.
            if (null != bufReader) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    errorLog("关闭文件流失败：" + e.getMessage(), e);
                    throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_readFile_258", "关闭文件流失败。"));
                }
            }
        }
        return rule.toString();
    }

    /**
     * @Description: 检查列规则配置项是否正确
     * @param @param
     *            rules
     *            参数说明
     * @return void 返回类型
     * @throws
     */
    private void checkColRule(List<Map<String, String>> rules) {
        // Each rule must contain the keys columnText and columnName; only their presence is
        // checked, not their values. The rule maps are modified in place.
        rules.forEach(item -> {

            if (!item.containsKey("columnText")) {
                throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_checkColRule_275", "列规则配置文件缺失columnText配置项。"));
            }
            if (!item.containsKey("columnName")) {
                throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_checkColRule_280", "列规则配置文件缺失columnName配置项。"));
            }
            if (item.containsKey("columnType")) {
                String dateType = item.get("columnType");
                // The check ignores case, and the type is stored in lowercase so the exact
                // switches in setCellValue and getCellStyleByDataType match it.
                if (StringUtil.isNullOrTrimEmptyString(dateType) || !ExcelConst.DATA_TYPES.containsKey(dateType.toLowerCase())) {
                    throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("RedisClientFactory_checkColRule_288", "列规则配置文件中columnType配置项配置有误。"));
                }
                item.put("columnType", dateType.toLowerCase());
            } else { // 没有配置时默认为字符串
                // A rule without columnType becomes a string column, which setCellValue writes
                // with toString() and getCellStyleByDataType aligns left.
                item.put("columnType", "string");
            }

        });
    }

    /**
     * 
     * @Description: 获取头部行样式
     * @param @param
     *            workbook
     * @param @return
     *            参数说明
     * @return CellStyle 返回类型
     * @throws
     */
    public static CellStyle getTabHeaderCellStyle(Workbook workbook) {
        // Every call creates a new font and a new style in the given workbook, so createExcel
        // calls it once per export and shares the result across all header cells.
        Font font = workbook.createFont();
        // 字体大小
        font.setFontHeightInPoints((short) 10);
        // 字体样式
        font.setBold(true);
        CellStyle cellStyle = workbook.createCellStyle();
        // 设置单元格上下对齐方式
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        // 设置单元格左右对齐方式
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setFont(font);
        return cellStyle;
    }

    /**
     * @Description: 根据数据类型自定义单元格样式
     * @param @return
     *            参数说明
     * @return CellStyle 返回类型
     * @throws
     */
    private CellStyle getCellStyleByDataType(Workbook workbook, String dataType, CellStyle cellStyle,
            Map<String, CellStyle> dataTypeCellStyleMap) {
        // The cache map lives only for one createExcel call, so each workbook gets at most one
        // extra style per data type, however many rows there are.
        if (dataTypeCellStyleMap.containsKey(dataType)) {
            return dataTypeCellStyleMap.get(dataType);
        }
        // 每种数据类型使用独立的样式，避免互相覆盖
        CellStyle baseStyle = cellStyle;
        // Cloning into a fresh style keeps the shared template unchanged; reassigning the
        // parameter affects only this local.
        cellStyle = workbook.createCellStyle();
        cellStyle.cloneStyleFrom(baseStyle);
        Font font = workbook.createFont();
        // 字体大小
        font.setFontHeightInPoints((short) 10);
        cellStyle.setFont(font);
        // 设置单元格上下对齐方式
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        // 设置单元格左右对齐方式
        switch (dataType) {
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

        }
        dataTypeCellStyleMap.put(dataType, cellStyle);
        return cellStyle;
    }

    /**
     * @Description: 异常数据记录
     * @param @param
     *            msg
     * @param @param
     *            e
     *            参数说明
     * @return void 返回类型
     * @throws
     */
    private void errorLog(String msg, Exception e) {
        // Does nothing when error logging is disabled; the callers that carry on after logging,
        // such as setCellValue, continue either way.
        if (LOG.isErrorEnabled()) {
            LOG.error(msg, e);
        }
    }

}
