/*
 * Chooses the header and footer page events for a PdfWriter. A caller-supplied helper takes
 * precedence; otherwise a default event is built from the matching config; with neither, that side
 * is left out. Header and footer are registered independently, so a writer can carry both at once.
 */
package com.syrotro.abc.service.document.listener;

import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.syrotro.abc.service.document.vo.FooterConfigVO;
import com.syrotro.abc.service.document.vo.HeaderConfigVO;
import com.syrotro.abc.service.document.vo.PageConfigVO;

/**
 * 页 眉页脚处理器
 */
public final class ITextHeaderFooterHandler {

    private ITextHeaderFooterHandler(){}

    /**
     * 页眉页脚
     * @param writer
     * @param pageConfigVO
     * @param headerConfig
     * @param footerConfig
     * @param headerHelper
     * @param footerHelper
     */
    public static void handleHeaderAndFooter(PdfWriter writer, PageConfigVO pageConfigVO, HeaderConfigVO headerConfig, FooterConfigVO footerConfig, PdfPageEventHelper headerHelper, PdfPageEventHelper footerHelper){
        //页眉、页脚
        if (headerHelper != null) {
            writer.setPageEvent(headerHelper);
        } else if (headerConfig != null) {
            // The default event loads its font in its constructor, so this runs once per call, not
            // once per page.
            writer.setPageEvent(new ITextPdfDefaultHeaderEvent(pageConfigVO, headerConfig));
        }
        if (footerHelper!=null) {
            writer.setPageEvent(footerHelper);
        } else if(footerConfig!=null){
            writer.setPageEvent(new ITextPdfDefaultFooterEvent(pageConfigVO, footerConfig));
        }
    }

}
