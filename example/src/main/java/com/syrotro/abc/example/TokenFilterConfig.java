package com.syrotro.abc.example;

import com.syrotro.ecp.framework.token.TokenFilter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;

/**
 * Registers the platform filter that takes each request's token (header, cookie or parameter ecp_token)
 * on every path, then the host's token guard on the paths of abc.example.token-filter.patterns.
 */
@Configuration
public class TokenFilterConfig {

    @Bean
    public FilterRegistrationBean<TokenFilter> platformTokenFilter() {
        FilterRegistrationBean<TokenFilter> registration = new FilterRegistrationBean<>(new TokenFilter());
        registration.setOrder(Ordered.HIGHEST_PRECEDENCE);
        return registration;
    }

    @Bean
    public FilterRegistrationBean<ExampleTokenFilter> exampleTokenFilter(
            @Value("${abc.example.token-filter.patterns}") String[] patterns) {
        FilterRegistrationBean<ExampleTokenFilter> registration = new FilterRegistrationBean<>(new ExampleTokenFilter());
        registration.setOrder(Ordered.HIGHEST_PRECEDENCE + 1);
        registration.addUrlPatterns(patterns);
        return registration;
    }
}
