/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import com.syrotro.ecp.framework.spring.SpringContextHolder;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;

/** The platform's service look-up, answered from the host's Spring context; null where there is none. */
public final class OSGiUtil {

    private OSGiUtil() {
    }

    public static <T> T getService(Class<T> type) {
        return getSpringBean(type);
    }

    public static <T> T getSpringBean(Class<T> type) {
        ApplicationContext context = SpringContextHolder.INSTANCE.getApplicationContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getBean(type);
        } catch (NoSuchBeanDefinitionException e) {
            return null;
        }
    }

    public static Object getSpringBean(String name) {
        ApplicationContext context = SpringContextHolder.INSTANCE.getApplicationContext();
        if (context == null || !context.containsBean(name)) {
            return null;
        }
        return context.getBean(name);
    }
}
