/*
 * Pairs a WebSocket session with a LocalDateTime supplied by callers. The class only stores both
 * values and never updates lastTime itself.
 */
package com.syrotro.abc.service.domain.bo;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.websocket.Session;

/**
 * WebSocketSessionWrapper.
 * <p>Title: WebSocketSessionWrapper.java</p>
 */
public class WebSocketSessionWrapper implements Serializable {

	private static final long serialVersionUID = -6863981679649603095L;

	private Session session;
	private LocalDateTime lastTime;

	public WebSocketSessionWrapper(Session session, LocalDateTime lastTime) {
		this.session = session;
		this.lastTime = lastTime;
	}
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public WebSocketSessionWrapper() {

	}

	public Session getSession() {
		return session;
	}
	public void setSession(Session session) {
		this.session = session;
	}
	public LocalDateTime getLastTime() {
		return lastTime;
	}
	public void setLastTime(LocalDateTime lastTime) {
		this.lastTime = lastTime;
	}


}
