package com.velvilia.pubserver.comet.renderer;

/**
 * A job the rendering server runs on a document of the repository.
 */
public interface DocumentJob extends RendererJob {

  /**
   * @return whether the job has changed the document, so that it must be restored if the job fails
   */
  boolean documentHasChanged();
}
