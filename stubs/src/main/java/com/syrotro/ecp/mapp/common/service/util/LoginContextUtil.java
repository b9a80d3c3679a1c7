/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.mapp.common.service.util;

import com.syrotro.ecp.core.framework.context.ILoginContext;
import com.syrotro.ecp.framework.token.TokenHolder;

import java.util.function.Function;

/** The login context of the current request's token; null when nobody is logged in. */
public final class LoginContextUtil {

    private static volatile Function<String, ? extends ILoginContext> source = token -> null;

    private LoginContextUtil() {
    }

    public static ILoginContext getLoginContext() {
        String token = TokenHolder.INSTANCE.getToken();
        return token == null || token.isEmpty() ? null : source.apply(token);
    }

    /** Where the login contexts are kept: a token in, its context (or null) out. */
    public static void setSource(Function<String, ? extends ILoginContext> newSource) {
        source = newSource;
    }
}
