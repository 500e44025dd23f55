/*
 * JAXB root element that holds the flat list of rule definitions and the list of tree roots that
 * arrange them. The tree refers to rules by id through Rules rather than holding BusinessRule
 * objects.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The business rules of a project and the tree they are shown in.
 */
@XmlRootElement(name = "businessRulesConfig")
public class BusinessRulesConfig implements Serializable {

  private static final long serialVersionUID = 6649270213489731548L;

  /**
   * Both lists start empty rather than null. The getters hand out the live lists, and the setters
   * replace the reference as given, null included.
   */
  private List<BusinessRule> businessRules = new ArrayList<BusinessRule>();
  private List<RulesStructures> structuresWrapper = new ArrayList<RulesStructures>();

  public List<BusinessRule> getBusinessRules() {
    return businessRules;
  }

  public void setBusinessRules(final List<BusinessRule> businessRules) {
    this.businessRules = businessRules;
  }

  public List<RulesStructures> getStructuresWrapper() {
    return structuresWrapper;
  }

  public void setStructuresWrapper(final List<RulesStructures> structuresWrapper) {
    this.structuresWrapper = structuresWrapper;
  }
}
