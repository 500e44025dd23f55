/*
 * JPA entity for one row of the comet_snippets table, holding two binary large objects (data and
 * preview) with their label, language, path and owning-object identifiers. The entity can also be
 * written to and read from XML through JAXB. Named queries fetch rows by any single column except
 * the two binary ones. Identity rests only on the id: equals, hashCode and toString read no other
 * field.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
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
 * The escaped quotes keep the table and column names case-sensitive in SQL. EclipseLink keeps
 * cached instances in a soft cache that may drop them under memory pressure. When cache
 * coordination is set up, a change to an object invalidates that object in the other coordinated
 * caches rather than sending its new state.
 */
@Entity
@Cache(type=CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Table(name = "\"comet_snippets\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries(
{
    // Each query compares one column for equality with its parameter, so a null parameter matches
    // no rows.
    @NamedQuery(name = "CometSnippets.findAll", query = "SELECT c FROM CometSnippets c"),
    @NamedQuery(name = "CometSnippets.findById", query = "SELECT c FROM CometSnippets c WHERE c.id = :id"),
    @NamedQuery(name = "CometSnippets.findByInfoobjectId", query = "SELECT c FROM CometSnippets c WHERE c.infoobjectId = :infoobjectId"),
    @NamedQuery(name = "CometSnippets.findByDocumentId", query = "SELECT c FROM CometSnippets c WHERE c.documentId = :documentId"),
    @NamedQuery(name = "CometSnippets.findByLabel", query = "SELECT c FROM CometSnippets c WHERE c.label = :label"),
    @NamedQuery(name = "CometSnippets.findByMagnets", query = "SELECT c FROM CometSnippets c WHERE c.magnets = :magnets"),
    @NamedQuery(name = "CometSnippets.findByPubpath", query = "SELECT c FROM CometSnippets c WHERE c.pubpath = :pubpath"),
    @NamedQuery(name = "CometSnippets.findByCreatedfromId", query = "SELECT c FROM CometSnippets c WHERE c.createdfromId = :createdfromId"),
    @NamedQuery(name = "CometSnippets.findByLang", query = "SELECT c FROM CometSnippets c WHERE c.lang = :lang")
})
public class CometSnippets implements Serializable 
{
    private static final long serialVersionUID = 1L;
    // With field access, JAXB writes the id as an XML attribute and the other fields as child
    // elements. The byte arrays appear there as base64 text.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private Integer id;
    @Column(name = "\"INFOOBJECT_ID\"")
    private String infoobjectId;
    @Column(name = "\"DOCUMENT_ID\"")
    private String documentId;
    // Lob marks these columns as large objects. Both getters return the stored array itself, so
    // changes made by a caller reach the entity.
    @Lob
    @Column(name = "\"DATA\"")
    private byte[] data;
    @Lob
    @Column(name = "\"PREVIEW\"")
    private byte[] preview;
    @Column(name = "\"LABEL\"")
    private String label;
    @Column(name = "\"MAGNETS\"")
    private Integer magnets;
    @Column(name = "\"PUBPATH\"")
    private String pubpath;
    @Column(name = "\"CREATEDFROM_ID\"")
    private Integer createdfromId;
    @Column(name = "\"LANG\"")
    private String lang;

    // JPA needs the no-argument constructor to create instances when it loads rows.
    public CometSnippets() 
    {
    }

    public CometSnippets(Integer id) 
    {
        this.id = id;
    }

    public Integer getId() 
    {
        return id;
    }

    public void setId(Integer id) 
    {
        this.id = id;
    }

    public String getInfoobjectId() 
    {
        return infoobjectId;
    }

    public void setInfoobjectId(String infoobjectId) 
    {
        this.infoobjectId = infoobjectId;
    }

    public String getDocumentId() 
    {
        return documentId;
    }

    public void setDocumentId(String documentId) 
    {
        this.documentId = documentId;
    }

    public byte[] getData() 
    {
        return data;
    }

    public void setData(byte[] data) 
    {
        this.data = data;
    }

    public byte[] getPreview() 
    {
        return preview;
    }

    public void setPreview(byte[] preview) 
    {
        this.preview = preview;
    }

    public String getLabel() 
    {
        return label;
    }

    public void setLabel(String label) 
    {
        this.label = label;
    }

    public Integer getMagnets() 
    {
        return magnets;
    }

    public void setMagnets(Integer magnets) 
    {
        this.magnets = magnets;
    }

    public String getPubpath() 
    {
        return pubpath;
    }

    public void setPubpath(String pubpath) 
    {
        this.pubpath = pubpath;
    }

    public Integer getCreatedfromId() 
    {
        return createdfromId;
    }

    public void setCreatedfromId(Integer createdfromId) 
    {
        this.createdfromId = createdfromId;
    }

    public String getLang() 
    {
        return lang;
    }

    public void setLang(String lang) 
    {
        this.lang = lang;
    }

    @Override
    public int hashCode() 
    {
        // The hash comes from the id alone and is 0 while the id is null. Changing the id of an
        // instance held in a hash-based collection therefore strands it there.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
        // A null argument fails instanceof and returns false. Two instances that both have a null
        // id compare equal.
        if (!(object instanceof CometSnippets)) 
        {
            return false;
        }
        CometSnippets other = (CometSnippets) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) 
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString() 
    {
        return "com.velmedex.server.entities.cometStandard.CometSnippets[id=" + id + "]";
    }
    
}
