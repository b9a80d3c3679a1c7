/*
 * Converts a .doc file or stream into an HTML string. Apache POI's HWPF parses the binary
 * document, WordToHtmlConverter builds an HTML DOM from it, and a JAXP Transformer serializes that
 * DOM. The path overload opens the file and delegates to the stream overload, which does all the
 * work. Every exception is logged and turned into a null result, so callers must test for null.
 */
package com.syrotro.abc.service.document.function.impl;

import com.syrotro.abc.service.document.function.WordTransferFunction;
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

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;

/**
 * 将Word 2003(.doc, HWPF)文档转换为html字符串；失败时返回null。
 * 使用范例：Word2003TransferFunction.INSTANCE
 */
public final class Word2003TransferFunction implements WordTransferFunction {

	private static final IEcpLog LOG = EcpLogFactory.getLog(Word2003TransferFunction.class);

	/**
	 * A single shared instance is exposed here, and the private constructor prevents any other.
	 */
	public static final Word2003TransferFunction INSTANCE = new Word2003TransferFunction();

	private Word2003TransferFunction() {
	}

	@Override
	public String transfer2Html(final String path) {
		// The stream starts as null so the finally block has a value to pass even when opening the
		// file throws.
		InputStream is = null;
		try {
			is = new FileInputStream(new File(path));
			return transfer2Html(is);
		} catch (final Exception e) {
			LOG.error(e.getMessage(), e);
			return null;
		} finally {
			// The file stream is closed here because the stream overload never closes its input.
			StreamUtil.closeStream(is);
		}
	}

	@Override
	public String transfer2Html(final InputStream is) {
		// The HTML is collected in memory and decoded to a String only after serialization
		// finishes.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			final HWPFDocument document = new HWPFDocument(is);
			// The converter writes its HTML into a fresh, empty DOM document.
			final WordToHtmlConverter converter = new WordToHtmlConverter(
					DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
			converter.processDocument(document);

			final Transformer serializer = TransformerFactory.newInstance().newTransformer();
			serializer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			serializer.setOutputProperty(OutputKeys.INDENT, "yes");
			// With the html method, the serializer emits HTML syntax rather than XML.
			serializer.setOutputProperty(OutputKeys.METHOD, "html");
			serializer.transform(new DOMSource(converter.getDocument()), new StreamResult(os));
			// Decoding as UTF-8 matches the ENCODING output property set above.
			return new String(os.toByteArray(), StandardCharsets.UTF_8);
		} catch (final Exception e) {
			LOG.error(e.getMessage(), e);
			return null;
		} finally {
			// Only the output buffer is closed here; closing the input stream is left to the
			// caller.
			StreamUtil.closeStream(os);
		}
	}
}
