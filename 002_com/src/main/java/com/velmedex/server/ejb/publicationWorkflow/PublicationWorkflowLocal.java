/*
 * Local view that inherits every publication workflow status operation unchanged, adding none.
 */
package com.velmedex.server.ejb.publicationWorkflow;

public interface PublicationWorkflowLocal extends PublicationWorkflowRemote {
}
