/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.spring;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextClosedEvent;

/** Hands each starting Spring Boot context to {@link SpringContextHolder}. */
public class SpringContextHolderInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    @Override
    public void initialize(ConfigurableApplicationContext context) {
        SpringContextHolder.INSTANCE.setApplicationContext(context);
        if (context != null) {
            // a closed context answers no look-up: the holder forgets it
            context.addApplicationListener(new ApplicationListener<ContextClosedEvent>() {
                @Override
                public void onApplicationEvent(ContextClosedEvent event) {
                    if (SpringContextHolder.INSTANCE.getApplicationContext() == context) {
                        SpringContextHolder.INSTANCE.setApplicationContext(null);
                    }
                }
            });
        }
    }
}
