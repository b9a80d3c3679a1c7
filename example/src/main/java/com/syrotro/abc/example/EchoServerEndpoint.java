/*
 * Keeps each /ws/echo connection in the session map inherited from BaseServerEndpoint, keyed by
 * session id, from open until close, alongside the online count. Each message first stamps that
 * session's last time; then a heart-beat ping gets a pong built from the ping's payload (the test
 * sends "ping:42" and gets "pong:42") and any other text comes back prefixed with "echo:".
 */
package com.syrotro.abc.example;

import com.syrotro.abc.service.domain.bo.WebSocketSessionWrapper;
import com.syrotro.abc.service.websocket.BaseServerEndpoint;
import org.springframework.stereotype.Component;

import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;
import java.time.LocalDateTime;

/**
 * The host's WebSocket endpoint: answers heart-beat pings with pongs and echoes other messages
 * through the library's session map.
 */
@Component
@ServerEndpoint("/ws/echo")
public class EchoServerEndpoint extends BaseServerEndpoint {

    @OnOpen
    public void onOpen(Session session) {
        put(session.getId(), new WebSocketSessionWrapper(session, LocalDateTime.now()));
        addOnlineCount();
    }

    @OnMessage
    public void onMessage(String message, Session session) {
        // The time is stamped before answering, so pings keep a session's last-activity time fresh
        // just like ordinary messages.
        getWebSocketSessionWrapper(session.getId()).setLastTime(LocalDateTime.now());
        if (isHeartPing(message)) {
            send(session.getId(), buildPongMessage(getMessageFormPing(message)));
        } else {
            send(session.getId(), "echo:" + message);
        }
    }

    @OnClose
    public void onClose(Session session) {
        remove(session.getId());
        subOnlineCount();
    }
}
