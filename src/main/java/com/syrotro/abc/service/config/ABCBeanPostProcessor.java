/*
 * Post-processes every RestTemplate bean after initialization so that its string converter
 * defaults to UTF-8, then hands every bean to the inherited autowiring post-processor.
 */
package com.syrotro.abc.service.config;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ABCBeanPostProcessor extends AutowiredAnnotationBeanPostProcessor {

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof RestTemplate) {
            RestTemplate restTemplate = (RestTemplate) bean;
            // 设置编码为UTF-8
            HttpMessageConverter<?> httpMessageConverter = restTemplate.getMessageConverters().get(1);
            // Index 1 is where RestTemplate's default converter list places
            // StringHttpMessageConverter, whose default charset is ISO-8859-1. The list needs at
            // least two entries, and a converter of any other type at that index is left
            // unchanged.
            if (httpMessageConverter instanceof StringHttpMessageConverter) {
                StringHttpMessageConverter converter = (StringHttpMessageConverter) httpMessageConverter;
                converter.setDefaultCharset(StandardCharsets.UTF_8);
            }
        }
        return super.postProcessAfterInitialization(bean, beanName);
    }
}
