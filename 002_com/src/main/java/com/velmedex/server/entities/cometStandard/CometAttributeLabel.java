/*
 * Maps one row of the quoted comet_attribute_label table to a JPA entity that JAXB can also
 * marshal field by field. Identity lives in an embedded CometAttributeLabelPK holding id and
 * importId, and every other column is a plain attribute with a getter and setter. Named JPQL
 * queries give one equality lookup per column. equals, hashCode and toString look only at the
 * embedded key, so two rows with the same key count as one object in caches and sets.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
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

/**
 * EclipseLink keeps instances in a soft-reference cache that the JVM may clear under memory
 * pressure. When cache coordination is set up, a change on one node invalidates the object on the
 * other nodes instead of sending them the new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"comet_attribute_label\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
    // Each query matches a single attribute by equality. findById and findByImportId reach into
    // the embedded key with a path such as c.cometAttributeLabelPK.id, because neither field sits
    // on the entity itself.
    @NamedQuery(name = "CometAttributeLabel.findAll", query = "SELECT c FROM CometAttributeLabel c"),
    @NamedQuery(name = "CometAttributeLabel.findById", query = "SELECT c FROM CometAttributeLabel c WHERE c.cometAttributeLabelPK.id = :id"),
    @NamedQuery(name = "CometAttributeLabel.findByKeyname", query = "SELECT c FROM CometAttributeLabel c WHERE c.keyname = :keyname"),
    @NamedQuery(name = "CometAttributeLabel.findByLabel", query = "SELECT c FROM CometAttributeLabel c WHERE c.label = :label"),
    @NamedQuery(name = "CometAttributeLabel.findByLang", query = "SELECT c FROM CometAttributeLabel c WHERE c.lang = :lang"),
    @NamedQuery(name = "CometAttributeLabel.findByCountry", query = "SELECT c FROM CometAttributeLabel c WHERE c.country = :country"),
    @NamedQuery(name = "CometAttributeLabel.findByClientId", query = "SELECT c FROM CometAttributeLabel c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometAttributeLabel.findByActive", query = "SELECT c FROM CometAttributeLabel c WHERE c.active = :active"),
    @NamedQuery(name = "CometAttributeLabel.findByImportId", query = "SELECT c FROM CometAttributeLabel c WHERE c.cometAttributeLabelPK.importId = :importId"),
    @NamedQuery(name = "CometAttributeLabel.findByVersionId", query = "SELECT c FROM CometAttributeLabel c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometAttributeLabel.findByChanged", query = "SELECT c FROM CometAttributeLabel c WHERE c.changed = :changed")})
public class CometAttributeLabel implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is public and annotated with XmlElement, so under field access JAXB writes the whole
    // key as a nested element while JPA maps its columns into this table.
    @XmlElement
    @EmbeddedId
    public CometAttributeLabelPK cometAttributeLabelPK;
    // Quoted column names keep their exact upper case in the database; length only sets the column
    // size when the schema is generated.
    @Column(name = "\"KEYNAME\"", length = 1000)
    private String keyname;
    @Column(name = "\"LABEL\"", length = 1000)
    private String label;
    @Column(name = "\"LANG\"", length = 10)
    private String lang;
    @Column(name = "\"COUNTRY\"", length = 10)
    private String country;
    @Column(name = "\"CLIENT_ID\"")
    private String clientId;
    @Column(name = "\"ACTIVE\"")
    private Integer active;
    @Column(name = "\"VERSION_ID\"")
    private String versionId;
    @Column(name = "\"CHANGED\"")
    private Integer changed;
    @Column(name = "\"UNIT\"", length = 15)
    private String unit;
    @Column(name = "\"LABEL_SHORT\"", length = 1000)
    private String labelShort;

    // JPA and JAXB need this constructor to create instances; the key stays null until it is set.
    public CometAttributeLabel() {
    }

    public CometAttributeLabel(CometAttributeLabelPK cometAttributeLabelPK) {
        this.cometAttributeLabelPK = cometAttributeLabelPK;
    }

    // Builds a fresh key from its two parts, passed in the order id then importId.
    public CometAttributeLabel(String id, String importId) {
        this.cometAttributeLabelPK = new CometAttributeLabelPK(id, importId);
    }

    public CometAttributeLabelPK getCometAttributeLabelPK() {
        return cometAttributeLabelPK;
    }

    public void setCometAttributeLabelPK(CometAttributeLabelPK cometAttributeLabelPK) {
        this.cometAttributeLabelPK = cometAttributeLabelPK;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    public String getLabelShort() {
        return labelShort;
    }

    public void setLabelShort(String labelShort) {
        this.labelShort = labelShort;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int hashCode() {
        // Only the key's hash is used, so a null key yields 0 and every unkeyed instance lands in
        // the same bucket.
        int hash = 0;
        hash += (cometAttributeLabelPK != null ? cometAttributeLabelPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometAttributeLabel)) {
            return false;
        }
        CometAttributeLabel other = (CometAttributeLabel) object;
        // Returns false on a mismatch in either direction. When both keys are null the method
        // falls through to true, so two unsaved labels compare equal.
        if ((this.cometAttributeLabelPK == null && other.cometAttributeLabelPK != null) || (this.cometAttributeLabelPK != null && !this.cometAttributeLabelPK.equals(other.cometAttributeLabelPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the key's own toString, and none of the label
        // text.
        return "com.velmedex.server.entities.cometStandard.CometAttributeLabel[cometAttributeLabelPK=" + cometAttributeLabelPK + "]";
    }
    
}
