/*
 * Maps the quoted puc_findandreplace_set table to a JPA entity keyed by an Integer id, marshalled
 * by JAXB field by field. Unlike the string-keyed entities beside it, its id is also marked as the
 * XML ID, so other JAXB-mapped objects can point at a set by that value through an ID reference.
 * Each named query compares one column with a parameter of the same name. Equals and hashCode use
 * the id alone, and the class never fills the audit columns itself.
 */
package com.velmedex.server.entities.cometStandard;

import com.velmedex.server.entities.XmlIDIntegerAdapter;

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
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_findandreplace_set\"")
@NamedQueries({
    @NamedQuery(name = "PucFindandreplaceSet.findAll", query = "SELECT p FROM PucFindandreplaceSet p"),
    @NamedQuery(name = "PucFindandreplaceSet.findById", query = "SELECT p FROM PucFindandreplaceSet p WHERE p.id = :id"),
    @NamedQuery(name = "PucFindandreplaceSet.findByName", query = "SELECT p FROM PucFindandreplaceSet p WHERE p.name = :name"),
    @NamedQuery(name = "PucFindandreplaceSet.findByType", query = "SELECT p FROM PucFindandreplaceSet p WHERE p.type = :type"),
    @NamedQuery(name = "PucFindandreplaceSet.findByCreatedby", query = "SELECT p FROM PucFindandreplaceSet p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucFindandreplaceSet.findByCreatedon", query = "SELECT p FROM PucFindandreplaceSet p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucFindandreplaceSet.findByUpdatedby", query = "SELECT p FROM PucFindandreplaceSet p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucFindandreplaceSet.findByUpdatedon", query = "SELECT p FROM PucFindandreplaceSet p WHERE p.updatedon = :updatedon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucFindandreplaceSet implements Serializable {

    private static final long serialVersionUID = 1L;
    // The id is at once the primary key, an XML attribute and the XML ID. JAXB handles an XML ID
    // in string form, so the Integer passes through the adapter named here on marshalling and
    // unmarshalling. No generator is declared, so the caller supplies the value.
    @XmlAttribute
    @Id
    @XmlID
    @XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
    @Column(name = "\"ID\"")
    private Integer id;
    @Column(name = "\"NAME\"")
    private String name;
    // A nullable Integer, so a NULL column reads back as null, and unboxing it to int would throw.
    @Column(name = "\"TYPE\"")
    private Integer type;
    // The created and updated fields are bounded to 50 and 14 characters in the generated schema.
    // The class sets none of them and leaves that to callers.
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;

    public PucFindandreplaceSet() {
    }

    public PucFindandreplaceSet(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode returns the int value itself, so an id of 7 hashes to 7 and a null id
        // hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PucFindandreplaceSet)) {
            return false;
        }
        PucFindandreplaceSet other = (PucFindandreplaceSet) object;
        // Integer.equals compares values, so two separately loaded sets with id 7 are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.PucFindandreplaceSet[id=" + id + "]";
    }

}
