package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.exception.CometException;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * The plugin that resolves a publication selection into its entries.
 */
@Local
public interface PublicationDataProviderLocal {

  /**
   * @param parameters the selection; "&lt;DOCUMENT_ID&gt;" names the selected publication
   * @return the publications and documents the selection covers
   */
  List<Publication> resolvePublicationSelection(Map<String, Object> parameters) throws CometException;
}
