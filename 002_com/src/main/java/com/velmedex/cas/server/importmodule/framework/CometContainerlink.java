/*
 * Maps one row of comet_container_link, which joins two container ids, as a JPA entity with an
 * embedded key. It also keeps id and importId in plain fields. Through JDBC, saveData inserts the
 * link only when no row with the plain id exists, and it never updates an existing row. The two
 * container ids are stored with the caller's rootID in front, but the link's own id is not. SQL
 * errors are logged, not rethrown.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerlinkPK;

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
 * Uses the same EclipseLink soft cache and invalidate-on-change coordination as CometContainer.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "comet_containerlink")
@NamedQueries({
        // findAll has no filter and loads every row in the table.
        @NamedQuery(name = "CometContainerlink.findAll", query = "SELECT c FROM CometContainerlink c"),
        @NamedQuery(name = "CometContainerlink.findById", query = "SELECT c FROM CometContainerlink c WHERE c.cometContainerlinkPK.id = :id"),
        @NamedQuery(name = "CometContainerlink.findBySort", query = "SELECT c FROM CometContainerlink c WHERE c.sort = :sort"),
        @NamedQuery(name = "CometContainerlink.findByContainerId1", query = "SELECT c FROM CometContainerlink c WHERE c.containerId1 = :containerId1"),
        @NamedQuery(name = "CometContainerlink.findByContainerId2", query = "SELECT c FROM CometContainerlink c WHERE c.containerId2 = :containerId2"),
        @NamedQuery(name = "CometContainerlink.findByClientId", query = "SELECT c FROM CometContainerlink c WHERE c.clientId = :clientId"),
        @NamedQuery(name = "CometContainerlink.findByImportId", query = "SELECT c FROM CometContainerlink c WHERE c.cometContainerlinkPK.importId = :importId"),
        @NamedQuery(name = "CometContainerlink.findByVersionId", query = "SELECT c FROM CometContainerlink c WHERE c.versionId = :versionId"),
        @NamedQuery(name = "CometContainerlink.findByChanged", query = "SELECT c FROM CometContainerlink c WHERE c.changed = :changed") })
public class CometContainerlink implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(CometContainerlink.class);

    // equals and hashCode use only this key. saveData ignores it and reads the plain id and
    // importId fields instead.
    @EmbeddedId
    protected CometContainerlinkPK cometContainerlinkPK;
    @Column(name = "sort")
    private Integer sort;
    @Column(name = "container_id1")
    private String containerId1;
    @Column(name = "container_id2")
    private String containerId2;
    @Column(name = "client_id")
    private String clientId;
    @Column(name = "version_id")
    private String versionId;
    @Column(name = "changed")
    private Integer changed;

    // The plain id, also mapped to the "id" column. saveData uses it both for the lookup and as
    // the stored id, without a rootID prefix.
    @Column(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImportId() {
        return importId;
    }

    public void setImportId(String importId) {
        this.importId = importId;
    }

    // Declared after its accessors. saveData writes it into import_id.
    @Column(name = "import_id")
    private String importId;

    public CometContainerlink() {
    }

    // Sets only the plain id and leaves the key null. Such an instance hashes to 0 and equals any
    // other instance whose key is null.
    public CometContainerlink(final String id) {
        this.id = id;
    }

    // Sets only the key and leaves the plain id and importId null, which are the values saveData
    // would look up and insert.
    public CometContainerlink(final CometContainerlinkPK cometContainerlinkPK) {
        this.cometContainerlinkPK = cometContainerlinkPK;
    }

    // Sets the embedded key and the plain id and importId fields, which saveData uses.
    public CometContainerlink(final String id, final String importId) {
        this.cometContainerlinkPK = new CometContainerlinkPK(id, importId);
        this.id = id;
        this.importId = importId;
    }

    public CometContainerlinkPK getCometContainerlinkPK() {
        return cometContainerlinkPK;
    }

    public void setCometContainerlinkPK(final CometContainerlinkPK cometContainerlinkPK) {
        this.cometContainerlinkPK = cometContainerlinkPK;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(final Integer sort) {
        this.sort = sort;
    }

    public String getContainerId1() {
        return containerId1;
    }

    public void setContainerId1(final String containerId1) {
        this.containerId1 = containerId1;
    }

    public String getContainerId2() {
        return containerId2;
    }

    public void setContainerId2(final String containerId2) {
        this.containerId2 = containerId2;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(final String versionId) {
        this.versionId = versionId;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(final Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes only from the key. Every instance without a key hashes to 0.
        hash += (cometContainerlinkPK != null ? cometContainerlinkPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof CometContainerlink)) {
            return false;
        }
        final CometContainerlink other = (CometContainerlink) object;
        if ((this.cometContainerlinkPK == null && other.cometContainerlinkPK != null)
                || (this.cometContainerlinkPK != null && !this.cometContainerlinkPK.equals(other.cometContainerlinkPK))) {
            return false;
        }
        return true;
    }

    // Not an override and unrelated to DBRecord. Callers pass the rootID that prefixes the two
    // container ids.
    public void saveData(Connection conn, String rootID) {

        // Inserts the link only if no record with this id exists yet
        final String selectSQL = "SELECT * from comet_containerlink where id = ? ";
        try {
            PreparedStatement psSelect = conn.prepareStatement(selectSQL);
            // The id is used as is. For example, with rootID "R7", id "5" and containerId1 "10",
            // the row gets id "5" and container_id1 "R710".
            psSelect.setString(1, this.getId());
            final ResultSet attResultmid = psSelect.executeQuery();
            // Only whether a row exists is checked, so a second call with the same id writes
            // nothing and keeps the first values.
            if (!attResultmid.next()) {
                final String sql = "INSERT INTO comet_containerlink (id, sort, container_id1, container_id2, client_id, import_id, version_id) VALUES (?,?,?,?,?,?,?)";
                try {
                    PreparedStatement ps = conn.prepareStatement(sql);
                    ps.setString(1, this.getId());
                    // A null sort is stored as 0, so a missing sort never causes the unboxing
                    // failure that CometContainer's saveData would hit.
                    if (this.getSort() != null) {
                        ps.setInt(2, this.getSort());
                    } else {
                        ps.setInt(2, 0);
                    }
                    // Both container ids get the rootID prefix so that they match the prefixed ids
                    // CometContainer.saveData stores for the same root.
                    ps.setString(3, rootID + this.getContainerId1());
                    ps.setString(4, rootID + this.getContainerId2());
                    ps.setString(5, this.getClientId());
                    ps.setString(6, this.getImportId());
                    ps.setString(7, this.getVersionId());
                    ps.executeUpdate();
                    // An error while closing is ignored, so an insert that succeeded is never
                    // logged as a failure.
                    try {
                        if (ps != null) {
                            ps.close();
                            ps = null;
                        }
                    } catch (SQLException ssex) {
                    }

                } catch (SQLException ex) {
                    // An insert failure is logged, and execution continues so that the lookup
                    // statement below is still closed.
                    LOGGER.error("SQL Exception caught", ex);
                }
            }

            // The lookup statement is closed whether or not an insert was tried.
            try {
                if (psSelect != null) {
                    psSelect.close();
                    psSelect = null;
                }
            } catch (SQLException ssex) {
            }

        } catch (SQLException ex) {
            // If preparing or running the lookup fails, the error is logged and no insert is
            // tried.
            LOGGER.error("SQL Exception caught", ex);
        }

    }

    @Override
    public String toString() {
        // Prints the key through its own toString, so an instance without a key shows "null".
        return "com.velmedex.cas.server.importmodule.framework.CometContainerlink[cometContainerlinkPK="
                + cometContainerlinkPK + "]";
    }

}
