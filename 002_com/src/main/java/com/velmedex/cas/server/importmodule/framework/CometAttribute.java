/*
 * Maps one row of the comet_attribute table as a JPA entity and writes it back through plain JDBC.
 * The composite key is held in a CometAttributePK with id, keyname, lang, country and importId.
 * The named queries give JPA lookups by single columns. saveData takes a caller-supplied
 * connection and a rootID prefix, first selects the row by prefixed id, keyname, unit, country and
 * lang, then runs an UPDATE if a row came back and an INSERT otherwise. toStringDebug builds the
 * numbered field dump that the insert error logs append.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometAttributePK;
import com.velmedex.server.utils.CASUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EclipseLink keeps cached instances in a soft cache, which the JVM may clear under memory
 * pressure, and coordinated caches drop changed objects instead of being sent their new state.
 */
@Cache(type = CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "comet_attribute")
@NamedQueries({
    // Each named query filters on exactly one column; key columns are reached through the
    // cometAttributePK path, while all others are direct fields of the entity.
    @NamedQuery(name = "CometAttribute.findById", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.id = :id"),
    @NamedQuery(name = "CometAttribute.findByKeyname", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.keyname = :keyname"),
    @NamedQuery(name = "CometAttribute.findByValueString", query = "SELECT c FROM CometAttribute c WHERE c.valueString = :valueString"),
    @NamedQuery(name = "CometAttribute.findByValueNumber", query = "SELECT c FROM CometAttribute c WHERE c.valueNumber = :valueNumber"),
    @NamedQuery(name = "CometAttribute.findByValueFloat", query = "SELECT c FROM CometAttribute c WHERE c.valueFloat = :valueFloat"),
    @NamedQuery(name = "CometAttribute.findByUnit", query = "SELECT c FROM CometAttribute c WHERE c.unit = :unit"),
    @NamedQuery(name = "CometAttribute.findBySort", query = "SELECT c FROM CometAttribute c WHERE c.sort = :sort"),
    @NamedQuery(name = "CometAttribute.findByLang", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.lang = :lang"),
    @NamedQuery(name = "CometAttribute.findByCountry", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.country = :country"),
    @NamedQuery(name = "CometAttribute.findByHasChildren", query = "SELECT c FROM CometAttribute c WHERE c.hasChildren = :hasChildren"),
    @NamedQuery(name = "CometAttribute.findByAttributesId", query = "SELECT c FROM CometAttribute c WHERE c.attributesId = :attributesId"),
    @NamedQuery(name = "CometAttribute.findByInfoobjectId", query = "SELECT c FROM CometAttribute c WHERE c.infoobjectId = :infoobjectId"),
    @NamedQuery(name = "CometAttribute.findByContainerId", query = "SELECT c FROM CometAttribute c WHERE c.containerId = :containerId"),
    @NamedQuery(name = "CometAttribute.findByValueDisplay", query = "SELECT c FROM CometAttribute c WHERE c.valueDisplay = :valueDisplay"),
    @NamedQuery(name = "CometAttribute.findByClientId", query = "SELECT c FROM CometAttribute c WHERE c.clientId = :clientId"),
    @NamedQuery(name = "CometAttribute.findByActive", query = "SELECT c FROM CometAttribute c WHERE c.active = :active"),
    @NamedQuery(name = "CometAttribute.findByTypeId", query = "SELECT c FROM CometAttribute c WHERE c.typeId = :typeId"),
    @NamedQuery(name = "CometAttribute.findByImportId", query = "SELECT c FROM CometAttribute c WHERE c.cometAttributePK.importId = :importId"),
    @NamedQuery(name = "CometAttribute.findByVersionId", query = "SELECT c FROM CometAttribute c WHERE c.versionId = :versionId"),
    @NamedQuery(name = "CometAttribute.findByPreviewId", query = "SELECT c FROM CometAttribute c WHERE c.previewId = :previewId"),
    @NamedQuery(name = "CometAttribute.findByForeignsystemkey", query = "SELECT c FROM CometAttribute c WHERE c.foreignsystemkey = :foreignsystemkey"),
    @NamedQuery(name = "CometAttribute.findByChanged", query = "SELECT c FROM CometAttribute c WHERE c.changed = :changed"),
    @NamedQuery(name = "CometAttribute.findByCrc32", query = "SELECT c FROM CometAttribute c WHERE c.crc32 = :crc32")})
public class CometAttribute extends DBRecord {
	
	// Used only by saveData, which logs and swallows every database failure instead of throwing
	// it.
	private static final Logger LOGGER = LoggerFactory.getLogger(CometAttribute.class);
	
    private static final long serialVersionUID = 1L;
    // Composite key made of id, keyname, lang, country and importId, in the order the
    // five-argument constructor passes them; equals and hashCode depend on it alone.
    @EmbeddedId
    protected CometAttributePK cometAttributePK;
    @Column(name = "value_string")
    private String valueString;
    @Column(name = "value_number")
    private Integer valueNumber;
    // Mapped as a large object because the text may exceed normal column sizes; saveData also
    // derives the crc32 column from it.
    @Lob
    @Column(name = "value_text")         
    private String valueText;
    @Column(name = "value_float")
    private Float valueFloat;
    @Column(name = "unit")
    private String unit;
    @Column(name = "sort")
    private Integer sort;
    @Column(name = "has_children")
    private Integer hasChildren;
    @Column(name = "attributes_id")
    private String attributesId;
    @Column(name = "infoobject_id")
    private String infoobjectId;
    @Column(name = "container_id")
    private String containerId;
    @Column(name = "value_display")
    private String valueDisplay;
    @Column(name = "client_id")
    private String clientId;
    @Column(name = "active")
    private Integer active;
    @Column(name = "type_id")
    private String typeId;
    @Column(name = "version_id")
    private String versionId;
    @Column(name = "preview_id")
    private String previewId;
    @Column(name = "foreignsystemkey")
    private String foreignsystemkey;
    @Column(name = "changed")
    private Integer changed;
    // saveData never reads this field; it writes a checksum freshly computed from valueText, so a
    // value set here does not reach the database through saveData.
    @Column(name = "crc32")
    private Long crc32;

    public CometAttribute() {
    }

    // Stores the given key object as is, with no copy, so later changes to that key object show
    // through this entity.
    public CometAttribute(CometAttributePK cometAttributePK) {
        this.cometAttributePK = cometAttributePK;
    }

    // Builds a new key from the five parts; all other columns stay null until set.
    public CometAttribute(String id, String keyname, String lang, String country, String importId) {
        this.cometAttributePK = new CometAttributePK(id, keyname, lang, country, importId);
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

    public Long getCrc32() {
        return crc32;
    }

    public void setCrc32(Long crc32) {
        this.crc32 = crc32;
    }

    // Hashes only the key, so it agrees with equals; every instance without a key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cometAttributePK != null ? cometAttributePK.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when their keys are equal or both keys are null; the value columns
    // play no part.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometAttribute)) {
            return false;
        }
        CometAttribute other = (CometAttribute) object;
        if ((this.cometAttributePK == null && other.cometAttributePK != null) || (this.cometAttributePK != null && !this.cometAttributePK.equals(other.cometAttributePK))) {
            return false;
        }
        return true;
    }

    // Shows id, keyname and valueDisplay; there is no separator before keyname, so id "42" and
    // keyname "size" print as "[id=42keyname=size, value_display=...]".
    @Override
    public String toString() {
        return "com.velmedex.cas.server.importmodule.framework.CometAttribute[id=" + cometAttributePK.getId() + "keyname=" +cometAttributePK.getKeyname()+ ", value_display=" +valueDisplay+ "]";
    }
    
    /*
     * 
     * Updates the existing row or inserts a new one in the DB table via prepared statements.
     * 
     */
	@Override
	public void saveData(Connection conn, String rootID) {
        // Delegates with cached false and useNString false, so every statement is closed after use
        // and all text is bound with setString.
        saveData(conn, rootID, false, false);
	} 
	
    // When cached is true the prepared statements are not closed here, leaving their lifetime to
    // the code that supplied them; useNString switches value_string, value_text and value_display
    // to setNString. Any failure is logged and the method returns normally, so the caller cannot
    // tell whether the row was written.
    public void saveData(Connection conn, String rootID, boolean cached, boolean useNString) {
        try {
            // The existence check matches on prefixed id, keyname, unit, country and lang; import
            // id is not part of the match.
            PreparedStatement activeState = DatabaseCache.getPreparedStatement(conn,
                    "SELECT active from comet_attribute where id = ? and keyname=? and unit=? and country=? and lang=?",cached);
            // The stored id is rootID joined with the key id, e.g. rootID "R1" and id "42" give
            // "R142"; the update and insert use the same prefix so the lookup finds rows this
            // method wrote.
            activeState.setString(1, rootID + this.getCometAttributePK().getId());
            activeState.setString(2, this.getCometAttributePK().getKeyname());
            // A null unit is bound through CASUtils.ifnull with "" as fallback, as the update and
            // insert do, so the key used to look the row up is the one used to store it.
            activeState.setString(3, CASUtils.ifnull(this.getUnit(), ""));
            activeState.setString(4, this.getCometAttributePK().getCountry());
            activeState.setString(5, this.getCometAttributePK().getLang());

            boolean test = false;
            ResultSet result = null;
            try {
            result = activeState.executeQuery();

            // Only whether a first row exists is checked; the active value selected is not read
            // and decides nothing.
            if (result.next()) {
                try {
                	// Statement texts must stay identical between calls, since DatabaseCache is
                	// handed the same SQL each time along with the cached flag.
                	PreparedStatement pstmt = DatabaseCache.getPreparedStatement(conn, 
                    		"UPDATE comet_attribute SET keyname=?, value_string=?, value_number=?, value_text=?, value_float=?, unit=?, lang=?, country=?, has_children=?, attributes_id=?, infoobject_id=?, container_id=?, value_display=?, client_id=?, active=?, type_id=?, import_id=?, version_id=?, preview_id=?, sort=?, foreignsystemkey=?, crc32=?, changed=? where  id = ? and keyname=? and unit=? and country=? and lang=?",cached);
                    
                    // Keyname, unit, lang and country are both set and matched in the WHERE
                    // clause, so they are rewritten with the values they already have.
                    pstmt.setString(1, this.getCometAttributePK().getKeyname()); 
                    if (useNString){
                        pstmt.setNString(2, this.getValueString());
                    } else {
                        pstmt.setString(2, this.getValueString());
                    }

                    // Nullable numbers are bound with setNull and their SQL type because setInt
                    // cannot take null; unboxing a null Integer would throw.
                    if (this.getValueNumber() == null) {
                        pstmt.setNull(3, java.sql.Types.INTEGER);
                    } else {
                        pstmt.setInt(3, this.getValueNumber());
                    }
                    	// value_text is bound through ifnull with "" as fallback, so the update
                    	// never passes a null there, while crc32 below is still 0 for a null text.
                    	if (useNString){
                            pstmt.setNString(4, CASUtils.ifnull(this.getValueText(), ""));
                        } else {
                            pstmt.setString(4, CASUtils.ifnull(this.getValueText(), ""));
                        }

                    if (this.getValueFloat() == null) {
                        pstmt.setNull(5, java.sql.Types.FLOAT);
                    } else {
                        pstmt.setFloat(5, this.getValueFloat());
                    }
                    pstmt.setString(6, CASUtils.ifnull(this.getUnit(), "")); 
                    pstmt.setString(7, this.getCometAttributePK().getLang()); 
                    pstmt.setString(8, this.getCometAttributePK().getCountry());
                    if (this.getHasChildren() == null) {
                        pstmt.setNull(9, java.sql.Types.INTEGER);
                    } else {
                        pstmt.setInt(9, this.getHasChildren());
                    }
                    // The rootID prefix is added only to non-null ids; concatenating null would
                    // store the text "null" after the prefix, e.g. "R1null", instead of a database
                    // NULL.
                    if (this.getAttributesId() != null) {
                        pstmt.setString(10, rootID + this.getAttributesId());
                    } else {
                        pstmt.setString(10, this.getAttributesId()); 
                    }
                    if (this.getInfoobjectId() != null) {
                        pstmt.setString(11, rootID + this.getInfoobjectId());
                    } else {
                        pstmt.setString(11, this.getInfoobjectId());
                    }
                    if (this.getContainerId() != null) {
                        pstmt.setString(12, rootID + this.getContainerId());
                    } else {
                        pstmt.setString(12, this.getContainerId()); 
                    }
                    // value_display is cut to at most 255 characters: a 300-character value keeps
                    // its first 255, a 10-character value is written whole.
                    if (this.getValueDisplay() != null) { 
                        if (useNString){
                            pstmt.setNString(13, CASUtils.ifnull(this.getValueDisplay().substring(0, Math.min(this.getValueDisplay().length(), 255)), ""));
                        } else {
                            pstmt.setString(13, CASUtils.ifnull(this.getValueDisplay().substring(0, Math.min(this.getValueDisplay().length(), 255)), ""));
                        }
                    } else {
                        pstmt.setString(13, CASUtils.ifnull(this.getValueDisplay(), ""));
                    }
                    pstmt.setString(14, this.getClientId());
                    if (this.getActive() == null) {
                        pstmt.setNull(15, java.sql.Types.INTEGER);
                    } else {
                        pstmt.setInt(15, this.getActive());
                    }
                    pstmt.setString(16, this.getTypeId()); 
                    // Import id is not in the WHERE clause, so an update replaces it with this
                    // record's import id.
                    pstmt.setString(17, this.getCometAttributePK().getImportId());
                    pstmt.setString(18, this.getVersionId());
                    pstmt.setString(19, this.getPreviewId());
                    if (this.getSort() == null) {
                        pstmt.setNull(20, java.sql.Types.INTEGER);
                    } else {
                        pstmt.setInt(20, this.getSort());
                    }
                    // A null foreign system key is written as "-", the same fallback the error
                    // logs use.
                    pstmt.setString(21, CASUtils.ifnull(this.getForeignsystemkey(), "-"));
                    // The checksum comes from value_text via CASUtils.calculateCRC32Checksum over
                    // getBytes(), which uses the platform default charset; a null text writes 0.
                    if (this.getValueText() != null) {
                        pstmt.setLong(22, new Long(CASUtils.calculateCRC32Checksum(this.getValueText().getBytes())));
                    } else {
                        // NULL => 0
                        pstmt.setLong(22, new Long(0));
                    }
                    // A null changed flag is stored as 0 rather than NULL.
                    if (this.getChanged() != null) {
                        pstmt.setInt(23, this.getChanged());
                    } else {
                        pstmt.setInt(23, 0);
                    }
                    // Parameters 24 to 28 repeat the lookup's key values in the same order, so the
                    // update hits the row the SELECT found.
                    pstmt.setString(24, rootID + this.getCometAttributePK().getId()); 
                    pstmt.setString(25, this.getCometAttributePK().getKeyname());
                    pstmt.setString(26, CASUtils.ifnull(this.getUnit(), "")); 
                    pstmt.setString(27, this.getCometAttributePK().getCountry());
                    pstmt.setString(28, this.getCometAttributePK().getLang()); 
                    // The statement is closed after execution only when cached is false, and the
                    // local reference is cleared in both cases; a close failure is ignored so it
                    // cannot hide the update's own outcome.
                    try {
                        pstmt.executeUpdate();
                    } finally {
                    try {
                        if (pstmt != null) {
                            if (!cached){
                                pstmt.close();
                            }
                            pstmt = null;
                        }
                    } catch (SQLException sqle) {
                    }
                    }

                } catch (SQLException e) {
                	// The update branch catches only SQLException and logs it without the import
                	// id, foreign key or debug dump that the insert branch adds.
                	LOGGER.error("SQL Exception caught", e);
                }

            } else {
                try {

                // Column order here matches the numbering of toStringDebug, 1 for id through 24
                // for changed, so a logged dump can be read against the parameters.
                PreparedStatement pstmt = DatabaseCache.getPreparedStatement(conn, 
                        "INSERT INTO comet_attribute (id, keyname, value_string, value_number, value_text, value_float, unit, lang, country, has_children, attributes_id, infoobject_id, container_id, value_display, client_id, active, type_id, import_id, version_id, preview_id, sort, foreignsystemkey, crc32, changed) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",cached);
                // The same rootID prefix as the lookup, so a later call with the same rootID and
                // key finds this row and updates it.
                pstmt.setString(1, rootID + this.getCometAttributePK().getId()); 
                pstmt.setString(2, this.getCometAttributePK().getKeyname()); 
                if (useNString){
                    pstmt.setNString(3, this.getValueString());
                } else {
                    pstmt.setString(3, this.getValueString());
                }
                if (this.getValueNumber() == null) {
                    pstmt.setNull(4, java.sql.Types.INTEGER);
                } else {
                    pstmt.setInt(4, this.getValueNumber());
                }
                    if (useNString){
                        pstmt.setNString(5, CASUtils.ifnull(this.getValueText(), ""));
                    } else {
                        pstmt.setString(5, CASUtils.ifnull(this.getValueText(), ""));
                    }

                if (this.getValueFloat() == null) {
                    pstmt.setNull(6, java.sql.Types.FLOAT);
                } else {
                    pstmt.setFloat(6, this.getValueFloat());
                }
                pstmt.setString(7, CASUtils.ifnull(this.getUnit(), "")); 
                pstmt.setString(8, this.getCometAttributePK().getLang());
                pstmt.setString(9, this.getCometAttributePK().getCountry());
                if (this.getHasChildren() == null) {
                    pstmt.setNull(10, java.sql.Types.INTEGER);
                } else {
                    pstmt.setInt(10, this.getHasChildren());
                }
                if (this.getAttributesId() != null) {
                    pstmt.setString(11, rootID + this.getAttributesId());
                } else {
                    pstmt.setString(11, this.getAttributesId()); 
                }
                if (this.getInfoobjectId() != null) {
                    pstmt.setString(12, rootID + this.getInfoobjectId());
                } else {
                    pstmt.setString(12, this.getInfoobjectId());
                }
                if (this.getContainerId() != null) {
                    pstmt.setString(13, rootID + this.getContainerId());
                } else {
                    pstmt.setString(13, this.getContainerId()); 
                }
                // Unlike the update, the insert also honours useNString when value_display is
                // null.
                if (this.getValueDisplay() != null) {
                    if (useNString){
                        pstmt.setNString(14, CASUtils.ifnull(this.getValueDisplay().substring(0, Math.min(this.getValueDisplay().length(), 255)), ""));
                    } else {
                        pstmt.setString(14, CASUtils.ifnull(this.getValueDisplay().substring(0, Math.min(this.getValueDisplay().length(), 255)), ""));
                    }
                } else {
                    if (useNString){
                        pstmt.setNString(14, CASUtils.ifnull(this.getValueDisplay(), ""));
                    } else {
                        pstmt.setString(14, CASUtils.ifnull(this.getValueDisplay(), ""));
                    }
                }
                pstmt.setString(15, this.getClientId()); 
                if (this.getActive() == null) {
                    pstmt.setNull(16, java.sql.Types.INTEGER);
                } else {
                    pstmt.setInt(16, this.getActive());
                }
                pstmt.setString(17, this.getTypeId()); 
                pstmt.setString(18, this.getCometAttributePK().getImportId());
                pstmt.setString(19, this.getVersionId()); 
                pstmt.setString(20, this.getPreviewId()); 
                if (this.getSort() == null) {
                    pstmt.setNull(21, java.sql.Types.INTEGER);
                } else {
                    pstmt.setInt(21, this.getSort());
                }
                // Defaults below match the update branch: "-" for foreign key, 0 for a null text
                // checksum and 0 for a null changed flag.
                pstmt.setString(22, CASUtils.ifnull(this.getForeignsystemkey(), "-"));
                if (this.getValueText() != null) {
                    pstmt.setLong(23, new Long(CASUtils.calculateCRC32Checksum(this.getValueText().getBytes())));
                } else {
                    pstmt.setLong(23, new Long(0));
                }
                if (this.getChanged() != null) {
                    pstmt.setInt(24, this.getChanged());
                } else {
                    pstmt.setInt(24, 0);
                }
                // Same close rule as the update: closed only when not cached, close errors
                // ignored.
                try {
                    pstmt.executeUpdate();
                } finally {
                try {
                    if (pstmt != null) {
                        if (!cached){
                            pstmt.close();
                        }
                        pstmt = null;
                    }
                } catch (SQLException sqle) {
                }
                }

                } catch (SQLException e) {
                    // Insert failures log the database error code, the foreign key, the message
                    // and the full field dump, prefixed with the import id when the key and import
                    // id are present.
                    if ((this.getCometAttributePK() != null) && (this.getCometAttributePK().getImportId() != null)) {
                        LOGGER.error("[imp->"+ this.getCometAttributePK().getImportId() + "] SQL Exception caught [Erro No.: " + e.getErrorCode() + "][FK = <"+ CASUtils.ifnull(this.getForeignsystemkey(), "-") +">]: " + e.getLocalizedMessage() + ", " + this.toStringDebug(), e);
                    } else {
                        LOGGER.error("SQL Exception caught [Erro No.: " + e.getErrorCode() + "][FK = <"+ CASUtils.ifnull(this.getForeignsystemkey(), "-") +">]: " + e.getLocalizedMessage() + ", " + this.toStringDebug(), e);
                    }
                } catch (Exception e1) {
                    if ((this.getCometAttributePK() != null) && (this.getCometAttributePK().getImportId() != null)) {
                        LOGGER.error("[imp->"+ this.getCometAttributePK().getImportId() + "] Exception caught: " + e1.getLocalizedMessage() + ", " + this.toStringDebug(), e1);
                    } else {
                        LOGGER.error("Exception caught: " + e1.getLocalizedMessage() + ", " + this.toStringDebug(), e1);
                    }
                }
            }

            } finally {
            // The result set is always closed, the select statement only when not cached; each
            // close has its own try so one failure does not skip the other.
            try {
                if (result != null) {
                    result.close();
                    result = null;
                }
            } catch (SQLException sqle) {
            }

            try {
                if (activeState != null) {
                    if (!cached){
                        activeState.close();
                    }
                    activeState = null;
                }
            } catch (SQLException sqle) {
            }
            }

        } catch (SQLException e) {
            // Reached when getting, binding or executing the existence check fails; the error is
            // logged and nothing is written.
            LOGGER.error("SQL Exception caught", e);
        }
    }

    // Builds a multi-line dump whose numbers 1 to 24 follow the INSERT column order; id and the
    // linked ids are shown as held, without the rootID prefix saveData adds.
    public String toStringDebug() {
        String result = "";
        try {
            if (this.getCometAttributePK() != null) {
                result += " 1->" + this.getCometAttributePK().getId();
                result += "\n 2->" + this.getCometAttributePK().getKeyname();
            } else {
                result += " 1->" + "CometAttributePK=null";
                result += "\n 2->" + "CometAttributePK=null";
            }
            result += "\n 3->" + this.getValueString();
            if (this.getValueNumber() == null) {
                result += "\n 4->null";
            } else {
                result += "\n 4->" + this.getValueNumber();
            }
            if (this.getValueText() != null) {
                // Value text is cut to 255 characters in the dump, so a large text does not flood
                // the log.
                result += "\n 5->" + CASUtils.ifnull(this.getValueText().substring(0, Math.min(this.getValueText().length(), 255)), "");
            } else {
                result += "\n 5->" + CASUtils.ifnull(this.getValueText(), "");
            }
            if (this.getValueFloat() == null) {
                    result += "\n 6->null";
            } else {
                    result += "\n 6->" + this.getValueFloat();
            }
            result += "\n 7->" + CASUtils.ifnull(this.getUnit(), "");
            if (this.getCometAttributePK() != null) {
                result += "\n 8->" + this.getCometAttributePK().getLang();
                result += "\n 9->" + this.getCometAttributePK().getCountry();
            } else {
                result += "\n 8->" + "CometAttributePK=null";
                result += "\n 9->" + "CometAttributePK=null";
            }
            if (this.getHasChildren() == null) {
                result += "\n10->null";
            } else {
                result += "\n10->" + this.getHasChildren();
            }
            result += "\n11->" + this.getAttributesId();
            result += "\n12->" + this.getInfoobjectId();
            result += "\n13->" + this.getContainerId();
            if (this.getValueDisplay() != null) {
                result += "\n14->" + CASUtils.ifnull(this.getValueDisplay().substring(0, Math.min(this.getValueDisplay().length(), 255)), "");
            } else {
                result += "\n14->" + CASUtils.ifnull(this.getValueDisplay(), "");
            }
            result += "\n15->" + this.getClientId();
            if (this.getActive() == null) {
                result += "\n16->null";
            } else {
                result += "\n16->" + this.getActive();
            }
            result += "\n17->" + this.getTypeId();
            // Unlike the earlier key fields, this reads the import id without checking the key for
            // null.
            result += "\n18->" + this.getCometAttributePK().getImportId();
            result += "\n19->" + this.getVersionId();
            result += "\n20->" + this.getPreviewId();
            if (this.getSort() == null) {
                result += "\n21->null";
            } else {
                result += "\n21->" + this.getSort();
            }
            result += "\n22->" + CASUtils.ifnull(this.getForeignsystemkey(), "-");
            if (this.getValueText() != null) {
                // Uses the same checksum call as saveData, so the logged value equals the crc32
                // the failed statement tried to store.
                result += "\n23->" + new Long(CASUtils.calculateCRC32Checksum(this.getValueText().getBytes()));
            } else {
                result += "\n23->" + "0";
            }
            if (this.getChanged() != null) {
                result += "\n24->" + this.getChanged();
            } else {
                result += "\n24->" + "0";
            }

        } catch (Exception e) {
            // Any exception discards the partial text and returns only the message and cause, so
            // the dump never makes the calling log statement fail.
            result = "Exception in toStringDebug(): " + e.getMessage() + "\n" + e.getCause();
        }
        return result;
    }
}
