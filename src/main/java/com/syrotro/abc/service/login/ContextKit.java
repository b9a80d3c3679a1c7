/*
 * Runs after a successful login: it fetches the user's login context from a remote service and
 * caches it in Redis, keyed by the token that TokenHolder holds for the current call. The token is
 * linked to the context's user id, which getUserGid and getLoginContextVO read back later, so
 * nothing is found for a token until afterLoginSuccessfully has run. The default tenant id is read
 * from Redis first, fetched from the 4a tenant service on a miss, and then stored in Redis.
 */
package com.syrotro.abc.service.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.abc.service.annotation.TLog;
import com.syrotro.abc.service.cache.ContextContainerRedisClient;
import com.syrotro.abc.service.cache.LoginContextRedisClient;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.exception.RestRuntimeException;
import com.syrotro.abc.service.login.domain.vo.LoginContextVO;
import com.syrotro.abc.service.tool.MappServiceUtil;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.EcpI18nUtil;
import com.syrotro.ecp.service.tool.RedisUtil;
import com.syrotro.necp.core.service.mapp.MappService;

@SuppressWarnings("all")
public final class ContextKit {

	private static final IEcpLog LOG = EcpLogFactory.getLog(ContextKit.class);

    private static final int TOKEN_EXPIRE_SECONDS = 43200;

	public static final ContextKit INSTANCE = new ContextKit();

	/**
	 * The two placeholders line up with the userName and tenantId arguments that are passed to
	 * doGet in that order.
	 */
	private static final String URL_ABC_LOGIN_CONTEXT_QUERY = "/abc/mapp/basic4a/query/user/relation/{v1}?tenantid={v2}";

	/**
	 * Asks for the first page with a page size of one, so only the first tenant record returned is
	 * used.
	 */
	private static final String URL_ECP_4A_TENANT_QUERY = "/necp/mapp/4a/query/systemtenant/findListPageData?page=0&pageSize=1&sort=createtime&dsc=0";

	private static final String DEFAULT_TENANT_KEY = "abc:global:tenantId";

	private static final String F_TENANTID = "tenantid";

	private ContextKit() {
	}

	/**
	 * 用户登录成功后，获取登录上下文并写入缓存
	 */
	@TLog(checkArguments=true)
	public LoginContextVO afterLoginSuccessfully(String userName, String tenantId) {
			String token = TokenHolder.INSTANCE.getToken();
			// Throws before any remote call is made when the token is null or blank.
			checkToken(token);

			if (LOG.isInfoEnabled()) {
				LOG.info("开始从4a微服务获取用户登录上下文。");
			}

			LoginContextVO loginContext = MappServiceUtil.doGet(URL_ABC_LOGIN_CONTEXT_QUERY, LoginContextVO.class, userName, tenantId);

			if (LOG.isInfoEnabled()) {
				LOG.info("结束从微服务获取用户登录上下文，值为："+JSON.toJSONString(loginContext));
			}

		    // The token is mapped to the context's user id, which is the value getUserGid returns
		    // later. The full context is cached separately under that user.
		    ContextContainerRedisClient.INSTANCE.setToken(token, loginContext.getUserId());
		    LoginContextRedisClient.setCache(loginContext);

			return loginContext;
	}

    @TLog(checkArguments=true)
    public LoginContextVO afterLoginSuccessfully(String userName) {
		// The tenant comes from getDefaultBizTenantId, which may call the remote service on a
		// Redis miss.
		return afterLoginSuccessfully(userName, getDefaultBizTenantId());
	}

	private void  checkToken(String token) {
		// Trimming makes a token of spaces count as missing, which raises ABC.0015.
		if ((token != null && !"".equals(token.trim()))) {
			return;
		}

		String err = EcpI18nUtil.localizedString("ContextKit_checkToken_129", "未获取到用户的token");
		if (LOG.isErrorEnabled()) {
			LOG.error(err);
		}

		throw new AbcServiceException("ABC.0015", err);
	}

	/**
	 * Throws when there is no token, but returns null when Redis has no mapping for it.
	 */
	public String getUserGid() {
		String token = TokenHolder.INSTANCE.getToken();

		checkToken(token);

		return ContextContainerRedisClient.INSTANCE.getToken(token);
	}

	public LoginContextVO getLoginContextVO() {
		String userGid = getUserGid();
		return LoginContextRedisClient.getObject(userGid,true);
	}

	/**
	 * Cache-aside lookup in the "abc" namespace. A blank cached value counts as a miss. When the
	 * remote lookup throws, nothing is written to Redis.
	 */
	public String getDefaultBizTenantId() {
		//从缓存服务器获取
		String tenantId = RedisUtil.getRedisService().get("abc", DEFAULT_TENANT_KEY);
		if(null == tenantId || "".equals(tenantId.trim())){
			//如果为null或空，则从ecp4a去取
			tenantId = getDefaultBizTenantIdInRest();
			//然后放到缓存服务器
			RedisUtil.getRedisService().set("abc", DEFAULT_TENANT_KEY, tenantId);
		}
		return tenantId;
	}

	private String getDefaultBizTenantIdInRest(){
		if(LOG.isInfoEnabled()){
			LOG.info("开始从ecp-4a微服务获取默认租户。");
		}
		String jsonStr =  MappService.INSTANCE.doPost(URL_ECP_4A_TENANT_QUERY, null, String.class);
		if(LOG.isInfoEnabled()){
			LOG.info("结束从ecp-4a微服务获取默认租户，值为："+jsonStr);
		}
		// Expects a JSON array and reads "tenantid" from its first element. Example:
		// [{"tenantid":"t9"}] gives "t9", while [] or an element without the field ends in
		// RestRuntimeException E0200.0002.
		JSONArray jsonArray =  JSONObject.parseArray(jsonStr);
		if(!jsonArray.isEmpty() && jsonArray.getJSONObject(0).containsKey(F_TENANTID)){
			return  jsonArray.getJSONObject(0).getString(F_TENANTID);
		}

		String err = EcpI18nUtil.localizedString("ContextKit_getDefaultBizTenantIdInRest_184", "未获取到默认的租户。");
		if (LOG.isErrorEnabled()) {
			LOG.error(err);
		}

		throw new RestRuntimeException("E0200.0002", err);
	}
}
