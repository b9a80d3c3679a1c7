/*
 * Imports the first sheet of an uploaded Excel file in fixed steps, with subclasses supplying the
 * business checks and the actual import. excuteImport reads a JSON column-rule resource from the
 * classpath and reads the sheet into one ImportValueBO per non-blank row, keyed by each column's
 * configured columnName. It then runs the required, type and duplicate checks before passing the
 * remaining rows to checkImportData and then importCallback. A row that fails a check gets
 * valid="false", and its row number and message are recorded on the ImportResultBO; filtering
 * later drops it. Bad configuration or an unreadable file aborts the call with
 * EcpRuntimeException.
 */
package com.syrotro.abc.service.excel;

import com.alibaba.ans.shaded.com.taobao.vipserver.client.utils.CollectionUtils;
import com.alibaba.fastjson.JSONArray;
import com.syrotro.abc.service.consts.ExcelConst;
import com.syrotro.abc.service.excel.bo.ImportResultBO;
import com.syrotro.abc.service.excel.bo.ImportValueBO;
import com.syrotro.abc.service.tool.ExcelPOIUtil;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * Excel导入模板方法类
 * 提供读取Excel和导入控制的抽象类
 */
public abstract class AbstractExcelImportHandler implements IExcelImportHandler{
    
	/**
	 * Used only through errorLog.
	 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(AbstractExcelImportHandler.class);
	
	/**
	 * Per-thread holder for the rows read by the latest excuteImport call on that thread, read
	 * back through getSourceImprtValue.
	 */
	private ThreadLocal<List<ImportValueBO>> tl = new ThreadLocal<List<ImportValueBO>>();
		
	/**
	 * 获取原始导入的数据
	 * @return List<ImportValueBO>结果List
	 */
	public List<ImportValueBO> getSourceImprtValue(){
	    // Returns null on a thread where excuteImport has not yet reached the point where it
	    // stores the rows.
	    return tl.get();
	}
	
