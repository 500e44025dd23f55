package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Local;

/**
 * The entity manager plugin: reads and writes the records (buckets) of the entities of an entity
 * model.
 */
@Local
public interface EntityManagerLocal {

  /**
   * @param entityModelIdentifier the entity model to read from
   * @param bucketIdentifier the record to find
   * @param entityIdentifier the entity the record belongs to
   * @param context the context to read in; null for every context
   * @param options additional options, "" for none
   * @return the matching buckets, one per context they exist in
   */
  List<Bucket> getEntityBucketsByIdentifier(String sessionId, String entityModelIdentifier, String bucketIdentifier, String entityIdentifier,
          Context context, String options) throws EntityManagerException;

  /**
   * @param entityIdentifier the planning entity, "PLANNING"
   * @param context the context to read in; its document id selects the document
   * @return the plannings of the document, each with its references and sub-plannings
   */
  List<Planning> getEntityPlanningsOfDocument(String sessionId, String entityModelIdentifier, String entityIdentifier, String bucketIdentifier,
          Context context, String options) throws EntityManagerException;

  /**
   * Writes the plannings with their references and sub-plannings.
   */
  void setPlanning(String sessionId, String entityModelIdentifier, String options, List<Planning> plannings) throws EntityManagerException;

  /**
   * @param parentEntityIdentifier the entity of the parent, "PLANNING"
   * @param parentIdentifier the planning whose content metadata is read
   * @return the content metadata of the planning, each with the metadata below it
   */
  List<ContentMetaData> getEntityMetadataOfPlanning(String sessionId, String entityModelIdentifier, String parentEntityIdentifier, String parentIdentifier,
          String entityIdentifier, Context context, String options) throws EntityManagerException;

  /**
   * Writes the content metadata, without the metadata below it.
   */
  void setEntityContentMetaData(String sessionId, String entityModelIdentifier, String options, List<ContentMetaData> contentMetaData)
          throws EntityManagerException;
}
