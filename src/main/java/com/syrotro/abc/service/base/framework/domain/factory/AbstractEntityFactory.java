/*
 * Base for factories that build domain objects, giving subclasses three helpers: the current user
 * id from the login context, the local host address, and the URL of the current servlet request.
 * Each helper falls back to a fixed value instead of failing when its source is absent.
 */
package com.syrotro.abc.service.base.framework.domain.factory;

import com.syrotro.abc.service.tool.CommonUtil;
import com.syrotro.abc.service.tool.UrlUtils;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;

import java.net.InetAddress;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 领域对象工厂 父类
 * <p>
 * <p>
 */
public abstract class AbstractEntityFactory<T> {

	/**
	 * Returned by getRequestUrl when there is no request bound to the current thread.
	 */
	private static final String NO_URL = "-";
	private static volatile String ipAddress;

	/**
	 * 创建
	 */
	public abstract T create();

	/**
	 * 获取当前用户id
	 * <p>
	 */
	protected String getCurrentUserId() {
		LoginContext loginContext = (LoginContext) LoginContextUtil.getLoginContext();
		if (Objects.isNull(loginContext)) {
			// With no login context the user id falls back to "sys".
			return "sys";
		}
		return loginContext.getUserId();
	}

	/**
	 * 本机IP地址
	 * 
	 * @return
	 */
	protected String getCurrentIP() {
		// Looked up on first use and kept in the static field, so later calls skip the lookup; a
		// failed lookup is stored as an empty string, which is non-null and therefore never
		// retried.
		if (Objects.isNull(ipAddress)) {
			InetAddress inetAddress = CommonUtil.getLocalAddress();
			if (Objects.isNull(inetAddress)) {
				ipAddress = "";
			} else {
				ipAddress = inetAddress.getHostAddress();
			}
		}
		return ipAddress;
	}
	
	/**
	 * 从当前请求中获取URL
	 * 
	 * @return
	 */
	protected String getRequestUrl() {
		// RequestContextHolder gives null on a thread with no bound request, hence the NO_URL
		// fallback.
		final ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		if (Objects.isNull(requestAttributes)) {
			return NO_URL;
		}
		final HttpServletRequest request = requestAttributes.getRequest();
		if (Objects.isNull(request)) {
			return NO_URL;
		}
		return UrlUtils.buildRequestUrl(request);
	}

}
