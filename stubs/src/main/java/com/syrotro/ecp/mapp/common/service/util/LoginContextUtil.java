/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.mapp.common.service.util;

import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.core.framework.internal.context.LoginContext;
import com.syrotro.ecp.framework.token.TokenHolder;
import com.syrotro.ecp.service.tool.RedisUtil;

import java.util.function.Function;

/**
 * The login context of the current request's token: from the source the host set, else where the library's
 * login code puts it (the user a token belongs to is cached in area "abc" under "abc:lgncxt:tkn:" + token).
 * Null when nobody is logged in on the token.
 */
public final class LoginContextUtil {

    private static final String AREA = "abc";

    private static final String TOKEN_KEY = "abc:lgncxt:tkn:";

    private static volatile Function<String, ? extends ILoginContext> source = token -> null;

    private LoginContextUtil() {
    }

    /** Where the host keeps login contexts: a token in, its context (or null) out. */
    public static void setSource(Function<String, ? extends ILoginContext> newSource) {
        source = newSource;
    }

    public static ILoginContext getLoginContext() {
        String token = TokenHolder.INSTANCE.getToken();
        if (token == null || token.isEmpty()) {
            return null;
        }
        ILoginContext hosted = source.apply(token);
        if (hosted != null) {
            return hosted;
        }
        String userId = RedisUtil.getRedisService().get(AREA, TOKEN_KEY + token);
        if (userId == null) {
            return null;
        }
        LoginContext context = new LoginContext();
        context.setUserId(userId);
        context.setTokenId(token);
        return context;
    }
}
