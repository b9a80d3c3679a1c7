/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.core.framework.web;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Sets, reads and deletes cookies on the request's context path (or "/"). */
public final class CookieUtils {

    private CookieUtils() {
    }

    /** maxAge in seconds; a negative value keeps the cookie for the browser session. */
    public static void setCookie(HttpServletRequest request, HttpServletResponse response, String name, String value,
            int maxAge) {
        Cookie cookie = new Cookie(name, value);
        cookie.setPath(pathOf(request));
        cookie.setMaxAge(maxAge);
        cookie.setHttpOnly(true);
        response.addCookie(cookie);
    }

    public static Cookie getCookie(HttpServletRequest request, String name) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (cookie.getName().equals(name)) {
                    return cookie;
                }
            }
        }
        return null;
    }

    public static void deleteCookie(HttpServletRequest request, HttpServletResponse response, Cookie cookie) {
        Cookie gone = new Cookie(cookie.getName(), "");
        gone.setPath(pathOf(request));
        gone.setMaxAge(0);
        response.addCookie(gone);
    }

    private static String pathOf(HttpServletRequest request) {
        String path = request.getContextPath();
        return path == null || path.isEmpty() ? "/" : path;
    }
}
