/*
 * JPA entity for one row of the quoted "comet_attribute_label" staging table, identified by a
 * single String id. It holds a keyname with its label, short label and unit per lang and country.
 * hashCode and equals use only id, and toXML writes a subset of the columns as an
 * <attribute_label> element through CASUtils null handling and escaping. Unlike CometAttribute,
 * the setters store values unchanged, so the client, import and version ids may stay null.
 */
package com.velmedex.server.entities.stagingarea;

import com.velmedex.server.utils.CASUtils;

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
 * Same soft-reference cache with invalidation on change as CometAttribute, but no indexes are
 * declared. Each named query filters on one property, and none covers unit or labelShort.
 */
@Cache(
        type=CacheType.SOFT,
        coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
        )

@Entity
@Table(name = "\"comet_attribute_label\"")
@NamedQueries({@NamedQuery(name = "CometAttributeLabel.findById", query = "SELECT c FROM CometAttributeLabel c WHERE c.id = :id"),
    @NamedQuery(name = "CometAttributeLabel.findByKeyname", query = "SELECT c FROM CometAttributeLabel c WHERE c.keyname = :keyname"),
    @NamedQuery(name = "CometAttributeLabel.findByLabel", query = "SELECT c FROM CometAttributeLabel c WHERE c.label = :label"),
    @NamedQuery(name = "CometAttributeLabel.findByLang", query = "SELECT c FROM CometAttributeLabel c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometAttributeLabel.findByCountry", query = "SELECT c FROM CometAttributeLabel c WHERE c.country = :country"),
    @NamedQuery(name = "CometAttributeLabel.findByClientId", query = "SELECT c FROM CometAttributeLabel c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometAttributeLabel.findByActive", query = "SELECT c FROM CometAttributeLabel c WHERE c.active = :active"),
    @NamedQuery(name = "CometAttributeLabel.findByImportId", query = "SELECT c FROM CometAttributeLabel c WHERE c.importId = :importId"),
    @NamedQuery(name = "CometAttributeLabel.findByVersionId", query = "SELECT c FROM CometAttributeLabel c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometAttributeLabel.findByChanged", query = "SELECT c FROM CometAttributeLabel c WHERE c.changed = :changed")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)

public class CometAttributeLabel implements Serializable
{
    private static final long serialVersionUID = 1L;
    // id is the only key column and JAXB writes it as an XML attribute; it is also the only input
    // to hashCode and equals.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"", nullable = false)
    private String id;
    @Column(name = "\"KEYNAME\"", length = 1000)
    private String keyname;
    @Column(name = "\"LABEL\"", length = 1000)
    private String label;
    @Column(name = "\"LANG\"", length = 10)
    private String lang;
    @Column(name = "\"COUNTRY\"", length = 10)
    private String country;
    // clientId, importId and versionId are nullable and have no default, unlike the matching ids
    // in CometAttribute.
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    // New instances start with active at 1 and changed at 0, but the setters accept null.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private Integer active = 1;
    @Column(name = "\"IMPORT_ID\"")
    private String importId;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer changed = 0;
    @Column(name = "\"UNIT\"", length = 15)
    private String unit;
    @Column(name = "\"LABEL_SHORT\"", length = 1000)
    private String labelShort;

    public CometAttributeLabel()
    {
    }

    // Sets only the id; other fields stay null, except active at 1 and changed at 0.
    public CometAttributeLabel(final String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public String getKeyname()
    {
        return keyname;
    }

    public void setKeyname(final String keyname)
    {
        this.keyname = keyname;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(final String label)
    {
        this.label = label;
    }

    public String getLang()
    {
        return lang;
    }

    public void setLang(final String lang)
    {
        this.lang = lang;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(final String country)
    {
        this.country = country;
    }

    public String getClientId()
    {
        return clientId;
    }

    public void setClientId(final String clientId)
    {
        this.clientId = clientId;
    }

    public Integer getActive()
    {
        return active;
    }

    public void setActive(final Integer active)
    {
        this.active = active;
    }

    public String getImportId()
    {
        return importId;
    }

    public void setImportId(final String importId)
    {
        this.importId = importId;
    }

    public String getVersionId()
    {
        return versionId;
    }

    public void setVersionId(final String versionId)
    {
        this.versionId = versionId;
    }

    public Integer getChanged()
    {
        return changed;
    }

    public void setChanged(final Integer changed)
    {
        this.changed = changed;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(final String unit)
    {
        this.unit = unit;
    }

    public String getLabelShort()
    {
        return labelShort;
    }

    public void setLabelShort(final String labelShort)
    {
        this.labelShort = labelShort;
    }

    // The hash depends only on id, and a label without an id hashes to 0.
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality is by id alone: two labels with the same id but different text are equal, and so
    // are two with null ids.
    @Override
    public boolean equals(final Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometAttributeLabel))
        {
            return false;
        }
        CometAttributeLabel other = (CometAttributeLabel) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "com.velmedex.server.entities.stagingarea.CometAttributeLabel[id=" + id + "]";
    }

    // Writes id, keyname, label, lang, country, client_id, active, import_id and changed;
    // versionId, unit and labelShort are left out. active passes through ifnull only, not
    // string2xml. No key object is dereferenced, so a label whose fields are all null still
    // produces a complete element.
    public String toXML()
    {
        return "<attribute_label id=\""+CASUtils.string2attribute(CASUtils.ifnull(getId(), ""))+"\">\n <keyname>" + CASUtils.string2xml(CASUtils.ifnull(getKeyname(), "")) + "</keyname>\n<label>" + CASUtils.string2xml(CASUtils.ifnull(getLabel(), "")) + "</label>\n<lang>" + CASUtils.string2xml(CASUtils.ifnull(getLang(), "")) + "</lang>\n<country>" + CASUtils.string2xml(CASUtils.ifnull(getCountry(), "")) + "</country>\n<client_id>" + CASUtils.string2xml(CASUtils.ifnull(getClientId(), "")) + "</client_id>\n<active>" + CASUtils.ifnull(getActive(), "") + "</active>\n<import_id>" + CASUtils.string2xml(CASUtils.ifnull(getImportId(), "")) + "</import_id>\n<changed>" + CASUtils.string2xml(CASUtils.ifnull(getChanged(), "")) + "</changed>\n</attribute_label>\n";
    }
}
