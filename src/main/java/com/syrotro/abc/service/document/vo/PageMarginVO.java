/*
 * Mutable holder for four page margins kept as text. It does no parsing or range checks, so each
 * setter accepts any string, including non-numeric text.
 */
package com.syrotro.abc.service.document.vo;

import com.syrotro.ecp.service.model.IValueObject;

/**
 * 页边距，单位为厘米（文本形式，如"2.54"）；为空的边不设置。
 */
public class PageMarginVO implements IValueObject {

    private static final long serialVersionUID = -3514720415926310754L;

    /**
     * Every margin field starts as null until its setter is called.
     */
    private String marginTop;

    private String marginLeft;

    private String marginRight;

    private String marginBottom;

    /**
     * Each getter returns the stored text unchanged; null means that side was never set.
     */
    public String getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(String marginTop) {
        this.marginTop = marginTop;
    }

    public String getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(String marginLeft) {
        this.marginLeft = marginLeft;
    }

    public String getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(String marginRight) {
        this.marginRight = marginRight;
    }

    public String getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(String marginBottom) {
        this.marginBottom = marginBottom;
    }
}
