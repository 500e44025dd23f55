/*
 * Maps the quoted puc_file table to a JPA entity that JAXB can also marshal by field. Each row
 * holds a label, a description, a file name and path, a second name and path pair in the master
 * columns, a required file type, audit text columns, a foreign system key, an optional page count
 * and a many-to-one link to a PucDocument. EclipseLink caches instances softly and invalidates
 * changed ones across coordinated caches. Only setFiletype checks its input; every other setter
 * stores what it is given. equals and hashCode compare the String id alone.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;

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
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

@Cache(type=CacheType.SOFT,coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@XmlRootElement
@Entity
@Table(name ="\"puc_file\"")
@Indexes({ @Index(name = "k_puc_file_filename_filepath", columnNames = { "FILENAME", "FILEPATH" })})
@NamedQueries({@NamedQuery(name = "PucFile.findAll", query = "SELECT p FROM PucFile p"),
		@NamedQuery(name = "PucFile.findById", query = "SELECT p FROM PucFile p WHERE p.id = :id"),
		@NamedQuery(name = "PucFile.findByLabel", query = "SELECT p FROM PucFile p WHERE p.label = :label"),
		@NamedQuery(name = "PucFile.findByDescription", query = "SELECT p FROM PucFile p WHERE p.description = :description"),
		@NamedQuery(name = "PucFile.findByFilename", query = "SELECT p FROM PucFile p WHERE p.filename = :filename"),
		@NamedQuery(name = "PucFile.findByFilepath", query = "SELECT p FROM PucFile p WHERE p.filepath = :filepath"),
		@NamedQuery(name ="PucFile.findByMasterfilename", query = "SELECT p FROM PucFile p WHERE p.masterfilename = :masterfilename"),
		@NamedQuery(name ="PucFile.findByMasterfilepath", query = "SELECT p FROM PucFile p WHERE p.masterfilepath = :masterfilepath"),
		@NamedQuery(name ="PucFile.findByFiletype", query = "SELECT p FROM PucFile p WHERE p.filetype = :filetype"),
		@NamedQuery(name ="PucFile.findByCreatedby", query = "SELECT p FROM PucFile p WHERE p.createdby = :createdby"),
		@NamedQuery(name ="PucFile.findByCreatedon", query = "SELECT p FROM PucFile p WHERE p.createdon = :createdon"),
		@NamedQuery(name ="PucFile.findByUpdatedby", query = "SELECT p FROM PucFile p WHERE p.updatedby = :updatedby"),
		@NamedQuery(name ="PucFile.findByUpdatedon", query = "SELECT p FROM PucFile p WHERE p.updatedon = :updatedon"),
		@NamedQuery(name ="PucFile.findByForeignsystemkey", query = "SELECT p FROM PucFile p WHERE p.foreignsystemkey = :foreignsystemkey"),
		@NamedQuery(name ="PucFile.findByDocID", query = "SELECT p FROM PucFile p WHERE p.documentId.id = :docID")
})
@XmlAccessorType(XmlAccessType.FIELD)
public class PucFile implements Serializable {

	private static final long serialVersionUID = 1L;
	// / <summary>static error message must-not-be-empty</summary>
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

	@Id
	@XmlAttribute
    @XmlID
	@Column(name = "\"ID\"")
	private String id;
	// The length values size the generated columns, e.g. 200 for label and 2000 for description.
	// No setter checks them.
	@Column(name = "\"LABEL\"", length = 200)
	private String label;
	@Column(name = "\"DESCRIPTION\"", length = 2000)
	private String description;
	@Column(name = "\"FILENAME\"", length = 200)
	private String filename;
	@Column(name = "\"FILEPATH\"", length = 2000)
	private String filepath;
	@Column(name = "\"MASTERFILENAME\"", length = 200)
	private String masterfilename;
	@Column(name = "\"MASTERFILEPATH\"", length = 2000)
	private String masterfilepath;
	// The column is non-nullable and holds at most 5 characters. setFiletype enforces only the
	// non-null, non-empty part.
	@Column(name = "\"FILETYPE\"", nullable = false, length = 5)
	private String filetype;
	@Column(name = "\"CREATEDBY\"", length = 50)
	private String createdby;
	// Audit times are plain text of up to 14 characters, not date types, so findByCreatedon and
	// findByUpdatedon match only the exact stored string.
	@Column(name = "\"CREATEDON\"", length = 14)
	private String createdon;
	@Column(name = "\"UPDATEDBY\"", length = 50)
	private String updatedby;
	@Column(name = "\"UPDATEDON\"", length = 14)
	private String updatedon;
	@Column(name = "\"FOREIGNSYSTEMKEY\"")
	private String foreignsystemkey;
	// Foreign key in DOCUMENT_ID. On unmarshal the written id is resolved against a PucDocument
	// with that XML ID in the same input.
	@JoinColumn(name = "\"DOCUMENT_ID\"", referencedColumnName = "id")
	@ManyToOne
    @XmlIDREF
	private PucDocument documentId;
	@Column(name = "\"PAGE_COUNT\"")
	private Integer pageCount;

	public PucFile() {
	}

    // This constructor leaves filetype null, so filetype must be set before the entity is inserted
    // into its non-nullable column.
    public PucFile(String id) {
        this.id = id;
    }

	// This constructor assigns filetype directly, so the null-or-empty check in setFiletype does
	// not run here.
	public PucFile(String id, String filetype) {
		this.id = id;
		this.filetype = filetype;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getMasterfilename() {
		return masterfilename;
	}

	public void setMasterfilename(String masterfilename) {
		this.masterfilename = masterfilename;
	}

	public String getMasterfilepath() {
		return masterfilepath;
	}

	public void setMasterfilepath(String masterfilepath) {
		this.masterfilepath = masterfilepath;
	}

	public String getFiletype() {
		return filetype;
	}

	// Any non-empty text is accepted, even whitespace such as " ". Null or "" throws
	// NullArgumentException naming PucFile.filetype and leaves the old value in place. Because no
	// throws clause is declared, that exception is unchecked.
	public void setFiletype(String filetype) {
		if (filetype != null && !filetype.isEmpty()) {
			this.filetype = filetype;
		} else {
			throw new NullArgumentException("PucFile.filetype", mustNotBeEmptyOrNull);
		}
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

	public String getForeignsystemkey() {
		return foreignsystemkey;
	}

	public void setForeignsystemkey(String foreignsystemkey) {
		this.foreignsystemkey = foreignsystemkey;
	}

	public PucDocument getDocumentId() {
		return documentId;
	}

	public void setDocumentId(PucDocument documentId) {
		this.documentId = documentId;
	}

	@Override
	public int hashCode() {
		// The hash is id.hashCode(), or 0 for a null id, which is the same key equals compares.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof PucFile)) {
			return false;
		}
		PucFile other = (PucFile) object;
		// Only ids are compared. Two PucFile objects that both lack an id are equal, and differing
		// names or paths never make two files with the same id unequal.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the qualified class name and id, e.g. ...PucFile[id=abc], and a null id prints as
		// null.
		return "com.velmedex.server.entities.cometStandard.PucFile[id=" + id + "]";
	}

	/**
	 * PAGE_COUNT is optional and may be null.
	 **/
	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
}
