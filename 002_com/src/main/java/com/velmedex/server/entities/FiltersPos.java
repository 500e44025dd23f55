/*
 * JPA entity for one row of filters_pos: a single condition made of table name, column name,
 * operator, value, sort number and description. It is tied to its parent Filters row through
 * FILTERS_ID. In XML the id serves as an XmlID and the parent is written as an XmlIDREF, so the
 * parent appears as its id rather than nested. Beside the mapped link, filtersId carries the
 * parent id as plain text and is never stored. equals and hashCode use the id only.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * Soft shared cache; coordinated nodes invalidate their copy when a row changes.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"filters_pos\"")
@NamedQueries({
    // findByFilters compares the relationship, so its parameter is a Filters entity, not an id
    // string.
    @NamedQuery(name = "FiltersPos.findAll", query = "SELECT f FROM FiltersPos f"),
    @NamedQuery(name = "FiltersPos.findById", query = "SELECT f FROM FiltersPos f WHERE f.id = :id"),
    @NamedQuery(name = "FiltersPos.findByFilters", query = "SELECT f FROM FiltersPos f WHERE f.filters = :filters"),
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
    // JAXB requires an XmlID field to be a String; this is the value that XmlIDREF fields
    // elsewhere refer to.
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    private String id;
    // Owning side of the many-to-one: FILTERS_ID is written from the referenced id column of the
    // Filters object held here.
    @JoinColumn(name = "\"FILTERS_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private Filters filters;
    @Column(name = "\"TABLE_NAME\"")
    private String tableName;
    @Column(name = "\"COLUMN_NAME\"")
    private String columnName;
    // The 45-character length shapes generated DDL only; nothing here checks what setOperator
    // receives.
    @Column(name = "\"OPERATOR\"", length = 45)
    private String operator;
    @Column(name = "\"VALUE\"")
    private String value;
    // An Integer, so a position may be null; findBySort matches one exact value.
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"DESCRIPTION\"")
    private String description;
    // The id of the filter as the callers pass it along; not stored, the FILTERS_ID column is
    // written through filters.
    @Transient
    private String filtersId;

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

    public Filters getFilters() {
        return filters;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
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

    public String getFiltersId() {
        return filtersId;
    }

    // Setting filtersId leaves filters untouched; the two stay in step only if callers set both.
    public void setFiltersId(String filtersId) {
        this.filtersId = filtersId;
    }

    @Override
    public int hashCode() {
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
        // Null-safe comparison: two null ids match, while a null id against a non-null id does
        // not.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.FiltersPos[id=" + id + "]";
    }

}
