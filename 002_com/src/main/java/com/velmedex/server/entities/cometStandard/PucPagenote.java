/*
 * Maps the quoted puc_pagenote table to a JPA entity for a note with text, two sets of Float
 * positions, size and visibility integers, and audit columns. Its one relationship is a
 * many-to-one to PucPage through the PAGE_ID column, and JAXB writes it as an ID reference instead
 * of embedding the page. Each named query matches one field exactly, so findByPageId binds a
 * PucPage instance, not a raw key. Equality and hashing use only the string id.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * EclipseLink keeps notes in a soft-reference cache. Committing a change invalidates the note in
 * coordinated caches so they reload it.
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"puc_pagenote\"")
@NamedQueries({
    @NamedQuery(name = "PucPagenote.findAll", query = "SELECT p FROM PucPagenote p"),
    @NamedQuery(name = "PucPagenote.findById", query = "SELECT p FROM PucPagenote p WHERE p.id = :id"),
    @NamedQuery(name = "PucPagenote.findByTxt", query = "SELECT p FROM PucPagenote p WHERE p.txt = :txt"),
    @NamedQuery(name = "PucPagenote.findByPosx", query = "SELECT p FROM PucPagenote p WHERE p.posx = :posx"),
    @NamedQuery(name = "PucPagenote.findByPosy", query = "SELECT p FROM PucPagenote p WHERE p.posy = :posy"),
    @NamedQuery(name = "PucPagenote.findByPageId", query = "SELECT p FROM PucPagenote p WHERE p.pageId = :pageId"),
    @NamedQuery(name = "PucPagenote.findByWposx", query = "SELECT p FROM PucPagenote p WHERE p.wposx = :wposx"),
    @NamedQuery(name = "PucPagenote.findByWposy", query = "SELECT p FROM PucPagenote p WHERE p.wposy = :wposy"),
    @NamedQuery(name = "PucPagenote.findByWheight", query = "SELECT p FROM PucPagenote p WHERE p.wheight = :wheight"),
    @NamedQuery(name = "PucPagenote.findByWwidth", query = "SELECT p FROM PucPagenote p WHERE p.wwidth = :wwidth"),
    @NamedQuery(name = "PucPagenote.findByWvisible", query = "SELECT p FROM PucPagenote p WHERE p.wvisible = :wvisible"),
    @NamedQuery(name = "PucPagenote.findByCreatedby", query = "SELECT p FROM PucPagenote p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucPagenote.findByCreatedon", query = "SELECT p FROM PucPagenote p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucPagenote.findByUpdatedby", query = "SELECT p FROM PucPagenote p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucPagenote.findByUpdatedon", query = "SELECT p FROM PucPagenote p WHERE p.updatedon = :updatedon")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PucPagenote implements Serializable {

    private static final long serialVersionUID = 1L;
    // The primary key and XML attribute. No generator is declared, so the caller assigns it.
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    // The text is bounded to 4000 characters in the generated schema. Nothing here truncates or
    // checks it.
    @Column(name = "\"TXT\"", length = 4000)
    private String txt;
    // Float wrappers let a NULL column stay null. Unboxing a null position throws
    // NullPointerException.
    @Column(name = "\"POSX\"")
    private Float posx;
    @Column(name = "\"POSY\"")
    private Float posy;
    // Joins on PAGE_ID against the page's id column. No fetch type is given, so JPA loads a
    // many-to-one eagerly by default. No cascade is given either, so the page must be persisted on
    // its own. @XmlIDREF writes only the page's XML ID, which requires the page type to declare
    // one. On unmarshalling it resolves that ID against a page in the same document.
    @JoinColumn(name = "\"PAGE_ID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private PucPage pageId;
    @Column(name = "\"WPOSX\"")
    private Float wposx;
    @Column(name = "\"WPOSY\"")
    private Float wposy;
    // Integer wrappers that read as null when the column is NULL. No range is enforced here.
    @Column(name = "\"WHEIGHT\"")
    private Integer wheight;
    @Column(name = "\"WWIDTH\"")
    private Integer wwidth;
    @Column(name = "\"WVISIBLE\"")
    private Integer wvisible;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    // Text columns of 14 characters in the generated schema, so the matching queries compare exact
    // strings.
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;

    public PucPagenote() {
    }

    public PucPagenote(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public Float getPosx() {
        return posx;
    }

    public void setPosx(Float posx) {
        this.posx = posx;
    }

    public Float getPosy() {
        return posy;
    }

    public void setPosy(Float posy) {
        this.posy = posy;
    }

    public PucPage getPageId() {
        return pageId;
    }

    public void setPageId(PucPage pageId) {
        this.pageId = pageId;
    }

    public Float getWposx() {
        return wposx;
    }

    public void setWposx(Float wposx) {
        this.wposx = wposx;
    }

    public Float getWposy() {
        return wposy;
    }

    public void setWposy(Float wposy) {
        this.wposy = wposy;
    }

    public Integer getWheight() {
        return wheight;
    }

    public void setWheight(Integer wheight) {
        this.wheight = wheight;
    }

    public Integer getWwidth() {
        return wwidth;
    }

    public void setWwidth(Integer wwidth) {
        this.wwidth = wwidth;
    }

    public Integer getWvisible() {
        return wvisible;
    }

    public void setWvisible(Integer wvisible) {
        this.wvisible = wvisible;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Zero for a null id, otherwise the hash of the id string. The page link plays no part, so
        // hashing never touches the related page.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PucPagenote)) {
            return false;
        }
        PucPagenote other = (PucPagenote) object;
        // Two notes with null ids are equal, and notes with the same id are equal even if their
        // text or page differs.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed, so the page relationship is not traversed.
        return "com.velmedex.server.entities.cometStandard.PucPagenote[id=" + id + "]";
    }

}
