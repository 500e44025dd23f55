/*
 * Maps a row of rep_article: an article's name, its text and tagged text as large objects,
 * scheduling and authorship strings, a lock holder, and links to its paragraphs and owning
 * publication, for both JPA and JAXB. Paragraphs hang off a one-to-many list whose foreign key is
 * owned by the RepParagraph side, and every entity operation on an article cascades to them. In
 * XML the article exposes its id as an XML ID, while the paragraphs and the publication are
 * written only as ID references. Only name and documentId are checked on set; equality and hashing
 * use the id alone.
 */
package com.velmedex.server.entities.cometStandard.report;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velmedex.server.entities.cometStandard.PucPublication;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * The persistent class for the "rep_article" database table.
 *
 */
@Cache(
	    type=CacheType.SOFT,
	    coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
	)
@Entity
@Table(name = "\"rep_article\"")
@Indexes({
	// Indexes cover the author, co-author, chapter, lock-holder and document columns; the first
	// four are the columns several named queries below filter on.
	@Index(name = "fk_authorid", columnNames = {"AUTHORID"}),
	@Index(name = "fk_coauthorid", columnNames = {"COAUTHORID"}),
	@Index(name = "fk_chapterid", columnNames = {"CHAPTER_ID"}),
	@Index(name = "k_lockedbypersonid", columnNames = {"LOCKEDBYPERSONID"}),
	@Index(name = "k_documentid", columnNames = {"DOCUMENTID"})})
