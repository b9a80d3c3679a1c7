/*
 * Binds each HTTP request to a token taken from the "ecp_token" cookie, header or parameter, and
 * keeps it in a per-thread slot. Redis, through ContextContainerRedisClient, maps each token to a
 * user gid, and a separate mapping links an openId to the same user gid. A request is first passed
 * to checkAndSetToken, or to checkOpenIdAndCreateToken when that fails. Either one fills the
 * thread slot that getUserGid, getCurrentLoginContextVO and clearToken read later on the same
 * thread.
 */
package com.syrotro.abc.service.login;

import com.syrotro.abc.service.cache.ContextContainerRedisClient;
import com.syrotro.abc.service.cache.LoginContextRedisClient;
import com.syrotro.abc.service.login.domain.vo.LoginContextVO;
import com.syrotro.ecp.core.framework.web.CookieUtils;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.RedisUtil;
import com.syrotro.ecp.service.tool.StringUtil;
import com.syrotro.ecp.service.tool.UuidUtil;

import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("all")
public final class ContextContainer {

	private static final IEcpLog LOG = EcpLogFactory.getLog(ContextContainer.class);

	public static final String TOKEN_COOKIE_NAME = "ecp_token";

	public static final String OPENID_NAME = "openId";

	/**
	 * The token for the current thread. INSTANCE is the only object, so every caller shares this
	 * one ThreadLocal, and each thread sees only its own value.
	 */
	private final ThreadLocal<String> tlToken = new ThreadLocal<>();

	private final ContextContainerRedisClient ctxRedis = ContextContainerRedisClient.INSTANCE;

	public static final ContextContainer INSTANCE = new ContextContainer();
	private ContextContainer() {
	}

	private String createToken() {
		return UuidUtil.newUUID();
	}
	/**
	 * Passes a null user gid, so only the thread slot and the cookie are set and nothing is
	 * written to Redis.
	 */
	public void createAndSetToken(HttpServletRequest request, HttpServletResponse response) {
		createAndSetToken(request,response,null);
	}

	/**
	 * A fresh token goes to the thread slot and to the cookie first. Redis is written only when
	 * userGid is non-null, and the openId mapping also needs a non-empty openId from the request.
	 * The new token is returned either way.
	 */
	public String createAndSetToken(HttpServletRequest request, HttpServletResponse response, String userGid) {
		String token = createToken();
		tlToken.set(token);
		CookieUtils.setCookie(request, response, TOKEN_COOKIE_NAME, token, -1);

		if (userGid != null) {
			ctxRedis.setToken(token, userGid);
		}

		String openId = getOpenIdFromRequest(request);

		if (userGid != null && null != openId && !"".equals(openId)) {
			ctxRedis.setOpenId(openId, userGid);
		}

		return token;
	}

