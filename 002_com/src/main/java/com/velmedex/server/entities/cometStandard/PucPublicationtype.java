/*
 * Maps a publication type row from the quoted table puc_publicationtype as a JPA entity, and the
 * same object is marshalled to XML by field. Each type carries a required entity key name, an
 * optional link to one PucPublication and a collection of PucPublicationtypexparam rows, which are
 * owned by their pucPublicationtype field. equals and hashCode depend only on the String id. An
 * instance therefore needs its id set before it goes into a hash-based collection if it is to be
 * told apart from other new instances.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Entity
@Table(name = "\"puc_publicationtype\"")
@NamedQueries({
    @NamedQuery(name = "PucPublicationtype.findAll", query = "SELECT p FROM PucPublicationtype p"),
    @NamedQuery(name = "PucPublicationtype.findById", query = "SELECT p FROM PucPublicationtype p WHERE p.id = :id"),
    @NamedQuery(name = "PucPublicationtype.findByLabel", query = "SELECT p FROM PucPublicationtype p WHERE p.label = :label"),
    @NamedQuery(name = "PucPublicationtype.findByKeynameOfEntity", query = "SELECT p FROM PucPublicationtype p WHERE p.keynameOfEntity = :keynameOfEntity"),
    @NamedQuery(name = "PucPublicationtype.findByCreatedby", query = "SELECT p FROM PucPublicationtype p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucPublicationtype.findByCreatedon", query = "SELECT p FROM PucPublicationtype p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucPublicationtype.findByUpdatedby", query = "SELECT p FROM PucPublicationtype p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucPublicationtype.findByUpdatedon", query = "SELECT p FROM PucPublicationtype p WHERE p.updatedon = :updatedon")})
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPublicationtype implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Message passed to the exception thrown by setKeynameOfEntity.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @XmlAttribute
    @XmlID
    @Id
    @Column(name = "\"ID\"")
    private String id; 
    @Column(name = "\"LABEL\"", length = 100)
    private String label;
    // Declared non-nullable; setKeynameOfEntity also refuses null or empty text, but the
    // constructors and JPA field loading assign it directly without that check.
    @Column(name = "\"KEYNAME_OF_ENTITY\"", nullable = false)
    private String keynameOfEntity;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
    // Optional link to a publication: unlike the param entity's join columns, this one is not
    // marked non-nullable, and XML carries only the publication's ID.
    @JoinColumn(name = "\"PUBLICATION_ID\"", referencedColumnName = "id")
    @XmlIDREF
    @ManyToOne
    private PucPublication publicationId;

    // Inverse side of the relationship: the pucPublicationtype field of PucPublicationtypexparam
    // owns the foreign key, so adding elements here alone changes nothing in the database. In XML
    // the collection is wrapped in one element holding an idref child per entry, each naming that
    // entry's XML ID.
    @OneToMany(mappedBy = "pucPublicationtype")
    @XmlElementWrapper
    @XmlElement(name = "idref")
    @XmlIDREF
    private Collection<PucPublicationtypexparam> pucPublicationtypexparamCollection;

    // Used by JPA and JAXB, which then fill the fields directly; keynameOfEntity stays null until
    // it is set.
    public PucPublicationtype() {
    }

    public PucPublicationtype(String id) {
        this.id = id;
    }

    // Assigns keynameOfEntity without the setter's null-or-empty check, so new
    // PucPublicationtype("a", "") is accepted.
    public PucPublicationtype(String id, String keynameOfEntity) {
        this.id = id;
        this.keynameOfEntity = keynameOfEntity;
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

    public String getKeynameOfEntity() {
        return keynameOfEntity;
    }

    public void setKeynameOfEntity(String keynameOfEntity) {
        // Rejects null and empty alike; a value made only of spaces passes, since isEmpty only
        // checks for zero length.
        if (keynameOfEntity == null || keynameOfEntity.isEmpty()) throw new NullArgumentException("PucPublicationtype.keynameOfEntity", mustNotBeEmptyOrNull);
        this.keynameOfEntity = keynameOfEntity;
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

    public PucPublication getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(PucPublication publicationId) {
        this.publicationId = publicationId;
    }

    // Returns the field itself, which is null on a new instance until a collection is set or JPA
    // loads one.
    public Collection<PucPublicationtypexparam> getPucPublicationtypexparamCollection() {
        return pucPublicationtypexparamCollection;
    }

    public void setPucPublicationtypexparamCollection(Collection<PucPublicationtypexparam> pucPublicationtypexparamCollection) {
        this.pucPublicationtypexparamCollection = pucPublicationtypexparamCollection;
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null id, which agrees with equals treating two null-id instances as equal.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucPublicationtype)) {
            return false;
        }
        PucPublicationtype other = (PucPublicationtype) object;
        // Returns false when exactly one id is null or when both are set but differ; two instances
        // whose ids are both null fall through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.PucPublicationtype[id=" + id + "]";
    }
}
