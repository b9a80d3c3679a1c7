/*
 * Converts a Word 2007 (.docx) document, given as a file path or a stream, to an HTML string.
 * Apache POI parses it into an XWPFDocument, AbcXHTMLConverter writes the markup into an in-memory
 * buffer, and the bytes are decoded as UTF-8. A loading error yields a null document that is still
 * passed to the converter, and a conversion error is logged and returns null.
 */
package com.syrotro.abc.service.document.function.impl;

import com.syrotro.abc.service.document.function.WordTransferFunction;
import com.syrotro.abc.service.document.xhtml.AbcXHTMLConverter;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * <pre>
 * 功能描述：输入Word内容
 * 使用范例：Word2007TransferFunction.INSTANCE
 * 参数说明：N/A
 * 返回结果：转换文件内容
 * </pre>
 */
public final class Word2007TransferFunction implements WordTransferFunction {

	/** 日志。 */
	private static final IEcpLog LOG = EcpLogFactory.getLog(Word2007TransferFunction.class);

	public static final Word2007TransferFunction INSTANCE = new Word2007TransferFunction();

	private Word2007TransferFunction() {
	}

	@Override
	public String transfer2Html(final String templatePath) {
		final XWPFDocument document = getXWPFDocument(templatePath);
		return docx2Html(document);
	}

	@Override
	public String transfer2Html(final InputStream is) {
		final XWPFDocument document = getXWPFDocument(is);
		return docx2Html(document);
	}

	private static String docx2Html(final XWPFDocument document) {
		// content stays null unless conversion and decoding both succeed; the return inside catch
		// still runs the finally block that closes the buffer.
		String content = null;
		FileInputStream is = null;
		ByteArrayOutputStream os = null;
		try {
			os = new ByteArrayOutputStream();

			AbcXHTMLConverter.getInstance().convert(document, os, null);
			content = new String(os.toByteArray(), "utf-8");

		} catch (final Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error(e);
			}

			return content;
		} finally {
			StreamUtil.closeStream(os);
			StreamUtil.closeStream(is);
		}
		return content;
	}

	private static XWPFDocument getXWPFDocument(final String path) {
		InputStream is = null;
		try {
			is = new FileInputStream(new File(path));
			// The constructor reads the whole package from the stream, so closing the file in
			// finally does not affect the returned document.
			return new XWPFDocument(is);
		} catch (final Exception e) {
			LOG.error(e);
			return null;
		} finally {
			StreamUtil.closeStream(is);
		}
	}

	private static XWPFDocument getXWPFDocument(final InputStream is) {
		try {
			// The stream is not closed here, so the caller keeps ownership of it.
			return new XWPFDocument(is);
		} catch (final Exception e) {
			LOG.error(e);
			return null;
		}
	}
}
