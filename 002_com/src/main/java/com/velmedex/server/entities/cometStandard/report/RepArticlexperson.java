/*
 * Maps the quoted rep_articlexperson table to a JPA entity that links an article id to a person
 * id, with an optional type, all held as strings. The links are plain columns, not relationships,
 * so nothing loads or checks the article or person rows. The findByArticleId and findByPersonId
 * queries therefore bind raw id strings. The four-argument constructor fills every column at once,
 * and equality and hashing use only the id.
 */
package com.velmedex.server.entities.cometStandard.report;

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

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"rep_articlexperson\"")
@NamedQueries({
    @NamedQuery(name = "RepArticlexperson.findAll", query = "SELECT r FROM RepArticlexperson r"),
    @NamedQuery(name = "RepArticlexperson.findById", query = "SELECT r FROM RepArticlexperson r WHERE r.id = :id"),
    @NamedQuery(name = "RepArticlexperson.findByArticleId", query = "SELECT r FROM RepArticlexperson r WHERE r.articleId = :articleId"),
    @NamedQuery(name = "RepArticlexperson.findByPersonId", query = "SELECT r FROM RepArticlexperson r WHERE r.personId = :personId"),
    @NamedQuery(name = "RepArticlexperson.findByType", query = "SELECT r FROM RepArticlexperson r WHERE r.type = :type")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RepArticlexperson implements Serializable {

    private static final long serialVersionUID = 1L;
    // A string primary key with no generator, written as an XML attribute.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // Both link columns are declared not null, so a row needs them set before flush. The database,
    // not this class, rejects a missing value.
    @Column(name = "\"ARTICLE_ID\"", nullable = false)
    private String articleId;
    @Column(name = "\"PERSON_ID\"", nullable = false)
    private String personId;
    @Column(name = "\"TYPE\"")
    private String type;

    public RepArticlexperson() {
    }

    public RepArticlexperson(String id) {
        this.id = id;
    }

    // Sets all four columns. For example, ("1", "a7", "p3", null) gives a link with no type, which
    // is allowed because type is the only nullable one.
    public RepArticlexperson(String id, String articleId, String personId, String type) {
        this.id = id;
        this.articleId = articleId;
        this.personId = personId;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Zero for a null id, otherwise the hash of the id string.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RepArticlexperson)) {
            return false;
        }
        RepArticlexperson other = (RepArticlexperson) object;
        // Only the ids are compared, so two rows linking the same article and person under
        // different ids are not equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.report.RepArticlexperson[id=" + id + "]";
    }

}
