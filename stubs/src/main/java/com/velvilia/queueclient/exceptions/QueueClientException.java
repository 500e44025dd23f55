// Replacement for the outside queue client library: the failure of a queue call.
package com.velvilia.queueclient.exceptions;

public class QueueClientException extends Exception {
    private static final long serialVersionUID = 1L;

    public QueueClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
