/*
 * Lists two page orientations, each carrying the keyword for a CSS @page size rule.
 */
package com.syrotro.abc.service.document.type;

/**
 * 纸张方向，getCss()为CSS @page size中的方向关键字。
 */
public enum PaperDirection {
    PORTRAIT("portrait"),
    LANDSCAPE("landscape");

    private final String css;

    PaperDirection(String css) {
        this.css = css;
    }

    public String getCss() {
        return css;
    }
}
