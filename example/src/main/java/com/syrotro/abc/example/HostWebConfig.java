package com.syrotro.abc.example;

import com.syrotro.ecp.framework.token.TokenFilter;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

/**
 * The host's web beans: the platform filter that hands each request's token to TokenHolder, the exporter that registers {@code @ServerEndpoint} classes with the embedded
 * container, and a RestTemplate for its outbound calls.
 */
@Configuration
public class HostWebConfig {

    @Bean
    public FilterRegistrationBean<TokenFilter> tokenFilter() {
        FilterRegistrationBean<TokenFilter> registration = new FilterRegistrationBean<>(new TokenFilter());
        registration.setOrder(Integer.MIN_VALUE);
        return registration;
    }

    @Bean
    public ServerEndpointExporter serverEndpointExporter() {
        return new ServerEndpointExporter();
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
