/* Stand-in for the maker's platform, which cannot be had: it hands the host's settings on to the library. */
package com.syrotro.ecp.framework.spring;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.core.env.StandardEnvironment;

/**
 * The library reads its settings with System.getProperty and asks for them in application.properties: copies
 * each setting of the starting host (application.properties, command line, default properties) into the
 * System properties, with the value the host's environment resolves for it. Listed in META-INF/spring.factories.
 */
public class SystemPropertiesInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    @Override
    public void initialize(ConfigurableApplicationContext context) {
        ConfigurableEnvironment environment = context.getEnvironment();
        for (PropertySource<?> source : environment.getPropertySources()) {
            String name = source.getName();
            if (!(source instanceof EnumerablePropertySource)
                    || StandardEnvironment.SYSTEM_PROPERTIES_PROPERTY_SOURCE_NAME.equals(name)
                    || StandardEnvironment.SYSTEM_ENVIRONMENT_PROPERTY_SOURCE_NAME.equals(name)) {
                continue;
            }
            for (String key : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
                String value = environment.getProperty(key);
                if (value != null) {
                    System.setProperty(key, value);
                }
            }
        }
    }
}
