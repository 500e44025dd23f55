/*
 * Maps one row of comet_infoobjectlink, which connects two info object ids under a sort order and
 * is keyed by a single string id. saveData writes it through JDBC in two steps: a select by the
 * raw id, then an insert only when no row was found. An existing link is therefore never updated.
 * Both linked info object ids receive the caller's rootID prefix, while the link id itself is
 * stored as given.
 */
package com.velmedex.cas.server.importmodule.framework;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Soft-referenced cache whose coordinated copies are invalidated on change; inserts from saveData
 * go through JDBC and not through it.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)

@Entity
@Table(name = "comet_infoobjectlink")
@NamedQueries({
		@NamedQuery(name = "CometInfoobjectlink.findById", query = "SELECT c FROM CometInfoobjectlink c WHERE c.id = :id") ,
		@NamedQuery(name = "CometInfoobjectlink.findBySort", query = "SELECT c FROM CometInfoobjectlink c WHERE c.sort = :sort") ,
		@NamedQuery(name = "CometInfoobjectlink.findByInfoobjectId1", query = "SELECT c FROM CometInfoobjectlink c WHERE c.infoobjectId1 = :infoobjectId1") ,
		@NamedQuery(name = "CometInfoobjectlink.findByInfoobjectId2", query = "SELECT c FROM CometInfoobjectlink c WHERE c.infoobjectId2 = :infoobjectId2") ,
		@NamedQuery(name = "CometInfoobjectlink.findByClientId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.clientId = :clientId") ,
		@NamedQuery(name = "CometInfoobjectlink.findByImportId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.importId = :importId") ,
		@NamedQuery(name = "CometInfoobjectlink.findByVersionId", query = "SELECT c FROM CometInfoobjectlink c WHERE c.versionId = :versionId") })
public class CometInfoobjectlink extends DBRecord {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometInfoobjectlink.class);
    private static final long serialVersionUID = 1L;
    
    // Single-column key used alone by hashCode, equals and the existence check in saveData; it is
    // never prefixed with rootID.
    @Id
    @Column(name = "id", nullable = false)
    private String id;
    // Optional, because saveData writes a null sort as 0 instead of failing.
    @Column(name = "sort")
    private Integer sort;
    // saveData prefixes both linked ids with rootID unconditionally, which lines them up with info
    // object ids saved under the same rootID. A null becomes rootID followed by the text null.
    @Column(name = "infoobject_id1")
    private String infoobjectId1;
    @Column(name = "infoobject_id2")
    private String infoobjectId2;
    @Column(name = "client_id")
    private String clientId;
    @Column(name = "import_id")
    private String importId;
    @Column(name = "version_id")
    private String versionId;
    @Column(name = "keyname")
    private String keyname;

    public CometInfoobjectlink() {
    }

    public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public String getKeyname() {
		return keyname;
	}

    public CometInfoobjectlink(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getInfoobjectId1() {
        return infoobjectId1;
    }

    public void setInfoobjectId1(String infoobjectId1) {
        this.infoobjectId1 = infoobjectId1;
    }

    public String getInfoobjectId2() {
        return infoobjectId2;
    }

    public void setInfoobjectId2(String infoobjectId2) {
        this.infoobjectId2 = infoobjectId2;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getImportId() {
        return importId;
    }

    public void setImportId(String importId) {
        this.importId = importId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    // Consistent with equals: only id counts, and a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two links are equal when their ids match or both ids are null; every other field is ignored.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CometInfoobjectlink)) {
            return false;
        }
        CometInfoobjectlink other = (CometInfoobjectlink) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.cas.server.importmodule.framework.CometInfoobjectlink[id=" + id + "]";
    }

    @Override
    public void saveData(Connection conn, String rootID) {

        // The check uses the unprefixed id, which is the same value the insert stores in column
        // id.
        String selectSQL = "SELECT * from comet_infoobjectlink where id = ? ";

        try {
            PreparedStatement ps1;
            ps1 = conn.prepareStatement(selectSQL);
            ps1.setString(1, this.getId());
            ResultSet attResultmid = ps1.executeQuery();

            // only insert links that are not stored yet
            if (!attResultmid.next()) {
            	// The column order in this list matches parameters 1 to 8 bound below.
            	String sql = "INSERT INTO comet_infoobjectlink "
                        + "(id, sort, infoobject_id1, infoobject_id2, client_id, import_id, version_id, keyname) "
                        + "VALUES (?,?,?,?,?,?,?,?)";

		        PreparedStatement ps = null;
		        try {
		                ps = conn.prepareStatement(sql);
		                ps.setString(1, this.getId());
		                if (this.getSort() != null)
		                	ps.setInt(2, this.getSort());
		                else
		                	ps.setInt(2, 0);
		                ps.setString(3, rootID + this.getInfoobjectId1());
		                ps.setString(4, rootID + this.getInfoobjectId2());
		                ps.setString(5, this.getClientId());
		                ps.setString(6, this.getImportId());
		                ps.setString(7, this.getVersionId());
		                ps.setString(8, this.getKeyname());

		                ps.executeUpdate();
		            } catch (SQLException ex) {
		                // An insert error is logged without a value dump and not rethrown. The
		                // finally block still closes ps, and the close of ps1 below still runs.
		                LOGGER.error("SQL Exception caught", ex);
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

            // ps1 is closed after the insert branch, which also releases its result set.
            try {
                if (ps1 != null) {
                    ps1.close();
                    ps1 = null;
                }
            } catch (SQLException e) {
            }
        } catch (SQLException ex) {
            // Catches failures of the select; the caller is never told whether the link was
            // written.
            LOGGER.error("SQL Exception caught", ex);
        }
    }
}
