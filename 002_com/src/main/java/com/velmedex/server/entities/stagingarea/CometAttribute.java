/*
 * JPA entity for one row of the quoted "comet_attribute" staging table. Each row is keyed by an
 * embedded composite key of id, keyname, lang, country and import id, and holds typed value
 * columns (string, number, text, float) plus several reference ids. The reference-id setters turn
 * null or empty input into "0", which matches the field defaults and the non-null columns.
 * hashCode and equals take identity only from the composite key. toXML writes the entity as an
 * <attribute> element through CASUtils null handling and escaping, and JAXB can also bind the
 * class by field.
 */
package com.velmedex.server.entities.stagingarea;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * EclipseLink keeps instances in a soft-reference cache that the JVM may clear under memory
 * pressure. With cache coordination, a change to an instance makes other coordinated caches drop
 * their copy instead of receiving the new state.
 */
@Cache(
    type = CacheType.SOFT,
    coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)

@Entity
@Table(name = "\"comet_attribute\"")
@Indexes(
{
    // The indexes cover lookups by import id, by import id together with the changed value, by
    // infoobject id and by container id; the two-column index serves filters on both IMPORT_ID and
    // CHANGED.
    @Index(name = "k_import_id_2", columnNames =
    { "IMPORT_ID" }),
    @Index(name = "k_import_id_changed", columnNames =
    { "IMPORT_ID", "CHANGED" }),
    @Index(name = "k_infoobject_id", columnNames =
    { "INFOOBJECT_ID" }),
    @Index(name = "k_container_id", columnNames =
    { "CONTAINER_ID" })
})
@NamedQueries(
{
    // Each named query filters on one property with one named parameter. Key parts (id, keyname,
    // lang, country, importId) are reached through the cometAttributePK path, and the other
    // properties directly. No query is declared for valueText, crc32, valueString2, value2 or
    // infoobjectlinkID.
    @NamedQuery(name = "CometAttribute.findById", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.id = :id"), @NamedQuery(name = "CometAttribute.findByKeyname", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.keyname = :keyname"), @NamedQuery(name = "CometAttribute.findByValueString", query = "SELECT c FROM CometAttribute c WHERE c.valueString = :valueString"), @NamedQuery(name = "CometAttribute.findByValueNumber", query = "SELECT c FROM CometAttribute c WHERE c.valueNumber = :valueNumber"), @NamedQuery(name = "CometAttribute.findByValueFloat", query = "SELECT c FROM CometAttribute c WHERE c.valueFloat = :valueFloat"), @NamedQuery(name = "CometAttribute.findByUnit", query = "SELECT c FROM CometAttribute c WHERE c.unit = :unit"), @NamedQuery(name = "CometAttribute.findBySort", query = "SELECT c FROM CometAttribute c WHERE c.sort = :sort"), @NamedQuery(name = "CometAttribute.findByLang", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.lang = :lang"), @NamedQuery(name = "CometAttribute.findByCountry", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.country = :country"), @NamedQuery(name = "CometAttribute.findByHasChildren", query = "SELECT c FROM CometAttribute c WHERE c.hasChildren = :hasChildren"), @NamedQuery(name = "CometAttribute.findByAttributesId", query = "SELECT c FROM CometAttribute c WHERE c.attributesId = :attributesId"), @NamedQuery(name = "CometAttribute.findByInfoobjectId", query = "SELECT c FROM CometAttribute c WHERE c.infoobjectId = :infoobjectId"), @NamedQuery(name = "CometAttribute.findByContainerId", query = "SELECT c FROM CometAttribute c WHERE c.containerId = :containerId"), @NamedQuery(name = "CometAttribute.findByValueDisplay", query = "SELECT c FROM CometAttribute c WHERE c.valueDisplay = :valueDisplay"), @NamedQuery(name = "CometAttribute.findByClientId", query = "SELECT c FROM CometAttribute c WHERE c.clientId = :clientId"), @NamedQuery(name = "CometAttribute.findByActive", query = "SELECT c FROM CometAttribute c WHERE c.active = :active"), @NamedQuery(name = "CometAttribute.findByTypeId", query = "SELECT c FROM CometAttribute c WHERE c.typeId = :typeId"), @NamedQuery(name = "CometAttribute.findByImportId", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.importId = :importId"), @NamedQuery(name = "CometAttribute.findByVersionId", query = "SELECT c FROM CometAttribute c WHERE c.versionId = :versionId"), @NamedQuery(name = "CometAttribute.findByPreviewId", query = "SELECT c FROM CometAttribute c WHERE c.previewId = :previewId"), @NamedQuery(name = "CometAttribute.findByForeignsystemkey", query = "SELECT c FROM CometAttribute c WHERE c.foreignsystemkey = :foreignsystemkey"), @NamedQuery(name = "CometAttribute.findByChanged", query = "SELECT c FROM CometAttribute c WHERE c.changed = :changed")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometAttribute implements Serializable
{

    private static final long  serialVersionUID = 1L;
    // The embedded key is both the database identity and the only input to hashCode and equals;
    // JAXB writes it as a child element.
    @XmlElement
    @EmbeddedId
    protected CometAttributePK cometAttributePK;
    // The setter neither truncates nor checks length, so the 4000-character limit applies only
    // where the database enforces it.
    @Column(name = "\"VALUE_STRING\"", length = 4000)
    private String             valueString;
    @Column(name = "\"VALUE_NUMBER\"")
    private Integer            valueNumber;
    @Lob
    @Column(name = "\"VALUE_TEXT\"")
    private String             valueText;
    @Column(name = "\"VALUE_FLOAT\"")
    private Float              valueFloat;
    @Column(name = "\"UNIT\"", length = 15)
    private String             unit;
    @Column(name = "\"SORT\"")
    private Integer            sort;
    @Column(name = "\"HAS_CHILDREN\"")
    private Integer            hasChildren;
    // Each reference id from here through previewId defaults to "0", and its setter maps null or
    // empty input back to "0". The non-null columns therefore never receive null through these
    // setters.
    @Column(name = "\"ATTRIBUTES_ID\"", nullable = false)
    private String             attributesId     = "0";
    @Column(name = "\"INFOOBJECT_ID\"", nullable = false)
    private String             infoobjectId     = "0";
    @Column(name = "\"CONTAINER_ID\"", nullable = false)
    private String             containerId      = "0";
    @Column(name = "\"VALUE_DISPLAY\"")
    private String             valueDisplay;
    @Column(name = "\"CLIENT_ID\"", nullable = false)
    private String             clientId         = "0";
    // New instances start with active at 1, and with changed and crc32 at 0. Their setters store
    // whatever they are given, including null.
    @Column(name = "\"ACTIVE\"", nullable = false)
    private Integer            active           = 1;
    @Column(name = "\"TYPE_ID\"", nullable = false)
    private String             typeId           = "0";
    @Column(name = "\"VERSION_ID\"", nullable = false)
    private String             versionId        = "0";
    @Column(name = "\"PREVIEW_ID\"", nullable = false)
    private String             previewId        = "0";
    @Column(name = "\"FOREIGNSYSTEMKEY\"")
    private String             foreignsystemkey;
    @Column(name = "\"CHANGED\"", nullable = false)
    private Integer            changed          = 0;

    @Column(name = "\"CRC32\"", nullable = false)
    private Integer            crc32          = 0;
    
    @Column(name = "\"VALUE_STRING2\"", length=4000)
    private String             valueString2;
    
    @Column(name = "\"VALUE2\"", length=2000)
    private String             value2;
    
    // valueString2, value2 and infoobjectlinkID are persisted and bound by JAXB, but toXML does
    // not write them.
    @Column(name = "\"INFOOBJECTLINK_ID\"")
    private String             infoobjectlinkID;
    
    // No-argument constructor for JPA and JAXB instantiation; the key stays null until
    // setCometAttributePK is called.
    public CometAttribute()
    {
    }

    public CometAttribute(CometAttributePK cometAttributePK)
    {
        this.cometAttributePK = cometAttributePK;
    }

    // Sets only the key and foreignsystemkey; every other field keeps its declared default.
    public CometAttribute(CometAttributePK cometAttributePK, String foreignsystemkey)
    {
        this.cometAttributePK = cometAttributePK;
        this.foreignsystemkey = foreignsystemkey;
    }

    // Builds the key from five Strings passed on to CometAttributePK in the order id, keyname,
    // lang, country, importId. All five share one type, so a swapped argument still compiles.
    public CometAttribute(String id, String keyname, String lang, String country, String importId)
    {
        this.cometAttributePK = new CometAttributePK(id, keyname, lang, country, importId);
    }

    public CometAttributePK getCometAttributePK()
    {
        return cometAttributePK;
    }

    public void setCometAttributePK(CometAttributePK cometAttributePK)
    {
        this.cometAttributePK = cometAttributePK;
    }

    public String getValueString()
    {
        return valueString;
    }

    public void setValueString(String valueString)
    {
        this.valueString = valueString;
    }

    public Integer getValueNumber()
    {
        return valueNumber;
    }

    public void setValueNumber(Integer valueNumber)
    {
        this.valueNumber = valueNumber;
    }

    public String getValueText()
    {
        return valueText;
    }

    public void setValueText(String valueText)
    {
        this.valueText = valueText;
    }

    public Float getValueFloat()
    {
        return valueFloat;
    }

    public void setValueFloat(Float valueFloat)
    {
        this.valueFloat = valueFloat;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public Integer getSort()
    {
        return sort;
    }

    public void setSort(Integer sort)
    {
        this.sort = sort;
    }

    public Integer getHasChildren()
    {
        return hasChildren;
    }

    public void setHasChildren(Integer hasChildren)
    {
        this.hasChildren = hasChildren;
    }

    public String getAttributesId()
    {
        return attributesId;
    }

    // Normalises the id. For example, setAttributesId("") and setAttributesId(null) both store
    // "0", while a single space is kept because isEmpty checks only length.
    public void setAttributesId(String attributesId)
    {
        if (attributesId == null || attributesId.isEmpty())
        {
            attributesId = "0";
        }
        this.attributesId = attributesId;
    }

    public String getInfoobjectId()
    {
        return infoobjectId;
    }

    // Same null-or-empty to "0" rule as setAttributesId.
    public void setInfoobjectId(String infoobjectId)
    {
        if (infoobjectId == null || infoobjectId.isEmpty())
        {
            infoobjectId = "0";
        }
        this.infoobjectId = infoobjectId;
    }

    public String getContainerId()
    {
        return containerId;
    }

    // Same null-or-empty to "0" rule as setAttributesId.
    public void setContainerId(String containerId)
    {
        if (containerId == null || containerId.isEmpty())
        {
            containerId = "0";
        }
        this.containerId = containerId;
    }

    public String getValueDisplay()
    {
        return valueDisplay;
    }

    public void setValueDisplay(String valueDisplay)
    {
        this.valueDisplay = valueDisplay;
    }

    public String getClientId()
    {
        return clientId;
    }

    // Same null-or-empty to "0" rule, keeping CLIENT_ID non-null.
    public void setClientId(String clientId)
    {
        if (clientId == null || clientId.isEmpty())
        {
            clientId = "0";
        }

        this.clientId = clientId;
    }

    public Integer getActive()
    {
        return active;
    }

    // No normalisation: null is stored as given.
    public void setActive(Integer active)
    {
        this.active = active;
    }

    public String getTypeId()
    {
        return typeId;
    }

    // Same null-or-empty to "0" rule as the other reference ids.
    public void setTypeId(String typeId)
    {
        if (typeId == null || typeId.isEmpty())
        {
            typeId = "0";
        }

        this.typeId = typeId;
    }

    public String getVersionId()
    {
        return versionId;
    }

    // Same null-or-empty to "0" rule as the other reference ids.
    public void setVersionId(String versionId)
    {
        if (versionId == null || versionId.isEmpty())
        {
            versionId = "0";
        }

        this.versionId = versionId;
    }

    public String getPreviewId()
    {
        return previewId;
    }

    // Same null-or-empty to "0" rule as the other reference ids.
    public void setPreviewId(String previewId)
    {
        if (previewId == null || previewId.isEmpty())
        {
            previewId = "0";
        }

        this.previewId = previewId;
    }

    public String getForeignsystemkey()
    {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey)
    {
        this.foreignsystemkey = foreignsystemkey;
    }

    public Integer getChanged()
    {
        return changed;
    }

    // No normalisation: null is stored as given.
    public void setChanged(Integer changed)
    {
        this.changed = changed;
    }

    public String getValueString2()
    {
        return valueString2;
    }

    public void setValueString2(String valueString2)
    {
        this.valueString2 = valueString2;
    }

    public String getValue2()
    {
        return value2;
    }

    public void setValue2(String value2)
    {
        this.value2 = value2;
    }

    public String getInfoobjectlinkID()
    {
        return infoobjectlinkID;
    }

    public void setInfoobjectlinkID(String infoobjectlinkID)
    {
        this.infoobjectlinkID = infoobjectlinkID;
    }

    // The hash comes only from the key, and an instance without a key hashes to 0. Changing the
    // key of an instance already held in a hash-based collection leaves it under its old hash.
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (cometAttributePK != null ? cometAttributePK.hashCode() : 0);
        return hash;
    }

    // Any CometAttribute, subclasses included, is equal when its key is equal; value columns play
    // no part. Two instances whose keys are both null compare equal.
    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (! (object instanceof CometAttribute))
        {
            return false;
        }
        CometAttribute other = (CometAttribute) object;
        // Unequal when only this key is null, or when this key is set and CometAttributePK.equals
        // rejects the other's key.
        if ((this.cometAttributePK == null && other.cometAttributePK != null) || (this.cometAttributePK != null && !this.cometAttributePK.equals(other.cometAttributePK)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Shows only the key, relying on CometAttributePK.toString for its content.
        return "com.velmedex.server.entities.stagingarea.CometAttribute[cometAttributePK=" + cometAttributePK + "]";
    }

    // Element order is fixed and differs from field order. lang and country follow sort, import_id
    // sits between type_id and version_id, and crc32 comes last. Numeric values go through the
    // same ifnull and string2xml chain as strings.
    public String toXML()
    {
        // The key must be non-null, or the first getId call throws NullPointerException. Null
        // values become empty elements. The id goes through string2attribute because it sits
        // inside a quoted attribute. value_text and value_display are written inside CDATA, not
        // passed through string2xml; a "]]>" in them is split across two CDATA sections. The
        // attributesId field is written as <attribute_id>, not <attributes_id>.
        return "<attribute id=\"" + CASUtils.string2attribute(CASUtils.ifnull(this.cometAttributePK.getId(), "")) + "\">\n <keyname>" + CASUtils.string2xml(CASUtils.ifnull(this.cometAttributePK.getKeyname(), "")) + "</keyname>\n<value_string>" + CASUtils.string2xml(CASUtils.ifnull(this.getValueString(), "")) + "</value_string>\n<value_number>" + CASUtils.string2xml(CASUtils.ifnull(this.getValueNumber(), "")) + "</value_number>\n<value_text><![CDATA[" + CASUtils.ifnull(this.getValueText(), "").replace("]]>", "]]]]><![CDATA[>") + "]]></value_text>\n<value_float>" + CASUtils.string2xml(CASUtils.ifnull(this.getValueFloat(), "")) + "</value_float>\n<unit>" + CASUtils.string2xml(CASUtils.ifnull(this.getUnit(), "")) + "</unit>\n<sort>" + CASUtils.string2xml(CASUtils.ifnull(this.getSort(), "")) + "</sort>\n<lang>" + CASUtils.string2xml(CASUtils.ifnull(this.cometAttributePK.getLang(), "")) + "</lang>\n<country>" + CASUtils.string2xml(CASUtils.ifnull(this.cometAttributePK.getCountry(), "")) + "</country>\n<has_children>" + CASUtils.string2xml(CASUtils.ifnull(this.getHasChildren(), "")) + "</has_children>\n<attribute_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getAttributesId(), "")) + "</attribute_id>\n<infoobject_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getInfoobjectId(), "")) + "</infoobject_id>\n<container_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getContainerId(), "")) + "</container_id>\n<value_display><![CDATA[" + CASUtils.ifnull(this.getValueDisplay(), "").replace("]]>", "]]]]><![CDATA[>") + "]]></value_display>\n<client_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getClientId(), "")) + "</client_id>\n<active>" + CASUtils.string2xml(CASUtils.ifnull(this.getActive(), "")) + "</active>\n<type_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getTypeId(), "")) + "</type_id>\n<import_id>" + CASUtils.string2xml(CASUtils.ifnull(this.cometAttributePK.getImportId(), "")) + "</import_id>\n<version_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getVersionId(), "")) + "</version_id>\n<preview_id>" + CASUtils.string2xml(CASUtils.ifnull(this.getPreviewId(), "")) + "</preview_id>\n<foreignsystemkey>" + CASUtils.string2xml(CASUtils.ifnull(this.getForeignsystemkey(), "")) + "</foreignsystemkey>\n<changed>" + CASUtils.string2xml(CASUtils.ifnull(this.getChanged(), "")) + "</changed>\n<crc32>" + CASUtils.string2xml(CASUtils.ifnull(this.getCrc32(), "")) + "</crc32>\n</attribute>\n";
    }

    // Stores the checksum as given; toXML writes it, but no named query selects on it.
    public void setCrc32(final Integer crc32)
    {
        this.crc32 = crc32;
    }

    public Integer getCrc32()
    {
        return crc32;
    }
}
