/*
 * Maps one row of the comet_attribute table as a JPA entity that JAXB also writes to XML by
 * reading its fields directly. Identity comes only from the embedded CometAttributePK, built from
 * id, keyname, lang, country and importId. The key-path named queries, equals and hashCode all
 * depend on that key. The other columns hold the value in several typed forms, plus the ids of the
 * info object, container, client, type, version and preview it refers to. EclipseLink keeps
 * instances in a soft-reference cache. Under cache coordination it invalidates changed objects on
 * other nodes rather than sending their new state.
 */
package com.velmedex.server.entities.cometStandard;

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
 * EclipseLink creates these indexes when it generates the schema. A composite index serves filters
 * that start with its leading columns: k_import_id_changed helps WHERE IMPORT_ID = ? AND CHANGED =
 * ?, but not CHANGED alone. The VALUE_STRING(30) entry indexes only a 30-character prefix of the
 * 4000-character column.
 */
@Indexes(
{	  @Index(name="k_infoobject_id",		columnNames={"INFOOBJECT_ID"})
	, @Index(name="k_container_id",			columnNames={"CONTAINER_ID"})
	, @Index(name="k_import_id",				columnNames={"IMPORT_ID"})
	, @Index(name="k_import_id_changed",		columnNames={"IMPORT_ID", "CHANGED"})
	, @Index(name="k_id",						columnNames={"ID"}) 
	, @Index(name="k_active_id",				columnNames={"ACTIVE","ID"} )
	, @Index(name="k_attributes_id",			columnNames={"ATTRIBUTES_ID"})
	, @Index(name="k_attributes_id_active_keyname_lang", columnNames={"ATTRIBUTES_ID","ACTIVE", "KEYNAME", "LANG"})
	, @Index(name = "k_infoobject_id_active_keyname_lang", columnNames={"INFOOBJECT_ID","ACTIVE", "KEYNAME", "LANG"})
	, @Index(name="k_attribute_value_string_keyname", columnNames={"VALUE_STRING(30)","KEYNAME", "LANG", "ACTIVE", "INFOOBJECT_ID"})}
)

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_attribute\"")
@NamedQueries({
    // The key columns live inside the embedded id, so the queries on id, keyname, lang, country
    // and importId must use the cometAttributePK path, while every other filter uses the entity's
    // own field. Each query takes one named parameter that matches its suffix.
    @NamedQuery(name = "CometAttribute.findAll", query = "SELECT c FROM CometAttribute c")
    , @NamedQuery(name = "CometAttribute.findById", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.id = :id")
    , @NamedQuery(name = "CometAttribute.findByKeyname", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.keyname = :keyname")
    , @NamedQuery(name = "CometAttribute.findByValueString", query = "SELECT c FROM CometAttribute c WHERE c.valueString = :valueString")
    , @NamedQuery(name = "CometAttribute.findByValueNumber", query = "SELECT c FROM CometAttribute c WHERE c.valueNumber = :valueNumber")
    , @NamedQuery(name = "CometAttribute.findByValueFloat", query = "SELECT c FROM CometAttribute c WHERE c.valueFloat = :valueFloat")
    , @NamedQuery(name = "CometAttribute.findByUnit", query = "SELECT c FROM CometAttribute c WHERE c.unit = :unit")
    , @NamedQuery(name = "CometAttribute.findBySort", query = "SELECT c FROM CometAttribute c WHERE c.sort = :sort")
    , @NamedQuery(name = "CometAttribute.findByLang", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.lang = :lang")
    , @NamedQuery(name = "CometAttribute.findByCountry", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.country = :country")
    , @NamedQuery(name = "CometAttribute.findByHasChildren", query = "SELECT c FROM CometAttribute c WHERE c.hasChildren = :hasChildren")
    , @NamedQuery(name = "CometAttribute.findByAttributesId", query = "SELECT c FROM CometAttribute c WHERE c.attributesId = :attributesId")
    , @NamedQuery(name = "CometAttribute.findByInfoobjectId", query = "SELECT c FROM CometAttribute c WHERE c.infoobjectId = :infoobjectId")
    , @NamedQuery(name = "CometAttribute.findByContainerId", query = "SELECT c FROM CometAttribute c WHERE c.containerId = :containerId")
    , @NamedQuery(name = "CometAttribute.findByValueDisplay", query = "SELECT c FROM CometAttribute c WHERE c.valueDisplay = :valueDisplay")
    , @NamedQuery(name = "CometAttribute.findByClientId", query = "SELECT c FROM CometAttribute c WHERE c.clientId = :clientId")
    , @NamedQuery(name = "CometAttribute.findByActive", query = "SELECT c FROM CometAttribute c WHERE c.active = :active")
    , @NamedQuery(name = "CometAttribute.findByTypeId", query = "SELECT c FROM CometAttribute c WHERE c.typeId = :typeId")
    , @NamedQuery(name = "CometAttribute.findByImportId", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.importId = :importId")
    , @NamedQuery(name = "CometAttribute.findByVersionId", query = "SELECT c FROM CometAttribute c WHERE c.versionId = :versionId")
    , @NamedQuery(name = "CometAttribute.findByPreviewId", query = "SELECT c FROM CometAttribute c WHERE c.previewId = :previewId")
    , @NamedQuery(name = "CometAttribute.findByForeignsystemkey", query = "SELECT c FROM CometAttribute c WHERE c.foreignsystemkey = :foreignsystemkey")
    , @NamedQuery(name = "CometAttribute.findByChanged", query = "SELECT c FROM CometAttribute c WHERE c.changed = :changed")
    , @NamedQuery(name = "CometAttribute.findByCrc32", query = "SELECT c FROM CometAttribute c WHERE c.crc32 = :crc32")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CometAttribute implements Serializable {
    // Fixed serialization version. Previously serialized instances stay readable only while this
    // value and the field layout stay compatible.
    private static final long serialVersionUID = 1L;
	// Public embedded key, mapped to the key columns and written as an XML element. Because access
	// is by field, JPA and JAXB read it directly and skip the getter and setter.
	@XmlElement @EmbeddedId public CometAttributePK cometAttributePK;
    // Escaped quotes make each column name a quoted identifier, so the database keeps its exact
    // upper-case spelling. This string form is capped at 4000 characters; valueText is the @Lob
    // counterpart.
    @Column(name = "\"VALUE_STRING\"", length = 4000) private String valueString;
    @Column(name = "\"VALUE_NUMBER\"") private Integer valueNumber;
    @Lob @Column(name = "\"VALUE_TEXT\"") private String valueText;
    @Column(name = "\"VALUE_FLOAT\"") private Float valueFloat;
    // Defaults to an empty string rather than null for newly constructed instances.
    @Column(name = "\"UNIT\"", length = 15) private String unit = "";    
    @Column(name = "\"SORT\"") private Integer sort;
    @Column(name = "\"HAS_CHILDREN\"") private Integer hasChildren;
    // The reference ids default to the string "0" instead of null on new instances. Loading from
    // the database overwrites them with whatever the column holds, including null.
    @Column(name = "\"ATTRIBUTES_ID\"") private String attributesId = "0";
    @Column(name = "\"INFOOBJECT_ID\"") private String infoobjectId = "0"; 
    @Column(name = "\"CONTAINER_ID\"") private String containerId = "0"; 
    @Column(name = "\"VALUE_DISPLAY\"") private String valueDisplay;
    @Column(name = "\"CLIENT_ID\"") private String clientId = "0";
    // Integer flag, 1 on new instances. The k_active_id index and the keyname/lang composite
    // indexes include it.
    @Column(name = "\"ACTIVE\"") private Integer active = 1;
    @Column(name = "\"TYPE_ID\"") private String typeId = "0";
    @Column(name = "\"VERSION_ID\"") private String versionId = "0";
    @Column(name = "\"PREVIEW_ID\"") private String previewId = "0";
    @Column(name = "\"FOREIGNSYSTEMKEY\"") private String foreignsystemkey;
    // Starts at 0 on new instances; k_import_id_changed pairs it with IMPORT_ID.
    @Column(name = "\"CHANGED\"") private Integer changed = 0;
    // Also starts at 0; it is stored as a signed Integer column.
    @Column(name = "\"CRC32\"") private Integer crc32 = 0;
    @Column(name="\"VALUE_STRING2\"", length=4000) private String valueString2;
    @Column(name="\"VALUE2\"", length=4000) private String value2;


    // No-argument constructor required by JPA and JAXB. It leaves the key null, so hashCode
    // returns 0 until a key is set.
    public CometAttribute() {
    }

	// Stores the given key reference without copying it, so later changes to that key object
	// change this entity's identity.
	public CometAttribute(CometAttributePK cometAttributePK) {
        this.cometAttributePK = cometAttributePK;
    }

    // All five arguments are Strings passed to CometAttributePK in this exact order. Swapping two
    // of them still compiles but builds a different key.
    public CometAttribute(String id, String keyname, String lang, String country, String importId) {
        cometAttributePK = new CometAttributePK(id, keyname, lang, country, importId);
    }

	public CometAttributePK getCometAttributePK() {
        return cometAttributePK;
    }

	public void setCometAttributePK(CometAttributePK cometAttributePK) {
        this.cometAttributePK = cometAttributePK;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public Integer getValueNumber() {
        return valueNumber;
    }

    public void setValueNumber(Integer valueNumber) {
        this.valueNumber = valueNumber;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public Float getValueFloat() {
        return valueFloat;
    }

    public void setValueFloat(Float valueFloat) {
        this.valueFloat = valueFloat;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(Integer hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getAttributesId() {
        return attributesId;
    }

    public void setAttributesId(String attributesId) {
        this.attributesId = attributesId;
    }

    public String getInfoobjectId() {
        return infoobjectId;
    }

    public void setInfoobjectId(String infoobjectId) {
        this.infoobjectId = infoobjectId;
    }

    public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public String getValueDisplay() {
        return valueDisplay;
    }

    public void setValueDisplay(String valueDisplay) {
        this.valueDisplay = valueDisplay;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getPreviewId() {
        return previewId;
    }

    public void setPreviewId(String previewId) {
        this.previewId = previewId;
    }

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    public Integer getCrc32() {
		return crc32;
	}

	public void setCrc32(Integer crc32) {
		this.crc32 = crc32;
	}

	// Uses only the key, matching equals; an entity with no key hashes to 0. If the key changes
	// while the entity sits in a HashSet or HashMap, it stays in the wrong bucket.
	@Override
    public int hashCode() {
        int hash = 0;
        hash += (cometAttributePK != null ? cometAttributePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof CometAttribute)) {
            return false;
        }
        // The instanceof test above already rejected null and unrelated types, so this cast cannot
        // fail; subclasses pass the test.
        CometAttribute other = (CometAttribute)object;
        // Equal exactly when both keys are null or CometAttributePK.equals holds. No value column
        // is compared, so two instances with the same key but different valueString are equal.
        if ((this.cometAttributePK == null && other.cometAttributePK != null) || (this.cometAttributePK != null && !this.cometAttributePK.equals(other.cometAttributePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the fully qualified class name and the key's own toString.
        return "com.velmedex.server.entities.cometStandard.CometAttribute[cometAttributePK=" + cometAttributePK + "]";
    }
}
