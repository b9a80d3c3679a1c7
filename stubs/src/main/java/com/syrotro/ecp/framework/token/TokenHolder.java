/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.token;

/** The token of the request the current thread serves; {@link TokenFilter} sets and clears it. */
public enum TokenHolder {
    INSTANCE;

    private final ThreadLocal<String> token = new ThreadLocal<>();

    public String getToken() {
        return token.get();
    }

    public void setToken(String value) {
        token.set(value);
    }

    public void clear() {
        token.remove();
    }
}
