/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.token;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.filter.OncePerRequestFilter;

/**
 * The platform filter that puts the request's token into {@link TokenHolder} for the request's thread:
 * taken from the header, else the cookie, else the parameter {@value #TOKEN_NAME}. The host registers it.
 */
public class TokenFilter extends OncePerRequestFilter {

    public static final String TOKEN_NAME = "ecp_token";

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        TokenHolder.INSTANCE.setToken(tokenOf(request));
        try {
            chain.doFilter(request, response);
        } finally {
            TokenHolder.INSTANCE.clear();
        }
    }

    static String tokenOf(HttpServletRequest request) {
        String token = request.getHeader(TOKEN_NAME);
        if (token == null || token.isEmpty()) {
            Cookie[] cookies = request.getCookies();
            for (int i = 0; cookies != null && i < cookies.length; i++) {
                if (TOKEN_NAME.equals(cookies[i].getName())) {
                    token = cookies[i].getValue();
                }
            }
        }
        if (token == null || token.isEmpty()) {
            token = request.getParameter(TOKEN_NAME);
        }
        return token == null || token.isEmpty() ? null : token;
    }
}
