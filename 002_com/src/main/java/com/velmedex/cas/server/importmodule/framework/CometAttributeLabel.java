/*
 * JPA entity for comet_attribute_label, with one equality named query per field except id.
 * Identity comes from id. The two-argument saveData required by DBRecord calls the three-argument
 * version with useNString set to false. That version builds the stored key as rootID followed by
 * id and looks for a row with that key and this object's lang. It inserts when no row matches and
 * updates the match otherwise, logging SQL errors instead of throwing them.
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
 * Soft caching lets unreferenced entries be reclaimed. With coordination, changed objects are
 * invalidated in the other caches.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "comet_attribute_label")
@NamedQueries({
	@NamedQuery(name = "CometAttributeLabel.findById", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.id = :id"),
	@NamedQuery(name = "CometAttributeLabel.findByKeyname", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.keyname = :keyname"),
	@NamedQuery(name = "CometAttributeLabel.findByLabel", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.label = :label"),
	@NamedQuery(name = "CometAttributeLabel.findByLang", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.lang = :lang"),
	@NamedQuery(name = "CometAttributeLabel.findByCountry", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.country = :country"),
	@NamedQuery(name = "CometAttributeLabel.findByClientId", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.clientId = :clientId"),
	@NamedQuery(name = "CometAttributeLabel.findByActive", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.active = :active"),
	@NamedQuery(name = "CometAttributeLabel.findByImportId", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.importId = :importId"),
	@NamedQuery(name = "CometAttributeLabel.findByVersionId", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.versionId = :versionId"),
	@NamedQuery(name = "CometAttributeLabel.findByChanged", query
			= "SELECT c FROM CometAttributeLabel c WHERE c.changed = :changed") })
public class CometAttributeLabel extends DBRecord {
	private static final Logger LOGGER = LoggerFactory.getLogger(CometAttributeLabel.class);
	private static final long serialVersionUID = 1L;
	// In memory id holds the unprefixed value. The database row written by saveData holds rootID +
	// id, so a row read back through JPA has the prefixed form.
	@Id
	@Column(name = "id", nullable = false)
	private String id;
	@Column(name = "keyname")
	private String keyname;
	@Column(name = "label")
	private String label;
	@Column(name = "lang")
	private String lang;
	@Column(name = "country")
	private String country;
	@Column(name = "client_id")
	private String clientId;
	// active is nullable here, but saveData always stores a number and writes 0 when it is null.
	@Column(name = "active")
	private Integer active;
	@Column(name = "import_id")
	private String importId;
	@Column(name = "version_id")
	private String versionId;
	// changed is mapped for reading and queries, but neither the insert nor the update in saveData
	// writes it.
	@Column(name = "changed")
	private Integer changed;

	public CometAttributeLabel() {
	}

	public CometAttributeLabel(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Integer getChanged() {
		return changed;
	}

	public void setChanged(Integer changed) {
		this.changed = changed;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't
		// work in the case the id fields are not set
		if (!(object instanceof CometAttributeLabel)) {
			return false;
		}
		CometAttributeLabel other = (CometAttributeLabel) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.cas.server.importmodule.framework.CometAttributeLabel" + "[id=" + id + "]";
	}
	
  @Override
  public void saveData(Connection conn, String rootID) {
    saveData(conn, rootID, false);
    }
    
  // The stored key is plain string concatenation. For example, rootID "R1" and id "A7" give
  // "R1A7", and a null rootID gives "nullA7". The statements run on the caller's connection, and
  // nothing is committed here.
  public void saveData(Connection conn, String rootID, boolean useNString) {
    String selectSQL = "SELECT active from comet_attribute_label where lang = ? and id= ? ";
    PreparedStatement psSelect = null;
    try {
      psSelect = conn.prepareStatement(selectSQL);
      psSelect.setString(1, this.getLang());
      psSelect.setString(2, rootID + this.getId());
      // The query only tests whether a matching row exists. The active value it selects is never
      // read.
      ResultSet attResultmid = psSelect.executeQuery();
      // No row with this lang and prefixed id means the row is new, so it is inserted. Otherwise
      // the existing row is overwritten in the else branch.
      if (!attResultmid.next()) {
        String sql = "INSERT INTO comet_attribute_label (id, keyname, label, lang, country, client_id, active, import_id, version_id) "
                + "VALUES (?,?,?,?,?,?,?,?,?)";
        PreparedStatement ps = null;
        try {
          ps = conn.prepareStatement(sql);
          ps.setString(1, rootID + this.getId());
          ps.setString(2, this.getKeyname());
          // setNString binds the label as a national character set value, for columns that hold
          // Unicode text. setString sends it as an ordinary string.
          if (useNString) {
          ps.setNString(3, this.getLabel());
          } else {
            ps.setString(3, this.getLabel());            
          }
          ps.setString(4, this.getLang());
          ps.setString(5, this.getCountry());
          ps.setString(6, this.getClientId());
          // A null active is stored as 0, and the update branch does the same.
          if (this.getActive() != null) {
          ps.setInt(7, this.getActive());
          } else {
            ps.setInt(7, 0);
          }         
          ps.setString(8, this.getImportId());
          ps.setString(9, this.getVersionId());
          ps.executeUpdate();

          
        } catch (SQLException ex) {
        	// A failed insert is only logged. Control then closes this statement and the select
        	// statement, with no error reaching the caller.
        	LOGGER.error("SQL Exception caught", ex);
        } finally {
          try {
            if (ps != null) {
                ps.close();
            }
          } catch (SQLException e) {
          }
        }
      } else {
        // The update sets all nine columns, including id and lang. These get the same values as
        // the WHERE clause, so the row keeps its key.
        String sql = "update  comet_attribute_label set id=?, keyname=?,"
                + " label=?, lang=?, country=?, client_id=?, active=?,"
                + " import_id=?, version_id=? where lang = ? and id= ? ";        
        PreparedStatement ps = null;
        try {
          ps = conn.prepareStatement(sql);
          ps.setString(1, rootID + this.getId());
          ps.setString(2, this.getKeyname());

          if (useNString) {
            ps.setNString(3, this.getLabel());
            } else {
              ps.setString(3, this.getLabel());            
            }
          
          ps.setString(4, this.getLang());
          ps.setString(5, this.getCountry());
          ps.setString(6, this.getClientId());
          if (this.getActive() != null) {
            ps.setInt(7, this.getActive());
          } else {
            ps.setInt(7, 0);
          }
          ps.setString(8, this.getImportId());
          ps.setString(9, this.getVersionId());
          // Parameters 10 and 11 are the WHERE clause's lang and id. They are bound out of order,
          // but each index matches its placeholder.
          ps.setString(11, rootID + this.getId());
          ps.setString(10, this.getLang());
          ps.executeUpdate();
        } catch (SQLException ex) {
        	LOGGER.error("SQL Exception caught", ex);
        } finally {
          try {
            if (ps != null) {
                ps.close();
            }
          } catch (SQLException e) {
          }
        }        
      }
    }
    catch (SQLException ex) {
    	// Only failures in preparing or running the select reach this catch. Each insert and
    	// update statement handles its own SQLException.
    	LOGGER.error("SQL Exception caught", ex);
    }
    finally {
      // The select statement is closed after either branch has run. Closing it also closes
      // its result set.
      try {
        if (psSelect != null) {
            psSelect.close();
        }
      } catch (SQLException e) {
      }
    }
  }
}
