/*
 * Keeps a per-thread WechatContextVO built from an openId and a locale through one shared
 * instance. The getters return null on any thread where initWechatContext has not run.
 */
package com.syrotro.abc.service.login;

import com.syrotro.abc.service.login.domain.vo.WechatContextVO;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

public class WechatContextContainer {

    static final IEcpLog LOG = EcpLogFactory.getLog(WechatContextContainer.class);
    private static final WechatContextContainer container = new WechatContextContainer();

    public static WechatContextContainer getInstance() {
        return container;
    }

    private final ThreadLocal<WechatContextVO> tlContext = new ThreadLocal<>();


    /**
     * Each call replaces the context held by the current thread.
     */
    public void initWechatContext(String openId, String ecpLocale) {
        WechatContextVO context = WechatContextVO.newInstance(openId, ecpLocale);
        tlContext.set(context);
    }

    public WechatContextVO getWechatContextVO() {
        return tlContext.get();
    }

    public String getOpenId() {
        WechatContextVO context = getWechatContextVO();
        return context == null ? null : context.getOpenId();
    }

    public String getEcpLocale() {
        WechatContextVO context = getWechatContextVO();
        return context == null ? null : context.getEcpLocale();
    }
}
