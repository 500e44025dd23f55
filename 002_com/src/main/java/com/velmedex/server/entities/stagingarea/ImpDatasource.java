/*
 * Maps one row of the quoted imp_datasource table to a JPA entity that can also be bound to XML
 * through JAXB, keeping connection settings (connection string, type, user name, password,
 * database name) plus client, language and audit text fields. JPA reads and writes the annotated
 * fields directly, so the setters are not on the persistence path. The named queries select rows
 * by one column each, and ImpDatasource_ exposes the same attributes for Criteria queries.
 * Identity is the string id alone: hashCode, equals and toString use no other field.
 */
package com.velmedex.server.entities.stagingarea;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * EclipseLink keeps cached instances through soft references, so the JVM may drop them under
 * memory pressure. With cache coordination configured, a committed change invalidates that object
 * in other nodes' caches rather than sending its new state, so the next read there reloads it from
 * the database.
 */
@Cache(type=CacheType.SOFT,  coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_datasource\"")
@NamedQueries({
    // Each query tests one field for equality with a parameter named after that field. A null
    // parameter never matches, because SQL equality with NULL is not true. The field is user even
    // though its column is USER_NAME, because JPQL uses field names.
    @NamedQuery(name = "ImpDatasource.findById", query = "SELECT i FROM ImpDatasource i WHERE i.id = :id"),
    @NamedQuery(name = "ImpDatasource.findByName", query = "SELECT i FROM ImpDatasource i WHERE i.name = :name"),
    @NamedQuery(name = "ImpDatasource.findByConnectionString", query = "SELECT i FROM ImpDatasource i WHERE i.connectionString = :connectionString"),
    @NamedQuery(name = "ImpDatasource.findByUser", query = "SELECT i FROM ImpDatasource i WHERE i.user = :user"),
    @NamedQuery(name = "ImpDatasource.findByPassword", query = "SELECT i FROM ImpDatasource i WHERE i.password = :password"),
    @NamedQuery(name = "ImpDatasource.findByDbName", query = "SELECT i FROM ImpDatasource i WHERE i.dbName = :dbName"),
    @NamedQuery(name = "ImpDatasource.findByImpExp", query = "SELECT i FROM ImpDatasource i WHERE i.impExp = :impExp"),
    @NamedQuery(name = "ImpDatasource.findByCreatedby", query = "SELECT i FROM ImpDatasource i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "ImpDatasource.findByCreatedon", query = "SELECT i FROM ImpDatasource i WHERE i.createdon = :createdon"),
    @NamedQuery(name = "ImpDatasource.findByUpdatedby", query = "SELECT i FROM ImpDatasource i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "ImpDatasource.findByUpdatedon", query = "SELECT i FROM ImpDatasource i WHERE i.updatedon = :updatedon"),
    @NamedQuery(name = "ImpDatasource.findByConnectionType", query = "SELECT i FROM ImpDatasource i WHERE i.connectionType = :connectionType"),
    @NamedQuery(name = "ImpDatasource.findByClientLanguage", query = "SELECT i FROM ImpDatasource i WHERE i.clientLanguage = :clientLanguage"),
    @NamedQuery(name = "ImpDatasource.findByClient", query = "SELECT i FROM ImpDatasource i WHERE i.client = :client")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpDatasource implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // The id is the primary key and is written as an XML attribute, while every other field
    // becomes a child element under field access. Nothing here generates it, so callers must set
    // it before persisting.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    
    @Column(name = "\"NAME\"", length = 45)
    private String name;
    
    @Column(name = "\"CONNECTION_STRING\"", length = 500)
    private String connectionString;
    
    @Column(name = "\"USER_NAME\"", length = 45)
    private String user;
    
    @Column(name = "\"PASSWORD\"", length = 45)
    private String password;
    
    @Column(name = "\"DB_NAME\"", length = 45)
    private String dbName;
    
    // The column is non-nullable and the field is a primitive boolean, so it defaults to true. The
    // no-argument and id-only constructors keep that default; only the two-argument constructor or
    // setImpExp can make it false.
    @Column(name = "\"IMP_EXP\"", nullable = false)
    private boolean impExp = true;
    
    @Column(name = "\"CREATEDBY\"", length = 45)
    private String createdby;
    
    // Creation and update times are stored as free text of up to 45 characters, so sorting or
    // comparing them follows string order, not time order.
    @Column(name = "\"CREATEDON\"", length = 45)
    private String createdon;
    
    @Column(name = "\"UPDATEDBY\"", length = 45)
    private String updatedby;
    
    @Column(name = "\"UPDATEDON\"", length = 45)
    private String updatedon;
    
    @Column(name = "\"CONNECTION_TYPE\"", length = 45)
    private String connectionType;
    
    @Column(name = "\"CLIENT_LANGUAGE\"", length = 45)
    private String clientLanguage;
    
    @Column(name = "\"CLIENT\"", length = 45)
    private String client;

    // JPA and JAXB both need this public no-argument constructor to build instances before filling
    // in the fields.
    public ImpDatasource() {
    }

    public ImpDatasource(String id) {
        this.id = id;
    }

    public ImpDatasource(String id, boolean impExp) {
        this.id = id;
        this.impExp = impExp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public boolean getImpExp() {
        return impExp;
    }

    public void setImpExp(boolean impExp) {
        this.impExp = impExp;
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

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getClientLanguage() {
        return clientLanguage;
    }

    public void setClientLanguage(String clientLanguage) {
        this.clientLanguage = clientLanguage;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    // The hash comes from the id alone, and is 0 when the id is null. Changing the id while the
    // object is in a hash-based set or map leaves it in the wrong bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImpDatasource)) {
            return false;
        }
        ImpDatasource other = (ImpDatasource) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed, so no connection detail appears in log output built from this.
        return "com.velmedex.server.entities.stagingarea.ImpDatasource[id=" + id + "]";
    }
    
}
