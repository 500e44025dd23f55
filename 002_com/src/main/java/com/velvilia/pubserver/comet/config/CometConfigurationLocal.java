package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;

import javax.ejb.Local;

/**
 * The comet configuration of the projects.
 */
@Local
public interface CometConfigurationLocal {

  /**
   * @return the project of the current session
   */
  CometProject getSessionProject() throws CometException, InvalidSessionException;
}
