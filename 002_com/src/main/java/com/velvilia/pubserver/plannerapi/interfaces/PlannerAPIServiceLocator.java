/*
 * ServiceLocatorEnum.INSTANCE is the entry point: each getter checks its cached field, and on null
 * calls lookup with the matching name constant and casts the result. The first successful lookup
 * is then reused by every later call.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Looks up the services of the planner API by their global JNDI names and caches them in the enum
 * singleton. A failed lookup is logged and gives null; the next call tries again.
 */
public class PlannerAPIServiceLocator {

  /**
   * Portable global names of the form java:global/module/bean!interface; renaming a module, bean
   * or interface means changing these strings.
   */
  private static final String cometTableOfContentsJNDI = "java:global/CometBridge/CometTableOfContents!com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal";
  private static final String checkedoutDocumentsServiceJNDI = "java:global/PubPlannerPlugins/CheckedoutDocumentsService!com.velvilia.pubserver.plannerapi.interfaces.CheckedoutDocumentsServiceLocal";

  public enum ServiceLocatorEnum {
    INSTANCE;

    /**
     * Named after the outer class, so its messages appear under PlannerAPIServiceLocator.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PlannerAPIServiceLocator.class);

    private CometTableOfContentsLocal cometTableOfContents = null;
    private CheckedoutDocumentsServiceLocal checkedoutDocumentsService = null;

    public CometTableOfContentsLocal getCometTableOfContents() {
      if (null == cometTableOfContents) {
        cometTableOfContents = (CometTableOfContentsLocal) lookup(cometTableOfContentsJNDI);
      }
      return cometTableOfContents;
    }

    public CheckedoutDocumentsServiceLocal getCheckedoutDocumentsServiceLocal() {
      if (null == checkedoutDocumentsService) {
        checkedoutDocumentsService = (CheckedoutDocumentsServiceLocal) lookup(checkedoutDocumentsServiceJNDI);
      }
      return checkedoutDocumentsService;
    }

    /**
     * A NamingException is logged at warn level and turned into null, so the getter leaves its
     * field null and retries next time; a ClassCastException from a name bound to another type is
     * not caught and reaches the caller.
     */
    private static Object lookup(final String name) {
      try {
        return new InitialContext().lookup(name);
      } catch (NamingException e) {
        LOGGER.warn("Lookup of " + name + " has failed", e);
        return null;
      }
    }
  }
}
