/*
 * Maps the filters_pos table to a JPA entity whose string fields hold a filters id, table and
 * column names, an operator, a value and a description, plus an Integer sort. JAXB writes the id
 * as an attribute and the rest as elements. equals and hashCode use only id, so two rows with
 * identical content but different ids are unequal.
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
 * EclipseLink keeps instances in a soft-referenced cache the JVM may clear under memory pressure,
 * and with coordination configured, a change invalidates the object on other nodes.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"filters_pos\"")
@NamedQueries({
    // Every field, description included, has an exact-match query. findBySort takes an Integer,
    // matching the field type. A null parameter matches no rows, because SQL treats comparison
    // with NULL as unknown, so null values need IS NULL instead.
    @NamedQuery(name = "FiltersPos.findAll", query = "SELECT f FROM FiltersPos f"),
    @NamedQuery(name = "FiltersPos.findById", query = "SELECT f FROM FiltersPos f WHERE f.id = :id"),
    @NamedQuery(name = "FiltersPos.findByFiltersId", query = "SELECT f FROM FiltersPos f WHERE f.filtersId = :filtersId"),
    @NamedQuery(name = "FiltersPos.findByTableName", query = "SELECT f FROM FiltersPos f WHERE f.tableName = :tableName"),
    @NamedQuery(name = "FiltersPos.findByColumnName", query = "SELECT f FROM FiltersPos f WHERE f.columnName = :columnName"),
    @NamedQuery(name = "FiltersPos.findByOperator", query = "SELECT f FROM FiltersPos f WHERE f.operator = :operator"),
    @NamedQuery(name = "FiltersPos.findByValue", query = "SELECT f FROM FiltersPos f WHERE f.value = :value"),
    @NamedQuery(name = "FiltersPos.findBySort", query = "SELECT f FROM FiltersPos f WHERE f.sort = :sort"),
    @NamedQuery(name = "FiltersPos.findByDescription", query = "SELECT f FROM FiltersPos f WHERE f.description = :description")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class FiltersPos implements Serializable {

    private static final long serialVersionUID = 1L;
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"FILTERS_ID\"")
    private String filtersId;
    @Column(name = "\"TABLE_NAME\"")
    private String tableName;
    @Column(name = "\"COLUMN_NAME\"")
    private String columnName;
    // length = 45 sets the column size used when JPA generates the schema; setOperator checks
    // nothing, so whether a longer value is accepted is left to the database.
    @Column(name = "\"OPERATOR\"", length = 45)
    private String operator;
    @Column(name = "\"VALUE\"")
    private String value;
    // sort is a boxed Integer, so it is null until set, and ordering on it is numeric, with 9
    // before 10.
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"DESCRIPTION\"")
    private String description;

    public FiltersPos() {
    }

    public FiltersPos(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFiltersId() {
        return filtersId;
    }

    public void setFiltersId(String filtersId) {
        this.filtersId = filtersId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        // The hash is the id's String hash, or 0 for a null id, so equal ids always give equal
        // hashes.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FiltersPos)) {
            return false;
        }
        FiltersPos other = (FiltersPos) object;
        // Two instances whose ids are both null compare equal; one null id against a set id does
        // not.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.FiltersPos[id=" + id + "]";
    }

}
