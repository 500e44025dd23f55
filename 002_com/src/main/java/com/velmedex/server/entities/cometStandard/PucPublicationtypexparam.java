/*
 * Maps each row of puc_publicationtypexparam to an object that ties one publication type to one
 * parameter, with an integer sort value and created/updated strings. JPA reads and writes the
 * fields directly because the mapping annotations sit on fields, and JAXB does the same under
 * XmlAccessType.FIELD, so both bypass the getters and setters. In XML the id becomes the element's
 * XML ID, converted by XmlIDIntegerAdapter, while the two relations are written as references to
 * the XML IDs of the related objects. Each named query filters on one column, following the
 * relations through their id.
 */
package com.velmedex.server.entities.cometStandard;

import com.velmedex.server.entities.XmlIDIntegerAdapter;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * SOFT caching lets the garbage collector drop cached instances under memory pressure, and
 * INVALIDATE_CHANGED_OBJECTS makes coordinated caches evict an object when a change to it is
 * committed elsewhere, instead of copying the new state.
 */
@Entity
@Table(name="\"puc_publicationtypexparam\"")
@Cache(
    type=CacheType.SOFT,
    coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@NamedQueries({
    // The publication type and parameter queries compare the related entity's id, so callers pass
    // the numeric key as publicationtypeID or paramID, not an entity.
    @NamedQuery(name = "PucPublicationtypexparam.findAll", query = "SELECT p FROM PucPublicationtypexparam p"),
    @NamedQuery(name = "PucPublicationtypexparam.findById", query = "SELECT p FROM PucPublicationtypexparam p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationtypexparam.findByPublicationtypeID", query = "SELECT p FROM PucPublicationtypexparam p WHERE p.pucPublicationtype.id = :publicationtypeID"),
    @NamedQuery(name = "PucPublicationtypexparam.findByParamID", query = "SELECT p FROM PucPublicationtypexparam p WHERE p.paramID.id = :paramID"),
    @NamedQuery(name = "PucPublicationtypexparam.findBySort", query = "SELECT p FROM PucPublicationtypexparam p WHERE p.sort = :sort"),
    @NamedQuery(name = "PucPublicationtypexparam.findByCreatedby", query = "SELECT p FROM PucPublicationtypexparam p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucPublicationtypexparam.findByCreatedon", query = "SELECT p FROM PucPublicationtypexparam p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucPublicationtypexparam.findByUpdatedby", query = "SELECT p FROM PucPublicationtypexparam p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucPublicationtypexparam.findByUpdatedon", query = "SELECT p FROM PucPublicationtypexparam p WHERE p.updatedon = :updatedon")
})

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationtypexparam implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @Id
    @XmlID
    @XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
    @XmlAttribute
    @Column(name = "\"ID\"")
    private Integer id;
    
// Both join columns are declared NOT NULL, so a row must name a publication type and a parameter
// before the database accepts it; with XmlIDREF, unmarshalling resolves each reference only
// against an object carrying that XML ID in the same document.
@JoinColumn(name = "\"PUBLICATIONTYPE_ID\"", referencedColumnName = "id", nullable = false)
    @ManyToOne()
    @XmlIDREF
    private PucPublicationtype pucPublicationtype;

    @JoinColumn(name = "\"PARAM_ID\"", referencedColumnName = "id", nullable = false)
    @ManyToOne()
    @XmlIDREF
    private PucParam paramID;
    
    @Column(name = "\"SORT\"")
    private Integer sort;
    
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    
    // Length 14 only bounds the stored text; nothing in this class checks or formats the content.
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;

    // Returns a primitive, so the Integer id is unboxed here and must already be set, for example
    // after the entity has been loaded or persisted.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PucPublicationtype getPucPublicationtype() {
        return pucPublicationtype;
    }

    public void setPucPublicationtype(PucPublicationtype pucPublicationtype) {
        this.pucPublicationtype = pucPublicationtype;
    }

    public PucParam getParamID() {
        return paramID;
    }

    public void setParamID(PucParam pucParam) {
        this.paramID = pucParam;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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
    
}
