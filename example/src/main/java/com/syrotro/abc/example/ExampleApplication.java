/*
 * Starts the Spring Boot host with beans scanned from both the library package and this one,
 * servlet components such as @WebFilter classes scanned from the library package, and AspectJ
 * proxies on so the library's annotation aspects can wrap beans.
 */
package com.syrotro.abc.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * The library's host: scans com.syrotro.abc.service so its components, aspects and filters start.
 */
@SpringBootApplication(scanBasePackages = {"com.syrotro.abc.service", "com.syrotro.abc.example"})
@ServletComponentScan(basePackages = "com.syrotro.abc.service")
@EnableAspectJAutoProxy
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
