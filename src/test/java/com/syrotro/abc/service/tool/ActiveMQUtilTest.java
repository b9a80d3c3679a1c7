/*
 * Sends messages through ActiveMQUtil to an in-memory ActiveMQ broker and reads them back. A
 * minimal Spring context provides the connection factory and the queue and topic JmsTemplate
 * beans; it is started once for the class, without a web server. The queue test receives with the
 * queue template, while the topic test subscribes with a plain JMS consumer before publishing. A
 * blank destination or a null message is refused with EmptyValueException.
 */
package com.syrotro.abc.service.tool;

import com.syrotro.abc.service.exception.EmptyValueException;
import com.syrotro.abc.service.types.DestinationType;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jms.connection.CachingConnectionFactory;
import org.springframework.jms.core.JmsTemplate;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import static org.junit.jupiter.api.Assertions.*;

class ActiveMQUtilTest {

    /** The host's beans, as the example makes them, on an embedded vm:// broker. */
    @Configuration
    static class Jms {
        @Bean
        ConnectionFactory connectionFactory() {
            // cached, as Spring Boot does: the vm:// broker lives while a connection is open
            return new CachingConnectionFactory(
                    new ActiveMQConnectionFactory("vm://abc-test?broker.persistent=false&broker.useJmx=false"));
        }

        @Bean
        JmsTemplate jmsQueueTemplate(ConnectionFactory cf) {
            JmsTemplate template = new JmsTemplate(cf);
            // By default JmsTemplate waits without limit. Three seconds lets a missing message end
            // the test with null instead of hanging.
            template.setReceiveTimeout(3000);
            return template;
        }

        @Bean
        JmsTemplate jmsTopicTemplate(ConnectionFactory cf) {
            JmsTemplate template = new JmsTemplate(cf);
            // Publish-subscribe mode makes this template resolve destination names to topics
            // instead of queues.
            template.setPubSubDomain(true);
            return template;
        }
    }

    private static ConfigurableApplicationContext context;

    @BeforeAll
    static void start() {
        // Closing the context in stop() also disposes the caching factory and its shared
        // connection.
        context = new SpringApplicationBuilder(Jms.class).web(WebApplicationType.NONE).run();
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @Test
    void queueMessagesArrive() {
        ActiveMQUtil.sendMessageToQueue("abc.test.queue", "hello queue");
        // An empty string is accepted as a message body, sent by the general method with the queue
        // type.
        ActiveMQUtil.sendMessage("abc.test.queue", "", DestinationType.QUEUE);
        JmsTemplate receiver = context.getBean("jmsQueueTemplate", JmsTemplate.class);
        // Queue messages come back in the order they were sent.
        assertEquals("hello queue", receiver.receiveAndConvert("abc.test.queue"));
        assertEquals("", receiver.receiveAndConvert("abc.test.queue"));
    }

    @Test
    void topicMessagesReachSubscribers() throws Exception {
        Connection connection = context.getBean(ConnectionFactory.class).createConnection();
        try {
            // Without start() the connection delivers nothing to its consumers.
            connection.start();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // The consumer is created before the send because a non-durable topic subscriber
            // receives only messages published while it is subscribed.
            MessageConsumer consumer = session.createConsumer(session.createTopic("abc.test.topic"));
            ActiveMQUtil.sendMessageToTopic("abc.test.topic", "hello topic");
            assertEquals("hello topic", ((TextMessage) consumer.receive(3000)).getText());
        } finally {
            connection.close();
        }
    }

    @Test
    void blankDestinationOrNullMessageIsRefused() {
        // A destination of a single space counts as blank and carries error code ABC.0001.
        assertEquals("ABC.0001", assertThrows(EmptyValueException.class,
                () -> ActiveMQUtil.sendMessageToQueue(" ", "x")).getErrorCode());
        assertThrows(EmptyValueException.class, () -> ActiveMQUtil.sendMessageToTopic("abc.test.topic", null));
    }
}
