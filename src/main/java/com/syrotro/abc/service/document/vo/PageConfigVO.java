/*
 * Holds page layout settings for a generated document: paper size, orientation, four margins, and
 * whether table headers repeat. The paper size uses the Apache POI PaperSize enum and defaults to
 * A4. Orientation defaults to portrait, every margin defaults to 36, and header repetition
 * defaults to NO. As with the header and footer configs, an instance comes either from the no-arg
 * constructor plus setters or from the nested builder, whose build() hands itself to the copying
 * constructor.
 */
package com.syrotro.abc.service.document.vo;

import com.syrotro.abc.service.document.type.PaperDirection;
import com.syrotro.abc.service.types.YesnoEnum;
import com.syrotro.ecp.service.model.IValueObject;

import org.apache.poi.ss.usermodel.PaperSize;

public class PageConfigVO implements IValueObject {

	private static final long serialVersionUID = 7880846257705128694L;
    /**
     * 纸张
     */
    private PaperSize paperSize = PaperSize.A4_PAPER;;
    
    /**
     * 纸张方向
     */
    private PaperDirection paperDirection = PaperDirection.PORTRAIT;
    
    /**
     * 上边距，默认36F
     */
    private Float marginTop = 36F;

    /**
     * 左边距，默认36F
     */
    private Float marginLeft = 36F;

    /**
     * 右边距，默认36F
     */
    private Float marginRight = 36F;

    /**
     * 下边距，默认36F
     */
    private Float marginBottom = 36F;
    
    /**
     * 是否自动重复表头
     */
    private YesnoEnum repeatTableHeader = YesnoEnum.NO;
    
    /**
     * Keeps every declared default, so new PageConfigVO() describes an A4 portrait page with a
     * margin of 36 on each side and no repeated header.
     */
    public PageConfigVO() {
        
    }
    
    /**
     * Copies all seven builder fields; their order has no effect because each setter only assigns.
     * A null set on the builder, such as setPaperSize(null), comes through as null rather than A4.
     */
    public PageConfigVO(PageConfigVOBuilder builder) {
        this.setMarginRight(builder.marginRight);
        this.setMarginTop(builder.marginTop);
        this.setRepeatTableHeader(builder.repeatTableHeader);
        this.setMarginLeft(builder.marginLeft);
        this.setPaperDirection(builder.paperDirection);
        this.setPaperSize(builder.paperSize);
        this.setMarginBottom(builder.marginBottom);
    }
    
    /**
     * Returns a builder that already holds the same defaults as the value class.
     */
    public static PageConfigVOBuilder builder() {
        return new PageConfigVOBuilder();
    }
    
    /**
     * Setters return the builder for chaining; for example,
     * builder().setMarginLeft(20F).setMarginRight(20F).build() gives 20 left and right, 36 top and
     * bottom, A4, portrait and no repeated header.
     */
    public static class PageConfigVOBuilder implements IValueObject {
    		
		private static final long serialVersionUID = 1731673386603768601L;
		/**
         * 页面配置
         */
        private PaperSize paperSize = PaperSize.A4_PAPER;;
        
        /**
         * 页面方向
         */
        private PaperDirection paperDirection = PaperDirection.PORTRAIT;
        
        /**
         * 上边距，默认36F
         */
        private Float marginTop = 36F;

        /**
         * 左边距，默认36F
         */
        private Float marginLeft = 36F;

        /**
         * 右边距，默认36F
         */
        private Float marginRight = 36F;

        /**
         * 下边距，默认36F
         */
        private Float marginBottom = 36F;
        
        /**
         * 是否自动重复表头
         */
        private YesnoEnum repeatTableHeader = YesnoEnum.NO;
        
        /**
         * Each call yields a new instance from the builder's current values, so one builder can be
         * reused for several page configs.
         */
        public PageConfigVO build() {
            return new PageConfigVO(this);
        }

        public YesnoEnum getRepeatTableHeader() {
            return repeatTableHeader;
        }

        /**
         * Defaults to NO; the value is stored as passed, null included.
         */
        public PageConfigVOBuilder setRepeatTableHeader(YesnoEnum repeatTableHeader) {
            this.repeatTableHeader = repeatTableHeader;
            return this;
        }

        public PaperSize getPaperSize() {
            return paperSize;
        }

        public PageConfigVOBuilder setPaperSize(PaperSize paperSize) {
            this.paperSize = paperSize;
            return this;
        }

        public PaperDirection getPaperDirection() {
            return paperDirection;
        }

        public PageConfigVOBuilder setPaperDirection(PaperDirection paperDirection) {
            this.paperDirection = paperDirection;
            return this;
        }

        public Float getMarginTop() {
            return marginTop;
        }

        public PageConfigVOBuilder setMarginTop(Float marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Float getMarginLeft() {
            return marginLeft;
        }

        public PageConfigVOBuilder setMarginLeft(Float marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public Float getMarginRight() {
            return marginRight;
        }

        public PageConfigVOBuilder setMarginRight(Float marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Float getMarginBottom() {
            return marginBottom;
        }

        public PageConfigVOBuilder setMarginBottom(Float marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }
    }

    public PaperSize getPaperSize() {
        return paperSize;
    }

    /**
     * Stores the POI enum constant as given, and the orientation is kept separately in
     * paperDirection.
     */
    public void setPaperSize(PaperSize paperSize) {
        this.paperSize = paperSize;
    }

    public PaperDirection getPaperDirection() {
        return paperDirection;
    }

    public void setPaperDirection(PaperDirection paperDirection) {
        this.paperDirection = paperDirection;
    }

    public Float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(Float marginTop) {
        this.marginTop = marginTop;
    }

    public Float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(Float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public Float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(Float marginRight) {
        this.marginRight = marginRight;
    }

    public Float getMarginBottom() {
        return marginBottom;
    }

    /**
     * Each margin is an independent Float with no range check, so zero, negative or null values
     * pass through unchanged.
     */
    public void setMarginBottom(Float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public YesnoEnum getRepeatTableHeader() {
        return repeatTableHeader;
    }

    public void setRepeatTableHeader(YesnoEnum repeatTableHeader) {
        this.repeatTableHeader = repeatTableHeader;
    }

}
