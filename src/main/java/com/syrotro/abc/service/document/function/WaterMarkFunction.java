/*
 * Applies a watermark described by a value of type T through an iText PdfReader and PdfStamper.
 */
package com.syrotro.abc.service.document.function;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

@FunctionalInterface
public interface WaterMarkFunction<T> {

	public void addWaterMark(PdfReader reader, PdfStamper stamper, T value);
}
