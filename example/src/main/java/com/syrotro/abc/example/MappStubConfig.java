package com.syrotro.abc.example;

import com.syrotro.necp.core.service.mapp.MappService;
import com.syrotro.necp.core.service.mapp.stub.MappStubServer;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * When abc.mapp.stub.enabled is true, the host serves the stand-in of the maker's remote services
 * (stubs/, MappStubServer) on abc.mapp.stub.port and, unless abc.mapp.base-url is set, points the
 * platform MappService at it.
 */
@Configuration
@ConditionalOnProperty(name = "abc.mapp.stub.enabled", havingValue = "true")
public class MappStubConfig {

    @Bean(destroyMethod = "stop")
    public MappStubServer mappStubServer(@Value("${abc.mapp.stub.port:0}") int port,
            @Value("${" + MappService.BASE_URL_KEY + ":}") String baseUrl) {
        MappStubServer server = MappStubServer.start(port);
        if (baseUrl.trim().isEmpty()) {
            System.setProperty(MappService.BASE_URL_KEY, server.getBaseUrl());
        }
        return server;
    }
}
