package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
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
}
