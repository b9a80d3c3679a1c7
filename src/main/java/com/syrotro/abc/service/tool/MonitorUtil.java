/*
 * Measures elapsed wall-clock time and logs it at info level as ">>>msg：N（毫秒）". Both public
 * factories stamp the start time at creation, so monitor(msg) reports the time since getInstance.
 * monitor(msg, start) instead measures from a start the caller supplies, such as one taken from
 * getStartTime. reset sets the stored start to 0, after which monitor(msg) throws on that
 * instance.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;
import com.syrotro.ecp.service.exception.EcpCheckException;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.util.Objects;

/**
 * 程序监控工具。
 */
public final class MonitorUtil {
    private Class<?> clazz = null;

    private String methodName = null;

    private long start = 0L;

    private IEcpLog log;

    private MonitorUtil(Class<?> clazz, String methodName) {
        this.clazz = clazz;
        this.methodName = methodName;
        this.log = EcpLogFactory.getLog(clazz);
        this.start = System.currentTimeMillis();
    }

    private MonitorUtil(IEcpLog log) {
        this.log = log;
    }

    private MonitorUtil(IEcpLog log, long start) {
        this.log = log;
        this.start = start;
    }

    public static MonitorUtil getInstance(IEcpLog log) {
        return new MonitorUtil(log, System.currentTimeMillis());
    }

    public static MonitorUtil getInstance(Class<?> clazz, String methodName) {
        return new MonitorUtil(clazz, methodName);
    }

    /**
     * Returns the current time, not the stored start, so callers can pass it later to monitor(msg,
     * start).
     */
    public long getStartTime() {
        return System.currentTimeMillis();
    }

    /**
     * 打印：方法msg执行结束。
     */
    public void monitor(String msg, long start) {
        if (StringUtil.isNullOrTrimEmptyString(msg)) {
            throw new EcpCheckException("", EcpI18nUtil.localizedString("MonitorUtil_monitor_54", "参数错误：msg为空。"));
        }
        // This overload throws EcpCheckException with an empty code, while monitor(msg) throws
        // EmptyValueException for the same kinds of problems.
        if (start <= 0) {
            throw new EcpCheckException("",
                    EcpI18nUtil.localizedString("MonitorUtil_monitor_57", "参数错误：start必须大于0。"));
        }
        long end = System.currentTimeMillis();
        // Example: with msg "load", start 1000 and end 1250, this logs ">>>load：250（毫秒）".
        long interval = end - start;

        log.info(">>>" + msg + "：" + interval + "（毫秒）");
    }

    public void monitor(String msg) {
        if (StringUtil.isNullOrTrimEmptyString(msg)) {
            throw EmptyValueException.newInstance("参数错误：msg为空。");
        }
        // A fresh instance from either factory always has a positive start, so this fires only
        // after reset.
        if (this.start <= 0) {
            throw EmptyValueException.newInstance("起始时间未设置。");
        }

        long end = System.currentTimeMillis();
        long interval = end - start;

        log.info(">>>" + msg + "：" + interval + "（毫秒）");
    }

    public void reset() {
        this.start = 0L;
    }

    private String getCurrentUserId() {
        LoginContext loginContext = (LoginContext) LoginContextUtil.getLoginContext();
        if (Objects.isNull(loginContext)) {
            // Without a login context, the fixed id "sys" is returned.
            return "sys";
        }

        return loginContext.getUserId();
    }

}
