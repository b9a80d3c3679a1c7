package com.syrotro.abc.example;

import javax.jms.ConnectionFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jms.core.JmsTemplate;

/**
 * The JMS templates the library looks up by name (ActiveMQUtil): queues through jmsQueueTemplate (or
 * jmsTemplate), topics through jmsTopicTemplate. The connection factory is Spring Boot's ActiveMQ one,
 * on the embedded broker set by spring.activemq.broker-url.
 */
@Configuration
public class JmsTemplatesConfig {

    @Bean
    public JmsTemplate jmsTemplate(ConnectionFactory connectionFactory) {
        return new JmsTemplate(connectionFactory);
    }

    @Bean
    public JmsTemplate jmsQueueTemplate(ConnectionFactory connectionFactory) {
        return new JmsTemplate(connectionFactory);
    }

    @Bean
    public JmsTemplate jmsTopicTemplate(ConnectionFactory connectionFactory) {
        JmsTemplate template = new JmsTemplate(connectionFactory);
        template.setPubSubDomain(true);
        return template;
    }
}
