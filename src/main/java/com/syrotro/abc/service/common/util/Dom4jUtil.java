/*
 * Loads an XML file into a dom4j Document with external entities and the external DTD switched
 * off, and writes a Document back to a file as UTF-8. Every failure is rethrown as the project's
 * own unchecked exceptions.
 */
package com.syrotro.abc.service.common.util;

import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.DocumentParseException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class Dom4jUtil {

	private Dom4jUtil() {

	}

	public static Document load(Path path) {
		try {
			SAXReader saxReader = new SAXReader();
			// 禁止解析外部实体和外部 DTD
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The whole file is parsed into memory. A failure in setting a feature or in parsing
			// ends up as the same DocumentParseException.
			return saxReader.read(path.toFile());
		} catch (Exception e) {
			throw DocumentParseException.newInstance("读取并解析xml失败。", e);
		}
	}

	public static void write(Document doc, Path path) {
		// Stays null if opening the file fails, which the finally block checks for.
		XMLWriter writer = null;
		try {
			// FileOutputStream truncates an existing file; text is encoded as UTF-8 to match the XML declaration.
			writer = new XMLWriter(new OutputStreamWriter(new FileOutputStream(path.toFile()), StandardCharsets.UTF_8));
			writer.write(doc);
			writer.close();
		} catch (Exception e) {
			throw AbcIOException.newInstance("写XML文档失败。", e);
		} finally {
			// Covers the path where write throws. An IOException from this close is dropped, so
			// the AbcIOException raised above is the one that propagates.
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {

			}
		}
	}

}
