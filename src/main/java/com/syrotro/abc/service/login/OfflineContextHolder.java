/*
 * Holds an OfflineContextVO for the current thread in one shared instance. A value set on a thread
 * is visible only to later gets on that same thread. getOfflineContextWithException turns an unset
 * value into an EmptyValueException.
 */
package com.syrotro.abc.service.login;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.login.domain.vo.OfflineContextVO;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.util.Objects;

@SuppressWarnings("all")
public class OfflineContextHolder {

    static final IEcpLog LOG = EcpLogFactory.getLog(OfflineContextHolder.class);
    private static final OfflineContextHolder INSTANCE = new OfflineContextHolder();


    public static OfflineContextHolder getInstance() {
        return INSTANCE;
    }

    /**
     * No method here removes the value; it stays until it is replaced, and setOfflineContext(null)
     * makes it read as empty.
     */
    private final ThreadLocal<OfflineContextVO> tlContext = new ThreadLocal<>();


    public void setOfflineContext(OfflineContextVO offlineContextVO) {
        tlContext.set(offlineContextVO);
    }

    public OfflineContextVO getOfflineContext() {
        return tlContext.get();
    }


    public OfflineContextVO getOfflineContextWithException() {
        OfflineContextVO offlineContext = tlContext.get();
        if (Objects.isNull(offlineContext)) {
            throw EmptyValueException.newInstance("离线上下文对象为空。");
        }
        return offlineContext;
    }
}
