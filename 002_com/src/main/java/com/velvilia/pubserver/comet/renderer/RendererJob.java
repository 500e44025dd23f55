package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;

import java.io.Serializable;

import javax.activation.DataHandler;

/**
 * A job the rendering server runs on a document of its own: prepareJob, executeJob and finishJob in
 * turn, each stage with its failure callback.
 */
public interface RendererJob extends Serializable {

  String getName();

  /**
   * @return the value of the flag for this job, null for the default
   */
  Object getJobExecutionFlag(JobExecutionFlag flag);

  void prepareJob(String documentId, String documentPath) throws PubServerException;

  /**
   * @return the job's result
   */
  DataHandler executeJob(String documentId, String documentPath, Comet comet) throws PubServerException;

  void finishJob(String documentId, String documentPath) throws PubServerException;

  void preconditionsFailed(String documentId, Throwable cause);

  void preparationFailed(String documentId, Throwable cause);

  void executionFailed(String documentId, Throwable cause);

  void finishingFailed(String documentId, Throwable cause);
}
