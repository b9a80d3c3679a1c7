/*
 * Carries connection-pool limits, three timeout values and two Apache connection socket factories,
 * one for plain sockets and one for SSL. A single default instance is built once from the
 * constants and returned by getInstance. Callers can also build their own instance through either
 * constructor and change any field with the setters. No value is checked, so zero or negative
 * numbers are stored as given.
 */
package com.syrotro.abc.service.http.kit;

import java.io.Serializable;

import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

public class HttpClientInitParam implements Serializable {

	private static final long serialVersionUID = -6094688876626332744L;

	private static final int DEFAULT_POOL_MAX_TOTAL = 200;

	private static final int DEFAULT_POOL_MAX_PER_ROUTE = 200;

	private static final int DEFAULT_CONNECT_TIMEOUT = 30000;

	private static final int DEFAULT_CONNECT_REQUEST_TIMEOUT = 30000;

	private static final int DEFAULT_SOCKET_TIMEOUT = 30000;

	/**
	 * Built once when the class loads. getInstance returns this same object on every call, so a
	 * setter called on it changes what every later caller of getInstance sees.
	 */
	private static final HttpClientInitParam INSTANCE = new HttpClientInitParam(DEFAULT_POOL_MAX_TOTAL, DEFAULT_POOL_MAX_PER_ROUTE, DEFAULT_CONNECT_TIMEOUT, DEFAULT_CONNECT_REQUEST_TIMEOUT, DEFAULT_SOCKET_TIMEOUT);

	private int maxTotal;

	private int maxPerRoute;

	private int connectTimeout;

	private int connectRequestTimeout;

	private int socketTimeout;

	private ConnectionSocketFactory httpConnectSocketFactory;

	private ConnectionSocketFactory httpsConnectSocketFactory;

	/**
	 * Leaves both pool limits and all three timeouts at 0 and both socket factories null until
	 * their setters are called.
	 */
	public HttpClientInitParam(){}

	public HttpClientInitParam(int maxTotal, int maxPerRoute, int connectTimeout, int connectRequestTimeout, int socketTimeout){
		this.maxTotal = maxTotal;
		this.maxPerRoute = maxPerRoute;
		this.connectTimeout = connectTimeout;
		this.connectRequestTimeout = connectRequestTimeout;
		this.socketTimeout = socketTimeout;
		// Every object built through this constructor gets the library's shared default factories:
		// a plain socket factory for http and the default SSL factory for https.
		this.httpConnectSocketFactory	=	PlainConnectionSocketFactory.getSocketFactory();
		this.httpsConnectSocketFactory	=	SSLConnectionSocketFactory.getSocketFactory();
	}

	/**
	 * Returns the shared object and not a copy. To customise settings without affecting others,
	 * construct a new instance instead.
	 */
	public static HttpClientInitParam getInstance(){
		return HttpClientInitParam.INSTANCE;
	}

	/**
	 * @return the maxTotal
	 */
	public int getMaxTotal() {
		return maxTotal;
	}

	/**
	 * @param newMaxTotal the maxTotal to set
	 */
	public void setMaxTotal(int newMaxTotal) {
		this.maxTotal = newMaxTotal;
	}

	/**
	 * @return the maxPerRoute
	 */
	public int getMaxPerRoute() {
		return maxPerRoute;
	}

	/**
	 * @param newMaxPerRoute the maxPerRoute to set
	 */
	public void setMaxPerRoute(int newMaxPerRoute) {
		this.maxPerRoute = newMaxPerRoute;
	}

	/**
	 * @return the connectTimeout
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * @param newConnectTimeout the connectTimeout to set
	 */
	public void setConnectTimeout(int newConnectTimeout) {
		this.connectTimeout = newConnectTimeout;
	}

	/**
	 * @return the connectRequestTimeout
	 */
	public int getConnectRequestTimeout() {
		return connectRequestTimeout;
	}

	/**
	 * @param newConnectRequestTimeout the connectRequestTimeout to set
	 */
	public void setConnectRequestTimeout(int newConnectRequestTimeout) {
		this.connectRequestTimeout = newConnectRequestTimeout;
	}

	/**
	 * @return the socketTimeout
	 */
	public int getSocketTimeout() {
		return socketTimeout;
	}

	/**
	 * @param newSocketTimeout the socketTimeout to set
	 */
	public void setSocketTimeout(int newSocketTimeout) {
		this.socketTimeout = newSocketTimeout;
	}

	/**
	 * @return the httpConnectSocketFactory
	 */
	public ConnectionSocketFactory getHttpConnectSocketFactory() {
		return httpConnectSocketFactory;
	}

	/**
	 * @param newHttpConnectSocketFactory the httpConnectSocketFactory to set
	 */
	public void setHttpConnectSocketFactory(ConnectionSocketFactory newHttpConnectSocketFactory) {
		// Replacing a factory here changes only this object. When that object is the shared
		// default, every holder of getInstance sees the new factory.
		this.httpConnectSocketFactory = newHttpConnectSocketFactory;
	}

	/**
	 * @return the httpsConnectSocketFactory
	 */
	public ConnectionSocketFactory getHttpsConnectSocketFactory() {
		return httpsConnectSocketFactory;
	}

	/**
	 * @param newHttpsConnectSocketFactory the httpsConnectSocketFactory to set
	 */
	public void setHttpsConnectSocketFactory(ConnectionSocketFactory newHttpsConnectSocketFactory) {
		this.httpsConnectSocketFactory = newHttpsConnectSocketFactory;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Also prints both factory objects through their own toString.
		return "HttpClientInitParam [maxTotal=" + maxTotal + ", maxPerRoute=" + maxPerRoute + ", connectTimeout=" + connectTimeout + ", connectRequestTimeout=" + connectRequestTimeout
				+ ", socketTimeout=" + socketTimeout + ", httpConnectSocketFactory=" + httpConnectSocketFactory + ", httpsConnectSocketFactory=" + httpsConnectSocketFactory + "]";
	}

}
