/*
 * Tests ExtendContextContainer and ExtendLoginContextUtil, which resolve the current user through
 * a chain. The chain runs from the thread's token in TokenHolder, to the token's user id in Redis,
 * to the extended context cached under that id. Without a usable token, the getters return null or
 * a fallback gid and the throwing forms raise CheckFailedException, while an openId context set on
 * its container yields a mock context. The tests also cover the OfflineContextHolder singleton and
 * the map form of ExtendLoginContext. cleanUp clears the thread token, the openId context and the
 * Redis keys, because all of them outlive a single test.
 */
package com.syrotro.abc.service.login;

import com.syrotro.abc.service.cache.ContextContainerRedisClient;
import com.syrotro.abc.service.cache.LoginContextRedisClient;
import com.syrotro.abc.service.exception.CheckFailedException;
import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.login.domain.vo.ExtendLoginContext;
import com.syrotro.abc.service.login.domain.vo.LoginContextVO;
import com.syrotro.abc.service.login.domain.vo.OfflineContextVO;
import com.syrotro.abc.service.login.util.ExtendLoginContextUtil;
import com.syrotro.abc.service.types.UserSourceEnum;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.service.date.EcpDate;
import com.syrotro.ecp.service.tool.RedisUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.jupiter.api.Assertions.*;

class ExtendContextContainerTest {

    @AfterEach
    void cleanUp() {
        TokenHolder.INSTANCE.clear();
        WechatContextContainer.getInstance().initWechatContext(null, null);
        ContextContainerRedisClient.INSTANCE.delToken("logintest-tk3");
        RedisUtil.getRedisService().del("abc", "abc:lgncxt:obj:logintest-u3");
        RedisUtil.getRedisService().del("abc", "abc:lgncxt:vo:logintest-u3");
    }

    /**
     * Writes the three links in lookup order: the context by user id, then the token to the user
     * id, then the thread's token.
     */
    static ExtendLoginContext loggedIn(String token, String userId) {
        ExtendLoginContext context = new ExtendLoginContext();
        context.setUserId(userId);
        // The gid is derived from the user id, so logintest-u3 gives g-logintest-u3, and the gid
        // getters below can be told apart from the id.
        context.setUserGid("g-" + userId);
        context.setUserName("ann");
        context.setUserDisplayName("Ann");
        context.setLoginOrgGid("org-1");
        context.setTenantId("t-1");
        context.setLoginDate(new EcpDate(new Date()));
        LoginContextRedisClient.setLoginContext(context);
        ContextContainerRedisClient.INSTANCE.setToken(token, userId);
        TokenHolder.INSTANCE.setToken(token);
        return context;
    }

    @Test
    void theTokensExtendedContextIsReadFromRedis() {
        loggedIn("logintest-tk3", "logintest-u3");
        LoginContextVO vo = new LoginContextVO();
        vo.setUserId("logintest-u3");
        LoginContextRedisClient.setCache(vo);

        assertTrue(ExtendContextContainer.checkToken());
        ExtendLoginContext context = ExtendContextContainer.getLoginContext(true);
        assertEquals("Ann", context.getUserDisplayName());
        assertEquals("g-logintest-u3", ExtendContextContainer.getUserGid());
        assertEquals("g-logintest-u3", ExtendContextContainer.getUserGid(true));
        assertEquals("logintest-tk3", ExtendContextContainer.getToken());
        assertEquals("t-1", ExtendContextContainer.getTenantGid());
        assertSame(ExtendLoginContextUtil.getLoginContext(true).getClass(), ExtendLoginContext.class);
        assertFalse(ExtendContextContainer.isTimeOut(context));
        assertEquals("logintest-u3", LoginContextRedisClient.getObject("logintest-u3", true).getUserId());

        // A login date 1801 seconds (30 minutes and 1 second) in the past counts as timed out,
        // while the fresh one above did not, and a null context counts as timed out too.
        context.setLoginDate(new EcpDate(new Date(System.currentTimeMillis() - 1801_000L)));
        assertTrue(ExtendContextContainer.isTimeOut(context));
        assertTrue(ExtendContextContainer.isTimeOut(null));
    }

    @Test
    void withoutALoginOnlyAWechatUserIsMocked() {
        assertFalse(ExtendContextContainer.checkToken());
        TokenHolder.INSTANCE.setToken("logintest-none");
        assertFalse(ExtendContextContainer.checkToken());
        assertNull(ExtendContextContainer.getLoginContext());
        // With no valid token, the lenient gid getter falls back to "robot", while the throwing
        // forms raise CheckFailedException.
        assertEquals("robot", ExtendContextContainer.getUserGid(false));
        assertThrows(CheckFailedException.class, () -> ExtendContextContainer.getLoginContext(true));
        assertThrows(CheckFailedException.class, () -> ExtendLoginContextUtil.getLoginContext(true));
        assertNull(ExtendLoginContextUtil.getLoginContext());

        // Once an openId context is set, the no-argument util call builds a mock context instead
        // of returning null, using the openId as both gid and display name.
        WechatContextContainer.getInstance().initWechatContext("logintest-open", "zh_CN");
        ExtendLoginContext mock = ExtendLoginContextUtil.getLoginContext();
        assertEquals("logintest-open", mock.getUserGid());
        assertEquals("logintest-open", mock.getUserDisplayName());

        // The offline holder is shared, so it is emptied before and after this check. While it is
        // empty, the throwing getter raises EmptyValueException.
        OfflineContextHolder.getInstance().setOfflineContext(null);
        assertThrows(EmptyValueException.class, OfflineContextHolder.getInstance()::getOfflineContextWithException);
        OfflineContextVO offline = OfflineContextVO.newInstance("client", "secret");
        OfflineContextHolder.getInstance().setOfflineContext(offline);
        assertSame(offline, OfflineContextHolder.getInstance().getOfflineContextWithException());
        OfflineContextHolder.getInstance().setOfflineContext(null);
    }

    @Test
    void extendedContextRoundTripsThroughItsMap() {
        LoginContext base = new LoginContext();
        base.setUserId("u");
        // With tenant id "-1" and user type 3, the context reports both platform() and tenant().
        base.setTenantId("-1");
        base.setLoginDate(new EcpDate(new Date(1_600_000_000_000L)));
        base.setLocale(Locale.CHINA);
        base.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        ExtendLoginContext context = ExtendLoginContext.newInstance(base);
        context.setUserType(3);
        context.setUserSource(UserSourceEnum.values()[1]);
        context.setOrgRoleList(Arrays.asList(1, 2));
        assertTrue(context.platform());
        assertTrue(context.tenant());

        Map<String, String> map = context.toExtendMap();
        ExtendLoginContext back = ExtendLoginContext.fromMap(map);
        // Turning the map into a context and back gives an equal map, and the exact millisecond
        // login date, the enum and the role list all survive.
        assertEquals(map, back.toExtendMap());
        assertEquals(1_600_000_000_000L, back.getLoginDate().toCalendar().getTimeInMillis());
        assertEquals(UserSourceEnum.values()[1], back.getUserSource());
        assertEquals(Arrays.asList(1, 2), back.getOrgRoleList());
        // A null base context is refused with error ABC.0001.
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class, () -> ExtendLoginContext.newInstance(null)).getErrorCode());
    }

    @Test
    void aNewExtendedContextKeepsTheUserType() {
        LoginContext base = new LoginContext();
        base.setUserType(3);
        // Only the user type is set here, and newInstance still copies it, so tenant() holds.
        assertTrue(ExtendLoginContext.newInstance(base).tenant());
    }
}
