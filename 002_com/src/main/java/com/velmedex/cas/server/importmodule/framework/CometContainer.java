/*
 * Maps one row of the comet_container table as a JPA entity, keyed by an embedded key that holds
 * id and importId. It can also write itself to the database directly over a JDBC Connection,
 * outside JPA. Both save paths put the caller's rootID in front of the stored id and container_id,
 * so one set of import data can be stored under different roots. The two-argument saveData always
 * inserts. The three-argument one first looks up the prefixed id, then either inserts or updates.
 * SQL errors are logged and not rethrown, so callers cannot tell whether the write happened.
 */
package com.velmedex.cas.server.importmodule.framework;

import com.velmedex.server.entities.stagingarea.CometContainerPK;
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
 * EclipseLink keeps cached instances behind soft references, so they can be dropped under memory
 * pressure. When an instance changes, other nodes in the cache coordination group are told to
 * invalidate their copy rather than receive the new state.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "comet_container")
@NamedQueries({
        // Each named query matches a single attribute by equality. findById and findByImportId
        // reach into the embedded key, while the others use plain columns. The ids stored by
        // saveData carry the rootID prefix, so findById needs the prefixed value to find those
        // rows.
        @NamedQuery(name = "CometContainer.findById", query = "SELECT c FROM CometContainer c WHERE c.cometContainerPK.id = :id"),
        @NamedQuery(name = "CometContainer.findByLabel", query = "SELECT c FROM CometContainer c WHERE c.label = :label"),
        @NamedQuery(name = "CometContainer.findByLang", query = "SELECT c FROM CometContainer c WHERE c.lang = :lang"),
        @NamedQuery(name = "CometContainer.findByCountry", query = "SELECT c FROM CometContainer c WHERE c.country = :country"),
        @NamedQuery(name = "CometContainer.findByClientId", query = "SELECT c FROM CometContainer c WHERE c.clientId = :clientId"),
        @NamedQuery(name = "CometContainer.findByContainerId", query = "SELECT c FROM CometContainer c WHERE c.containerId = :containerId"),
        @NamedQuery(name = "CometContainer.findBySort", query = "SELECT c FROM CometContainer c WHERE c.sort = :sort"),
        @NamedQuery(name = "CometContainer.findByTypeName", query = "SELECT c FROM CometContainer c WHERE c.typeName = :typeName"),
        @NamedQuery(name = "CometContainer.findByPageitemId", query = "SELECT c FROM CometContainer c WHERE c.pageitemId = :pageitemId"),
        @NamedQuery(name = "CometContainer.findByActive", query = "SELECT c FROM CometContainer c WHERE c.active = :active"),
        @NamedQuery(name = "CometContainer.findByImportId", query = "SELECT c FROM CometContainer c WHERE c.cometContainerPK.importId = :importId"),
        @NamedQuery(name = "CometContainer.findByVersionId", query = "SELECT c FROM CometContainer c WHERE c.versionId = :versionId"),
        @NamedQuery(name = "CometContainer.findByForeignsystemkey", query = "SELECT c FROM CometContainer c WHERE c.foreignsystemkey = :foreignsystemkey"),
        @NamedQuery(name = "CometContainer.findByChanged", query = "SELECT c FROM CometContainer c WHERE c.changed = :changed") })
public class CometContainer extends DBRecord {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(CometContainer.class);

    // Holds the unprefixed id and importId. hashCode and equals depend only on this key, and
    // saveData adds rootID to its id before writing.
    @EmbeddedId
    protected CometContainerPK cometContainerPK;
    @Column(name = "label")
    private String label;
    @Column(name = "lang")
    private String lang;
    @Column(name = "country")
    private String country;
    @Column(name = "client_id")
    private String clientId;
    @Column(name = "container_id")
    private String containerId;
    @Column(name = "sort")
    private Integer sort;
    @Column(name = "type_name")
    private String typeName;
    @Column(name = "pageitem_id")
    private Integer pageitemId;
    @Column(name = "active")
    private Integer active;
    @Column(name = "version_id")
    private String versionId;
    @Column(name = "foreignsystemkey")
    private String foreignsystemkey;
    // Mapped and usable in findByChanged, but neither the INSERT nor the UPDATE in saveData lists
    // this column. A value set here is not written by those methods.
    @Column(name = "changed")
    private Integer changed;

