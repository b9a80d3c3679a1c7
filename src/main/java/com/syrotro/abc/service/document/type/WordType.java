/*
 * Distinguishes the two Word file types, DOC and DOCX.
 */
package com.syrotro.abc.service.document.type;

public enum WordType {
    DOC,
    DOCX;
}