	/**
	 * Example: the cookie is absent, the header "ecp_token" is "abc", Redis maps "abc" to "u1",
	 * and the stop-key check passes. The slot becomes "abc", the mapping is written again, a
	 * cookie is added, and the result is true.
	 */
	public boolean checkAndSetToken(HttpServletRequest request, HttpServletResponse response) {
		// Cleared first, so a token left on a pooled thread by an earlier request can't survive a
		// failed check.
		tlToken.remove();
		String token = getToken(request);
		Cookie tokenCookie = CookieUtils.getCookie(request, TOKEN_COOKIE_NAME);

		if (token != null && !"".equals(token)) {
			if (isUserExists(token)) {
				setToken(token);

				// Reads Redis again through the slot just set, so this is the same mapping that
				// isUserExists found.
				String userGid = getUserGid();

				if (userGid != null) {
					ctxRedis.setToken(token, userGid);
				}

				// Only happens when the token came from the header or the parameter, which hands
				// it back as a cookie.
				if (tokenCookie == null) {
					CookieUtils.setCookie(request, response, TOKEN_COOKIE_NAME, token, -1);
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * Logs in by openId: when Redis maps it to a non-empty user gid, a brand-new token is issued
	 * for that user and true is returned. A missing openId or mapping returns false and changes
	 * nothing.
	 */
	public boolean checkOpenIdAndCreateToken(HttpServletRequest request,HttpServletResponse response) {
		String openId = getOpenIdFromRequest(request);
		if (null != openId && !"".equals(openId)) {
			String userGid = ctxRedis.getOpenId(openId);
			if (null != userGid && !"".equals(userGid)) {
				createAndSetToken(request, response,userGid);
				return true;
			}
		}
		return false;
	}

	public String getToken() {
		return tlToken.get();
	}

	public void setToken(String token) {
		tlToken.set(token);
	}

	/**
	 * Deletes only the Redis mapping for the thread's token. The thread slot still holds the token
	 * afterwards.
	 */
	public void clearToken() {
		String token = tlToken.get();
		if (LOG.isInfoEnabled()) {
			LOG.info("清理Redis中的用户信息，token为[" + token + "]");
		}
		if (token != null) {
			ctxRedis.delToken(token);
		}
	}
	public void clearOpenId(HttpServletRequest request) {
		String openId = getOpenIdFromRequest(request);
		if (LOG.isInfoEnabled()) {
			LOG.info("清理Redis中的用户信息，openId为[" + openId + "]");
		}
		// An empty string passes this check and is still sent to delOpenId.
		if (openId != null) {
			ctxRedis.delOpenId(openId);
		}
	}

	/**
	 * Removes the Redis entry first while the slot still holds the token, then deletes the cookie
	 * using a same-named cookie with a null value. The log shows the value the cookie had before.
	 */
	public void clearToken(HttpServletRequest request, HttpServletResponse response) {
		clearToken();
    	Cookie tokenCookie = CookieUtils.getCookie(request, TOKEN_COOKIE_NAME);
		if (LOG.isInfoEnabled()) {
			LOG.info("清理Cookie中的ecp_token[" + (tokenCookie == null ? null : tokenCookie.getValue()) + "]");
		}
		Cookie c=new Cookie(TOKEN_COOKIE_NAME, null);
		CookieUtils.deleteCookie(request, response, c);
	}

	/**
	 * Returns null when no token is on the thread; otherwise it returns whatever Redis holds for
	 * the token, which may also be null.
	 */
	public String getUserGid() {
		String token = tlToken.get();
		if (token != null) {
			return ctxRedis.getToken(token);
		} else {
			return null;
		}
	}

	/**
	 * Builds a new object with fixed values on each call, without looking at the token or Redis.
	 */
	public LoginContextVO getLoginContextVO() {
		LoginContextVO context = new LoginContextVO();
		context.setChainId("-1");
		context.setChainName("联调测试租户");
		context.setCompId("-1");
		context.setCompCode("-1");
		context.setUserId("-1");
		context.setDisplayname("联调用户");
		context.setFullName("联调用户");
		return context;
	}


	public Optional<LoginContextVO> getCurrentLoginContextVO(){
		String userGid = getUserGid();
		// An empty Optional also results when the Redis cache has no context for the user gid,
		// because ofNullable is used.
		if(StringUtil.isEmptyString(userGid))
			return Optional.empty();
		else
			return  Optional.ofNullable(LoginContextRedisClient.getObject(userGid,false));
	}

	/**
	 * Only these three fields are set; every other field keeps its default.
	 */
	public LoginContextVO createLoginContextVO(String tenantId, String orgId, String userId) {
		LoginContextVO context = new LoginContextVO();
		context.setChainId(tenantId);
		context.setCompId(orgId);
		context.setUserId(userId);
		return context;
	}

	/**
	 * Reads the token from the request itself, not from the thread slot, so it works before
	 * checkAndSetToken runs.
	 */
	public boolean isUserExists(HttpServletRequest request) {
		String token = getToken(request);
		return token != null && !"".equals(token) && isUserExists(token);
	}

	/**
	 * Needs a token-to-user-gid mapping, and the user gid must not be reported by exists under the
	 * key "abc:user:stopkey".
	 */
	private boolean isUserExists(String token) {
		String userGid = ctxRedis.getToken(token);
		return userGid != null && !RedisUtil.getRedisService().exists("abc:user:stopkey", userGid);
	}

	/**
	 * The cookie wins whenever it exists, even with an empty value. The header comes next, and the
	 * parameter is used only if the header is null or empty. Example: no cookie, header "",
	 * parameter "t1" gives "t1".
	 */
	private String getToken(HttpServletRequest request) {
		Cookie tokenCookie = CookieUtils.getCookie(request, TOKEN_COOKIE_NAME);
		String token;
		if (tokenCookie != null) {
			token = tokenCookie.getValue();
		} else {
			token = request.getHeader(TOKEN_COOKIE_NAME);
			if (token == null || "".equals(token)) {
				token = request.getParameter(TOKEN_COOKIE_NAME);
			}
		}
		return token;
	}

	/**
	 * Looks in the reverse order from the token lookup: parameter first, then header.
	 */
	private String getOpenIdFromRequest(HttpServletRequest request) {
		String openId = request.getParameter(OPENID_NAME);
		if (openId == null || "".equals(openId)) {
			openId = request.getHeader(OPENID_NAME);
		}
		return openId;
	}
}
