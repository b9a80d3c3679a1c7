package com.syrotro.abc.example;

import com.syrotro.abc.service.tool.PropertyConfigUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/** Logs, once the host is up, the [core] settings as the library reads them from application.properties. */
@Component
public class CoreSettingsLogger implements ApplicationRunner {

    private static final Logger LOG = LoggerFactory.getLogger(CoreSettingsLogger.class);

    @Override
    public void run(ApplicationArguments args) {
        LOG.info("library settings: database type {}, menu expiry {} s", PropertyConfigUtil.getDatabaseType(),
                PropertyConfigUtil.getMenuExpire());
    }
}