@NamedQueries({
	// findAllLockedArticle keeps rows whose lockedByPersonId differs from '0'; under SQL
	// comparison rules a row with a null lock value is not returned either.
	@NamedQuery(name = "RepArticle.findAll", query = "SELECT r FROM RepArticle r"),
	@NamedQuery(name = "RepArticle.findById", query = "SELECT r FROM RepArticle r WHERE r.id = :id"),
	@NamedQuery(name = "RepArticle.findByName", query = "SELECT r FROM RepArticle r WHERE r.name = :name"),
	@NamedQuery(name = "RepArticle.findByChapterId", query = "SELECT r FROM RepArticle r WHERE r.chapterId = :chapterId"),
	@NamedQuery(name = "RepArticle.findBySort", query = "SELECT r FROM RepArticle r WHERE r.sort = :sort"),
	@NamedQuery(name = "RepArticle.findByAuthorid", query = "SELECT r FROM RepArticle r WHERE r.authorid = :authorid"),
	@NamedQuery(name = "RepArticle.findByStartdate", query = "SELECT r FROM RepArticle r WHERE r.startdate = :startdate"),
	@NamedQuery(name = "RepArticle.findByEnddate", query = "SELECT r FROM RepArticle r WHERE r.enddate = :enddate"),
	@NamedQuery(name = "RepArticle.findByCoauthorid", query = "SELECT r FROM RepArticle r WHERE r.coauthorid = :coauthorid"),
	@NamedQuery(name = "RepArticle.findAllLockedArticle4Person", query = "SELECT r FROM RepArticle r WHERE r.lockedByPersonId =  :personid"),
	@NamedQuery(name = "RepArticle.findAllLockedArticle", query = "SELECT r FROM RepArticle r WHERE r.lockedByPersonId <> '0' "),	
	@NamedQuery(name = "RepArticle.findByPucPublicationid", query = "SELECT r FROM RepArticle r WHERE r.pucPublicationid = :pucPublicationid")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RepArticle implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    // The id is an XML attribute and also the XML ID that IDREF fields elsewhere point to, which
    // JAXB allows because it is a String.
    @XmlAttribute
    @Id
    @XmlID
    @Column(name = "\"ID\"")
    private String id;
    @Column(name = "\"NAME\"", nullable = false)
    private String name;
    @Column(name = "\"CHAPTER_ID\"")
    private Integer chapterId;
    @Column(name = "\"SORT\"")
    private Integer sort;
    @Column(name = "\"AUTHORID\"")
    private String authorid;
    // Start and end dates are plain strings, so findByStartdate and findByEnddate match exact
    // text, not date ranges.
    @Column(name = "\"STARTDATE\"")
    private String startdate;
    @Column(name = "\"ENDDATE\"")
    private String enddate;
    @Column(name = "\"COAUTHORID\"", length = 50)
    private String coauthorid;
    @Column(name = "\"STATUS_ID\"", length = 20)
    private String statusid;      
    // Text and tagged text are LOB columns; the tagged form's accessors are getTaggedText and
    // setTaggedText, while XML uses the field name taggedtext.
    @Lob
    @Column(name = "\"TEXT\"")
    private String text;
    @Column(name="\"DESCRIPTION\"", length = 500)
    private String description;    
    @Lob
    @Column(name = "\"TAGGEDTEXT\"")
    private String taggedtext;     
    @Column(name = "\"TIMESTAMP\"")
    private Integer timestamp;        
    // Holds the lock holder's person id, up to 20 characters; the lock queries compare it with a
    // given person id or with '0'.
    @Column(name = "\"LOCKEDBYPERSONID\"", length = 20)
    private String lockedByPersonId;    
    @Column(name = "\"DOCUMENTID\"", nullable = false)
    private String documentId;

    // Marshalled as a wrapper element with one idref child per paragraph, each carrying that
    // paragraph's XML ID; the foreign key belongs to RepParagraph.repArticleid, and cascade ALL
    // carries persist, merge, remove, refresh and detach from an article to its paragraphs.
    @XmlIDREF
	@XmlElement(name = "idref")
    @XmlElementWrapper  
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "repArticleid")
    private List<RepParagraph> repParagraphList;
    
    // Many articles can point at one publication through PUCPUBLICATIONID, joined to the
    // publication's id column; in XML it appears as that publication's XML ID.
    @JoinColumn(name = "\"PUCPUBLICATIONID\"", referencedColumnName = "id")
    @ManyToOne
    @XmlIDREF
    private PucPublication pucPublicationid;
    
    
    public String getDocumentId() {
		return documentId;
	}

	// The constructors never set documentId, so it stays null until this setter runs; null or
	// empty is rejected to keep the non-null DOCUMENTID column filled.
	public void setDocumentId(String documentId) {
		if (null == documentId || documentId.isEmpty()) {
			throw new NullArgumentException("RepArticle.documentId", mustNotBeEmptyOrNull);
		}
		this.documentId = documentId;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<RepParagraph> getRepParagraphList() {
		return repParagraphList;
	}

	// Stores the caller's list reference as is, so later changes to that list show through this
	// entity.
	public void setRepParagraphList(List<RepParagraph> repParagraphList) {
		this.repParagraphList = repParagraphList;
	}

	public RepArticle() {
    }

    public RepArticle(String id) {
        this.id = id;
    }

    // Sets only id and name, without the emptiness check that setName applies.
    public RepArticle(String id, String name) {
        this.id = id;
        this.name = name;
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
		if (null == name || name.isEmpty()) {
			throw new NullArgumentException("RepArticle.name", mustNotBeEmptyOrNull);
		}
        this.name = name;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    // Exposed as getStatusId/setStatusId, while the column is STATUS_ID and, under field access,
    // the XML element is named statusid.
    public void setStatusId(String statusid){
    	this.statusid=statusid;
    }
    
	public String getStatusId(){
    	return statusid;
    }
    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getCoauthorid() {
        return coauthorid;
    }

    public void setCoauthorid(String coauthorid) {
        this.coauthorid = coauthorid;
    }

    public PucPublication getPucPublicationid() {
        return pucPublicationid;
    }

    public void setPucPublicationid(PucPublication pucPublicationid) {
        this.pucPublicationid = pucPublicationid;
    }

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int hashCode() {
		// Id-only hash matching equals; a null id hashes to 0.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof RepArticle)) {
			return false;
		}
		RepArticle other = (RepArticle) object;
		// Two articles that both lack an id compare equal.
		if ((this.id == null && other.id != null)
				|| (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.report.entities.RepArticle[id=" + id + "]";
	}

	public void setTaggedText(String taggedtext) {
		this.taggedtext=taggedtext;		
	}
    
	public String getTaggedText() {
		return taggedtext;		
	}  
	
	public void setTimestamp(Integer timestamp) {
		this.timestamp=timestamp;
	} 
	
	public Integer getTimestamp() {
		return timestamp;
	}    
	
	// No check here: null or any string is stored, and findAllLockedArticle returns the row
	// whenever this value is non-null and not '0'.
	public void setLockedByPersonId(String lockedByPersonId) {
		this.lockedByPersonId=lockedByPersonId;
	} 
	
	public String getLockedByPersonId() {
		return lockedByPersonId;
	}	
	
}
