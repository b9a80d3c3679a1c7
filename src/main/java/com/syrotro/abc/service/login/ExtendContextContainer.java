/*
 * Static accessors for the extended login context of the current call. Each finds the user through
 * the framework login context from LoginContextUtil, or through the token in TokenHolder, and then
 * loads the ExtendLoginContext for that user id from LoginContextRedisClient. The variants differ
 * only in what happens when nothing is found: return null, throw, or fall back to "robot".
 * isTimeOut checks how long ago a login date was against a timeout in seconds that can be set by a
 * system property.
 */
package com.syrotro.abc.service.login;

import com.alibaba.fastjson.JSON;
import com.syrotro.abc.service.cache.ContextContainerRedisClient;
import com.syrotro.abc.service.cache.LoginContextRedisClient;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.abc.service.tool.PreconditionUtil;
import com.syrotro.abc.service.tool.PropertyConfigUtil;
import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.framework.date.EcpDate;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.mapp.common.service.util.LoginContextUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.tool.StringUtil;

import java.time.ZoneId;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * @ClassName: ExtendContextContainer
 * @Description: 安全上下文容器
 */
public class ExtendContextContainer {

	private static final IEcpLog LOG = EcpLogFactory.getLog(ExtendContextContainer.class);

	public static final ExtendContextContainer INSTANCE = new ExtendContextContainer();

	private ExtendContextContainer() {

	}

