/*
 * JPA entity for the userrole table, keyed by a role name with a label, also bound to XML with the
 * name as an attribute. Named queries return all rows or match an exact name or label. equals,
 * hashCode and toString use the name only, so two roles with one name are equal whatever their
 * labels.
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
 * Soft shared cache; a changed row is invalidated on coordinated nodes.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"userrole\"")
@NamedQueries({
    @NamedQuery(name = "Userrole.findAll", query = "SELECT u FROM Userrole u"),
    @NamedQuery(name = "Userrole.findByName", query = "SELECT u FROM Userrole u WHERE u.name = :name"),
    @NamedQuery(name = "Userrole.findByLabel", query = "SELECT u FROM Userrole u WHERE u.label = :label")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Userrole implements Serializable {

    private static final long serialVersionUID = 1L;
    // The name is the primary key and the only input to equals and hashCode, so changing it while
    // the object is in a hash set strands it there.
    @XmlAttribute
    @Id
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"LABEL\"")
    private String label;

    public Userrole() {
    }

    public Userrole(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (name != null ? name.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Userrole)) {
            return false;
        }
        Userrole other = (Userrole) object;
        // Null-safe: two null names match; a null name against a non-null name does not.
        if ((this.name == null && other.name != null) || (this.name != null && !this.name.equals(other.name))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.Userrole[name=" + name + "]";
    }

}
