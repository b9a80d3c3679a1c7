/*
 * Lists the supported fonts, each tied to a display name, a font file name, the family name stored
 * in documents, a CSS declaration and a regex. Each regex captures three groups: "font-family:",
 * any whitespace, then the Chinese name with its semicolon. getByFontName maps a stored family
 * name back to its constant. The setters change the shared enum constant, so any change is visible
 * to all code for the rest of the run.
 */
package com.syrotro.abc.service.document.type;

import com.syrotro.abc.service.exception.CheckFailedException;

/**
 * 支持的字体类型
 */
public enum FontType {
    ST("宋体", "simsun.ttc", "SimSun", "font-family: SimSun;","(font-family:)(\\s*)(宋体;)"),
    FS("仿宋", "simfang.ttf", "FangSong", "font-family: FangSong;","(font-family:)(\\s*)(仿宋;)"),
    /**
     * XST shares simsun.ttc with ST, so only the family name tells them apart.
     */
    XST("新宋体", "simsun.ttc", "NSimSun", "font-family: NSimSun;","(font-family:)(\\s*)(新宋体;)"),
    HT("黑体", "simhei.ttf", "SimHei", "font-family: SimHei;","(font-family:)(\\s*)(黑体;)"),
    KT("楷体", "simkai.ttf", "KaiTi", "font-family: KaiTi;","(font-family:)(\\s*)(楷体;)"),
    HWST("华文宋体", "STSONG.TTF", "STSong", "font-family: STSong;","(font-family:)(\\s*)(华文宋体;)"),
    HWFS("华文仿宋", "STFANGSO.TTF", "STFangsong", "font-family: STFangsong;","(font-family:)(\\s*)(华文仿宋;)"),
    HWXH("华文细黑", "STXIHEI.TTF", "STXihei", "font-family: STXihei;","(font-family:)(\\s*)(华文细黑;)"),
    HWKT("华文楷体", "STKAITI.TTF", "STKaiti", "font-family: STKaiti;","(font-family:)(\\s*)(华文楷体;)"),
    HWXK("华文行楷", "STXINGKA.TTF", "STXingkai", "font-family: STXingkai;","(font-family:)(\\s*)(华文行楷;)"),
    FZYT("方正姚体", "FZYTK.TTF", "FZYaoTi", "font-family: FZYaoTi;","(font-family:)(\\s*)(方正姚体;)"),
    FZST("方正舒体", "FZSTK.TTF", "FZShuTi", "font-family: FZShuTi;","(font-family:)(\\s*)(方正舒体;)"),
    /**
     * The regex matches "微软雅黑;" without the "（常规）" suffix used in the description.
     */
    WRYH("微软雅黑（常规）", "msyh.ttc", "Microsoft YaHei", "font-family: Microsoft YaHei;","(font-family:)(\\s*)(微软雅黑;)");

    /**
     * 字体描述
     */
    private String desc;
    /**
     * 字体文件名
     */
    private String fileName;
    /**
     * 字体名称，用于文档中存储字体
     */
    private String fontName;
    /**
     * 字体的CSS样式
     */
    private String cssStyle;
    /**
     * 字体的CSS正则表达式
     */
    private String cssRegx;

    /**
     * Performs a linear, case-sensitive exact match on fontName. An unknown or null name throws
     * CheckFailedException, so callers never receive null.
     */
    public static FontType getByFontName(String fontName) {
        for (FontType fontType : FontType.values()) {
            if (fontType.getFontName().equals(fontName)) {
                return fontType;
            }
        }
        throw CheckFailedException.newInstance("不支持的字体类型，请联系管理员。fontName=" + fontName);
    }

    FontType(String desc, String fileName, String fontName, String cssStyle, String cssRegx) {
        this.desc = desc;
        this.fileName = fileName;
        this.fontName = fontName;
        this.cssStyle = cssStyle;
        this.cssRegx = cssRegx;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getCssStyle() {
        return cssStyle;
    }

    public void setCssStyle(String cssStyle) {
        this.cssStyle = cssStyle;
    }

    public String getCssRegx() {
        return cssRegx;
    }

    public void setCssRegx(String cssRegx) {
        this.cssRegx = cssRegx;
    }
}
