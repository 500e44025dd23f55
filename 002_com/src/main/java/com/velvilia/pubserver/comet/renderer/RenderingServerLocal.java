package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;

import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.Local;

/**
 * The rendering server: runs jobs on a free renderer. The parameters name the document or
 * publication under "&lt;DOCUMENT_ID&gt;".
 */
@Local
public interface RenderingServerLocal {

  DataHandler execDocumentJob(Map<String, Object> parameters, DocumentJob job) throws PubServerException;

  DataHandler execPublicationJob(Map<String, Object> parameters, PublicationJob job) throws PubServerException;
}
