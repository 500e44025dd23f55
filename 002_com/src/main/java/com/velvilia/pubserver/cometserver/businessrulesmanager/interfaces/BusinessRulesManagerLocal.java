package com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces;

import javax.ejb.Local;

/**
 * The business rules manager, which keeps the business rules of a project.
 */
@Local
public interface BusinessRulesManagerLocal {
}
