/*
 * Stores one free-form metadata entry: a keyname with up to two values, scoped by application,
 * class and entity keys, and optionally tied to a publication, document, file, document part or
 * spread by their string identifiers. The entity maps to puc_attribute with a soft cache whose
 * changed objects are invalidated in coordinated caches. Each named query looks rows up by exact
 * match on one column. Three setters reject null or empty input with NullArgumentException,
 * matching the non-nullable columns, but the constructors assign fields directly and skip those
 * checks. Equality and hashing depend only on the id.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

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
 * 
 * Description: This class is an instrument to set own meta data to entities.
 **/
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_attribute\"")
@NamedQueries
({
    // Each named query compares one column for equality with a parameter of the same name, so
    // filtering on a combination of keys needs a separately built query.
    @NamedQuery(name = "PucAttribute.findAll", query = "SELECT p FROM PucAttribute p"),
    @NamedQuery(name = "PucAttribute.findById", query = "SELECT p FROM PucAttribute p WHERE p.id = :id"),
    @NamedQuery(name = "PucAttribute.findByLabel", query = "SELECT p FROM PucAttribute p WHERE p.label = :label"),
    @NamedQuery(name = "PucAttribute.findByKeynameOfEntity", query = "SELECT p FROM PucAttribute p WHERE p.keynameOfEntity = :keynameOfEntity"),
    @NamedQuery(name = "PucAttribute.findByCreatedby", query = "SELECT p FROM PucAttribute p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucAttribute.findByCreatedon", query = "SELECT p FROM PucAttribute p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucAttribute.findByUpdatedby", query = "SELECT p FROM PucAttribute p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucAttribute.findByUpdatedon", query = "SELECT p FROM PucAttribute p WHERE p.updatedon = :updatedon"),
    @NamedQuery(name = "PucAttribute.findByPublicationId", query = "SELECT p FROM PucAttribute p WHERE p.publicationId = :publicationId"),
    @NamedQuery(name = "PucAttribute.findByKeyname", query = "SELECT p FROM PucAttribute p WHERE p.keyname = :keyname"),
    @NamedQuery(name = "PucAttribute.findByKeynameOfApplication", query = "SELECT p FROM PucAttribute p WHERE p.keynameOfApplication = :keynameOfApplication"),
    @NamedQuery(name = "PucAttribute.findByValue1", query = "SELECT p FROM PucAttribute p WHERE p.value1 = :value1"),
    @NamedQuery(name = "PucAttribute.findByValue2", query = "SELECT p FROM PucAttribute p WHERE p.value2 = :value2"),
    @NamedQuery(name = "PucAttribute.findByDocumentId", query = "SELECT p FROM PucAttribute p WHERE p.documentId = :documentId"),
    @NamedQuery(name = "PucAttribute.findByFileId", query = "SELECT p FROM PucAttribute p WHERE p.fileId = :fileId"),
    @NamedQuery(name = "PucAttribute.findByDocumentpartId", query = "SELECT p FROM PucAttribute p WHERE p.documentpartId = :documentpartId"),
    @NamedQuery(name = "PucAttribute.findByKeynameOfClass", query = "SELECT p FROM PucAttribute p WHERE p.keynameOfClass = :keynameOfClass"),
    @NamedQuery(name = "PucAttribute.findBySpreadId", query = "SELECT p FROM PucAttribute p WHERE p.spreadId = :spreadId") 
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucAttribute implements Serializable
{
    private static final long serialVersionUID = 1L;

    // Shared message that the three validating setters pass to NullArgumentException after the
    // qualified field name.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

    // The String id has no generation strategy, so it must be set before persisting. JAXB writes
    // it as an XML attribute rather than a child element.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;

    @Column(name = "\"LABEL\"", length = 100)
    private String label;

    // nullable = false matches the check in setKeynameOfEntity. An instance built by the id-only
    // constructor leaves this field null until that setter runs.
    @Column(name = "\"KEYNAME_OF_ENTITY\"", nullable = false)
    private String keynameOfEntity;

    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;

    // createdon and updatedon are Strings capped at 14 characters by the column definition. Their
    // setters store whatever they receive without checking length or format.
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;

    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;

    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;

    // publicationId is a plain String column, not an association, so queries compare the raw
    // identifier and no related entity is loaded.
    @Column(name = "\"PUBLICATION_ID\"")
    private String publicationId;

    @Column(name = "\"KEYNAME\"")
    private String keyname;

    @Column(name = "\"KEYNAME_OF_APPLICATION\"", nullable = false)
    private String keynameOfApplication;

    // value1 and value2 are each capped at 1000 characters by the column definition. Their setters
    // do no trimming or length check.
    @Column(name = "\"VALUE1\"", length = 1000)
    private String value1;

    @Column(name = "\"VALUE2\"", length = 1000)
    private String value2;

    @Column(name = "\"DOCUMENT_ID\"")
    private String documentId;

    @Column(name = "\"FILE_ID\"")
    private String fileId;

    @Column(name = "\"DOCUMENTPART_ID\"")
    private String documentpartId;

    @Column(name = "\"KEYNAME_OF_CLASS\"", nullable = false)
    private String keynameOfClass;

    @Column(name = "\"SPREAD_ID\"")
    private String spreadId;

    /**
     * Default constructor for super class creation.
     */
    public PucAttribute()
    {
    }

    /**
     * Constructor for creation with id only.
     * 
     * @param id The id of the new instance.
     */
    public PucAttribute(String id)
    {
        // Leaves keynameOfEntity, keynameOfApplication and keynameOfClass null. Their columns are
        // non-nullable, so they need to be set through the validating setters before persisting.
        this.id = id;
    }

    /**
     * Constructor for creation with all required values.
     * 
     * @param id The id of the new instance.
     * @param keynameOfEntity The keyes of the related Entity.
     * @param keyname The keyname of the attribute.
     * @param keynameOfApplication The key name of the application.
     * @param keynameOfClass The keyes of the related entity class.
     * @param spreadId The spread id.
     */
    public PucAttribute(String id, String keynameOfEntity, String keyname,
            String keynameOfApplication, String keynameOfClass, String spreadId)
    {
        // These fields are assigned directly, so null or empty keys pass here without the
        // NullArgumentException the setters would raise.
        this.id = id;
        this.keynameOfEntity = keynameOfEntity;
        this.keyname = keyname;
        this.keynameOfApplication = keynameOfApplication;
        this.keynameOfClass = keynameOfClass;
        this.spreadId = spreadId;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getKeynameOfEntity()
    {
        return keynameOfEntity;
    }

    public void setKeynameOfEntity(String keynameOfEntity)
    {
        // Null and empty both fail, but only isEmpty is checked, so a single blank " " passes and
        // is stored as is.
        if (keynameOfEntity != null && !keynameOfEntity.isEmpty())
        {
            this.keynameOfEntity = keynameOfEntity;
        }
        else
        {
            // The exception names the field as PucAttribute.keynameOfEntity so the caller can see
            // which mandatory key was missing. The previous value is left unchanged because the
            // assignment is skipped.
            throw new NullArgumentException("PucAttribute.keynameOfEntity",
                    mustNotBeEmptyOrNull);
        }
    }

    public String getCreatedby()
    {
        return createdby;
    }

    public void setCreatedby(String createdby)
    {
        this.createdby = createdby;
    }

    public String getCreatedon()
    {
        return createdon;
    }

    public void setCreatedon(String createdon)
    {
        this.createdon = createdon;
    }

    public String getUpdatedby()
    {
        return updatedby;
    }

    public void setUpdatedby(String updatedby)
    {
        this.updatedby = updatedby;
    }

    public String getUpdatedon()
    {
        return updatedon;
    }

    public void setUpdatedon(String updatedon)
    {
        this.updatedon = updatedon;
    }

    public String getPublicationId()
    {
        return publicationId;
    }

    public void setPublicationId(String publicationId)
    {
        this.publicationId = publicationId;
    }

    public String getKeyname()
    {
        return keyname;
    }

    public void setKeyname(String keyname)
    {
        this.keyname = keyname;
    }

    public String getKeynameOfApplication()
    {
        return keynameOfApplication;
    }

    public void setKeynameOfApplication(String keynameOfApplication)
    {
        // Same rule as setKeynameOfEntity: null or an empty string throws, while any other string,
        // including whitespace, is stored.
        if (keynameOfApplication != null && !keynameOfApplication.isEmpty())
        {
            this.keynameOfApplication = keynameOfApplication;
        }
        else
        {
            throw new NullArgumentException(
                    "PucAttribute.keynameOfApplication", mustNotBeEmptyOrNull);
        }
    }

    public String getValue1()
    {
        return value1;
    }

    public void setValue1(String value1)
    {
        this.value1 = value1;
    }

    public String getValue2()
    {
        return value2;
    }

    public void setValue2(String value2)
    {
        this.value2 = value2;
    }

    public String getDocumentId()
    {
        return documentId;
    }

    public void setDocumentId(String documentId)
    {
        this.documentId = documentId;
    }

    public String getFileId()
    {
        return fileId;
    }

    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }

    public String getDocumentpartId()
    {
        return documentpartId;
    }

    public void setDocumentpartId(String documentpartId)
    {
        this.documentpartId = documentpartId;
    }

    public String getKeynameOfClass()
    {
        return keynameOfClass;
    }

    public void setKeynameOfClass(String keynameOfClass)
    {
        // Same rule again: null or empty throws, and the old value is kept.
        if (keynameOfClass != null && !keynameOfClass.isEmpty())
        {
            this.keynameOfClass = keynameOfClass;
        }
        else
        {
            throw new NullArgumentException("PucAttribute.keynameOfClass",
                    mustNotBeEmptyOrNull);
        }
    }

    public String getSpreadId()
    {
        return spreadId;
    }

    public void setSpreadId(String spreadId)
    {
        this.spreadId = spreadId;
    }

    @Override
    public int hashCode()
    {
        // The hash is the id's hash, or 0 when id is null, so every instance without an id lands
        // in the same bucket.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof PucAttribute))
        {
            // Also reached for null, since instanceof is false for a null reference.
            return false;
        }
        PucAttribute other = (PucAttribute) object;
        // Two instances are equal when both ids are null or both ids are equal strings, and all
        // other fields are ignored. So two distinct unsaved attributes with null ids compare
        // equal.
        if ((this.id == null && other.id != null)
                || (this.id != null && !this.id.equals(other.id)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Prints the qualified class name and id only, for example ending in PucAttribute[id=null]
        // before an id is assigned.
        return "com.velmedex.server.entities.cometStandard.PucAttribute[id="
                + id + "]";
    }

}
