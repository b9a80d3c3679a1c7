/*
 * Converts a Word document, given as a path or stream, into HTML.
 */
package com.syrotro.abc.service.document.function;

import java.io.InputStream;

public interface WordTransferFunction {

	public String transfer2Html(String path);

	public String transfer2Html(InputStream is);

}
