/*
 * Publishes a login session record as a JSON message to a queue the caller names. sendMessage
 * delegates to createMessage. It prints the stack trace of any queue or JSON serialization failure
 * and rethrows it as a ServerException with code -1 and the SESSION_LOGGING prefix. Other runtime
 * exceptions pass through unchanged. createMessage opens a new QueueClient per call, fills a
 * Message, publishes it and closes the client in a finally block.
 */
package com.velmedex.server.ejb.statistics;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.velvilia.queueclient.exceptions.QueueClientException;
import com.velvilia.queueclient.impl.QueueClient;
import com.velvilia.queuemessage.Message;
import com.velvilia.queuemessage.Utils;
import com.velmedex.server.ejb.connection.SessionInfoLogin;
import com.velmedex.server.exception.ServerException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless(name="SessionLogingBean", mappedName="SessionLogingBean")
@Local( { SessionLogingLocal.class } )
public class SessionLogingBean implements SessionLogingLocal {
    final static private String errorPrefix="SESSION_LOGGING";

    @Override
    public void sendMessage(SessionInfoLogin sessionInfoLogin, String queueName) throws ServerException {
        try {
            // The message ID returned by createMessage is discarded here, so callers cannot
            // correlate the published message.
            createMessage(sessionInfoLogin,queueName);
        } catch (QueueClientException | JsonProcessingException ex) {
            ex.printStackTrace();
            throw new ServerException(-1, errorPrefix, ex.getLocalizedMessage());
        }
    }

    private String createMessage(SessionInfoLogin sessionInfoLogin, String queueName)
            throws QueueClientException, JsonProcessingException {
        // A random UUID serves as correlation ID, so each call yields a distinct ID even for the
        // same session.
        String messageId = UUID.randomUUID().toString();
        QueueClient publisherClient = new QueueClient();
        try {

        Message message = new Message();
        message.setCorelationId(messageId);
        message.setSubject(sessionInfoLogin.getSessionId());

        // All eleven SessionInfoLogin fields are copied under fixed keys, so consumers that read
        // these keys depend on these exact names.
        Map<String, Object> mapOfProps = new HashMap<String, Object>();
        mapOfProps.put("context",sessionInfoLogin.getContext());
        mapOfProps.put("customerId",sessionInfoLogin.getCustomerId());
        mapOfProps.put("dataSetName",sessionInfoLogin.getDataSetName());
        mapOfProps.put("dbName",sessionInfoLogin.getDbName());
        mapOfProps.put("language",sessionInfoLogin.getLanguage());
        mapOfProps.put("timestamp",sessionInfoLogin.getTimestamp());
        mapOfProps.put("login",sessionInfoLogin.getLogin());
        mapOfProps.put("role",sessionInfoLogin.getRole());
        mapOfProps.put("sessionId",sessionInfoLogin.getSessionId());
        mapOfProps.put("workspaceName",sessionInfoLogin.getWorkspaceName());
        mapOfProps.put("type",sessionInfoLogin.getType());
        message.setProperties(mapOfProps);

        String jasonString = Utils.objectToJsonString(message);
        publisherClient.publishMessage(queueName, jasonString);
        return messageId;
        } finally {
            // Closing in finally releases the client whether publishing succeeded or threw.
            publisherClient.close();
        }
    }

}
