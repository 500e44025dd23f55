package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlPublicationList;
import com.velvilia.pubserver.exception.PubServerException;

import java.io.Serializable;

import javax.activation.DataHandler;

/**
 * A job the rendering server runs on the documents of a publication selection, all locked for the
 * job.
 */
public interface PublicationJob extends Serializable {

  /**
   * @return the value of the flag for this job, null for the default
   */
  Object getJobExecutionFlag(JobExecutionFlag flag);

  /**
   * @param publicationId the selected publication
   * @param publications the documents to work on
   * @return the job's result
   */
  DataHandler executeJob(String publicationId, XmlPublicationList publications, Comet comet) throws PubServerException;
}
