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
 * Description: This class is used for managing errors. It provides details of
 * a failure and its error level.
 **/
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"error_message\"")
@NamedQueries
({
    // Every query matches by exact equality. findByPublicationId and findByDocumentId navigate to
    // the related entity's id, so their parameter is an id value, not an entity. findByDate
    // compares stored text, so the parameter must match its format exactly.
    @NamedQuery(name = "ErrorMessage.findAll", query = "SELECT e FROM ErrorMessage e"),
    @NamedQuery(name = "ErrorMessage.findById", query = "SELECT e FROM ErrorMessage e WHERE e.id = :id"),
    @NamedQuery(name = "ErrorMessage.findByLevel", query = "SELECT e FROM ErrorMessage e WHERE e.levelName = :level"),
    @NamedQuery(name = "ErrorMessage.findByDate", query = "SELECT e FROM ErrorMessage e WHERE e.createdOn = :date"),
    @NamedQuery(name = "ErrorMessage.findByName", query = "SELECT e FROM ErrorMessage e WHERE e.name = :name"),
    @NamedQuery(name = "ErrorMessage.findByPublicationId", query = "SELECT e FROM ErrorMessage e WHERE e.publicationId.id = :publicationId"),
    @NamedQuery(name = "ErrorMessage.findByDocumentId", query = "SELECT e FROM ErrorMessage e WHERE e.documentId.id = :documentId"),
    @NamedQuery(name = "ErrorMessage.findBySystem", query = "SELECT e FROM ErrorMessage e WHERE e.systemName = :system"),
    @NamedQuery(name = "ErrorMessage.findBySystemUser", query = "SELECT e FROM ErrorMessage e WHERE e.systemUser = :systemUser"),
    @NamedQuery(name = "ErrorMessage.findByHelptext", query = "SELECT e FROM ErrorMessage e WHERE e.helptext = :helptext") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorMessage implements Serializable
{
    // Changing this value makes previously serialized instances unreadable.
    private static final long serialVersionUID = 7822694592581098381L;

    // XmlID needs a string value, so the adapter converts the Integer id. XmlIDREF fields
    // elsewhere refer to an ErrorMessage by this value.
    @XmlAttribute
    @XmlID
    @XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
    @Id
    @Column(name = "\"ID\"")
    private Integer id;

    // The setters for this column and the next three replace null or empty input with a blank, so
    // the NOT NULL constraint holds. The six-argument constructor assigns without that
    // replacement.
    @Column(name = "\"LEVEL_NAME\"", nullable = false)
    private String levelName;

    @Column(name = "\"CREATEDON\"", nullable = false)
    private String createdOn;

    @Column(name = "\"SYSTEM_NAME\"", nullable = false)
    private String systemName;

    @Column(name = "\"NAME\"", nullable = false)
    private String name;

    // With XmlIDREF the publication is written as its XML id rather than nested, so PucPublication
    // must carry an XmlID field.
    @JoinColumn(name = "\"PUBLICATION_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private PucPublication publicationId;

    @JoinColumn(name = "\"DOCUMENT_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private PucDocument documentId;

    @Column(name = "\"SYSTEMUSER\"", nullable = false)
    private String systemUser;

    // Holds up to 2000 characters. setHelptext does not check the length.
    @Column(name = "\"HELPTEXT\"", length = 2000, nullable = false)
    private String helptext;

    /**
     * Default constructor for super class creation.
     */
    public ErrorMessage()
    {
    }

    /**
     * Constructor for creation with id only.
     * 
     * @param id
     *            The id of the new instance.
     */
    public ErrorMessage(Integer id)
    {
        this.id = id;
    }

    /**
     * @param id
     *            The id of the new instance.
     * @param levelName
     *            The name of the error level.
     * @param date
     *            The date of the error.
     * @param name
     *            The name of the error.
     * @param system
     *            The system where the error comes from.
     * @param systemUser
     *            The user of the system where the error comes from.
     */
    public ErrorMessage(Integer id, String levelName, String date, String name,
            String system, String systemUser)
    {
        this.id = id;
        this.levelName = levelName;
        this.createdOn = date;
        this.name = name;
        this.systemName = system;
        this.systemUser = systemUser;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getLevelName()
    {
        return levelName;
    }

    public void setLevelName(String levelName)
    {
        // Null is treated like empty, so a stored " " may come from either. The getter never
        // returns null once this setter has run.
        if (levelName == null || levelName.isEmpty())
        {
            // Empty values are stored as a single blank
            levelName = " ";
        }
        this.levelName = levelName;
    }

    public String getCreatedOn()
    {
        return createdOn;
    }

    public void setCreatedOn(String createdOn)
    {
        if (createdOn == null || createdOn.isEmpty())
        {
            // Empty values are stored as a single blank
            createdOn = " ";
        }
        this.createdOn = createdOn;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        if (name == null || name.isEmpty())
        {
            // Empty values are stored as a single blank
            name = " ";
        }
        this.name = name;
    }

    public PucPublication getPublicationId()
    {
        return publicationId;
    }

    public void setPublicationId(PucPublication pucPublication)
    {
        this.publicationId = pucPublication;
    }

    public PucDocument getDocumentId()
    {
        return documentId;
    }

    public void setDocumentId(PucDocument pucDocument)
    {
        this.documentId = pucDocument;
    }

    public String getSystemName()
    {
        return systemName;
    }

    public void setSystemName(String systemName)
    {
        if (systemName == null || systemName.isEmpty())
        {
            // Empty values are stored as a single blank
            systemName = " ";
        }
        this.systemName = systemName;
    }

    public String getSystemUser()
    {
        return systemUser;
    }

    public void setSystemUser(String systemUser)
    {
        this.systemUser = systemUser;
    }

    public String getHelptext()
    {
        return helptext;
    }

    public void setHelptext(String helptext)
    {
        this.helptext = helptext;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // Only id contributes. Any instance without an id hashes to 0, and changing id while the
        // instance is in a hash collection makes it unfindable.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof ErrorMessage))
        {
            return false;
        }
        ErrorMessage other = (ErrorMessage) object;
        // Two instances that both lack an id are equal. Otherwise equality is id equality, which
        // matches hashCode.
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
        // Shows only the id, so unsaved instances all print id=null.
        return "com.velmedex.server.entities.cometStandard.ErrorMessage[id=" + id
                + "]";
    }

}
