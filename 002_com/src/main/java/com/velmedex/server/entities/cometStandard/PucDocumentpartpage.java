/*
 * Maps one row of the quoted puc_documentpartpage table to a JPA entity that is also a JAXB root
 * element, tying one PucDocumentpart to one PucPage with four Float position values and a label.
 * EclipseLink keeps instances in a soft-reference cache, and under cache coordination it
 * invalidates changed objects on other nodes. JAXB reads the fields directly. The String id is the
 * XML ID, and each of the two relations is written as the XML ID of the object it points to, so
 * the referenced part and page must appear in the same marshalled document to be resolved on
 * unmarshal. equals and hashCode rest on id alone.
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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

/**
 * SOFT lets the JVM reclaim cached instances under memory pressure. INVALIDATE_CHANGED_OBJECTS
 * makes coordinated caches drop their copy of a committed, changed object rather than receive its
 * new values, so the next read on those nodes reloads it from the database.
 */
@Cache(type=CacheType.SOFT,coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@XmlRootElement
@Entity
@Table(name = "\"puc_documentpartpage\"")
@NamedQueries({
    // Each named query binds one parameter named after the field it compares, e.g. findByLabel
    // takes label through setParameter. The Float queries use exact equality.
    @NamedQuery(name = "PucDocumentpartpage.findAll", query = "SELECT p FROM PucDocumentpartpage p"),
    @NamedQuery(name = "PucDocumentpartpage.findById", query = "SELECT p FROM PucDocumentpartpage p WHERE p.id = :id"),
    @NamedQuery(name = "PucDocumentpartpage.findByX1pos", query = "SELECT p FROM PucDocumentpartpage p WHERE p.x1pos = :x1pos"),
    @NamedQuery(name = "PucDocumentpartpage.findByY1pos", query = "SELECT p FROM PucDocumentpartpage p WHERE p.y1pos = :y1pos"),
    @NamedQuery(name = "PucDocumentpartpage.findByX2pos", query = "SELECT p FROM PucDocumentpartpage p WHERE p.x2pos = :x2pos"),
    @NamedQuery(name = "PucDocumentpartpage.findByY2pos", query = "SELECT p FROM PucDocumentpartpage p WHERE p.y2pos = :y2pos"),
    @NamedQuery(name = "PucDocumentpartpage.findByLabel", query = "SELECT p FROM PucDocumentpartpage p WHERE p.label = :label")})
@XmlAccessorType(XmlAccessType.FIELD)
public class PucDocumentpartpage implements Serializable {
	private static final long serialVersionUID = 1L;
	// Primary key in the quoted ID column. As the XML ID it is written as an attribute, and other
	// elements refer to this row by this value.
	@Id
	@Column(name = "\"ID\"")
    @XmlAttribute
    @XmlID
	private String id;
    // The four positions are nullable wrapper Floats, and their setters store any value without a
    // range check.
    @Column(name = "\"X1POS\"")
    private Float x1pos;
    @Column(name = "\"Y1POS\"")
    private Float y1pos;
    @Column(name = "\"X2POS\"")
    private Float x2pos;
    @Column(name = "\"Y2POS\"")
    private Float y2pos;
	@Column(name = "\"LABEL\"")
	private String label;
	// Many rows may share one document part through the DOCUMENTPART_ID foreign key. In XML only
	// that part's id is written.
	@JoinColumn(name = "\"DOCUMENTPART_ID\"", referencedColumnName = "id")
	@ManyToOne
    @XmlIDREF
	private PucDocumentpart documentpartId;
	@JoinColumn(name = "\"PAGE_ID\"", referencedColumnName = "id")
	@ManyToOne
    @XmlIDREF
	private PucPage pageId;

	// JPA and JAXB both need this no-argument constructor to create an instance before filling its
	// fields.
	public PucDocumentpartpage() {
	}

	public PucDocumentpartpage(String id) {
		this.id = id;
	}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Float getX1pos() {
        return x1pos;
    }

    public void setX1pos(Float x1pos) {
        this.x1pos = x1pos;
    }

    public Float getY1pos() {
        return y1pos;
    }

    public void setY1pos(Float y1pos) {
        this.y1pos = y1pos;
    }

    public Float getX2pos() {
        return x2pos;
    }

    public void setX2pos(Float x2pos) {
        this.x2pos = x2pos;
    }

    public Float getY2pos() {
        return y2pos;
    }

    public void setY2pos(Float y2pos) {
        this.y2pos = y2pos;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public PucDocumentpart getDocumentpartId() {
        return documentpartId;
    }

    public void setDocumentpartId(PucDocumentpart documentpartId) {
        this.documentpartId = documentpartId;
    }

    public PucPage getPageId() {
        return pageId;
    }

    public void setPageId(PucPage pageId) {
        this.pageId = pageId;
    }

    @Override
    public int hashCode() {
        // The hash uses id only, and is 0 when id is null, so objects that equals treats as the
        // same always share a bucket.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucDocumentpartpage)) {
            return false;
        }
        PucDocumentpartpage other = (PucDocumentpartpage) object;
        // Only ids decide equality. Two instances that both have a null id are equal, a null id
        // never equals a set one, and label or positions are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.PucDocumentpartpage[id=" + id + "]";
    }

}