	@Override
	@Transactional
	public ImportResultBO excuteImport(MultipartFile file,
			String configFilePath) {
		// Both inputs are validated before any resource or file is read.
		if(null == file){
		    throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("AbstractExcelImportHandler_excuteImport_77", "文件为空。"));
		}
		if(StringUtil.isEmptyString(configFilePath)){
		    throw new EcpRuntimeException("导入出错", EcpI18nUtil.localizedString("AbstractExcelImportHandler_excuteImport_80", "列规则配置文件路径为空。"));
		}
		//读取列配置信息
		Map<String,Map<String,String>> colRules = readColumnRule(configFilePath);
		//读取Excel数据
		List<ImportValueBO> excelDatas = readExcel(file,colRules);
		// This is a new list holding the same row objects, so valid flags set by later checks show
		// up here, but rows removed by filtering stay in it.
		List<ImportValueBO> sourceExcelDatas = excelDatas.stream().collect(Collectors.toList());
		tl.set(sourceExcelDatas);
		ImportResultBO result = new ImportResultBO();
		// allDatas keeps every row read, including rows that later fail a check.
		result.setAllDatas(excelDatas);
		//根据列规则检查导入数据的合法性
		List<ImportValueBO> validRuleDatas = checkImportDataByColRule(excelDatas,colRules,result);
		//检查导入数据的合法性
		List<ImportValueBO> validDatas = checkImportData(validRuleDatas,colRules,result);
		//执行导入回调
		int rows = importCallback(validDatas);
		// The count is whatever importCallback returns, turned into a string.
		result.setCount(String.valueOf(rows));
		// The comparison is against all rows read, not against validDatas. If 10 rows are read,
		// the checks reject 2 and 8 are imported, the flag is "2" (partial), not "1".
		if (0 == rows) {
		    result.setFlag("0");
		} else if (rows == excelDatas.size()) {
		    result.setFlag("1");
		} else {
		    result.setFlag("2");
		}
		return result;
	}

	/**
	 * 根据列规则检查导入数据
	 * @param importDatas 待检查的导入数据
	 * @param columnRules 列规则集合
	 * @param result 返回检查结果
	 * @return List<ImportValueBO> 验证通过的结果数据
	 */
	protected abstract List<ImportValueBO> checkImportData(List<ImportValueBO> importDatas,Map<String,Map<String,String>> columnRules,ImportResultBO result) ;

	/**
	 * 自定义导入回调
	 * @param validDatas 待导入的数据
	 * @return int 成功导入的条数
	 */
	protected abstract int importCallback(List<ImportValueBO> validDatas);
	
	/**
	 * 从配置文件中读取导入Excel的列规则
	 * @param configFilePath 配置文件路径
	 * @return Map<String,Map<String,String>> key：导入字段，value：Map<导入字段属性，属性内容>
	 */
	private Map<String,Map<String,String>> readColumnRule(String configFilePath){
	    // readFile joins the lines with no separator, which is harmless for JSON.
	    String fileContent = readFile(configFilePath);
	    Map<String,Map<String,String>> result = new HashMap<String,Map<String,String>>();
	    List<Map<String,String>> ruleList = null;
	    try {
	        // Each array element becomes a map whose values are compared as strings later, so
	        // options such as required must be written as JSON strings like "true" and not as
	        // booleans.
	        ruleList = (List<Map<String,String>>)JSONArray.parseObject(fileContent, List.class);
        } catch (Exception e) {
            String msg = EcpI18nUtil.localizedString("AbstractExcelImportHandler_readColumnRule_155", "解析列规则配置文件。");
            errorLog(msg,e);
            throw new EcpRuntimeException("导入出错",msg);
        }
	    // An empty array, or content that parses to null, is rejected here.
	    if(CollectionUtils.isEmpty(ruleList)){
	        throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_readColumnRule_158", "列规则配置文件内容为空。"));
	    }
	    //检查列清单规则配置文件的配置
	    checkColRule(ruleList);
	    // Rules are keyed by columnText, the header text expected in the sheet; if two entries
	    // share a columnText, the later one replaces the earlier.
	    ruleList.forEach((item) -> result.put(item.get("columnText"), item));
	    return result;
	}
	
	/**
	 * 从文件中读取列规则配置内容
	 * @param filePath 配置文件路径
	 * @return String 文件中内容，以字符串返回
	 */
	private String readFile(String filePath){
	    BufferedReader bufReader = null;
        StringBuilder rule = new StringBuilder("");
	    try {
	        // The path is resolved relative to this class's package unless it starts with "/". A
	        // missing resource yields null, which makes the reader constructor throw; the catch
	        // below turns that into an import error. Decoding uses the platform default charset.
	        InputStream in = getClass().getResourceAsStream(filePath);
	        bufReader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while((line = bufReader.readLine()) != null){
                rule.append(line);
            }
        } catch (Exception e) {
            // The exception message is appended after the localized text.
            String msg = EcpI18nUtil.localizedString("AbstractExcelImportHandler_readFile_189", "读取文件：" + filePath +"失败。原因：", new Object[]{filePath}) +  e.getMessage();
            errorLog(msg,e);
            throw new EcpRuntimeException("导入出错",msg);
        } finally{
            if(null != bufReader){
                try {
                    bufReader.close();
                } catch (IOException e) {
                    errorLog("关闭文件流失败："+ e.getMessage(),e);
                    // Throwing from finally replaces any exception already thrown in the try
                    // block.
                    throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_readFile_196", "关闭文件流失败。"));
                }
            }
        }
	    return rule.toString();
	}
	
	/**
	 * 检查列清单规则配置文件的配置
	 * 配置正确的规则：
	 * columnText：导入Excel的列名，当前不可以为空
	 * columnName：列清单的列名，当前不可以为空
	 * required：可选属性，true：必填的不可为空；false：非必填的可为空；不配置该属性默认为false；
	 * pattern：可选属性，如果导入表格中的数据为日期格式（通配符：date），则可以配置具体的日期格式，不配置则默认格式为：yyyy-MM-dd
	 * columnType：可选属性，列的数据类型（如：number，date），不配置该属性默认为string
	 * multiUnique：非必填属性：用于判断行数据重复性，配置为多列属性列表，比如：column1,column2;row1和row2的column1和column2相同则被认为重复
	 * 
	 * @param rules 列规则配置规则，由文件中读取出来的内容转换成的结果集合
	 */
	private void checkColRule(List<Map<String,String>> rules){
	    // Besides validating, this fills defaults into each rule map (required="false",
	    // columnType="string"), and the later checks rely on those defaults.
	    rules.forEach(item -> {
	        if(!item.containsKey("columnText")){
	            throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_checkColRule_212", "列规则配置文件缺失columnText配置项。"));
	        }
	        if(!item.containsKey("columnName")){
                throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_checkColRule_217", "列规则配置文件缺失columnName配置项。"));
            }
	        if(item.containsKey("required")){
	            String value = item.get("required");
	            // Only the exact lowercase strings "true" and "false" are accepted.
	            if(!"true".equals(value) && !"false".equals(value)){
	                throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_checkColRule_224", "列规则配置文件中required配置项配置有误。"));
	            }
	        }else{
	           item.put("required", "false"); 
	        }
	        if(item.containsKey("columnType")){
                String dateType = item.get("columnType");
                // The type is lowercased before the lookup, so "Date" and "date" are both
                // accepted; a blank value is rejected.
                if(StringUtil.isNullOrTrimEmptyString(dateType) || !ExcelConst.DATA_TYPES.containsKey(dateType.toLowerCase())) {
                    throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_checkColRule_235", "列规则配置文件中columnType配置项配置有误。"));
                }
            }else{
               item.put("columnType", "string"); 
            }
	    });
	}
	
	/**
     * 根据列规则检查导入数据的合法性
     * @param excelData 待检查的导入数据
     * @param colRule 列规则集合
     * @param result 返回检查结果
     * @return List<ImportValueBO> 验证通过的结果数据
     */
    private List<ImportValueBO> checkImportDataByColRule(List<ImportValueBO> excelData,Map<String,Map<String,String>> colRule,ImportResultBO result){
        // A row can fail both checks, and each failing check records its own message for that row.
        excelData.forEach(item -> {
            //检查必填字段
            isRowRequired(item,colRule,result);
            //检查数据类型
            checkColumnDataType(item,colRule,result);
        });
        //检查重复数据
        checkRepeatRow(excelData,colRule,result);
        // Rows that were never marked pass, because only the exact value "false" excludes a row.
        return excelData.stream().filter(item -> !"false".equals(item.get("valid"))).collect(Collectors.toList());
    }
	
    /**
     * 检查多行记录的是否重复
     * @param excelData Excel数据
     * @param colRule 列规则
     * @param result 返回结果
     */
	private void checkRepeatRow(List<ImportValueBO> excelData,Map<String,Map<String,String>> colRule,ImportResultBO result){
	    Map<String,String> rule = null;
        String[] multiUnique = null;
        String multiUniqueStr = "";
	    // multiUnique can sit on any rule entry. If several entries set it, the one visited last
	    // in this HashMap's iteration order is used.
	    for(String key : colRule.keySet()){
	        rule = colRule.get(key);
	        if(null == rule || !rule.containsKey("multiUnique")){
	            continue;
	        }
	        multiUniqueStr = rule.get("multiUnique");
	        if(StringUtil.isNullOrTrimEmptyString(multiUniqueStr)){
                continue;
            }
	        // Only the whole string is trimmed, so "code, name" yields " name", which matches no
	        // columnName and fails the check below.
	        multiUnique = multiUniqueStr.trim().split(",");
	    }
	    if(null == multiUnique || multiUnique.length == 0){
	        return;
	    }
	    //检查数据的合法性
	    //判断multiUnique中的属性值是否存在
	    for(String key : multiUnique){
	        boolean valid = false;
	        for(String colKey : colRule.keySet()){
	            if(key.equals(colRule.get(colKey).get("columnName"))){
	                valid = true;
	                break;
	            }
	        }
	        if(!valid){
	            throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_checkRepeatRow_311", "配置文件中multiUnique配置项存在无效属性值。"));
	        }
	    }
	    //检查重复行
	    Map<String,String> rowRepeatMap = new HashMap<String,String>();
	    StringBuilder keyBuilder = null;
	    String key = "";
	    for(ImportValueBO item : excelData){
	        keyBuilder = new StringBuilder("");
	        String rowNo = item.get("rowNo");
	        // The key joins the values with a trailing comma each. For example, columns code and
	        // name holding A01 and X give the key "A01,X,".
	        for(String unqiueKey : multiUnique){
	            keyBuilder.append(item.get(unqiueKey)).append(",");
	        }
	        key = keyBuilder.toString();
            // The first row with a key keeps it, and each later duplicate fails with that first
            // row's number. If rows 3 and 7 share a key, row 7 gets "与第3行数据重复。". Rows already
            // marked invalid still take part.
            if(rowRepeatMap.containsKey(key)){
                result.fail(rowNo,"与第" + rowRepeatMap.get(key) + "行数据重复。");
                item.set("valid", "false");
            }else{
                rowRepeatMap.put(key, rowNo);                
            }
	    }
	}
	
	/**
	 * 根据列规则检查导入表格必填字段
	 * @param rowData 待检查的某行数据
	 * @param colRule 列规则集合
	 * @param result 返回检查结果
	 * @return boolean true:必填字段验证通过；false：必填字段没有通过验证
	 */
	private boolean isRowRequired(ImportValueBO rowData,Map<String,Map<String,String>> colRule,ImportResultBO result){
		String configValue = "";
		String columnValue = null;
		String columnName = "";
		String columnText = "";
		// rowNo is the 1-based sheet row number stored by readExcel.
		String rowNo = String.valueOf(rowData.get("rowNo"));
		StringBuilder msg = new StringBuilder("");
		boolean isValid = true;
		// Only columns present in the row are checked; readExcel stores every header column, so a
		// required rule whose column is missing from the header is never enforced. The rowNo key
		// matches no rule unless one uses columnName "rowNo".
		for(String rowKey : rowData.getValueMap().keySet()){
		    for(String colRowkey : colRule.keySet()){
		        //取列规则清单中的字段名
		        columnName = colRule.get(colRowkey).get("columnName");
		        columnText = colRule.get(colRowkey).get("columnText");
		        if(!rowKey.equals(columnName)){
		            continue;
		        }
		        configValue = colRule.get(colRowkey).get("required");
		        columnValue = rowData.get(rowKey);
		        // checkColRule allows only "true" or "false", so the else branch means a required
		        // column with an empty value. Messages for several columns pile up, for example
		        // "【名称】不能为空。【编码】不能为空。".
		        if("false".equals(configValue)){
		            break;
		        }else if("true".equals(configValue) && StringUtil.isNotEmpty(columnValue)){
		            break;
		        }else{
		            isValid = false;
		            msg.append("【").append(columnText+"】不能为空。");
		            break;
		        }
		    }
		}
		if(!isValid){
		    result.fail(rowNo,msg.toString());
		    rowData.set("valid", "false");
		}
		return isValid;
	}
	
	/**
	 * 根据列规则检查导入表格数据的数据类型是否合法
	 * @param rowData 待检查的某行数据
	 * @param colRule 列规则集合
	 * @param result 返回检查结果
	 * @return boolean true:数据类型验证通过；false：数据类型没有通过验证
	 */
	private boolean checkColumnDataType(ImportValueBO rowData,Map<String,Map<String,String>> colRule,ImportResultBO result){
		String configValue = "";
		String columnValue = null;
		String columnName = "";
		String columnText = "";
		String pattern = "yyyy-MM-dd";
		String rowNo = String.valueOf(rowData.get("rowNo"));
		StringBuilder msg = new StringBuilder("");
		boolean isValid = true;
		for(String rowKey : rowData.getValueMap().keySet()){
		    for(String colRowkey : colRule.keySet()){
		        //取列规则清单中的字段名
		        columnName = colRule.get(colRowkey).get("columnName");
		        if(!rowKey.equals(columnName)){
                    continue;
                }
		        columnText = colRule.get(colRowkey).get("columnText");
		        // The pattern is reset for each column so one column's custom pattern does not
		        // carry over to the next.
		        pattern = "yyyy-MM-dd";
		        if(colRule.get(colRowkey).containsKey("pattern")){
		            pattern = colRule.get(colRowkey).get("pattern");
		        }
		        configValue = colRule.get(colRowkey).get("columnType");
		        columnValue = rowData.get(rowKey);
		        if(!checkDataType(columnValue,configValue,pattern)){
		            isValid = false;
		            msg.append("【").append(columnText+"】列导入的数据类型和格式与配置的不一致。");
		        }
		        // At most one rule is applied per column, since the inner loop stops at the first
		        // rule with a matching columnName.
		        break;
		    }
		}
		if(!isValid){
            result.fail(rowNo,msg.toString());
            rowData.set("valid", "false");
        }
		return isValid;
	}
	
	/**
	 * 读取导入Excel第一个sheet的数据
	 * @param file 导入文件
	 * @param colRule 列规则集合
	 * @return List<ImportValueBO> 非空行数据
	 */
	private List<ImportValueBO> readExcel(MultipartFile file,Map<String,Map<String,String>> colRule) {
		String excelFileName = file.getOriginalFilename();
		Workbook workbook = null;
		// The stream is closed once the workbook is built; any failure while opening aborts the
		// import with the underlying message.
		try (InputStream in = file.getInputStream()) {
            workbook = ExcelUtil.getWrokbook(in, excelFileName);
        } catch (Exception e) {
            errorLog("读取导入文件出错。",e);
            throw new EcpRuntimeException(EcpI18nUtil.localizedString("AbstractExcelImportHandler_readExcel_461", "导入出错"),e.getMessage());
        }
		try {
		List<ImportValueBO> excelDatas = new ArrayList<ImportValueBO>();
		// Only the first sheet is read; other sheets are ignored.
		Sheet sheet = workbook.getSheetAt(0);
		if(null == sheet){
		    throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_readExcel_468", "文件格式有误。"));
		}
		String sheetName = sheet.getSheetName();
        ImportValueBO rowValue = null;
        //获取导入文件的表头
        Row row = sheet.getRow(0);
        // POI's getLastCellNum is one past the last cell index, so this is the column count
        // including any gaps, and it is -1 when the row has no cells.
        int colCounts = null == row ? 0 : row.getLastCellNum();
        if(colCounts <= 0){
            throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_readExcel_478", "excel表格头部不能为空。"));
        }
        List<String> headNames = new ArrayList<String>();
        for(int j=0;j<colCounts;j++){
            String colName = ExcelUtil.getCellValue(row, j);
            // Every header cell up to the last one must match a configured columnText, or the
            // whole import fails.
            if(!colRule.containsKey(colName)){
                throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_readExcel_486", "配置文件中不存在columnText=" + colName + "的配置项。",new Object[]{colName}));
            }
            // headNames is indexed by column position, so data cell j is stored under the
            // columnName of header cell j.
            headNames.add(colRule.get(colName).get("columnName"));
        }
		// Row 0 is the header; getLastRowNum is a 0-based inclusive index, hence the <=.
		for(int rowIndex = 1;rowIndex <= sheet.getLastRowNum(); rowIndex++){
            rowValue = new ImportValueBO();
            row = sheet.getRow(rowIndex);
            StringBuilder rowSb = new StringBuilder("");
            try{
            	//保存行号
            	rowValue.set("rowNo", String.valueOf(rowIndex+1));
                for(int colIndex=0;colIndex<colCounts;colIndex++) {
                    String cellValue = ExcelUtil.getCellValue(row, colIndex);
                    rowSb.append(cellValue);
                    rowValue.set(headNames.get(colIndex), cellValue);
                }
            }catch(Exception e){
                // A row whose cells cannot be read is logged and skipped instead of failing the
                // import, so it appears neither in the data nor in the result's failures.
                errorLog("读取" + excelFileName+"-->"+sheetName+"-->"+rowIndex + "行出错。",e);
                continue;
            }
            // Rows whose cell values join into an empty string are treated as blank and dropped,
            // so they do not count toward the row total used for the result flag.
            if(!StringUtil.isEmptyString(rowSb.toString())){
                excelDatas.add(rowValue);
            }
        }
		// Later steps can therefore rely on a non-empty list.
		if(excelDatas.size() == 0){
		    throw new EcpRuntimeException("导入出错",EcpI18nUtil.localizedString("AbstractExcelImportHandler_readExcel_515", "导入数据为空。"));
		}
		return excelDatas;
		} finally {
		    // The workbook is closed whether reading succeeds or throws.
		    ExcelPOIUtil.closeWorkBook(workbook);
		}
	}
	
	/**
	 * error级别日志
	 * @param msg 日志消息
	 * @param e 异常
	 */
	private void errorLog(String msg,Exception e){
		// The level check skips building the log call when error logging is off.
		if (LOG.isErrorEnabled()) {
			LOG.error(msg, e);
		}
	}
	
	/**
	 * 验证数据的数据类型和格式
	 * @param data 待验证的数据
	 * @param type 数据类型
	 * @param pattern 日期格式
	 * @return boolean 数据合法性
	 */
	private boolean checkDataType(String data,String type,String pattern) {
		String regexPattern = "";
		// type is never null here because checkColRule fills in "string" when columnType is
		// absent. Matching ignores case.
		switch(type.toLowerCase()) {
			case "number":
				// String.matches requires the whole value to match: an optional leading minus,
				// digits, then an optional fraction. "-3.5" passes, while "+5", ".5", "1." and
				// "1e3" fail.
				regexPattern = "-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?";
				// An empty cell passes here; required columns are checked separately.
				if(StringUtil.isNotEmpty(data)) {
					return data.matches(regexPattern);
				}
				return true;
			case "date":
				if(StringUtil.isEmpty(data)) {
					return true;
				}
                try {                   
                    // A fresh formatter is built on every call. An invalid pattern throws
                    // IllegalArgumentException, which is not a ParseException and is not caught
                    // here.
                    SimpleDateFormat format = new SimpleDateFormat(pattern);
                    //设置lenient为false.
                    //否则SimpleDateFormat会比较宽松地验证
                    format.setLenient(false);
                    // Only the leading date is read, so a date cell (read as "yyyy-MM-dd HH:mm:ss")
                    // passes the pattern "yyyy-MM-dd".
                    format.parse(data);
                    return true;
                } catch (ParseException e) {
                    errorLog("日期转换异常："+data+"---》" + type+"---》"+pattern,e);                 
                    return false;
                }
			// "string" and any other configured type are accepted without checking the value.
			default:
				return true;
		}
	}
}
