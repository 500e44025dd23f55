/*
 * Maps the quoted puc_pageelement table to a JPA entity holding a string id, a label and the
 * integer id of a page template, which JAXB marshals from its fields. The template is stored as a
 * plain Integer column, not as a relationship. So findByPagetemplateId binds a number, and nothing
 * here loads or checks the template row. Equality and hashing depend only on the id.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_pageelement\"")
@NamedQueries({
    @NamedQuery(name = "PucPageelement.findAll", query = "SELECT p FROM PucPageelement p"),
    @NamedQuery(name = "PucPageelement.findById", query = "SELECT p FROM PucPageelement p WHERE p.id = :id"),
    @NamedQuery(name = "PucPageelement.findByLabel", query = "SELECT p FROM PucPageelement p WHERE p.label = :label"),
    @NamedQuery(name = "PucPageelement.findByPagetemplateId", query = "SELECT p FROM PucPageelement p WHERE p.pagetemplateId = :pagetemplateId")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPageelement implements Serializable {

    private static final long serialVersionUID = 1L;
    // The primary key and XML attribute. No generator is declared, so it has to be assigned before
    // persisting.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"LABEL\"")
    private String label;
    // A nullable Integer: a NULL column reads as null, so callers must check it before unboxing.
    @Column(name = "\"PAGETEMPLATE_ID\"")
    private Integer pagetemplateId;

    public PucPageelement() {
    }

    public PucPageelement(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getPagetemplateId() {
        return pagetemplateId;
    }

    public void setPagetemplateId(Integer pagetemplateId) {
        this.pagetemplateId = pagetemplateId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id gives 0, which matches equals treating two null ids as equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PucPageelement)) {
            return false;
        }
        PucPageelement other = (PucPageelement) object;
        // Both ids null, or both equal, means equal. The label and template id are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.PucPageelement[id=" + id + "]";
    }

}
