// Replacement for the outside queue message library: the message a queue client publishes.
package com.velvilia.queuemessage;

import java.util.Map;

public class Message {
    private String corelationId;
    private String subject;
    private Map<String, Object> properties;

    public String getCorelationId() {
        return corelationId;
    }

    public void setCorelationId(String corelationId) {
        this.corelationId = corelationId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
