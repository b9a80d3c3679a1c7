/*
 * Holds footer settings for a generated document: a font path, a font size that defaults to 10,
 * and an upper-line flag that defaults to NO. You can fill an instance through the plain setters
 * after the no-arg constructor. You can also use the nested builder: its chained setters collect
 * values and build() copies them into a new instance. Both routes start from the same defaults.
 */
package com.syrotro.abc.service.document.vo;

import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.service.model.IValueObject;

public class FooterConfigVO implements IValueObject {

	private static final long serialVersionUID = 1906116164289003244L;
    /**
     * 字体路径，如:C:/Windows/Fonts/msyh.ttc 或 Arial Unicode MS,Arial Unicode MS,NotoSansCJKsc-Regular.otf
     */
    private String fontPath;
    
    /**
     * 字体大小，默认10F
     */
    private Float fontSize = 10F;
    
    /**
     * 是否显示上划线
     */
    private YesnoEnum isShowUpperLine = YesnoEnum.NO;
    
    /**
     * Leaves every field at its declared default: a null font path, size 10 and no upper line.
     */
    public FooterConfigVO() {
        
    }
    
    /**
     * Copies each builder field through the setters, so a null handed to the builder replaces the
     * default with null rather than falling back to it.
     */
    public FooterConfigVO(FooterConfigVOBuilder builder) {
        this.setFontPath(builder.fontPath);
        this.setFontSize(builder.fontSize);
        this.setIsShowUpperLine(builder.isShowUpperLine);
    }
    
    public static FooterConfigVOBuilder builder() {
        return new FooterConfigVOBuilder();
    }
    
    /**
     * Every setter returns the builder itself so calls chain; for example,
     * builder().setFontSize(12F).build() yields size 12, a null font path and the NO flag.
     */
    public static class FooterConfigVOBuilder implements IValueObject {
    			    
        private static final long serialVersionUID = 4894932896549186186L;
        
        /**
         * 字体路径，如:C:/Windows/Fonts/msyh.ttc 或 Arial Unicode MS,Arial Unicode MS,NotoSansCJKsc-Regular.otf
         */
        private String fontPath;
        
        /**
         * 字体大小，默认10F
         */
        private Float fontSize = 10F;
        
        /**
         * 是否显示上划线
         */
        private YesnoEnum isShowUpperLine = YesnoEnum.NO;
        
        /**
         * Each call makes a fresh instance from the builder's current fields, so one builder can
         * produce several configs.
         */
        public FooterConfigVO build() {
            return new FooterConfigVO(this);
        }

        public String getFontPath() {
            return fontPath;
        }

        public FooterConfigVOBuilder setFontPath(String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        public Float getFontSize() {
            return fontSize;
        }

        public FooterConfigVOBuilder setFontSize(Float fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public YesnoEnum getIsShowUpperLine() {
            return isShowUpperLine;
        }

        public FooterConfigVOBuilder setIsShowUpperLine(YesnoEnum isShowUpperLine) {
            this.isShowUpperLine = isShowUpperLine;
            return this;
        }
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public Float getFontSize() {
        return fontSize;
    }

    public void setFontSize(Float fontSize) {
        this.fontSize = fontSize;
    }

    public YesnoEnum getIsShowUpperLine() {
        return isShowUpperLine;
    }

    public void setIsShowUpperLine(YesnoEnum isShowUpperLine) {
        this.isShowUpperLine = isShowUpperLine;
    }
    
    
}
