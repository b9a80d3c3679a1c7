/*
 * Adds nothing but one shared, eagerly built instance, so callers reuse a single converter.
 */
package com.syrotro.abc.service.document.xhtml;

import fr.opensagres.poi.xwpf.converter.xhtml.XHTMLConverter;

/**
 * docx(XWPFDocument)转XHTML的转换器，由fr.opensagres的XHTMLConverter完成转换；options为null时用其默认配置。
 */
public class AbcXHTMLConverter extends XHTMLConverter {

	private static final AbcXHTMLConverter INSTANCE = new AbcXHTMLConverter();

	public static AbcXHTMLConverter getInstance() {
		return INSTANCE;
	}
}
