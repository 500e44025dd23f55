/*
 * Maps one row of comet_infoobject, keyed by a composite id and import id, and writes it back
 * through plain JDBC rather than through the entity manager. The JPA annotations and named queries
 * serve reads. The two saveData methods build INSERT or UPDATE statements by hand. They prefix the
 * row id, and infoobjectId when it is present, with the caller's rootID. The three-argument
 * saveData first looks up the prefixed id and then chooses between update and insert, while the
 * two-argument one only ever issues an INSERT. When a statement fails, toStringDebug renders the
 * bound values numbered in the same order as that statement's parameters, so the log lines up with
 * the SQL.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometInfoobjectPK;
import com.velmedex.server.utils.CASUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entities sit in a soft-referenced cache that the garbage collector may clear, and changes made
 * through JPA invalidate the copies held by coordinated caches. Rows written by saveData go
 * straight through JDBC and do not pass through this cache.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "comet_infoobject")
@NamedQueries({
		// Each query filters on one attribute by equality. findById and findByImportId reach into
		// the embedded key, and the rest match plain columns, so a null parameter matches no rows.
		@NamedQuery(name = "CometInfoobject.findById", query = "SELECT c FROM CometInfoobject c WHERE c.cometInfoobjectPK.id = :id") ,
		@NamedQuery(name = "CometInfoobject.findByKeyname", query = "SELECT c FROM CometInfoobject c WHERE c.keyname = :keyname") ,
		@NamedQuery(name = "CometInfoobject.findByName", query = "SELECT c FROM CometInfoobject c WHERE c.name = :name") ,
		@NamedQuery(name = "CometInfoobject.findByHasChildren", query = "SELECT c FROM CometInfoobject c WHERE c.hasChildren = :hasChildren") ,
		@NamedQuery(name = "CometInfoobject.findByLang", query = "SELECT c FROM CometInfoobject c WHERE c.lang = :lang") ,
		@NamedQuery(name = "CometInfoobject.findByCountry", query = "SELECT c FROM CometInfoobject c WHERE c.country = :country") ,
		@NamedQuery(name = "CometInfoobject.findByInfoobjectId", query = "SELECT c FROM CometInfoobject c WHERE c.infoobjectId = :infoobjectId") ,
		@NamedQuery(name = "CometInfoobject.findByClientId", query = "SELECT c FROM CometInfoobject c WHERE c.clientId = :clientId") ,
		@NamedQuery(name = "CometInfoobject.findBySort", query = "SELECT c FROM CometInfoobject c WHERE c.sort = :sort") ,
		@NamedQuery(name = "CometInfoobject.findByActive", query = "SELECT c FROM CometInfoobject c WHERE c.active = :active") ,
		@NamedQuery(name = "CometInfoobject.findByImportId", query = "SELECT c FROM CometInfoobject c WHERE c.cometInfoobjectPK.importId = :importId") ,
		@NamedQuery(name = "CometInfoobject.findByVersionId", query = "SELECT c FROM CometInfoobject c WHERE c.versionId = :versionId") ,
		@NamedQuery(name = "CometInfoobject.findByForeignsystemkey", query = "SELECT c FROM CometInfoobject c WHERE c.foreignsystemkey = :foreignsystemkey"),
        @NamedQuery(name = "CometInfoobject.findByChanged", query = "SELECT c FROM CometInfoobject c WHERE c.changed = :changed")})

public class CometInfoobject extends DBRecord {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometInfoobject.class);
    private static final long serialVersionUID = 1L;
    // Composite key of id and importId. hashCode, equals and toString depend on it alone, and
    // saveData reads both parts, so it must be set before any save.
    @EmbeddedId
    protected CometInfoobjectPK cometInfoobjectPK;
    @Column(name = "keyname")
    private String keyname;
    @Column(name = "name")
    private String name;
    // Held as Integer but bound with setInt, so hasChildren, sort and active must be non-null when
    // saving. A null throws NullPointerException while unboxing, which the SQLException handlers
    // do not catch.
    @Column(name = "has_children")
    private Integer hasChildren;
    @Column(name = "lang")
    private String lang;
    @Column(name = "country")
    private String country;
    // saveData gives this value the same rootID prefix as the row id when it is non-null, and
    // passes it through unchanged as null otherwise.
    @Column(name = "infoobject_id")
    private String infoobjectId;
    @Column(name = "client_id")
    private String clientId;
    @Column(name = "sort")
    private Integer sort;
    @Column(name = "active")
    private Integer active;
    @Column(name = "version_id")
    private String versionId;
    @Column(name = "foreignsystemkey")
    private String foreignsystemkey;
    // Mapped for reads and for the findByChanged query, but neither saveData statement writes this
    // column.
    @Column(name = "changed")
    private Integer changed;

    public CometInfoobject() {
    }

    public CometInfoobject(CometInfoobjectPK cometInfoobjectPK) {
        this.cometInfoobjectPK = cometInfoobjectPK;
    }

    // Builds the key from the raw, unprefixed id and import id; the rootID prefix is added only
    // when saving.
    public CometInfoobject(String id, String importId) {
        this.cometInfoobjectPK = new CometInfoobjectPK(id, importId);
    }

    public CometInfoobjectPK getCometInfoobjectPK() {
        return cometInfoobjectPK;
    }

    public void setCometInfoobjectPK(CometInfoobjectPK cometInfoobjectPK) {
        this.cometInfoobjectPK = cometInfoobjectPK;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(Integer hasChildren) {
        this.hasChildren = hasChildren;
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

    public String getInfoobjectId() {
        return infoobjectId;
    }

    public void setInfoobjectId(String infoobjectId) {
        this.infoobjectId = infoobjectId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    // The hash comes from the key alone, which keeps it consistent with equals; an entity without
    // a key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cometInfoobjectPK != null ? cometInfoobjectPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CometInfoobject)) {
            return false;
        }
        CometInfoobject other = (CometInfoobject) object;
        if ((this.cometInfoobjectPK == null && other.cometInfoobjectPK != null) || (this.cometInfoobjectPK != null && !this.cometInfoobjectPK.equals(other.cometInfoobjectPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ssss.CometInfoobject[cometInfoobjectPK=" + cometInfoobjectPK + "]";
    }

    /**
     * @param conn Connection to DB
     * @param rootID Modifying Screens may require rootID to be prepended.
     */
    @Override
    public void saveData(Connection conn, String rootID) {

        // Unconditional insert of every mapped column except changed. The row id becomes rootID
        // plus the key id, so rootID R1 and id 42 give R142, while importId is stored without a
        // prefix. Any SQLException is logged with the debug dump and not rethrown, so the caller
        // gets no signal that the write failed.
        String sql = "INSERT INTO comet_infoobject "
        		+ "(id, keyname, name, has_children, "
        		+ "lang, country, infoobject_id, client_id, "
        		+ "sort, active, import_id, version_id, "
        		+ "foreignsystemkey) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            ps.setString(1, rootID + this.getCometInfoobjectPK().getId());
            ps.setString(2, this.getKeyname());
            // The name goes through CASUtils.ifnull with an empty string as its second argument,
            // and foreignsystemkey below goes through it with "-".
            ps.setString(3, CASUtils.ifnull(this.getName(), ""));
            ps.setInt(4, this.getHasChildren());
            ps.setString(5, this.getLang());
            ps.setString(6, this.getCountry());
            // Only a non-null infoobjectId gets the prefix; concatenating a null would store
            // rootID followed by the text null.
            if (this.getInfoobjectId() != null)
                ps.setString(7, rootID + this.getInfoobjectId());
            else
            	ps.setString(7, this.getInfoobjectId());
            ps.setString(8, this.getClientId());
            ps.setInt(9, this.getSort());
            ps.setInt(10, this.getActive());
            ps.setString(11, this.getCometInfoobjectPK().getImportId());
            ps.setString(12, this.getVersionId());
            ps.setString(13, CASUtils.ifnull(this.getForeignsystemkey(), "-"));
            ps.executeUpdate();
        } catch (SQLException ex) {
            // The dump uses insert numbering (false), so entry n matches parameter n of the INSERT
            // above.
            LOGGER.error("SQL Exception caught", ex);
            LOGGER.error(toStringDebug(rootID, false));
        } finally {
            // Closing quietly keeps a close failure from hiding the logged insert error; the
            // connection stays open and remains the caller's to manage.
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e) {
            }
        }
        
    }

    // Upserts by prefixed id, using a select on comet_infoobject to decide whether the row already
    // exists. An existing row is rewritten only when this object's lang equals defLanguage, so
    // imports in other languages never overwrite it. A missing row is inserted whatever its
    // language. For example, with defLanguage de, an existing row and lang en, nothing is written.
    public void saveData(Connection conn, String rootID, String defLanguage) {

        // Looks up by the prefixed id alone, not by id plus import id, so a row left by any
        // earlier import counts as existing.
        String selectSQL = "SELECT active from comet_infoobject where id = ? ";

        PreparedStatement ps1 = null;
        try {
            ps1 = conn.prepareStatement(selectSQL);
            ps1.setString(1, rootID + this.getCometInfoobjectPK().getId());
            ResultSet attResultmid = ps1.executeQuery();

            if (attResultmid.next()) {  // if there are old entries - UPDATE
            	// lang must be non-null on this path because equals is called on it; a null
            	// defLanguage simply never matches.
            	if (this.getLang().equals(defLanguage)) {
                        // Rewrites every saved column from this object and keeps the prefixed id
                        // in the WHERE clause as parameter 13. This numbering matches
                        // toStringDebug(rootID, true).
                        String sql = "UPDATE comet_infoobject "
                        		+ "SET keyname=?, name=?, has_children=?, lang=?, "
                        		+ "country=?, infoobject_id=?, client_id=?, sort=?, "
                        		+ "active=?, import_id=?, version_id=?, foreignsystemkey=? "
                                + "WHERE id=?";

                        PreparedStatement ps2 = null;
                        try {
                            ps2 = conn.prepareStatement(sql);

                            ps2.setString(1, this.getKeyname());
                            // setNString binds name as a national character string, both here and
                            // in the insert branch below; the two-argument saveData uses setString
                            // instead.
                            ps2.setNString(2, CASUtils.ifnull(this.getName(), ""));
                            ps2.setInt(3, this.getHasChildren());
                            ps2.setString(4, this.getLang());
                            ps2.setString(5, this.getCountry());
                            if (this.getInfoobjectId() != null)
                                ps2.setString(6, rootID + this.getInfoobjectId());
                            else
                            	ps2.setString(6, this.getInfoobjectId());
                            ps2.setString(7, this.getClientId());
                            ps2.setInt(8, this.getSort());
                            ps2.setInt(9, this.getActive());
                            ps2.setString(10, this.getCometInfoobjectPK().getImportId());
                            ps2.setString(11, this.getVersionId());
                            ps2.setString(12, CASUtils.ifnull(this.getForeignsystemkey(), "-"));
                            ps2.setString(13, rootID + this.getCometInfoobjectPK().getId());

                            // An update failure is caught here, so the outer handler never sees it
                            // and the close of ps1 still runs.
                            ps2.executeUpdate();
                        } catch (SQLException ex) {
                            LOGGER.error("SQL Exception caught (update)", ex);
                            LOGGER.error(toStringDebug(rootID, true));
                        } finally {
                            try {
                                if (ps2 != null) {
                                    ps2.close();
                                }
                            } catch (SQLException e) {
                            }
                        }
	            }
            } else {                                           // Insert if there is no entry
            	 // Same insert as the two-argument saveData, except that name is bound with
            	 // setNString.
            	 String sql = "INSERT INTO comet_infoobject "
                         + "(id, keyname, name, has_children, "
                         + "lang, country, infoobject_id, client_id, "
                         + "sort, active, import_id, version_id, "
                         + "foreignsystemkey) "
                         + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

                 PreparedStatement ps2 = null;
                 try {
                     ps2 = conn.prepareStatement(sql);
                     ps2.setString(1, rootID + this.getCometInfoobjectPK().getId());
                     ps2.setString(2, this.getKeyname());
                     ps2.setNString(3, CASUtils.ifnull(this.getName(), ""));
                     ps2.setInt(4, this.getHasChildren());
                     ps2.setString(5, this.getLang());
                     ps2.setString(6, this.getCountry());
                     if (this.getInfoobjectId() != null)
                         ps2.setString(7, rootID + this.getInfoobjectId());
                     else
                     	ps2.setString(7, this.getInfoobjectId());
                     ps2.setString(8, this.getClientId());
                     ps2.setInt(9, this.getSort());
                     ps2.setInt(10, this.getActive());
                     ps2.setString(11, this.getCometInfoobjectPK().getImportId());
                     ps2.setString(12, this.getVersionId());
                     ps2.setString(13, CASUtils.ifnull(this.getForeignsystemkey(), "-"));
                     ps2.executeUpdate();
                 } catch (SQLException ex) {
                     LOGGER.error("SQL Exception caught (insert)", ex);
                     LOGGER.error(toStringDebug(rootID, false));
                 } finally {
                     try {
                         if (ps2 != null) {
                             ps2.close();
                         }
                     } catch (SQLException e) {
                     }
                 }
            
            }

        } catch (SQLException ex) {
            // Reached when preparing or running the select, or reading its result, fails; no value
            // dump is logged here.
            LOGGER.error("SQL Exception caught", ex);
        } finally {
            // Under JDBC rules, closing the select statement also closes its open result set.
            try {
                if (ps1 != null) {
                    ps1.close();
                }
            } catch (SQLException e) {
            }
        }


    }

    /**
     * Prepare a String containing the attributes of this object.
     * For Debug purposes.
     * Must not return null Strings.
     * @param rootID prefix prepended to the ids
     * @param update mod parameters for DB update.
     * @return the numbered attribute list, or the exception text if building it failed
     */
    public String toStringDebug(String rootID, boolean update) {
        String result = "";
        try {
            // The false branch numbers values as the INSERT does, with the prefixed id first. The
            // true branch follows the UPDATE, with keyname first and the prefixed id last at 13.
            if (!update) {
                result += "1->" + rootID + this.getCometInfoobjectPK().getId();
                result += "\n 2->" + this.getKeyname();
                result += "\n 3->" + CASUtils.ifnull(this.getName(), "");
                // intValue() on a null hasChildren, sort or active throws. The catch below then
                // returns only the exception text, with none of the values gathered so far.
                result += "\n 4->" + this.getHasChildren().intValue();
                result += "\n 5->" + this.getLang();
                result += "\n 6->" + this.getCountry();
                if (this.getInfoobjectId() != null)
                    result += "\n 7->" + rootID + this.getInfoobjectId();
                else
                	result += "\n 7->" + this.getInfoobjectId();
                result += "\n 8->" + this.getClientId();
                result += "\n 9->" + this.getSort().intValue();
                result += "\n 10->" + this.getActive().intValue();
                result += "\n 11->" + this.getCometInfoobjectPK().getImportId();
                result += "\n 12->" + this.getVersionId();
                result += "\n 13->" + CASUtils.ifnull(this.getForeignsystemkey(), "-");
            } else {
                result += " 1->" + this.getKeyname();
                result += "\n 2->" + CASUtils.ifnull(this.getName(), "");
                result += "\n 3->" + this.getHasChildren().intValue();
                result += "\n 4->" + this.getLang();
                result += "\n 5->" + this.getCountry();
                if (this.getInfoobjectId() != null)
                    result += "\n 6->" + rootID + this.getInfoobjectId();
                else
                	result += "\n 6->" + this.getInfoobjectId();
                result += "\n 7->" + this.getClientId();
                result += "\n 8->" + this.getSort().intValue();
                result += "\n 9->" + this.getActive().intValue();
                result += "\n 10->" + this.getCometInfoobjectPK().getImportId();
                result += "\n 11->" + this.getVersionId();
                result += "\n 12->" + CASUtils.ifnull(this.getForeignsystemkey(), "-");
                result += "\n 13->" + rootID + this.getCometInfoobjectPK().getId();
            }
        } catch (Exception e) {
            // Replaces everything built so far, so the result is never partial; a missing message
            // or cause shows up as the text null.
            result = "Exception in toStringDebug(): " + e.getMessage() + "\n" + e.getCause();
        }
        return result;
    }
}
