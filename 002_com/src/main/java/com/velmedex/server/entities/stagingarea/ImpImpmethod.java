/*
 * Maps the quoted imp_impmethod table, where each row names an import method and stores up to
 * three class-name strings, one per step, each of up to 500 characters. It also stores who created
 * and updated the row and when, all as text. It is the inverse side of a one-to-many link to
 * ImpTask, exposing the tasks whose importMethodId refers to it. The named queries match one field
 * each by equality, and equality, hashing and toString use only the string id.
 */
package com.velmedex.server.entities.stagingarea;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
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
 * The soft-reference cache lets the JVM drop idle instances. Coordinated invalidation makes other
 * nodes reload a changed method on their next read.
 */
@Cache(type=CacheType.SOFT,  coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_impmethod\"")
@NamedQueries({
    // No query here returns all rows. Each query compares one field with a parameter of the same
    // name, so a null parameter matches nothing.
    @NamedQuery(name = "ImpImpmethod.findById", query = "SELECT i FROM ImpImpmethod i WHERE i.id = :id"),
    @NamedQuery(name = "ImpImpmethod.findByName", query = "SELECT i FROM ImpImpmethod i WHERE i.name = :name"),
    @NamedQuery(name = "ImpImpmethod.findByStep1class", query = "SELECT i FROM ImpImpmethod i WHERE i.step1class = :step1class"),
    @NamedQuery(name = "ImpImpmethod.findByStep2class", query = "SELECT i FROM ImpImpmethod i WHERE i.step2class = :step2class"),
    @NamedQuery(name = "ImpImpmethod.findByStep3class", query = "SELECT i FROM ImpImpmethod i WHERE i.step3class = :step3class"),
    @NamedQuery(name = "ImpImpmethod.findByCreatedby", query = "SELECT i FROM ImpImpmethod i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "ImpImpmethod.findByCreatedon", query = "SELECT i FROM ImpImpmethod i WHERE i.createdon = :createdon"),
    @NamedQuery(name = "ImpImpmethod.findByUpdatedby", query = "SELECT i FROM ImpImpmethod i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "ImpImpmethod.findByUpdatedon", query = "SELECT i FROM ImpImpmethod i WHERE i.updatedon = :updatedon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpImpmethod implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // The id is the primary key and the XML attribute. @XmlID also makes it the value that other
    // elements in the same XML document can use to refer to this method.
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    private String id;
    
    @Column(name = "\"NAME\"", length = 45)
    private String name;
    
    // Each step's class is held only as a name string, up to 500 characters.
    @Column(name = "\"STEP1CLASS\"", length = 500)
    private String step1class;
    
    @Column(name = "\"STEP2CLASS\"", length = 500)
    private String step2class;
    
    @Column(name = "\"STEP3CLASS\"", length = 500)
    private String step3class;
    
    @Column(name = "\"CREATEDBY\"", length = 45)
    private String createdby;
    
    @Column(name = "\"CREATEDON\"", length = 45)
    private String createdon;
    
    @Column(name = "\"UPDATEDBY\"", length = 45)
    private String updatedby;
    
    @Column(name = "\"UPDATEDON\"", length = 45)
    private String updatedon;
    
    // mappedBy names the field in ImpTask that owns the foreign key, so JPA writes the link from
    // the ImpTask side. Adding or removing tasks in this collection alone changes nothing in the
    // database unless each task's importMethodId is set to match. The collection loads lazily by
    // default.
    @OneToMany(mappedBy = "importMethodId")
    private Collection<ImpTask> impTaskCollection;

    public ImpImpmethod() {
    }

    public ImpImpmethod(String id) {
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

    public String getStep1class() {
        return step1class;
    }

    public void setStep1class(String step1class) {
        this.step1class = step1class;
    }

    public String getStep2class() {
        return step2class;
    }

    public void setStep2class(String step2class) {
        this.step2class = step2class;
    }

    public String getStep3class() {
        return step3class;
    }

    public void setStep3class(String step3class) {
        this.step3class = step3class;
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

    // The collection is returned as is, not copied, so a caller that changes it changes this
    // entity's in-memory state.
    public Collection<ImpTask> getImpTaskCollection() {
        return impTaskCollection;
    }

    public void setImpTaskCollection(Collection<ImpTask> impTaskCollection) {
        this.impTaskCollection = impTaskCollection;
    }

    // The hash comes from the id alone, and is 0 when the id is null. Two unsaved methods with
    // null ids are equal under equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImpImpmethod)) {
            return false;
        }
        ImpImpmethod other = (ImpImpmethod) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.ImpImpmethod[id=" + id + "]";
    }
    
}
