/*
 * Keeps a process-wide registry of WebSocket session wrappers keyed by session id in static state
 * shared by every instance. Instances can put, look up, remove, send to one session or broadcast
 * to all. A task scheduled once in the static initializer sweeps the map every minute and closes
 * sessions whose wrapper's last time is over three minutes old. The online count is a separate
 * counter that callers raise and lower themselves. Heartbeat helpers detect messages starting with
 * ping: and build the matching pong: reply.
 */
package com.syrotro.abc.service.websocket;

import com.syrotro.abc.service.domain.bo.WebSocketSessionWrapper;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.necp.core.service.function.Objects;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基础webscoet通讯类
 */
public class BaseServerEndpoint {

    private static final IEcpLog LOG = EcpLogFactory.getLog(BaseServerEndpoint.class);

    /**
     * Changed only through addOnlineCount and subOnlineCount; put and remove leave it alone, so
     * size can differ from the number of stored sessions.
     */
    private static final AtomicInteger onlineCount = new AtomicInteger(0);

    /**
     * 心跳包default
     */
    public static final String HEART_PING = "ping:";
    public static final String HEART_PONG = "pong:";

    /**
     * 连接池数据维护
     */
    private static final ConcurrentHashMap<String, WebSocketSessionWrapper> sessionMap = new ConcurrentHashMap<>();

    /**
     * 定时调度计划启动标志
     */
    private static volatile boolean start = false;

    /**
     * session 维持失效过期时间
     */
    private static final long EXPIRE_TIME = 3 * 60 * 1000;

    /**
     * 定时调度计划
     */
    private static final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(2);


    static {
        // Static initialization runs once per class loader, so the sweep is scheduled once, and
        // the flag records that it has been.
        if (!start) {
            start();
            start = true;
        }
    }

    /**
     * 定时调度移除服务会话
     */
    private static void start() {
        // First sweep one minute after class load, then every minute; with a three-minute expiry,
        // a session can stay registered for nearly four minutes after its last time before it is
        // closed.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    LocalDateTime now = LocalDateTime.now();
                    // Expired ids are gathered in one pass and removed in a second, so each
                    // removal goes through removeAndClose and its close handling.
                    List<String> removeKeys = new ArrayList<>();
                    sessionMap.forEach((key, value) -> {
                        if (isExpired(value.getLastTime(), now)) {
                            removeKeys.add(key);
                        }
                    });
                    if (LOG.isInfoEnabled()){
                        String msg = String.format("移除sessionId:%s", removeKeys);
                        LOG.info(msg);
                    }

                    // Like remove(), the sweep drops the map entry and closes the session.
                    removeKeys.forEach(BaseServerEndpoint::removeAndClose);
                }catch (Exception e){
                    // Catching here keeps the schedule alive: an exception escaping run would stop
                    // all later runs of a scheduleAtFixedRate task.
                    if (LOG.isWarnEnabled()) {
                        LOG.warn("调度任务移除openId对应的websocket失败。", e);
                    }
                }
            }
        },1, 1, TimeUnit.MINUTES);
    }

    /**
     * 增加连接
     */
    public void addOnlineCount() {
        onlineCount.incrementAndGet(); // 在线数加1
    }

    /**
     * 降低连接
     */
    public void subOnlineCount() {
        onlineCount.decrementAndGet(); // 在线数减1
    }

    /**
     * 判断是否过期
     * @param lastTime
     * @param now
     * @return
     */
    private static boolean isExpired(LocalDateTime lastTime, LocalDateTime now) {
        // Example: with lastTime 10:00:00, the session expires only once now is after 10:03:00; at
        // exactly 10:03:00 it still counts as live.
        if (lastTime.plus(EXPIRE_TIME, ChronoUnit.MILLIS).isBefore(now)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 记录session
     * @param sessionId
     * @param sessionWrapper
     */
    public void put(String sessionId, WebSocketSessionWrapper sessionWrapper){
        // Replaces any wrapper already stored under the same id without closing the old session.
        sessionMap.put(sessionId, sessionWrapper);
    }

    /**
     * 提取session
     * @param sessionId
     */
    public WebSocketSessionWrapper getWebSocketSessionWrapper(String sessionId){
        return sessionMap.get(sessionId);
    }

    /**
     * 移除session
     * @param sessionId
     */
    public void remove(String sessionId){
        removeAndClose(sessionId);
    }

    private static void removeAndClose(String sessionId){
        // Removing before closing means a concurrent remove or sweep for the same id gets null and
        // returns, so each wrapper is closed by at most one caller.
        WebSocketSessionWrapper sessionWrapper = sessionMap.remove(sessionId);
        if (Objects.isNull(sessionWrapper)){
            return;
        }
        try{
            // Only open sessions are closed; a close failure is logged and the entry stays
            // removed.
            if (sessionWrapper.getSession().isOpen()){
                sessionWrapper.getSession().close();
            }
        }catch (Exception e){
            if (LOG.isWarnEnabled()){
                LOG.warn("移除并关闭session异常。", e);
            }
        }
    }

    /**
     * 在线连接数
     * @return
     */
    public int size() {
        return onlineCount.get();
    }

    /**
     * 判断是否为心跳数据包
     * @param message
     * @return
     */
    public boolean isHeartPing(String message){
        // Blank and null messages return false here, so startsWith is never called on null.
        if (StringUtil.isNullOrTrimEmptyString(message)){
            return false;
        }
        return message.startsWith(HEART_PING);
    }

    /**
     * 获取心跳包信息
     * @param message
     * @return
     */
    public String getMessageFormPing(String message){
        // Expects a message that passed isHeartPing: "ping:42" yields "42", while a message
        // shorter than the prefix throws StringIndexOutOfBoundsException.
        return message.substring(HEART_PING.length());
    }

    /**
     * 组装心跳包反馈信息
     * @param message
     * @return
     */
    public String buildPongMessage(String message){
        // Paired with getMessageFormPing, a received "ping:42" produces the reply "pong:42".
        return HEART_PONG + message;
    }

    /**
     * 向指定会话发送消息
     */
    public void send(String sessionId, String message) {
        try {
            // An unknown id makes get return null; the resulting exception is caught and logged
            // like any other send failure.
            sessionMap.get(sessionId).getSession().getBasicRemote().sendText(message);
        } catch (Exception e) {
            if (LOG.isWarnEnabled()){
                LOG.warn("【指定发送】--信息异常", e);
            }
        }
    }

    /**
     * 群发自定义消息
     */
    public void broadcast(String message) {
        if (LOG.isInfoEnabled()){
            LOG.info("【广播发送】--信息:" + message + "，总连接数:" + size());
        }
        // Sends run one after another on the calling thread through the blocking basic remote; a
        // failure on one session is logged and the rest still receive the message.
        sessionMap.forEach((key, value) -> {
            try {
                value.getSession().getBasicRemote().sendText(message);
            } catch (Exception e) {
                if (LOG.isWarnEnabled()){
                    LOG.warn("【广播发送】--信息异常", e);
                }
            }
        });
    }
}