	/**
	 * 从redis中获取扩展上下文
	 */
	public static ExtendLoginContext getLoginContextWithoutProto() {
		// Unlike getLoginContext, this finds the user id through the token mapping in
		// ContextContainerRedisClient and has no unit-test branch.
		String tokenId = TokenHolder.INSTANCE.getToken();
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("从token(%s)下获取扩展上下文。", tokenId));
		}
		String userId = ContextContainerRedisClient.INSTANCE.getToken(tokenId);
        return LoginContextRedisClient.getLoginContext(userId, true);
	}

	/**
	 * With checkNull false this behaves exactly like getLoginContext() and may return null.
	 */
	public static ExtendLoginContext getLoginContext(boolean checkNull) {
		ExtendLoginContext context = getLoginContext();
		if(checkNull && Objects.isNull(context)){
			throw CheckFailedException.newInstance("业务上下文为空。");
		}
		return context;
	}

	/**
	 * Fixed values returned by getLoginContext whenever PropertyConfigUtil.isUnitTest() is true.
	 */
	private static ExtendLoginContext buildMockLoginContext(){
		ExtendLoginContext loginContext = new ExtendLoginContext();
		loginContext.setUserId("1");
		loginContext.setUserGid("UserGid:001");
		loginContext.setUserName("UserName:001");
		loginContext.setUserDisplayName("UserDisplayName:001");
		loginContext.setUserCode("UserCode:001");
		loginContext.setUserType(1);
		loginContext.setLoginOrgId("110");
		loginContext.setLoginOrgGid("OrgGid:001");
		loginContext.setLoginOrgName("OrgName:001");
		return loginContext;
	}

	/**
	 * The token is only logged here; the user id comes from LoginContextUtil's context. A missing
	 * framework context gives null before Redis is queried.
	 */
	public static ExtendLoginContext getLoginContext() {
		if(PropertyConfigUtil.isUnitTest()){
			return buildMockLoginContext();
		}
		String tokenId = TokenHolder.INSTANCE.getToken();
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("从token(%s)下获取扩展上下文。", tokenId));
		}

		LoginContext loginContext= (LoginContext)LoginContextUtil.getLoginContext();
		if(Objects.isNull(loginContext)){
			if(LOG.isWarnEnabled()){
				LOG.warn("###>LoginContext为空。");
			}
			return null;
		}
		ExtendLoginContext extendLoginContext = LoginContextRedisClient.getLoginContext(loginContext.getUserId(),true);
		if(Objects.isNull(extendLoginContext) && LOG.isWarnEnabled()){
			LOG.warn("###>ExtendLoginContext为空。");
		}
		return extendLoginContext;
	}


	/**
	 * token 和 identiy 是否有效
	 */
	public static boolean checkToken(){
		String tokenId = TokenHolder.INSTANCE.getToken();
		if(StringUtil.isNullOrTrimEmptyString(tokenId)){
			if (LOG.isInfoEnabled()) {
				LOG.info("token失效。");
			}
			return false;
		}
		LoginContext loginContext = (LoginContext)LoginContextUtil.getLoginContext();
		if(Objects.isNull(loginContext)){
			if (LOG.isInfoEnabled()) {
				LOG.info("loginContext失效。");
			}
			return false;
		}
		ExtendLoginContext extendContext = LoginContextRedisClient.getLoginContext(loginContext.getUserId(),false);
		if(Objects.isNull(extendContext)){
			if (LOG.isInfoEnabled()) {
				LOG.info("extendLoginContext失效。");
			}
			return false;
		}
		return true;
	}


	/**
	 * Fails through PreconditionUtil.checkNotNull rather than CheckFailedException when there is
	 * no context.
	 */
	public static String getUserGid(){
		ExtendLoginContext context = getLoginContext();
		PreconditionUtil.checkNotNull(context, "业务上下文为空。");
		return context.getUserGid();
	}

	/**
	 * 上下文为空且不校验时返回robot
	 */
	public static String getUserGid(boolean checkNull){
		// Example: with no context, checkNull false returns "robot" and checkNull true throws
		// CheckFailedException.
		ExtendLoginContext context = getLoginContext();
		if(checkNull && Objects.isNull(context)){
			throw CheckFailedException.newInstance("业务上下文为空。");
		}
		if(Objects.isNull(context)){
			return "robot";
		}
		return context.getUserGid();
	}

	public static String getToken()
	{
		return TokenHolder.INSTANCE.getToken();
	}

	public static String getTenantGid()
	{
		ExtendLoginContext context = getLoginContext();
		PreconditionUtil.checkNotNull(context, "业务上下文为空。");
		// The value returned is the context's tenantId field.
		return context.getTenantId();
	}

	/**
	 * 是否超时
	 * @return true 超时  false 否
	 * @Title: isTimeOut
	 */
	public static boolean isTimeOut(ILoginContext loginContext) {
		// A null context counts as timed out.
		if(loginContext==null){
			return true;
		}
		long mNow = System.currentTimeMillis();

		EcpDate logDate = loginContext.getLoginDate();

		// The calendar starts at the current instant, and set() leaves its milliseconds field
		// alone. The month is reduced by one because Calendar months start at zero. The default
		// time zone is used.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(logDate.getYear(), (logDate.getMonth() - 1), logDate.getDay(), logDate.getHour(), logDate.getMinute(), logDate.getSecond());
		long mlog = calendar.getTimeInMillis();
		long seconds = (mNow - mlog) / 1000;
		long outTime = getTimeout();
		// Example: with no property set the limit is 1800, so a login made 1800 seconds ago
		// already counts as timed out, because the comparison is >=.
		boolean isTimeOut = seconds >= outTime;
		if (isTimeOut && LOG.isInfoEnabled())
			LOG.info("isTimeOut会话超时校验，最近访问时间 ：" + seconds + " 大于限制时间（秒） " + outTime + ", 上下文：" + JSON.toJSONString(loginContext));
		return isTimeOut;
	}

	/**
	 * The property is read in minutes and converted to seconds, for example "45" gives 2700; when
	 * it is absent the result is 1800. A non-numeric value throws NumberFormatException.
	 */
	private static int getTimeout() {
		String propTimeout = System.getProperty("umc.session.timeout");
		/* 单位：s */
		if(null!=propTimeout) {
			int i = Integer.parseInt(propTimeout);
			return i * 60;
		}else{
			return 1800;
		}
	}


	/**
	 * Prints the current time, the default locale and the default time zone in several forms;
	 * nothing in this class calls it.
	 */
	public static void main(String[] args){
		Date now=new Date();
		EcpDate ecpDate = new EcpDate(now);

		System.out.println("now="+now.getTime());
		System.out.println("ecpDate="+ecpDate.getMillisecond());

		System.out.println("ecpDate="+ecpDate.getSecond());
		System.out.println("ecpDate="+ecpDate.toDateString());
		System.out.println("ecpDate="+ecpDate.toCalendar().getTimeInMillis());

		Locale local = Locale.CHINA;
		System.out.println("local="+local);
		Locale local2 = new Locale(local.getLanguage());
		System.out.println("local2="+local2);

		TimeZone timeZone=TimeZone.getDefault();
		System.out.println("timeZone="+timeZone);
		System.out.println("timeZone="+timeZone.getID());
		System.out.println("zoneId="+timeZone.toZoneId().getId());

		TimeZone timeZone2=TimeZone.getTimeZone(ZoneId.of("Asia/Shanghai"));
		System.out.println("timeZone2="+timeZone2);

	}

}
