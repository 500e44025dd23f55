/*
 * Maps one paragraph of an article to a row of rep_paragraph, holding its text and tagged text, an
 * optional image or table reference with table HTML, a sort position and status, person and
 * creation values. Each paragraph must be linked to one RepArticle through a required many-to-one
 * relationship, and the named queries find paragraphs either by that article entity or by the
 * article's id alone. Fields are bound to XML directly, with the paragraph id as the XML
 * identifier and the article written as a reference to its id. Equality and hashing use the id
 * only.
 */
package com.velmedex.server.entities.cometStandard.report;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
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
 * Entries are cached softly, and coordinated servers drop changed paragraphs from their caches
 * instead of receiving the new state.
 */
@Entity
@Table(name = "\"rep_paragraph\"")
@XmlRootElement
@NamedQueries({
    // findByRepArticleid binds a RepArticle entity to :repArticleid, whereas findByArticleid
    // navigates to r.repArticleid.id and takes just the article's id string, so callers without a
    // loaded article can use it. findNote narrows one article's paragraphs to those matching both
    // asset and imageName, so all three of its parameters must be bound.
    @NamedQuery(name = "RepParagraph.findAll", query = "SELECT r FROM RepParagraph r"),
    @NamedQuery(name = "RepParagraph.findById", query = "SELECT r FROM RepParagraph r WHERE r.id = :id"),
    @NamedQuery(name = "RepParagraph.findByImageName", query = "SELECT r FROM RepParagraph r WHERE r.imageName = :imageName"),
    @NamedQuery(name = "RepParagraph.findByImagePath", query = "SELECT r FROM RepParagraph r WHERE r.imagePath = :imagePath"),
    @NamedQuery(name = "RepParagraph.findByTableName", query = "SELECT r FROM RepParagraph r WHERE r.tableName = :tableName"),
    @NamedQuery(name = "RepParagraph.findByRepArticleid", query = "SELECT r FROM RepParagraph r WHERE r.repArticleid = :repArticleid"),
    @NamedQuery(name = "RepParagraph.findByArticleid", query = "SELECT r FROM RepParagraph r WHERE r.repArticleid.id = :articleid"),
    @NamedQuery(name = "RepParagraph.findBySort", query = "SELECT r FROM RepParagraph r WHERE r.sort = :sort"),
    @NamedQuery(name = "RepParagraph.findByAsset", query = "SELECT r FROM RepParagraph r WHERE r.asset = :asset"),
    @NamedQuery(name = "RepParagraph.findNote", query = "SELECT r FROM RepParagraph r WHERE r.repArticleid.id = :articleid and "
    		+ "r.asset = :asset and r.imageName = :imageName"),
    @NamedQuery(name = "RepParagraph.findByName", query = "SELECT r FROM RepParagraph r WHERE r.name = :name")})
@Cache(type=CacheType.SOFT,
coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@XmlAccessorType(value=XmlAccessType.FIELD)
public class RepParagraph implements Serializable {
    private static final long serialVersionUID = 1L;
    // The string id is both the primary key and the XML ID that @XmlIDREF references in the same
    // document resolve against.
    @XmlAttribute
    @XmlID
    @Id
    @Column(name = "\"ID\"")
    private String id;
    @Lob
    @Column(name = "\"TEXT\"")
    private String text;
    @Column(name = "\"IMAGE_NAME\"")
    private String imageName;
    @Column(name = "\"IMAGE_PATH\"")
    private String imagePath;
    @Column(name = "\"TABLE_NAME\"")
    private String tableName;
    @Lob
    @Column(name = "\"TABLE_HTML\"")
    private String tableHtml;
    // optional = false and the not-null join column mean a paragraph needs its article set before
    // it is persisted; the join targets the article table's id column. In XML only the article's
    // ID is written, which requires RepArticle to mark a field with @XmlID.
    @JoinColumn(name = "\"REP_ARTICLEID\"", referencedColumnName = "id", nullable = false)
    @ManyToOne(optional = false)
    @XmlIDREF
    private RepArticle repArticleid;
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"ASSET\"")
    private String asset;
    @Column(name = "\"NAME\"")
    private String name;
    @Column(name = "\"STATUS_ID\"")
    private String statusId;
    // The start cell, end cell, person id and creation columns are each limited to 20 characters
    // in the schema.
    @Column(name = "\"STARTCELL\"", length=20)
    private String startCell;
    @Column(name = "\"ENDCELL\"", length=20)
    private String endCell;
    @Column(name = "\"PERSON_ID\"", length=20)
    private String personId;
    @Column(name = "\"CREATEDON\"", length=20)
    private String createdOn;
    @Lob
    @Column(name = "\"TAGGEDTEXT\"")
    private String taggedtext;
    // loaded and timestamp are plain Integer fields with no default, so both stay null until set.
    @Column(name = "\"LOADED\"")
    private Integer loaded;
    @Column(name = "\"TIMESTAMP\"")
    private Integer timestamp;

    public RepParagraph() {
    }

    public RepParagraph(String id) {
        this.id = id;
    }

    // Sets the article at construction time, as the non-optional relationship needs before
    // persisting; the one-argument constructor leaves it null.
    public RepParagraph(String id, RepArticle repArticleid) {
        this.id = id;
        this.repArticleid = repArticleid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableHtml() {
        return tableHtml;
    }

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }    
    
    public RepArticle getRepArticleid() {
        return repArticleid;
    }

    public void setRepArticleid(RepArticle repArticleid) {
        this.repArticleid = repArticleid;
    }

    public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	@Override
    public int hashCode() {
        // The hash is the id string's hash, or 0 for a null id, so paragraphs with equal ids share
        // a hash whatever their other fields hold.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RepParagraph)) {
            return false;
        }
        RepParagraph other = (RepParagraph) object;
        // Equal when both ids are null or the ids match as strings; text, sort and the article
        // link are not compared.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.report.entities.RepParagraph[id=" + id + "]";
    }

	public void setStartCell(String startCell) {
		this.startCell = startCell;
	}

	public String getStartCell() {
		return startCell;
	}

	public void setEndCell(String endCell) {
		this.endCell = endCell;
	}

	public String getEndCell() {
		return endCell;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	// The accessors say TaggedText, but the field is taggedtext, and since the entity uses field
	// access that field name is the one JPQL and Criteria queries must use.
	public void setTaggedText(String taggedtext) {
		this.taggedtext = taggedtext;
	}
	
	public String getTaggedText() {
		return this.taggedtext;
	}

	public void setLoaded(Integer loaded) {
		this.loaded = loaded;
	}

	public Integer getLoaded() {
		return loaded;
	}

	public void setTimestamp(Integer timestamp) {
		this.timestamp = timestamp;
	}

	public Integer getTimestamp() {
		return timestamp;
	}

}
