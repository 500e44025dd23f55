/*
 * Maps one row of the quoted "wfm_person" table to a JPA entity that can also be marshalled to
 * XML. The string id is the primary key and the basis of equals and hashCode. Through @XmlID it is
 * also the key that other XML elements can point to by reference. The named queries each find
 * persons by exact match on one field, such as login or email.
 */
package com.velmedex.server.entities.cometStandard.report.workflow;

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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Cached through soft references, so entries may be collected under memory pressure. Under cache
 * coordination, a committed change marks the object invalid in the other caches, and the next read
 * there goes back to the database.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"wfm_person\"")
@NamedQueries({
    @NamedQuery(name = "WfmPerson.findAll", query = "SELECT w FROM WfmPerson w"),
    @NamedQuery(name = "WfmPerson.findById", query = "SELECT w FROM WfmPerson w WHERE w.id = :id"),
    @NamedQuery(name = "WfmPerson.findByName", query = "SELECT w FROM WfmPerson w WHERE w.name = :name"),
    @NamedQuery(name = "WfmPerson.findBySurname", query = "SELECT w FROM WfmPerson w WHERE w.surname = :surname"),
    @NamedQuery(name = "WfmPerson.findByGivenname", query = "SELECT w FROM WfmPerson w WHERE w.givenname = :givenname"),
    @NamedQuery(name = "WfmPerson.findByLogin", query = "SELECT w FROM WfmPerson w WHERE w.login = :login"),
    @NamedQuery(name = "WfmPerson.findByEmail", query = "SELECT w FROM WfmPerson w WHERE w.email = :email"),
    @NamedQuery(name = "WfmPerson.findByColorId", query = "SELECT w FROM WfmPerson w WHERE w.colorId = :colorId")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WfmPerson implements Serializable {

    private static final long serialVersionUID = 1L;
    // As the XML identifier, the id must be set and unique within one marshalled document for
    // references to it to resolve; it is also written as an attribute.
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    private String id;
    // name, surname and givenname are separate columns, and nothing here builds one from the
    // others.
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"SURNAME\"")
    private String surname;
    @Column(name = "\"GIVENNAME\"")
    private String givenname;
    @Column(name = "\"LOGIN\"")
    private String login;
    @Column(name = "\"EMAIL\"")
    private String email;
    @Column(name = "\"COLOR_ID\"")
    private String colorId;

    public WfmPerson() {
    }

    public WfmPerson(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getGivenname() {
        return givenname;
    }

    public void setGivenname(String givenname) {
        this.givenname = givenname;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashing uses only the id, so changing the id of an instance already held in a HashSet,
        // or used as a HashMap key, leaves it in the bucket of its old hash.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof WfmPerson)) {
            return false;
        }
        WfmPerson other = (WfmPerson) object;
        // Equality rests on the id alone: two persons with the same id but different names count
        // as equal, and so do two with null ids.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson[id=" + id + "]";
    }

}
