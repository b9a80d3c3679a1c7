/*
 * Converts a spreadsheet file at a path, with a font name, into HTML.
 */
package com.syrotro.abc.service.document.function;

@FunctionalInterface
public interface ExcelTransferFunction {
	
	public String transfer2Html(String path, String fontName);

}
