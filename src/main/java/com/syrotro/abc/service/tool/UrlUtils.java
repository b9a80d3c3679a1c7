/*
 * Rebuilds a request's path inside the application, plus its query string.
 */
package com.syrotro.abc.service.tool;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求地址工具类
 */
public final class UrlUtils {

	private UrlUtils() {
	}

	/**
	 * 取得请求在应用内的地址（不含协议、主机和上下文路径），有查询串时带上"?查询串"。
	 * 例：/ctx/a/b?x=1 在上下文 /ctx 下得到 /a/b?x=1
	 *
	 * @param request 请求
	 * @return 请求地址
	 */
	public static String buildRequestUrl(HttpServletRequest request) {
		StringBuilder url = new StringBuilder();
		String servletPath = request.getServletPath();
		// When the servlet path is set, it is joined with the path info. Otherwise the context
		// path is cut from the front of the raw URI, so "/ctx/a/b" under "/ctx" gives "/a/b".
		if (servletPath != null && !servletPath.isEmpty()) {
			url.append(servletPath);
			if (request.getPathInfo() != null) {
				url.append(request.getPathInfo());
			}
		} else {
			String uri = request.getRequestURI();
			String contextPath = request.getContextPath();
			url.append(contextPath != null && uri.startsWith(contextPath) ? uri.substring(contextPath.length()) : uri);
		}
		if (request.getQueryString() != null) {
			// The query string is appended as received, without decoding.
			url.append('?').append(request.getQueryString());
		}
		return url.toString();
	}
}
