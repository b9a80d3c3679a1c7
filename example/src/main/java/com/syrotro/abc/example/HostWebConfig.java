package com.syrotro.abc.example;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

/**
 * The host's web beans: the exporter that registers {@code @ServerEndpoint} classes with the embedded
 * container, and a RestTemplate for its outbound calls.
 */
@Configuration
public class HostWebConfig {

    @Bean
    public ServerEndpointExporter serverEndpointExporter() {
        return new ServerEndpointExporter();
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
