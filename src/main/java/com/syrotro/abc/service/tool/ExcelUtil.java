/*
 * Opens uploaded spreadsheets and sends spreadsheet downloads using Apache POI. getWrokbook parses
 * an upload stream into a workbook. Callers then read rows through the getCellValue overloads,
 * which turn any cell into a trimmed string, and getCellDateValue parses month-day-time text from
 * that string. exportTemplate reads a file through CommonUtil.readConfig and writes it to an HTTP
 * response as an Excel attachment, and workbookParseByte serialises an in-memory .xls workbook to
 * bytes. Failures are logged and rethrown as RuntimeException or AbcServiceException.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import jodd.io.StreamUtil;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public final class ExcelUtil {
    
    private static final IEcpLog LOG = EcpLogFactory.getLog(ExcelUtil.class);
    
    private ExcelUtil() {
    }

    /**
     * 通过文件创建工作簿对象
     * 
     * @param in
     * @param fileName
     * @return
     */
    public static Workbook getWrokbook(InputStream in, String fileName) {
        Workbook workbook = null;
        // A null stream or empty file name is rejected before parsing; the name is only checked
        // and plays no part in choosing the format.
        if (null == in) {
            throw new RuntimeException(EcpI18nUtil.localizedString("ExcelUtil_getWrokbook_69","文件为空。"));
        }
        if (StringUtil.isEmpty(fileName)) {
            throw new RuntimeException(EcpI18nUtil.localizedString("ExcelUtil_getWrokbook_72","文件名为空。"));
        }
        try {
            // WorkbookFactory picks the workbook type from the stream's content; any parse failure
            // is logged and rethrown with the original exception as its cause.
            workbook = WorkbookFactory.create(in);
        } catch (Exception e) {
            if(LOG.isErrorEnabled()){
                LOG.error("文件格式有误。",e);
            }
            
            throw new RuntimeException(EcpI18nUtil.localizedString("ExcelUtil_getWrokbook_87","文件格式有误。"),e);
        }
        return workbook;
    }
    
    public static String getCellValue(Row row, int colIndex) {
        String value = "";
        // A null row or negative index gives ""; a missing cell also gives "" because
        // getCellValue(Cell) handles null.
        if(null == row || colIndex < 0){
            return value;
        }
        
        Cell cell = row.getCell(colIndex);
        value = getCellValue(cell);
        
        return value;
    }
    
    public static Date getCellDateValue(Row row, int colIndex) {
        String value = "";
        // The current time is the fallback for a null row, a blank cell or unparseable text, so
        // callers cannot tell a parsed value from the default.
        Date curDate = new Date();
        if(null == row || colIndex < 0){
            return curDate;
        }
        
        Cell cell = row.getCell(colIndex);
        value = getCellValue(cell);
        if(StringUtil.isNullOrTrimEmptyString(value)){
            return curDate;
        }
        
        // Expects text shaped like M月d日…/HH:mm: for "3月15日/10:30" the splits give month 3, day 15,
        // then the part after "/" gives hour 10 and minute 30, and the year comes from today. A
        // date-formatted cell arrives as yyyy-MM-dd HH:mm:ss, which has neither marker and so
        // yields the current time.
        if(value.contains("月") && value.contains("日")){
            try {
                String[] tempArr = value.split("月");
                int month = Integer.parseInt(tempArr[0]);
                tempArr = tempArr[1].split("日");
                int day = Integer.parseInt(tempArr[0]);
                tempArr = tempArr[1].split("/");
                tempArr = tempArr[1].split(":");
                int hour = Integer.parseInt(tempArr[0]);
                int minute = Integer.parseInt(tempArr[1]);
                
                int year =  LocalDate.now().getYear();
                LocalDateTime localDateTime = LocalDateTime.of(year, month, day, hour, minute, 0);
                return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
            } catch (Exception e) {
                if(LOG.isErrorEnabled()){
                    LOG.error("解析的审核时间异常："+e.toString());
                }
            }
        }
        
        return curDate;
    }

    public static String getCellValue(Cell cell) {
        String cellValue = "";
        if (null == cell) {
            return cellValue;
        }
        // 判断数据的类型
        if (CellType.STRING == cell.getCellType()) {
            cellValue = cell.getStringCellValue();
        }
        if (CellType.NUMERIC == cell.getCellType()) {
            // 日期的判断
            if(DateUtil.isCellDateFormatted(cell)) {
                //用于转化为日期格式
                Date date= cell.getDateCellValue();  // 时间
                // Dates are formatted in the JVM's default time zone as yyyy-MM-dd HH:mm:ss.
                cellValue =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            }else {
                cellValue = String.valueOf(cell.getNumericCellValue()); // 小数
                // The pattern keeps at most two decimals and has no grouping, so 5.0 gives "5" and
                // 3.14159 gives "3.14".
                DecimalFormat df = new DecimalFormat("#.##");
                cellValue = df.format(Double.valueOf(cellValue));
            }
        }
        if (CellType.BOOLEAN== cell.getCellType()) {
            cellValue = String.valueOf(cell.getBooleanCellValue()); // 布尔
        }
        if (CellType.BLANK== cell.getCellType()) {
            cellValue = ""; // 单元格格式为空
        }
        if (CellType.FORMULA== cell.getCellType()) {
            // Formula cells are read by their cached result type; numeric results are formatted
            // like plain numbers, and error results give "".
            CellType resultType = cell.getCachedFormulaResultType();
            if (CellType.NUMERIC == resultType) {
                cellValue = String.valueOf(cell.getNumericCellValue()); // 小数
                DecimalFormat df = new DecimalFormat("#.##");
                cellValue = df.format(Double.valueOf(cellValue));
            } else if (CellType.STRING == resultType) {
                cellValue = cell.getStringCellValue();
            } else if (CellType.BOOLEAN == resultType) {
                cellValue = String.valueOf(cell.getBooleanCellValue());
            } else {
                cellValue = "";
            }
        }
        // Every result is trimmed, so a cell holding only spaces reads as "".
        return cellValue.trim();
    }

    public static void exportTemplate(HttpServletResponse response, String filePath, String fileName) {
        InputStream in = null;
        ByteArrayOutputStream byteOut = null;
        try {
            // URLEncoder encodes the name as UTF-8 for the Content-Disposition header and turns
            // spaces into "+".
            String encodeFileName = URLEncoder.encode(fileName , "utf-8");
            in = CommonUtil.readConfig(filePath);
            byteOut = new ByteArrayOutputStream();
            // The whole file is buffered in memory before any header is set, so a read failure is
            // raised before the response is touched.
            IOUtils.copy(in, byteOut);
            byte[] imagebs = byteOut.toByteArray();
            response.setCharacterEncoding("utf-8");
            response.setHeader("content-Type", "application/vnd.ms-excel");
            response.setHeader("Content-Disposition","attachment;filename=" + encodeFileName);
            response.getOutputStream().write(imagebs);
        } catch (Exception e) {
            // Any failure, including encoding or write errors, is rethrown under code ABC.0015.
            throw new AbcServiceException("ABC.0015", e.getMessage(), e);
        } finally {
            // Only the input and buffer streams are closed here; the response's output stream is
            // not closed by this method.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(byteOut);
        }
    }
    
    public static byte[] workbookParseByte(HSSFWorkbook workbook) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();  
        try {
            // HSSFWorkbook writes the binary .xls format into the in-memory buffer.
            workbook.write(os);
            
            return os.toByteArray();
        } catch(IOException e){
            String errorMsg = String.format("处理文件流异常：%s", e.getMessage());
            if(LOG.isErrorEnabled()) {
                LOG.error(errorMsg, e);
            }
            // The rethrown exception carries the message but not the IOException as its cause; the
            // stack trace goes only to the log.
            throw new AbcServiceException("ABC.0015", errorMsg);
        } finally {
            StreamUtil.close(os);
        }
        
        
    }
}
