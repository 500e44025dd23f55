// Replacement for the outside queue client library: publishes to the JMS broker of the application server it runs in.
package com.velvilia.queueclient.impl;

import com.velvilia.queueclient.exceptions.QueueClientException;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Opens one connection to the broker behind the server's default JMS connection factory and
 * sends text messages to queues named by the caller (the broker creates a queue on first use).
 */
public class QueueClient implements AutoCloseable {
    public static final String CONNECTION_FACTORY = "java:comp/DefaultJMSConnectionFactory";

    private final Connection connection;
    private final Session session;

    public QueueClient() throws QueueClientException {
        try {
            ConnectionFactory factory = (ConnectionFactory) new InitialContext().lookup(CONNECTION_FACTORY);
            connection = factory.createConnection();
            session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        } catch (NamingException | JMSException e) {
            throw new QueueClientException("Cannot connect to the queue broker: " + e.getMessage(), e);
        }
    }

    public void publishMessage(String queueName, String text) throws QueueClientException {
        try (MessageProducer producer = session.createProducer(session.createQueue(queueName))) {
            producer.send(session.createTextMessage(text));
        } catch (JMSException e) {
            throw new QueueClientException("Cannot publish to queue '" + queueName + "': " + e.getMessage(), e);
        }
    }

    @Override
    public void close() throws QueueClientException {
        try {
            connection.close();
        } catch (JMSException e) {
            throw new QueueClientException("Cannot close the queue connection: " + e.getMessage(), e);
        }
    }
}
