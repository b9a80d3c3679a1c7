package com.syrotro.abc.service.dao;

import com.syrotro.abc.service.attachment.impl.context.IndependAttachmentService;

import com.syrotro.ecp.framework.spring.SpringContextHolderInitializer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Base of the [db] tests: a host context on this machine's MariaDB (database test) with the
 * platform's data services, the tests' own entities (tables TEST_*) and their repositories.
 */
@SpringBootTest(classes = DbTestSupport.Host.class, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/test", "spring.datasource.username=root",
        "spring.datasource.password=", "spring.jpa.hibernate.ddl-auto=update", "spring.jpa.open-in-view=false",
        "spring.jpa.hibernate.naming.physical-strategy=org.hibernate.boot.model.naming.PhysicalNamingStrategyStandardImpl"})
public abstract class DbTestSupport {

    @Autowired
    private ConfigurableApplicationContext context;

    /** The platform's look-up answers from this (cached) context, whatever other tests started since. */
    @BeforeEach
    void lookUpThisContext() {
        new SpringContextHolderInitializer().initialize(context);
    }

    @Configuration
    @EnableAutoConfiguration
    @EntityScan("com.syrotro.abc.service")
    @EnableJpaRepositories(basePackages = "com.syrotro.abc.service", considerNestedRepositories = true)
    @Import(IndependAttachmentService.class)
    static class Host {

        /** The host's pool for the library's parallel work (its ThreadPoolExecutorConfig's bean name). */
        @Bean(name = "abcThreaPoolExecutor", destroyMethod = "shutdown")
        public ExecutorService abcThreaPoolExecutor() {
            return Executors.newFixedThreadPool(4);
        }
    }
}
