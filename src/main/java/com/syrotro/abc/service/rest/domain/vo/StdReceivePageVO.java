/*
 * Paged variant of StdReceiveVO that carries a PageModel<T> as its data. newFrom turns a plain
 * receive result into this type.
 */
package com.syrotro.abc.service.rest.domain.vo;

import com.syrotro.necp.core.service.dcispec.PageModel;

/**
 * 标准接收分页响应VO
 */
public class StdReceivePageVO<T> extends StdReceiveVO {

    private static final long serialVersionUID = -4159112402910415459L;

    /**
     * Copies only code and message, so data starts null and must be set afterwards. T is chosen by
     * the caller and is not tied to the source object.
     */
    public static <T> StdReceivePageVO<T> newFrom(StdReceiveVO receiveVO){
        StdReceivePageVO<T> pageRespVO = new StdReceivePageVO<T>();
        pageRespVO.setCode(receiveVO.getCode());
        pageRespVO.setMessage(receiveVO.getMessage());

        return pageRespVO;
    }

    private PageModel<T> data;

    public PageModel<T> getData() {
        return data;
    }

    public void setData(PageModel<T> data) {
        this.data = data;
    }
	
}
