/*
 * Converts Excel 97-2003 workbooks into HTML strings with Apache POI. transfer2Html either loads
 * an HSSFWorkbook from a file path or takes one directly. excel2Html then fills a DOM document
 * with POI's ExcelToHtmlConverter and serializes it with a JAXP Transformer as indented UTF-8
 * HTML. Errors are logged, not thrown: a failed load yields null and a failed conversion yields an
 * empty string. The class holds no state and is reached through INSTANCE.
 */
package com.syrotro.abc.service.document.function.impl;

import com.syrotro.abc.service.document.function.ExcelTransferFunction;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.converter.ExcelToHtmlConverter;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public final class Excel2003TransferFunction implements ExcelTransferFunction {
	
	private static final IEcpLog LOG = EcpLogFactory.getLog(Excel2003TransferFunction.class);
	
	/** Single. */
	public static final Excel2003TransferFunction INSTANCE = new Excel2003TransferFunction();
	
	/**
	 * 构造方法.
	 */
	private Excel2003TransferFunction()
	{}
	
	@Override
	public String transfer2Html(String path, String fontName) {
		// A null workbook from a failed load is passed on to excel2Html without a check.
		HSSFWorkbook document = this.getHSSFWorkbook(path);
		return this.excel2Html(document, fontName);
	}
	
	/**
	 * Overload for a workbook already in memory, which skips the file read.
	 */
	public String transfer2Html(HSSFWorkbook excelBook, String fontName) {
		return this.excel2Html(excelBook, fontName);
	}
	
	/**
	 * 将excel工作簿转换为html字符串，失败时返回空字符串
	 * @param excelDocument
	 * @param fontName
	 * @return String
	 */
	private String excel2Html(HSSFWorkbook excelDocument, String fontName)
	{
		// Starts empty, so any failure below returns an empty string and not null.
		String content = StringUtils.EMPTY;
		
		ByteArrayOutputStream os = null;
		
		try
		{
			// Each call builds a fresh empty DOM document, so calls share no converter state.
			ExcelToHtmlConverter excelToHtmlConverter = new ExcelToHtmlConverter(
					DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.newDocument());
			
			// 解析excel  
			excelToHtmlConverter.processWorkbook(excelDocument);
			
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer serializer = tf.newTransformer();
			//设置编码字符集   
			serializer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			// METHOD html makes the serializer write HTML syntax, not XML. INDENT adds whitespace
			// between elements.
			serializer.setOutputProperty(OutputKeys.INDENT, "yes");
			serializer.setOutputProperty(OutputKeys.METHOD, "html");
			// 将HTML文件输出  
            DOMSource domSource = new DOMSource(excelToHtmlConverter  
                         .getDocument());
            
            os = new ByteArrayOutputStream();
            
            StreamResult streamResult = new StreamResult(os);
            // The bytes are UTF-8 because of the ENCODING property above, and they are decoded
            // with that same charset, so the two must change together.
            serializer.transform(domSource, streamResult);
            
            // byte数组转换字符串
            content = new String(os.toByteArray(), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			if (LOG.isErrorEnabled())
			{
				LOG.error(e.getMessage(), e);
			}
		}
		finally
		{
			// Runs on success and failure alike; closing a ByteArrayOutputStream has no effect on
			// its data.
			StreamUtil.closeStream(os);
		}
		
		return content;
	}
	
	/**
	 * 获取HSSFWorkbook工作簿
	 * @param path
	 * @return HSSFWorkbook
	 */
	private HSSFWorkbook getHSSFWorkbook(String path)
	{
		InputStream is = null;
		
		try
		{
			is = new FileInputStream(new File(path));
			
			// The workbook is built before the finally block closes the stream, because the return
			// expression is evaluated first.
			return new HSSFWorkbook(is);
			
		}
		catch (Exception e)
		{
			if (LOG.isErrorEnabled())
			{
				LOG.error(e.getMessage(), e);
			}
		}
		finally
		{
			StreamUtil.closeStream(is);
		}
		// Reached only when opening or parsing the file threw, for example for a missing file or
		// content that is not in the 97-2003 format.
		return null;
	}
}
