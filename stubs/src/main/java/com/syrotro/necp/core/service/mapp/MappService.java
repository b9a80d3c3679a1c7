/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.necp.core.service.mapp;

import com.alibaba.fastjson.JSON;
import com.syrotro.ecp.framework.spring.SpringContextHolder;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.DefaultUriBuilderFactory;

/**
 * The platform's call of other services over HTTP, through Spring's RestTemplate. A relative URL is
 * taken against the setting {@code abc.mapp.base-url} (a system property, else the host's
 * environment); {@code {n}} placeholders are filled by position. A String body is sent as it is,
 * any other as JSON. The answer's body comes back whatever the status (callers read error bodies),
 * as text for String, else bound from JSON.
 */
public enum MappService {
    INSTANCE;

    public static final String BASE_URL_KEY = "abc.mapp.base-url";

    private final RestTemplate restTemplate = newRestTemplate();

    public <T> T doGet(String url, Class<T> responseType, Object... uriVariables) {
        return exchange(HttpMethod.GET, url, null, responseType, uriVariables);
    }

    public <T> T doPost(String url, Object request, Class<T> responseType) {
        return exchange(HttpMethod.POST, url, request, responseType);
    }

    public <T> T doPost(String url, Object request, Class<T> responseType, Object... uriVariables) {
        return exchange(HttpMethod.POST, url, request, responseType, uriVariables);
    }

    @SuppressWarnings("unchecked")
    private <T> T exchange(HttpMethod method, String url, Object request, Class<T> responseType,
            Object... uriVariables) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        Object body = request == null || request instanceof String ? request : JSON.toJSONString(request);
        String text = restTemplate.exchange(fullUrl(url), method, new HttpEntity<>(body, headers), String.class,
                uriVariables == null ? new Object[0] : uriVariables).getBody();
        if (text == null || responseType == String.class) {
            return (T) text;
        }
        return JSON.parseObject(text, responseType);
    }

    private static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = System.getProperty(BASE_URL_KEY);
        ApplicationContext context = SpringContextHolder.INSTANCE.getApplicationContext();
        if ((base == null || base.trim().isEmpty()) && context != null) {
            base = context.getEnvironment().getProperty(BASE_URL_KEY);
        }
        if (base == null || base.trim().isEmpty()) {
            throw new IllegalStateException("No base URL for remote service calls: set " + BASE_URL_KEY);
        }
        return base.replaceAll("/+$", "") + (url.startsWith("/") ? url : "/" + url);
    }

    private static RestTemplate newRestTemplate() {
        RestTemplate template = new RestTemplate();
        // values are encoded whole ('&', '=', '/' too), the template only where it is not legal
        DefaultUriBuilderFactory uris = new DefaultUriBuilderFactory();
        uris.setEncodingMode(DefaultUriBuilderFactory.EncodingMode.TEMPLATE_AND_VALUES);
        template.setUriTemplateHandler(uris);
        template.getMessageConverters().add(0, new StringHttpMessageConverter(StandardCharsets.UTF_8));
        template.setErrorHandler(new ResponseErrorHandler() {
            @Override
            public boolean hasError(ClientHttpResponse response) {
                return false;
            }

            @Override
            public void handleError(ClientHttpResponse response) {
            }
        });
        return template;
    }
}
