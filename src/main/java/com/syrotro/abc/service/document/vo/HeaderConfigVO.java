/*
 * Holds header settings for a generated document: header text, font path and size, logo image
 * bytes, header height, and whether an underline is shown. You can fill an instance through the
 * no-arg constructor plus setters. You can also use the nested builder, whose chained setters
 * gather values and whose build() passes the builder to the copying constructor. The builder and
 * the value class declare the same defaults (size 10, height 30, underline YES), so both routes
 * agree when a field is left untouched.
 */
package com.syrotro.abc.service.document.vo;

import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.service.model.IValueObject;

public class HeaderConfigVO implements IValueObject {

	private static final long serialVersionUID = 7880846257705128694L;
    /**
     * 顶部文本
     */
    private String text;
    
    /**
     * 字体路径，如:C:/Windows/Fonts/msyh.ttc 或 Arial Unicode MS,Arial Unicode MS,NotoSansCJKsc-Regular.otf
     */
    private String fontPath;
    
    /**
     * 字体大小，默认10F
     */
    private Float fontSize = 10F;
    
    /**
     *  logo图片内容
     */
    private byte[] logoData;
    
    /**
     * 顶部高度，默认30F
     */
    private Float headerHeight = 30F;
    
    /**
     * 是否显示下划线
     */
    private YesnoEnum isShowUnderline = YesnoEnum.YES;
    
    /**
     * Leaves text, font path and logo null and keeps the declared defaults for size, height and
     * underline.
     */
    public HeaderConfigVO() {
        
    }
    
    /**
     * Assigns all six builder fields through the setters; a null passed to the builder, for
     * example setHeaderHeight(null), arrives here as null instead of 30.
     */
    public HeaderConfigVO(HeaderConfigVOBuilder builder) {
        this.setFontPath(builder.fontPath);
        this.setHeaderHeight(builder.headerHeight);
        this.setText(builder.text);
        this.setLogoData(builder.logoData);
        this.setFontSize(builder.fontSize);
        this.setIsShowUnderline(builder.isShowUnderline);
    }
    
    public static HeaderConfigVOBuilder builder() {
        return new HeaderConfigVOBuilder();
    }
    
    /**
     * Holds values until build() and every setter returns this, so
     * builder().setText(t).setLogoData(bytes).build() sets two fields and keeps the other four at
     * their defaults.
     */
    public static class HeaderConfigVOBuilder implements IValueObject {
    		
		private static final long serialVersionUID = 6909371066096582182L;
		/**
         * 顶部文本
         */
        private String text;
        
        /**
         * 字体路径，如:C:/Windows/Fonts/msyh.ttc 或 Arial Unicode MS,Arial Unicode MS,NotoSansCJKsc-Regular.otf
         */
        private String fontPath;
        
        /**
         * 字体大小，默认10F
         */
        private Float fontSize = 10F;
        
        /**
         *  logo图片内容
         */
        private byte[] logoData;
        
        /**
         * 顶部高度，默认30F
         */
        private Float headerHeight = 30F;
        
        /**
         * 是否显示下划线
         */
        private YesnoEnum isShowUnderline = YesnoEnum.YES;
        
        /**
         * Each call creates a new instance from the builder's current fields, so later builder
         * changes do not reach configs already built, except through a logo array they share.
         */
        public HeaderConfigVO build() {
            return new HeaderConfigVO(this);
        }

        public String getText() {
            return text;
        }

        public HeaderConfigVOBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public String getFontPath() {
            return fontPath;
        }

        public HeaderConfigVOBuilder setFontPath(String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        public Float getFontSize() {
            return fontSize;
        }

        public HeaderConfigVOBuilder setFontSize(Float fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public byte[] getLogoData() {
            return logoData;
        }

        /**
         * Stores the array reference as given, so the builder and every config built from it point
         * at the same bytes.
         */
        public HeaderConfigVOBuilder setLogoData(byte[] logoData) {
            this.logoData = logoData;
            return this;
        }

        public Float getHeaderHeight() {
            return headerHeight;
        }

        public HeaderConfigVOBuilder setHeaderHeight(Float headerHeight) {
            this.headerHeight = headerHeight;
            return this;
        }

        public YesnoEnum getIsShowUnderline() {
            return isShowUnderline;
        }

        public HeaderConfigVOBuilder setIsShowUnderline(YesnoEnum isShowUnderline) {
            this.isShowUnderline = isShowUnderline;
            return this;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public byte[] getLogoData() {
        return logoData;
    }

    /**
     * Keeps the caller's array rather than a copy, so changes made to it afterwards show through
     * getLogoData().
     */
    public void setLogoData(byte[] logoData) {
        this.logoData = logoData;
    }

    /**
     * Defaults to 30 and, like the other Float fields, accepts null because the setter does no
     * check.
     */
    public Float getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(Float headerHeight) {
        this.headerHeight = headerHeight;
    }

    public YesnoEnum getIsShowUnderline() {
        return isShowUnderline;
    }

    public void setIsShowUnderline(YesnoEnum isShowUnderline) {
        this.isShowUnderline = isShowUnderline;
    }

}
