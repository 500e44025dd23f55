/*
 * Maps rows of the quoted "rightcontainer" table to objects that JPA persists and JAXB serializes,
 * keyed by a String id and carrying a label and a second String reference column. The named
 * queries fetch every row or filter on exactly one of the three columns. Equality and hashing
 * depend on id alone, so two instances with the same id count as one in sets and maps, whatever
 * their labels.
 */
package com.velmedex.server.entities;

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

/**
 * A soft cache lets the provider drop cached instances under memory pressure. With cache
 * coordination, a change sends only an invalidation to other caches, which then reload the object
 * from the database on next access.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"rightcontainer\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries( {
		@NamedQuery(name = "Rightcontainer.findAll", query = "SELECT r FROM Rightcontainer r"),
		@NamedQuery(name = "Rightcontainer.findById", query = "SELECT r FROM Rightcontainer r WHERE r.id = :id"),
		@NamedQuery(name = "Rightcontainer.findByLabel", query = "SELECT r FROM Rightcontainer r WHERE r.label = :label"),
		@NamedQuery(name = "Rightcontainer.findByRightContainerID", query = "SELECT r FROM Rightcontainer r WHERE r.rightContainerID = :rightContainerID") })
public class Rightcontainer implements Serializable {

	private static final long serialVersionUID = 1L;
	// Under field access JAXB writes id as an XML attribute, while label and rightContainerID
	// become child elements by default. The escaped quotes in the column names keep their exact
	// case in the generated SQL.
	@XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"RIGHTCONTAINERID\"")
    private String rightContainerID;

    // JPA and JAXB both need this no-argument constructor to create an instance before filling its
    // fields.
    public Rightcontainer() {
    }

    public Rightcontainer(String id) {
        this.id = id;
    }

    // The third argument goes into rightContainerID, the column the findByRightContainerID query
    // filters on.
    public Rightcontainer(String id, String label, String rightcontainerid) {
        this.id = id;
        this.label = label;
        this.rightContainerID = rightcontainerid;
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

    public String getRightContainerID() {
        return rightContainerID;
    }

    public void setRightContainerID(String rightcontainerid) {
        this.rightContainerID = rightcontainerid;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 when id is null, which keeps it consistent with equals
        // below.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rightcontainer)) {
            return false;
        }
        Rightcontainer other = (Rightcontainer) object;
        // Both null ids count as equal, so any two instances without an id compare equal, for
        // example a freshly built new Rightcontainer() and one with only a label set.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, for example "...Rightcontainer[id=7]".
        return "com.velmedex.server.entities.Rightcontainer[id=" + id + "]";
    }
}
