/*
 * After startup, walks every bean definition name in the context and logs those whose class lies
 * in the library's service package, showing which library beans the host's scan created.
 */
package com.syrotro.abc.example;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/** Logs, once the host is up, which of the library's beans it created. */
@Component
public class LibraryBeansLogger implements ApplicationRunner {

    private static final Logger LOG = LoggerFactory.getLogger(LibraryBeansLogger.class);

    private final ApplicationContext context;

    public LibraryBeansLogger(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public void run(ApplicationArguments args) {
        for (String name : context.getBeanDefinitionNames()) {
            // getType returns null when a bean's type can't be determined, so such names are
            // skipped.
            Class<?> type = context.getType(name);
            // getUserClass unwraps CGLIB subclasses, so a proxied library bean is matched and
            // logged under its own class name, not the generated one.
            if (type != null && ClassUtils.getUserClass(type).getName().startsWith("com.syrotro.abc.service.")) {
                LOG.info("library bean created: {} ({})", name, ClassUtils.getUserClass(type).getName());
            }
        }
    }
}
