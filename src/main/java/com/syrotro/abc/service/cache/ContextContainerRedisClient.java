/*
 * Maps login tokens and OpenIDs to user ids in Redis under the "abc" area. Each key is built from
 * a prefix, a colon and the raw token or OpenID. Token entries are written with an eight-hour
 * lifetime and OpenID entries with a twelve-hour lifetime, both through setex so that Redis
 * expires them itself. The token methods reject null input up front; the OpenID methods pass their
 * input straight through.
 */
package com.syrotro.abc.service.cache;

import com.syrotro.ecp.framework.session.CommonSessionRepository;
import com.syrotro.ecp.service.tool.RedisUtil;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 
 * @Description: 上下文容器缓存存取工具类
 */
@Component
public final class ContextContainerRedisClient {
	
	/** 用户对象过期时间（秒）*/
	protected static int EXPIRE_SECONDS = 30 * 60;
	/** Token过期时间（秒）*/
	private static final int TOKEN_EXPIRE_SECONDS = 8 * 60 * 60;
	/** OpenID过期时间（秒）*/
	private static final int OPENID_EXPIRE_SECONDS = 12 * 60 * 60;
	/** 上下文前缀 */
	public static String TOKEN_KEY = "abc:lgncxt:tkn";
	/** OpenId */
	public static String OPENID_KEY = "abc:lgncxt:opid";
	
	/**
	 * Instance for callers that use the class statically; it is built directly through the private
	 * constructor.
	 */
	public static final ContextContainerRedisClient INSTANCE = new ContextContainerRedisClient();
	
	private ContextContainerRedisClient() {
		// 禁止外部实例化
	}
	
	/**
	 * 初始化（使用系统Session过期时间）
	 */
	@PostConstruct
	private void init() {
		// Runs when the container initialises its bean and replaces the 30-minute default with the
		// session idle timeout; because the field is static, INSTANCE sees the new value too.
		EXPIRE_SECONDS = CommonSessionRepository.MAX_INACTIVE_INTERVAL_SECONDS;
	}
	
	/**
	 * 设置用户id缓存。
	 *
	 */
	public void setToken(String token, String userId) {
		// A null token or userId fails fast with an IllegalArgumentException from Spring's Assert
		// before Redis is touched.
		Assert.notNull(token, "token不能为空。");
		Assert.notNull(userId, "userId不能为空。");
		// For example, token t1 gives the key abc:lgncxt:tkn:t1, the same key that getToken and
		// delToken build.
		String key = TOKEN_KEY + ":" + token;
		RedisUtil.getRedisService().setex("abc", key, TOKEN_EXPIRE_SECONDS, userId);
	}
	
	/**
	 * 设置OpenId
	 * 
	 * @param openId
	 * @param userGid
	 */
	public void setOpenId(String openId, String userGid) {
		String key = OPENID_KEY + ":" + openId;
		RedisUtil.getRedisService().setex("abc", key, OPENID_EXPIRE_SECONDS, userGid);

	}

	/**
	 * 根据token从cache中取用户id
	 * @param token 令牌
	 * @return 用户id
	 */
	public String getToken(String token) {
		Assert.notNull(token, "token不能为空。");
		String userId = RedisUtil.getRedisService().get("abc", TOKEN_KEY + ":" + token);
		return userId;
	}
	
	public String getOpenId(String openId) {
		String userGid = RedisUtil.getRedisService().get("abc", OPENID_KEY + ":" + openId);
		return userGid;
	}

	/**
	 * 根据token从cache中删除对应的缓存
	 * @param token 令牌
	 */
	public void delToken(String token) {
		Assert.notNull(token, "token不能为空。");
		RedisUtil.getRedisService().del("abc", TOKEN_KEY + ":" + token);
	}
	
	public void delOpenId(String openId) {
		RedisUtil.getRedisService().del("abc", OPENID_KEY + ":" + openId);
	}
}
