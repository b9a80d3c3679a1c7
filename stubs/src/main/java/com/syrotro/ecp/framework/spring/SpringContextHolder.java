/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.spring;

import org.springframework.context.ApplicationContext;

/**
 * The host's application context. {@link SpringContextHolderInitializer} (listed in META-INF/spring.factories)
 * fills it as the context is created, before any bean is made.
 */
public enum SpringContextHolder {
    INSTANCE;

    private volatile ApplicationContext applicationContext;

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }
}
