// Replacement for the outside queue message library: turns a message into the JSON text that is published.
package com.velvilia.queuemessage;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

public final class Utils {
    private static final JsonFactory FACTORY = new JsonFactory();

    private Utils() {
    }

    /**
     * {"corelationId":..,"subject":..,"properties":{..}}; numbers and booleans stay as they are,
     * other property values are written as their string form, absent ones as null.
     */
    public static String objectToJsonString(Message message) throws JsonProcessingException {
        StringWriter out = new StringWriter();
        try (JsonGenerator json = FACTORY.createGenerator(out)) {
            json.writeStartObject();
            json.writeStringField("corelationId", message.getCorelationId());
            json.writeStringField("subject", message.getSubject());
            json.writeObjectFieldStart("properties");
            if (message.getProperties() != null) {
                for (Map.Entry<String, Object> e : message.getProperties().entrySet()) {
                    Object v = e.getValue();
                    json.writeFieldName(e.getKey());
                    if (v == null) {
                        json.writeNull();
                    } else if (v instanceof Number || v instanceof Boolean) {
                        json.writeObject(v);
                    } else {
                        json.writeString(v.toString());
                    }
                }
            }
            json.writeEndObject();
            json.writeEndObject();
        } catch (JsonProcessingException e) {
            throw e;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
