/*
 * Maps one stored version of an article's text to a row of the rep_article_versions table, keyed
 * by an integer id and tied to its article through a string article id and a version number.
 * Callers load rows through the named queries, most often all versions of one article in ascending
 * version order, and change them through the setters, of which only setArticleId checks its
 * argument. Equality and hashing depend on the id alone, and the same object is bound to XML by
 * reading its fields directly.
 */
package com.velmedex.server.entities.cometStandard.report;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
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
 * Soft cache entries may be reclaimed by the garbage collector under memory pressure, and with
 * cache coordination a change made on one server invalidates the cached copy on the others instead
 * of sending them the new state.
 */
@Entity
@Table(name = "\"rep_article_versions\"")
@XmlRootElement
@NamedQueries({
    // findAllOrderByVersionNr is filtered as well: it needs the :articleId parameter and returns
    // that article's versions sorted ascending by versionNr, so the last element holds the highest
    // version number.
    @NamedQuery(name = "RepArticleVersions.findAll", query = "SELECT r FROM RepArticleVersions r"),
    @NamedQuery(name = "RepArticleVersions.findAllOrderByVersionNr", query = "SELECT r FROM RepArticleVersions r WHERE r.articleId "
    		+ "= :articleId ORDER BY r.versionNr"),
    @NamedQuery(name = "RepArticleVersions.findById", query = "SELECT r FROM RepArticleVersions r WHERE r.id = :id"),
    @NamedQuery(name = "RepArticleVersions.findByArticleId", query = "SELECT r FROM RepArticleVersions r WHERE r.articleId = :articleId")})
@Cache(type=CacheType.SOFT,
coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@XmlAccessorType(value=XmlAccessType.FIELD)
public class RepArticleVersions implements Serializable {
    private static final long serialVersionUID = 1L;
    // Shared message text for the NullArgumentException that setArticleId throws.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private Integer id;
    // Declared not null for the schema only, since setVersionNr and the constructors accept null
    // without complaint.
    @Column(name = "\"VERSIONNR\"", nullable = false)
    private Integer versionNr;
    @Column(name = "\"ARTICLE_ID\"", nullable = false)
    private String articleId;
    @Column(name = "\"DATE\"")
    private String date;
    @Lob
    @Column(name = "\"TEXT\"")
    private String text;
    @Column(name = "\"STATUS_ID\"", length=20)
    private String statusid;

    public Integer getVersionNr() {
        return versionNr;
    }

    public void setVersionNr(Integer versionNr) {
        this.versionNr = versionNr;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        // Throws before assigning, so a rejected call leaves the previous value in place; a blank
        // string such as " " passes because isEmpty tests length only.
        if ((articleId == null) || (articleId.isEmpty())) {
            throw new NullArgumentException("RepArticleVersions.articleId", mustNotBeEmptyOrNull);
        }
        this.articleId = articleId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public RepArticleVersions() {
    }

    public RepArticleVersions(Integer id) {
        this.id = id;
    }

    // Constructors assign fields directly and bypass the setter check, so articleId stays null
    // until setArticleId is called.
    public RepArticleVersions(Integer id, Integer versionNr) {
        this.id = id;
        this.versionNr = versionNr;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStatusId(String statusid) {
        this.statusid = statusid;
    }

    public String getStatusId() {
        return statusid;
    }

    public String getDate() {
        return date;
    }

    public void getDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int hashCode() {
        // The hash comes from id alone to match equals: a null id gives 0 and id 7 gives 7, since
        // an Integer hashes to its own value.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RepArticleVersions)) {
            return false;
        }
        RepArticleVersions other = (RepArticleVersions) object;
        // Two instances are equal when both ids are null or when the ids are equal; versionNr,
        // articleId, text and the other fields play no part.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.RepArticleVersions[id=" + id + "]";
    }

}
