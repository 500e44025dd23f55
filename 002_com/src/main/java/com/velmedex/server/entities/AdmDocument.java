/*
 * Maps one row of the adm_document table as a JPA entity with EclipseLink caching, and as a JAXB
 * root element that reads its fields directly. The composite key (an id plus a dataset) lives in
 * the embedded AdmDocumentPK, and equals and hashCode use only that key. The named queries look
 * documents up by dataset and documentID, some also filtering on the numeric type constants, which
 * are joined into the JPQL text when the class compiles. Every setter calls protectClone first, so
 * an instance built by clone() is read-only through its setters, while instances from the public
 * constructors or the persistence provider stay writable.
 */
package com.velmedex.server.entities;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * Provides the entity of a file managed by velmedex.
 * 
 */
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"adm_document\"", uniqueConstraints = { @UniqueConstraint(columnNames = { "DATASET",
    "DOCUMENTID" }) })
@Indexes({ @Index(name = "k_dataset_ownersession", columnNames = { "DATASET", "OWNERSESSION" }),
    @Index(name = "k_dataset", columnNames = "DATASET"), @Index(name = "k_ownersession", columnNames = "OWNERSESSION") })
@NamedQueries({
    // The unique constraint on DATASET and DOCUMENTID allows at most one row per pair, so each
    // query below matches one document or none. findByAnyType has no type filter. findByTypeIntern
    // becomes "... AND (d.type=3 OR d.type=2 OR d.type=1)", so it excludes TYPE_PUBLICATION (4),
    // TYPE_ANYTYPE (0) and TYPE_INTERNAL (17).
    @NamedQuery(name = "AdmDocument.findById", query = "SELECT d FROM AdmDocument d WHERE d.admDocumentPK.id = :id"),
    @NamedQuery(name = "AdmDocument.findByAnyType", query = "SELECT d FROM AdmDocument d WHERE d.admDocumentPK.dataset=:dataset_ AND d.documentID=:documentID_"),
    @NamedQuery(name = "AdmDocument.findByTypeIntern", query = "SELECT d FROM AdmDocument d WHERE d.admDocumentPK.dataset=:dataset_ AND d.documentID=:documentID_ AND (d.type="
	+ AdmDocument.TYPE_EXTERN + " OR d.type=" + AdmDocument.TYPE_MANAGED + " OR d.type="
	+ AdmDocument.TYPE_TMPFILE + ")"),
    @NamedQuery(name = "AdmDocument.findByTypeExternal", query = "SELECT d FROM AdmDocument d WHERE d.admDocumentPK.dataset=:dataset_ AND d.documentID=:documentID_ AND d.type="
	+ AdmDocument.TYPE_EXTERN + ""),
    @NamedQuery(name = "AdmDocument.findByTypeManaged", query = "SELECT d FROM AdmDocument d WHERE d.admDocumentPK.dataset=:dataset_ AND d.documentID=:documentID_ AND d.type="
	+ AdmDocument.TYPE_MANAGED + ""),
    @NamedQuery(name = "AdmDocument.findByTypeTmpFile", query = "SELECT d FROM AdmDocument d WHERE d.admDocumentPK.dataset=:dataset_ AND d.documentID=:documentID_ AND d.type="
	+ AdmDocument.TYPE_TMPFILE + ""),
    @NamedQuery(name = "AdmDocument.findByTypeTmpPublication", query = "SELECT d FROM AdmDocument d WHERE d.admDocumentPK.dataset=:dataset_ AND d.documentID=:documentID_ AND d.type="
	+ AdmDocument.TYPE_PUBLICATION + "") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AdmDocument implements Serializable, Cloneable {
    // The value 1 stays fixed, so the serialized form is treated as compatible across changes
    // unless someone raises it.
    private static final long serialVersionUID = 1L;
    // Message text shared by the three string setters that reject null or empty input.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";

    // setStatus stores any int, so the status field is not limited to the codes from -1 to 8
    // below.
    public static final int INTERNAL_STATUS_UNKNOWN = -1;
    /**
     * The velmedex document is closed and not sent back to velmedex.
     */
    public static final int INTERNAL_STATUS_CLOSED = 0;
    public static final int INTERNAL_STATUS_OPENED_ON_SERVER = 1;
    public static final int INTERNAL_STATUS_OPENED_ON_CLIENT = 2;
    public static final int INTERNAL_STATUS_CHECKED_OUT = 3;
    public static final int INTERNAL_STATUS_CHECKED_IN = 4;
    public static final int INTERNAL_STATUS_CHECKIN_PENDING = 5;
    public static final int INTERNAL_STATUS_CORRUPTED = 6;
    public static final int INTERNAL_STATUS_RESERVED = 7;
    public static final int INTERNAL_STATUS_READ_ONLY_COPY = 8;

    // The values run from 0 to 8 and each is distinct, but they are declared out of numeric order,
    // so compare them by name and not by position.
    public static final int SESSION_STATUS_AVAILABLE = 1;
    public static final int SESSION_STATUS_NOT_EXISTING = 6;
    public static final int SESSION_STATUS_NOT_REGISTERED = 7;
    public static final int SESSION_STATUS_OPENED_BY_USER = 4;
    public static final int SESSION_STATUS_OPENED_IN_SESSION = 5;
    public static final int SESSION_STATUS_OPENED_ON_CLIENT = 3;
    public static final int SESSION_STATUS_OPENED_ON_SERVER = 2;
    public static final int SESSION_STATUS_UNKNOWN = 0;
    public static final int SESSION_STATUS_CORRUPTED = 8;

    // Codes 1, 2 and 3 are the ones that findByTypeIntern accepts, and code 4 is the one that
    // findByTypeTmpPublication matches. No query in this class refers to codes 0 or 17.
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_ANYTYPE = 0;
    public static final int TYPE_TMPFILE = 1;
    public static final int TYPE_MANAGED = 2;
    public static final int TYPE_EXTERN = 3;
    /**
     * Document is a publication, a generated file of a publication.
     */
    public static final int TYPE_PUBLICATION = 4;
    public static final int TYPE_INTERNAL = 17;

    // Four distinct codes from 0 to 3. Nothing else in this class refers to them.
    public static final int INDESIGNSERVER_STATUS_NULL = 0;
    public static final int INDESIGNSERVER_STATUS_IDLE = 1;
    public static final int INDESIGNSERVER_STATUS_BUSY = 2;
    public static final int INDESIGNSERVER_STATUS_CRASHED = 3;

    /**
     * Prefix to identify read-only copies in Velmedex.
     */
    public static final String DOCUMENT_COPY_PREFIX = "[READ ONLY COPY]";

    // The key is a public field, so code that assigns it directly skips protectClone. It is the
    // only input to equals and hashCode.
    @XmlElement
    @EmbeddedId
    public AdmDocumentPK admDocumentPK;
    // Joins to the id column of the referenced Repository. clone() copies this reference
    // unchanged, so the original and its clone point to the same Repository object.
    @JoinColumn(name = "\"REPOSITORY\"", referencedColumnName = "id")
    private Repository repository;
    @Column(name = "\"DOCUMENTID\"", nullable = false)
    private String documentID;
    @Column(name = "\"FILENAME\"", nullable = false)
    private String filename;
    @Column(name = "\"LOCALPATH\"", nullable = false)
    private String path;
    // A primitive int, so a new instance holds 0, the value of TYPE_ANYTYPE, until setType is
    // called.
    @Column(name = "\"TYPE\"", nullable = true)
    private int type;
    // getOpenedbyUser and getOpenedbyMAC read this text split on "%%": the part before the first
    // separator is the user, and the part after it is the MAC.
    @Column(name = "\"OPENEDBY\"", nullable = true)
    private String openedby;
    @Column(name = "\"OPENEDON\"", nullable = true)
    private String openedon;
    // Indexed on its own and together with DATASET, for lookups of the documents owned by a
    // session.
    @Column(name = "\"OWNERSESSION\"", nullable = true)
    private String ownersession;
    // A new instance holds 0, the value of INTERNAL_STATUS_CLOSED, until setStatus is called.
    @Column(name = "\"STATUS\"", nullable = true)
    private int status;

    // COPY FLAG
    /**
     * Indicates if this instance is a clone. In this case modifications are not allowed and throw an
     * {@link IllegalArgumentException}.
     */
    @Transient
    private boolean isClone;

    /**
     * Prevents the modification of this instance when it is a clone. In this case modifications are not allowed and
     * throw an {@link IllegalArgumentException}.
     */
    private final void protectClone(String propertyName) {
	// Each setter calls this check before its own validation, so a clone fails here even when the
	// argument would be rejected anyway.
	if (isClone) {
	    throw new IllegalArgumentException(getClass().getName()
		    + " clones cannot be changed. Exception occured while trying to set the '" + propertyName
		    + "' property.");
	}
    }

    /**
     * Creates a normal instance (not a clone).
     */
    public AdmDocument() {
	// Each public constructor passes false here, so clone() is the only path that produces a
	// flagged instance.
	this(false);
    }

    public AdmDocument(AdmDocumentPK admDocumentPK) {
	this(false);
	// The key is kept by reference, so later calls to setId or setDataset change this same object.
	this.admDocumentPK = admDocumentPK;
    }

    public AdmDocument(String id, String dataset) {
	this(false);
	this.admDocumentPK = new AdmDocumentPK(id, dataset);
    }

    /**
     * Creates an instance.
     * 
     * @param isClone
     *            whether the instance is a clone.
     */
    private AdmDocument(boolean isClone) {
	// The flag is @Transient, so it is never stored in the database, and an entity loaded through
	// the persistence provider arrives with the flag false.
	this.isClone = isClone;
    }

    public AdmDocumentPK getAdmDocumentPK() {
	return admDocumentPK;
    }

    public void setAdmDocumentPK(AdmDocumentPK admDocumentPK) {
	protectClone("admDocumentPK");
	this.admDocumentPK = admDocumentPK;
    }

    public String getDocumentID() {
	return documentID;
    }

    public void setDocumentID(String documentID) {
	protectClone("documentID");
	// isEmpty checks only the length, so a string of blanks such as " " passes and is stored.
	if (documentID == null || documentID.isEmpty()) {
	    throw new NullArgumentException("AdmDocument.documentID", mustNotBeEmptyOrNull);
	} else {
	    this.documentID = documentID;
	}
    }

    public String getPath() {
	return path;
    }

    public void setPath(String path) {
	protectClone("path");
	// As with documentID, blanks pass and only null or "" throw.
	if (path == null || path.isEmpty()) {
	    throw new NullArgumentException("AdmDocument.path", mustNotBeEmptyOrNull);
	} else {
	    this.path = path;
	}
    }

    public String getOpenedby() {
	return openedby;
    }

    /**
     * Returns the user from the openedby field of the document
     * 
     * @return Returns the id of the user who opened the document
     */
    public String getOpenedbyUser() {
	if (openedby == null) {
	    return null;
	} else {
	    // For example, "user1%%00-1A" splits into ["user1", "00-1A"] and returns "user1". Text
	    // with no separator is returned whole, and "" returns "".
	    String[] parts = openedby.split("%%");
	    return parts[0];
	}
    }

    /**
     * Returns the MAC from the openedby field of the document
     * 
     * @return Returns the MAC of the document if available
     */
    public String getOpenedbyMAC() {
	if (openedby == null) {
	    return null;
	} else {
	    String[] parts = openedby.split("%%");
	    // split drops trailing empty parts, so "user1%%" yields one part and returns null. In
	    // "u%%m%%x" only "m" is returned, and the later parts are ignored.
	    if (parts.length > 1) {
		return parts[1];
	    } else {
		return null;
	    }
	}
    }

    public void setOpenedby(String openedby) {
	protectClone("openedby");
	// Accepts null or any text without checking it. The "%%" layout matters only to the two
	// parsing getters above.
	this.openedby = openedby;
    }

    public String getOpenedon() {
	return openedon;
    }

    public void setOpenedon(String openedon) {
	protectClone("openedon");
	this.openedon = openedon;
    }

    public int getStatus() {
	return status;
    }

    public void setStatus(int status) {
	protectClone("status");
	this.status = status;
    }

    public Repository getRepository() {
	return repository;
    }

    public void setRepository(Repository repository) {
	protectClone("repository");
	this.repository = repository;
    }

    public int getType() {
	return type;
    }

    public void setType(int type) {
	protectClone("type");
	this.type = type;
    }

    public String getOwnersession() {
	return ownersession;
    }

    public void setOwnersession(String ownersession) {
	protectClone("ownersession");
	this.ownersession = ownersession;
    }

    public String getFilename() {
	return filename;
    }

    public void setFilename(String filename) {
	protectClone("filename");
	if (filename == null || filename.isEmpty()) {
	    throw new NullArgumentException("Filename", mustNotBeEmptyOrNull);
	} else {
	    this.filename = filename;
	}
    }

    public String getDataset() {
	// Delegates to the embedded key and does not create one, unlike setDataset.
	return this.getAdmDocumentPK().getDataset();
    }

    public void setDataset(String dataset) {
	protectClone("dataset");
	// Creates the key on first use, so setId and setDataset can build it one part at a time in
	// either order.
	if (this.admDocumentPK != null) {
	    this.admDocumentPK.setDataset(dataset);
	} else {
	    this.admDocumentPK = new AdmDocumentPK();
	    this.getAdmDocumentPK().setDataset(dataset);
	}
    }

    public void setId(String id) {
	protectClone("id");
	if (this.admDocumentPK != null) {
	    this.admDocumentPK.setId(id);
	} else {
	    this.admDocumentPK = new AdmDocumentPK();
	    this.admDocumentPK.setId(id);
	}
    }

    public String getId() {
	// Returns null when no key has been set yet.
	return this.admDocumentPK != null ? this.admDocumentPK.getId() : null;
    }

    @Override
    public int hashCode() {
	int hash = 0;
	// The hash depends on the key alone, so calling setId or setDataset changes the hash of an
	// instance that is already stored in a hash-based collection.
	hash += (admDocumentPK != null ? admDocumentPK.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof AdmDocument)) {
	    return false;
	}
	AdmDocument other = (AdmDocument) object;
	// Two documents that both lack a key count as equal. Otherwise the result comes from
	// AdmDocumentPK.equals, and every other field is ignored.
	if ((this.admDocumentPK == null && other.admDocumentPK != null)
		|| (this.admDocumentPK != null && !this.admDocumentPK.equals(other.admDocumentPK))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	// Prints only the key, through its own toString.
	return "com.velmedex.server.entities.AdmDocument[admDocumentPK=" + admDocumentPK + "]";
    }

    @Override
    public AdmDocument clone() {
	// The private constructor sets isClone to true, so every setter on the result throws. The
	// fields below are assigned directly, which bypasses both protectClone and the empty-string
	// checks. The key goes through its own clone() method, while the other references are shared
	// as they are.
	AdmDocument res = new AdmDocument(true);
	res.admDocumentPK = this.admDocumentPK.clone();
	res.repository = this.repository;
	res.documentID = this.documentID;
	res.filename = this.filename;
	res.path = this.path;
	res.type = this.type;
	res.openedby = this.openedby;
	res.openedon = this.openedon;
	res.ownersession = this.ownersession;
	res.status = this.status;
	return res;
    }

}
