/*
 * Maps one row of the comet_placeholder_wizard table to a JPA entity whose identity is only its
 * string primary key id. The class holds column values and nothing else: each getter and setter
 * reads or writes one field, and the persistence provider fills the fields when a row is loaded
 * and reads them back when the entity is persisted or merged. Rows are fetched through the named
 * queries below, each of which matches one column by equality. equals and hashCode rest on id
 * alone, so id has to be set before instances go into hash-based collections.
 */
package com.velmedex.cas.server.importmodule.framework;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * EclipseLink keeps loaded instances in its shared cache through soft references, so the JVM may
 * drop them under memory pressure and the next read goes back to the database. When cache
 * coordination is configured, a change committed on one node only invalidates that object in the
 * other nodes' caches, and those nodes reload it on next access instead of receiving the new
 * values.
 */
@Cache(type = CacheType.SOFT,
              coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "comet_placeholder_wizard"
)
@NamedQueries({
    // Each named query compares exactly one field with a parameter of the same name using =, so
    // findByActive with active set to 1 returns every row whose active column is 1. Under SQL
    // comparison rules a null parameter matches no row, not even rows whose column is null, so
    // none of these queries finds null values. findById returns at most one row because id is the
    // primary key.
    @NamedQuery(name = "CometPlaceholderWizard.findById", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.id = :id")
    , @NamedQuery(name = "CometPlaceholderWizard.findByClientId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.clientId = :clientId")
    , @NamedQuery(name = "CometPlaceholderWizard.findByCreatedby", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.createdby = :createdby")
    , @NamedQuery(name = "CometPlaceholderWizard.findByCreatedon", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.createdon = :createdon")
    , @NamedQuery(name = "CometPlaceholderWizard.findByUpdatedby", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.updatedby = :updatedby")
    , @NamedQuery(name = "CometPlaceholderWizard.findByUpdatedon", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.updatedon = :updatedon")
    , @NamedQuery(name = "CometPlaceholderWizard.findByTypeId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.typeId = :typeId")
    , @NamedQuery(name = "CometPlaceholderWizard.findByAttributeId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.attributeId = :attributeId")
    , @NamedQuery(name = "CometPlaceholderWizard.findByBasedOnInfoobject", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnInfoobject = :basedOnInfoobject")
    , @NamedQuery(name = "CometPlaceholderWizard.findByBasedOnContainer", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnContainer = :basedOnContainer")
    , @NamedQuery(name = "CometPlaceholderWizard.findByBasedOnAttribute", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.basedOnAttribute = :basedOnAttribute")
    , @NamedQuery(name = "CometPlaceholderWizard.findByLanguageHandlingType", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.languageHandlingType = :languageHandlingType")
    , @NamedQuery(name = "CometPlaceholderWizard.findByActive", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.active = :active")
    , @NamedQuery(name = "CometPlaceholderWizard.findByContentType", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.contentType = :contentType")
    , @NamedQuery(name = "CometPlaceholderWizard.findByRecreatePlaceholder", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.recreatePlaceholder = :recreatePlaceholder")
    , @NamedQuery(name = "CometPlaceholderWizard.findByLoadScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.loadScript = :loadScript")
    , @NamedQuery(name = "CometPlaceholderWizard.findBySyncScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.syncScript = :syncScript")
    , @NamedQuery(name = "CometPlaceholderWizard.findByStoreScript", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.storeScript = :storeScript")
    , @NamedQuery(name = "CometPlaceholderWizard.findByFormatterId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.formatterId = :formatterId")
    , @NamedQuery(name = "CometPlaceholderWizard.findByTemplatePlaceholderId", query = "SELECT c FROM CometPlaceholderWizard c WHERE c.templatePlaceholderId = :templatePlaceholderId")
})
public class CometPlaceholderWizard implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key whose column is declared non-null; this string is the only input to equals,
    // hashCode and toString.
    @Id
    @Column(name = "id",
                   nullable = false
    )
    private String id;
    @Column(name = "client_id"
    )
    private String clientId;
    @Column(name = "createdby"
    )
    private String createdby;
    // Creation and update times are held in Java as strings rather than date types, so
    // findByCreatedon and findByUpdatedon take a string parameter and callers read and write these
    // values as text.
    @Column(name = "createdon"
    )
    private String createdon;
    @Column(name = "updatedby"
    )
    private String updatedby;
    @Column(name = "updatedon"
    )
    private String updatedon;
    @Column(name = "type_id"
    )
    private String typeId;
    @Column(name = "attribute_id"
    )
    private String attributeId;
    // The based-on, flag and script columns use nullable Integer wrappers rather than int, so a
    // row with no value reads back as null, and unboxing that into an int throws
    // NullPointerException.
    @Column(name = "based_on_infoobject"
    )
    private Integer basedOnInfoobject;
    @Column(name = "based_on_container"
    )
    private Integer basedOnContainer;
    @Column(name = "based_on_attribute"
    )
    private Integer basedOnAttribute;
    @Column(name = "language_handling_type"
    )
    private Integer languageHandlingType;
    @Column(name = "active"
    )
    private Integer active;
    @Column(name = "content_type"
    )
    private Integer contentType;
    @Column(name = "recreate_placeholder"
    )
    private Integer recreatePlaceholder;
    @Column(name = "load_script"
    )
    private Integer loadScript;
    @Column(name = "sync_script"
    )
    private Integer syncScript;
    @Column(name = "store_script"
    )
    private Integer storeScript;
    // formatterId is a String while templatePlaceholderId is an Integer, so their named queries
    // take parameters of different types.
    @Column(name = "formatter_id"
    )
    private String formatterId;
    @Column(name = "template_placeholder_id"
    )
    private Integer templatePlaceholderId;

    // JPA needs this no-argument constructor so the provider can create the entity before filling
    // its fields from a row.
    public CometPlaceholderWizard() {
    }

    // Sets only the primary key; every other field stays null until a setter is called, so
    // persisting the instance as built writes nulls into all other columns.
    public CometPlaceholderWizard(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    // Changing id on an instance that already sits in a HashSet, or is used as a HashMap key,
    // changes its hash code, and the collection can no longer find it; set the id before adding
    // the instance.
    public void setId(String id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public Integer getBasedOnInfoobject() {
        return basedOnInfoobject;
    }

    public void setBasedOnInfoobject(Integer basedOnInfoobject) {
        this.basedOnInfoobject = basedOnInfoobject;
    }

    public Integer getBasedOnContainer() {
        return basedOnContainer;
    }

    public void setBasedOnContainer(Integer basedOnContainer) {
        this.basedOnContainer = basedOnContainer;
    }

    public Integer getBasedOnAttribute() {
        return basedOnAttribute;
    }

    public void setBasedOnAttribute(Integer basedOnAttribute) {
        this.basedOnAttribute = basedOnAttribute;
    }

    public Integer getLanguageHandlingType() {
        return languageHandlingType;
    }

    public void setLanguageHandlingType(Integer languageHandlingType) {
        this.languageHandlingType = languageHandlingType;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getRecreatePlaceholder() {
        return recreatePlaceholder;
    }

    public void setRecreatePlaceholder(Integer recreatePlaceholder) {
        this.recreatePlaceholder = recreatePlaceholder;
    }

    public Integer getLoadScript() {
        return loadScript;
    }

    public void setLoadScript(Integer loadScript) {
        this.loadScript = loadScript;
    }

    public Integer getSyncScript() {
        return syncScript;
    }

    public void setSyncScript(Integer syncScript) {
        this.syncScript = syncScript;
    }

    public Integer getStoreScript() {
        return storeScript;
    }

    public void setStoreScript(Integer storeScript) {
        this.storeScript = storeScript;
    }

    public String getFormatterId() {
        return formatterId;
    }

    public void setFormatterId(String formatterId) {
        this.formatterId = formatterId;
    }

    public Integer getTemplatePlaceholderId() {
        return templatePlaceholderId;
    }

    public void setTemplatePlaceholderId(Integer templatePlaceholderId) {
        this.templatePlaceholderId = templatePlaceholderId;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash code, or 0 when id is null, so all instances without an id
        // share one bucket, which keeps hashCode consistent with equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CometPlaceholderWizard)) {
            return false;
        }
        CometPlaceholderWizard other = (CometPlaceholderWizard)object;
        // Returns false only when the ids differ. Two instances whose id is null compare equal,
        // and an instance with an id is unequal to one without. Null and objects of other types
        // were already rejected by the instanceof check.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the fully qualified class name and the id, so log output never includes the
        // other column values.
        return "com.velmedex.cas.server.importmodule.framework.CometPlaceholderWizard[id=" + id + "]";
    }
}