    public CometContainer() {
    }

    public CometContainer(final CometContainerPK cometContainerPK) {
        this.cometContainerPK = cometContainerPK;
    }

    // Builds the key from id and importId and leaves every other field null. saveData unboxes
    // sort, pageitemId and active, so those three must be set before saving.
    public CometContainer(final String id, final String importId) {
        this.cometContainerPK = new CometContainerPK(id, importId);
    }

    public CometContainerPK getCometContainerPK() {
        return cometContainerPK;
    }

    public void setCometContainerPK(final CometContainerPK cometContainerPK) {
        this.cometContainerPK = cometContainerPK;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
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

    public String getClientId() {
        return clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(final String containerId) {
        this.containerId = containerId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(final Integer sort) {
        this.sort = sort;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    public Integer getPageitemId() {
        return pageitemId;
    }

    public void setPageitemId(final Integer pageitemId) {
        this.pageitemId = pageitemId;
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

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(final String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public Integer getChanged() {
        return changed;
    }

    public void setChanged(final Integer changed) {
        this.changed = changed;
    }

    @Override
    public int hashCode() {
        // The hash comes only from the key. Every instance without a key hashes to 0.
        int hash = 0;
        hash += (cometContainerPK != null ? cometContainerPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometContainer)) {
            return false;
        }
        final CometContainer other = (CometContainer) object;
        // Two instances are equal when both keys are null or the keys are equal. Other fields are
        // ignored, so two rows with the same key but different labels compare equal.
        if ((this.cometContainerPK == null && other.cometContainerPK != null)
                || (this.cometContainerPK != null && !this.cometContainerPK.equals(other.cometContainerPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Calls getCometContainerPK().getId() directly, so an instance without a key throws
        // NullPointerException here.
        return "com.velmedex.cas.server.importmodule.framework.CometContainer[id=" + getCometContainerPK().getId()
                + ", label=" + getLabel() + "]";
    }

    @Override
    public void saveData(final Connection conn, final String rootID) {

        final String sql = "INSERT INTO comet_container (id, label, lang, country, client_id, container_id, sort, type_name, pageitem_id, active, import_id, version_id, foreignsystemkey) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            try {
            // The stored id is rootID joined to the key id. For example, rootID "R7" and id "100"
            // are stored as "R7100".
            ps.setString(1, rootID + getCometContainerPK().getId());
            // A null label is stored as an empty string. A null foreignsystemkey is stored as "-"
            // (parameter 13).
            ps.setString(2, CASUtils.ifnull(getLabel(), ""));
            ps.setString(3, getLang());
            ps.setString(4, getCountry());
            ps.setString(5, getClientId());
            // containerId gets the same rootID prefix, so it refers to a container stored under
            // the same root. Java string joining turns a null containerId into rootID followed by
            // "null".
            ps.setString(6, rootID + getContainerId());
            // setInt takes an int, so a null sort, pageitemId or active throws
            // NullPointerException while unboxing. The SQLException handler does not catch that.
            ps.setInt(7, getSort());
            ps.setString(8, getTypeName());
            ps.setInt(9, getPageitemId());
            ps.setInt(10, getActive());
            ps.setString(11, getCometContainerPK().getImportId());
            ps.setString(12, getVersionId());
            ps.setString(13, CASUtils.ifnull(getForeignsystemkey(), "-"));
            ps.executeUpdate();
            } finally {
            // The statement is closed in finally whether or not executeUpdate succeeded. An error
            // while closing is ignored so that it cannot hide the outcome of the insert.
            try {
                if (ps != null) {
                    ps.close();
                    ps = null;
                }
            } catch (final SQLException ssex) {
            }
            }

        } catch (final SQLException ex) {
            // Failures are only logged, and the method returns normally.
            LOGGER.error("SQL Exception caught", ex);
        }
    }

    // The caller's defLanguage decides whether an existing row may be overwritten. A row that is
    // missing is inserted in any language.
    public void saveData(final Connection conn, final String rootID, final String defLanguage) {
        // An existing record is only updated for the default language; a missing one is inserted
        final String selectSQL = "SELECT active from comet_container where id = ? ";
        try {
            PreparedStatement psSelect = conn.prepareStatement(selectSQL);
            try {
            // The lookup uses the same prefixed id that the insert stores, so a second import
            // under the same rootID finds the row the first one wrote.
            psSelect.setString(1, rootID + getCometContainerPK().getId());
            final ResultSet attResultmid = psSelect.executeQuery();
            // Only whether a row exists matters here; the selected active value is never read.
            if (attResultmid.next()) {
                // lang must not be null, or equals throws NullPointerException. For example, with
                // defLanguage "de", an existing row and lang "en", nothing is written and the
                // stored row keeps its default-language values.
                if (getLang().equals(defLanguage)) {
                    final String sql = "UPDATE comet_container SET label=?, lang=?, country=?, client_id=?, container_id=?, sort=?, type_name=?, pageitem_id=?, active=?, import_id=?, version_id=?, foreignsystemkey=? where id=? ";

                    try {
                        PreparedStatement ps = conn.prepareStatement(sql);
                        try {
                        // Here the label is bound with setNString, as a national character string,
                        // while the two-argument saveData uses setString.
                        ps.setNString(1, CASUtils.ifnull(getLabel(), ""));
                        ps.setString(2, getLang());
                        ps.setString(3, getCountry());
                        ps.setString(4, getClientId());
                        ps.setString(5, rootID + getContainerId());
                        ps.setInt(6, getSort());
                        ps.setString(7, getTypeName());
                        ps.setInt(8, getPageitemId());
                        ps.setInt(9, getActive());
                        ps.setString(10, getCometContainerPK().getImportId());
                        ps.setString(11, getVersionId());
                        ps.setString(12, CASUtils.ifnull(getForeignsystemkey(), "-"));
                        // The prefixed id is the last parameter because it binds the WHERE clause,
                        // after the twelve SET columns.
                        ps.setString(13, rootID + getCometContainerPK().getId());

                        // The logged id is the raw key id, without the rootID prefix.
                        LOGGER.info("saveParent id" + getCometContainerPK().getId());
                        ps.executeUpdate();
                        } finally {
                        try {
                            if (ps != null) {
                                ps.close();
                                ps = null;
                            }
                        } catch (final SQLException ssex) {
                        }
                        }

                    } catch (final SQLException ex) {
                        LOGGER.error("SQL Exception caught", ex);
                    }
                }
            } else {
                // Binds the same values as the two-argument saveData, except that the label goes
                // through setNString.
                final String sql = "INSERT INTO comet_container (id, label, lang, country, client_id, container_id, sort, type_name, pageitem_id, active, import_id, version_id, foreignsystemkey) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                try {
                    PreparedStatement ps = conn.prepareStatement(sql);
                    try {
                    ps.setString(1, rootID + getCometContainerPK().getId());
                    ps.setNString(2, CASUtils.ifnull(getLabel(), ""));
                    ps.setString(3, getLang());
                    ps.setString(4, getCountry());
                    ps.setString(5, getClientId());
                    ps.setString(6, rootID + getContainerId());
                    ps.setInt(7, getSort());
                    ps.setString(8, getTypeName());
                    ps.setInt(9, getPageitemId());
                    ps.setInt(10, getActive());
                    ps.setString(11, getCometContainerPK().getImportId());
                    ps.setString(12, getVersionId());
                    ps.setString(13, CASUtils.ifnull(getForeignsystemkey(), "-"));
                    LOGGER.info("saveParent id" + getCometContainerPK().getId());
                    ps.executeUpdate();
                    } finally {
                    try {
                        if (ps != null) {
                            ps.close();
                            ps = null;
                        }
                    } catch (final SQLException ssex) {
                    }
                    }
                } catch (final SQLException ex) {
                    LOGGER.error("SQL Exception caught", ex);
                }
            }

            } finally {
            // The lookup statement stays open while the update or insert runs and is closed only
            // after that branch finishes.
            try {
                if (psSelect != null) {
                    psSelect.close();
                    psSelect = null;
                }
            } catch (final SQLException ssex) {
            }
            }

        } catch (final SQLException ex) {
            // If preparing or running the lookup fails, the error is logged and neither the update
            // nor the insert is tried.
            LOGGER.error("SQL Exception caught", ex);
        }

    }

}
