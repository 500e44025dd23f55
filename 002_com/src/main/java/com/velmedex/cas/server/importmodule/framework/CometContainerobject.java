/*
 * Maps rows of the comet_containerobject staging table for JPA and also writes them directly over
 * JDBC. JPA reads go through the named queries and the soft, invalidation-coordinated cache, and
 * an entity's identity rests only on its embedded composite key. The three save methods take a
 * caller-owned Connection and a rootID prefix. saveDataPBS always inserts, saveData inserts only
 * when no row links the same prefixed container and infoobject, and saveDataRose also updates
 * pageitem_id on an existing match. None of them commits or closes the connection, and each
 * catches every SQLException, so callers get no failure signal.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerobjectPK;
import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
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
 * 
 * This entity represents data from the COMET table COMET_CONTAINEROBJECT
 */
@Entity
@Cache(type = CacheType.SOFT,
       coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Table(name = "comet_containerobject")
@NamedQueries({ @NamedQuery(name = "CometContainerobject.findAll",
                            query = "SELECT c FROM CometContainerobject c"),
                @NamedQuery(name = "CometContainerobject.findById",
                            query = "SELECT c FROM CometContainerobject c WHERE c.cometContainerobjectPK.id = :id"),
                @NamedQuery(name = "CometContainerobject.findBySort",
                            query = "SELECT c FROM CometContainerobject c WHERE c.sort = :sort"),
                @NamedQuery(name = "CometContainerobject.findByInfoobjectId",
                            query = "SELECT c FROM CometContainerobject c WHERE c.infoobjectId = :infoobjectId"),
                @NamedQuery(name = "CometContainerobject.findByContainerId",
                            query = "SELECT c FROM CometContainerobject c WHERE c.containerId = :containerId"),
                @NamedQuery(name = "CometContainerobject.findByPageitemId",
                            query = "SELECT c FROM CometContainerobject c WHERE c.pageitemId = :pageitemId"),
                @NamedQuery(name = "CometContainerobject.findByClientId",
                            query = "SELECT c FROM CometContainerobject c WHERE c.clientId = :clientId"),
                @NamedQuery(name = "CometContainerobject.findByActive",
                            query = "SELECT c FROM CometContainerobject c WHERE c.active = :active"),
                @NamedQuery(name = "CometContainerobject.findByImportId",
                            query = "SELECT c FROM CometContainerobject c WHERE c.cometContainerobjectPK.importId = :importId"),
                @NamedQuery(name = "CometContainerobject.findByVersionId",
                            query = "SELECT c FROM CometContainerobject c WHERE c.versionId = :versionId"),
                @NamedQuery(name = "CometContainerobject.findByLang",
                            query = "SELECT c FROM CometContainerobject c WHERE c.lang = :lang"),
                @NamedQuery(name = "CometContainerobject.findByCountry",
                            query = "SELECT c FROM CometContainerobject c WHERE c.country = :country"),
                @NamedQuery(name = "CometContainerobject.findByForeignsystemkey",
                            query = "SELECT c FROM CometContainerobject c WHERE c.foreignsystemkey = :foreignsystemkey"),
                @NamedQuery(name = "CometContainerobject.findByX1",
                            query = "SELECT c FROM CometContainerobject c WHERE c.x1 = :x1"),
                @NamedQuery(name = "CometContainerobject.findByY1",
                            query = "SELECT c FROM CometContainerobject c WHERE c.y1 = :y1"),
                @NamedQuery(name = "CometContainerobject.findByX2",
                            query = "SELECT c FROM CometContainerobject c WHERE c.x2 = :x2"),
                @NamedQuery(name = "CometContainerobject.findByY2",
                            query = "SELECT c FROM CometContainerobject c WHERE c.y2 = :y2"),
                @NamedQuery(name = "CometContainerobject.findByChanged",
                            query = "SELECT c FROM CometContainerobject c WHERE c.changed = :changed") })
public class CometContainerobject implements Serializable {
    // Shared by all three save methods; their catch blocks report SQL failures here and nowhere
    // else.
    private static final Logger LOGGER = LoggerFactory
            .getLogger(CometContainerobject.class);
    private static final long serialVersionUID = 1L;
    // Composite key of id and importId. The findById named query filters on the id part alone, so
    // it can return one row per import with that id. hashCode and equals use only this field.
    @EmbeddedId
    protected CometContainerobjectPK cometContainerobjectPK;
    @Column(name = "sort")
    private Integer sort;
    @Column(name = "infoobject_id")
    private String infoobjectId;
    @Column(name = "container_id")
    private String containerId;
    @Column(name = "pageitem_id")
    private Integer pageitemId;
    @Column(name = "client_id")
    private String clientId;
    @Column(name = "active")
    private Integer active;
    @Column(name = "version_id")
    private String versionId;
    @Column(name = "lang")
    private String lang;
    @Column(name = "country")
    private String country;
    @Column(name = "foreignsystemkey")
    private String foreignsystemkey;
    // The four coordinate columns are read and written only through JPA. The JDBC INSERT
    // statements below leave X1, Y1, X2 and Y2 unset, and likewise value_dispaly and changed.
    @Column(name = "X1")
    private Float x1;
    @Column(name = "Y1")
    private Float y1;
    @Column(name = "X2")
    private Float x2;
    @Column(name = "Y2")
    private Float y2;
    // The metamodel attribute in CometContainerobject_ uses this same spelling; setValueDisplay is
    // the setter that writes it.
    @Column(name = "value_dispaly")
    private String valueDispaly;
    @Column(name = "changed")
    private Integer changed;

    // No-argument constructor that JPA uses when materialising rows; the key stays null until set,
    // and equals and hashCode tolerate that.
    public CometContainerobject() {
    }

    public CometContainerobject(final CometContainerobjectPK cometContainerobjectPK) {
        this.cometContainerobjectPK = cometContainerobjectPK;
    }

    // Builds the composite key from its two parts, passing id first and importId second.
    public CometContainerobject(final String id, final String importId) {
        this.cometContainerobjectPK = new CometContainerobjectPK(id, importId);
    }

    public CometContainerobjectPK getCometContainerobjectPK() {
        return cometContainerobjectPK;
    }

    public void setCometContainerobjectPK(final CometContainerobjectPK cometContainerobjectPK) {
        this.cometContainerobjectPK = cometContainerobjectPK;
    }

    public String getValueDispaly() {
        return valueDispaly;
    }

    public void setValueDisplay(final String value) {
        this.valueDispaly = value;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(final Integer sort) {
        this.sort = sort;
    }

    public String getInfoobjectId() {
        return infoobjectId;
    }

    public void setInfoobjectId(final String infoobjectId) {
        this.infoobjectId = infoobjectId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(final String containerId) {
        this.containerId = containerId;
    }

    public Integer getPageitemId() {
        return pageitemId;
    }

    public void setPageitemId(final Integer pageitemId) {
        this.pageitemId = pageitemId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(final Integer active) {
        this.active = active;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(final String versionId) {
        this.versionId = versionId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(final String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(final String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public Float getX1() {
        return x1;
    }

    public void setX1(final Float x1) {
        this.x1 = x1;
    }

    public Float getY1() {
        return y1;
    }

    public void setY1(final Float y1) {
        this.y1 = y1;
    }

    public Float getX2() {
        return x2;
    }

    public void setX2(final Float x2) {
        this.x2 = x2;
    }

    public Float getY2() {
        return y2;
    }

    public void setY2(final Float y2) {
        this.y2 = y2;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(final Integer changed) {
        this.changed = changed;
    }

    // Hashes only the key, which keeps it consistent with equals; an entity without a key hashes
    // to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += cometContainerobjectPK != null ? cometContainerobjectPK.hashCode()
                                              : 0;
        return hash;
    }

    // Two instances are equal when both keys are null or when this key equals the other's. For
    // example, two new CometContainerobject() objects compare equal, while any object that is not
    // a CometContainerobject, including null, gives false.
    @Override
    public boolean equals(final Object object) {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof CometContainerobject)) {
            return false;
        }
        final CometContainerobject other = (CometContainerobject) object;
        if (this.cometContainerobjectPK == null
                && other.cometContainerobjectPK != null
                || this.cometContainerobjectPK != null
                && !this.cometContainerobjectPK
                .equals(other.cometContainerobjectPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea2.CometContainerobject[cometContainerobjectPK="
                + cometContainerobjectPK + "]";
    }

    // Inserts one row without checking for an existing one, so a second call for the same link
    // either stores another row or fails in the database, and that failure is only logged.
    public void saveDataPBS(final java.sql.Connection conn, final String rootID) {
        final String sql = "INSERT INTO comet_containerobject (id, sort, infoobject_id, container_id, pageitem_id, "
                + "client_id, active, import_id, version_id, lang, country, foreignsystemkey) VALUES "
                + "(?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(sql);
            // Ids are namespaced by prefixing rootID: with rootID "R1" and key id "42" the stored
            // id is "R142". infoobject_id and container_id get the same prefix, while import_id
            // and pageitem_id are stored as given.
            ps.setString(1, rootID + this.cometContainerobjectPK.getId());
            // sort, pageitemId and active are unboxed by setInt, so they must be non-null. A null
            // throws NullPointerException, which the SQLException handler does not catch.
            ps.setInt(2, this.getSort());

            // The null check keeps a missing infoobject id as SQL NULL; plain concatenation would
            // store rootID followed by the text "null".
            if (this.getInfoobjectId() != null) {
                ps.setString(3, rootID + this.getInfoobjectId());
            } else {
                ps.setString(3, this.getInfoobjectId());
            }

            if (this.getContainerId() != null) {
                ps.setString(4, rootID + this.getContainerId());
            } else {
                ps.setString(4, this.getContainerId());
            }

            ps.setInt(5, this.getPageitemId());
            ps.setString(6, this.getClientId());
            ps.setInt(7, this.getActive());
            ps.setString(8, this.cometContainerobjectPK.getImportId());
            ps.setString(9, this.getVersionId());
            ps.setString(10, this.getLang());
            ps.setString(11, this.getCountry());
            ps.setString(12, CASUtils.ifnull(this.getForeignsystemkey(), "-"));
            // Whether the row is committed depends on the connection's auto-commit setting or on a
            // later commit by the caller.
            ps.executeUpdate();
        } catch (SQLException ex) {
            // Failures are only logged and the method returns normally, so the caller cannot tell
            // a stored row from a failed insert.
            this.LOGGER.error("SQL Exception caught", ex);
        } finally {
            try {
                if (ps != null) {
                    // Close errors are ignored so they cannot replace the outcome already logged.
                    ps.close();
                    ps = null;
                }
            } catch (SQLException e) {
            }
        }
    }

    // Check-then-insert: the insert is skipped when any row already links the same prefixed
    // container_id and infoobject_id, so repeating an import does not duplicate that link. The
    // selected active value is never read; only the presence of a row matters.
    public void saveData(final java.sql.Connection conn, final String rootID) {
        final String selectSQL = "SELECT active from comet_containerobject where container_id = ? and infoobject_id= ? ";
        PreparedStatement psSelect = null;

        try {
            psSelect = conn.prepareStatement(selectSQL);
            // The lookup uses the same rootID-prefixed values that the insert stores, so it finds
            // rows written by any of the three save methods with the same rootID.
            psSelect.setString(1, rootID + this.getContainerId());
            psSelect.setString(2, rootID + this.getInfoobjectId());

            final ResultSet attResultmid = psSelect.executeQuery();
            // next() returns true when a row exists. Despite its name, attObjectNotExists is
            // therefore true for an existing row, and the insert below runs only when it is false.
            final boolean attObjectNotExists = attResultmid.next();

            //if it doesn't exist
            if (!attObjectNotExists) {
                // Binds the same twelve columns in the same order as saveDataPBS and saveDataRose;
                // keep the three statements in step when a column changes.
                final String sql = "INSERT INTO comet_containerobject (id, sort, infoobject_id, container_id, "
                        + "pageitem_id, client_id, active, import_id, version_id, lang, country, foreignsystemkey) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
                PreparedStatement ps = null;

                try {
                    ps = conn.prepareStatement(sql);
                    ps.setString(1, rootID + this.cometContainerobjectPK.getId());
                    ps.setInt(2, this.getSort());

                    if (this.getInfoobjectId() != null) {
                        ps.setString(3, rootID + this.getInfoobjectId());
                    } else {
                        ps.setString(3, this.getInfoobjectId());
                    }

                    if (this.getContainerId() != null) {
                        ps.setString(4, rootID + this.getContainerId());
                    } else {
                        ps.setString(4, this.getContainerId());
                    }

                    ps.setInt(5, this.getPageitemId());
                    ps.setString(6, this.getClientId());
                    ps.setInt(7, this.getActive());
                    ps.setString(8, this.cometContainerobjectPK.getImportId());
                    ps.setString(9, this.getVersionId());
                    ps.setString(10, this.getLang());
                    ps.setString(11, this.getCountry());
                    ps.setString(12, CASUtils.ifnull(this.getForeignsystemkey(), "-"));
                    ps.executeUpdate();
                } catch (SQLException ex) {
                    // Insert failures are handled here, so the outer handler only sees failures of
                    // the lookup.
                    this.LOGGER.error("SQL Exception caught", ex);
                } finally {
                    try {
                        if (ps != null) {
                            ps.close();
                            ps = null;
                        }
                    } catch (SQLException e) {
                    }
                }
            }
        } catch (SQLException ex) {
            this.LOGGER.error("SQL Exception caught", ex);
        } finally {
            try {
                if (psSelect != null) {
                    // Closing the select statement also closes attResultmid under JDBC; the result
                    // set is not closed on its own.
                    psSelect.close();
                    psSelect = null;
                }
            } catch (SQLException e) {
            }
        }
    }

    // Works like saveData but also keeps pageitem_id current. When a matching row exists with a
    // different pageitem_id, that value is overwritten, so re-importing a link with a new page
    // item updates it rather than adding a row.
    public void saveDataRose(final java.sql.Connection conn, final String rootID) {
        // Selects pageitem_id instead of active because the existing value is compared below.
        final String selectSQL = "SELECT pageitem_id from comet_containerobject where container_id = ? and infoobject_id= ? ";
        PreparedStatement psSelect = null;

        try {
            psSelect = conn.prepareStatement(selectSQL);
            psSelect.setString(1, rootID + this.getContainerId());
            psSelect.setString(2, rootID + this.getInfoobjectId());

            final ResultSet attResultmid = psSelect.executeQuery();
            // Only the first matching row is read; if several rows share the container and
            // infoobject, the later ones do not affect the comparison.
            final boolean attObjectNotExists = attResultmid.next();

            //if it doesn't exist
            if (!attObjectNotExists) {
                final String sql = "INSERT INTO comet_containerobject (id, sort, infoobject_id, container_id, "
                        + "pageitem_id, client_id, active, import_id, version_id, lang, country, foreignsystemkey) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
                PreparedStatement ps = null;

                try {
                    ps = conn.prepareStatement(sql);
                    ps.setString(1, rootID + this.cometContainerobjectPK.getId());
                    ps.setInt(2, this.getSort());

                    if (this.getInfoobjectId() != null) {
                        ps.setString(3, rootID + this.getInfoobjectId());
                    } else {
                        ps.setString(3, this.getInfoobjectId());
                    }

                    if (this.getContainerId() != null) {
                        ps.setString(4, rootID + this.getContainerId());
                    } else {
                        ps.setString(4, this.getContainerId());
                    }

                    ps.setInt(5, this.getPageitemId());
                    ps.setString(6, this.getClientId());
                    ps.setInt(7, this.getActive());
                    ps.setString(8, this.cometContainerobjectPK.getImportId());
                    ps.setString(9, this.getVersionId());
                    ps.setString(10, this.getLang());
                    ps.setString(11, this.getCountry());
                    ps.setString(12, CASUtils.ifnull(this.getForeignsystemkey(), "-"));
                    ps.executeUpdate();
                } catch (SQLException ex) {
                    this.LOGGER.error("SQL Exception caught", ex);
                } finally {
                    try {
                        if (ps != null) {
                            ps.close();
                            ps = null;
                        }
                    } catch (SQLException e) {
                    }
                }
            } else if (attResultmid.getInt(1) != this.getPageitemId().intValue()) {
                // Runs only when a row exists and its stored page item differs. Stored 3 with
                // getPageitemId() 5 issues the UPDATE with 5, while stored 5 with 5 does nothing.
                // getInt returns 0 for SQL NULL, so a NULL stored value compares as 0, and
                // getPageitemId() must be non-null for intValue().
                final String sql = "UPDATE comet_containerobject SET pageitem_id = ? WHERE container_id = ? AND "
                        + "infoobject_id= ? ";
                PreparedStatement ps = null;

                try {
                    ps = conn.prepareStatement(sql);
                    // The UPDATE matches on the prefixed pair rather than the key, so it changes
                    // pageitem_id in every row linking that container and infoobject.
                    ps.setInt(1, this.getPageitemId());
                    ps.setString(2, rootID + this.getContainerId());
                    ps.setString(3, rootID + this.getInfoobjectId());
                    ps.executeUpdate();
                } catch (SQLException ex) {
                    this.LOGGER.error("SQL Exception caught", ex);
                } finally {
                    try {
                        if (ps != null) {
                            ps.close();
                            ps = null;
                        }
                    } catch (SQLException e) {
                    }
                }
            }
        } catch (SQLException ex) {
            // Lookup failures land here, as does any SQLException thrown by getInt during the
            // comparison.
            this.LOGGER.error("SQL Exception caught", ex);
        } finally {
            try {
                if (psSelect != null) {
                    psSelect.close();
                    psSelect = null;
                }
            } catch (SQLException e) {
            }
        }
    }
}
