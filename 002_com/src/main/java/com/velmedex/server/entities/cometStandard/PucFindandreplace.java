/*
 * Maps the quoted puc_findandreplace table to a JPA entity that is also a JAXB root element. Each
 * row holds a required find string, an optional replace string, an int case-sensitivity value and
 * audit text columns under an Integer key. EclipseLink caches instances softly and invalidates
 * changed ones in coordinated caches. setFindstring is the only setter that validates, and it
 * rejects null or empty text. equals and hashCode rest on the Integer id alone.
 */
package com.velmedex.server.entities.cometStandard;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velmedex.server.entities.XmlIDIntegerAdapter;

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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Cache(type=CacheType.SOFT,coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@XmlRootElement
@Entity
@Table(name = "\"puc_findandreplace\"")
@NamedQueries({
    @NamedQuery(name = "PucFindandreplace.findAll", query = "SELECT p FROM PucFindandreplace p"),
    @NamedQuery(name = "PucFindandreplace.findById", query = "SELECT p FROM PucFindandreplace p WHERE p.id = :id"),
    @NamedQuery(name = "PucFindandreplace.findByFindstring", query = "SELECT p FROM PucFindandreplace p WHERE p.findstring = :findstring"),
    @NamedQuery(name = "PucFindandreplace.findByReplacestring", query = "SELECT p FROM PucFindandreplace p WHERE p.replacestring = :replacestring"),
    @NamedQuery(name = "PucFindandreplace.findByCreatedby", query = "SELECT p FROM PucFindandreplace p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PucFindandreplace.findByCreatedon", query = "SELECT p FROM PucFindandreplace p WHERE p.createdon = :createdon"),
    @NamedQuery(name = "PucFindandreplace.findByUpdatedby", query = "SELECT p FROM PucFindandreplace p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PucFindandreplace.findByUpdatedon", query = "SELECT p FROM PucFindandreplace p WHERE p.updatedon = :updatedon")})
@XmlAccessorType(XmlAccessType.FIELD)
public class PucFindandreplace implements Serializable {
	// Explicit stream UID. If it changes, instances serialized earlier fail to deserialize with an
	// InvalidClassException.
	private static final long serialVersionUID = -2341108353289088246L;
	// / <summary>static error message must-not-be-empty</summary>
	private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    // JAXB accepts only text for an @XmlID property, so the Integer key passes through
    // XmlIDIntegerAdapter when it is marshalled and unmarshalled.
    @Id
    @XmlAttribute
    @XmlID
    @XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
    @Column(name = "\"ID\"")
    private Integer id;
    // The column is non-nullable and holds up to 2000 characters. setFindstring enforces only the
    // non-null, non-empty part.
    @Column(name = "\"FINDSTRING\"", nullable = false, length = 2000)
    private String findstring;
    @Column(name = "\"REPLACESTRING\"", length = 2000)
    private String replacestring;
    @Column(name = "\"CREATEDBY\"", length = 50)
    private String createdby;
    @Column(name = "\"CREATEDON\"", length = 14)
    private String createdon;
    @Column(name = "\"UPDATEDBY\"", length = 50)
    private String updatedby;
    @Column(name = "\"UPDATEDON\"", length = 14)
    private String updatedon;
	// A primitive int, so it is never null. It is 0 unless a constructor or setCaseSensitive
	// assigns another value, and the setter accepts any int, not only 0 or 1.
	@Column(name = "\"CASESENSITIVE\"", nullable = false)
	private int caseSensitive = 0;

    public PucFindandreplace() {
    }

    public PucFindandreplace(Integer id) {
        this.id = id;
    }

	// Fills the key and both non-nullable columns in one step. It stores findstring without the
	// null-or-empty check that setFindstring applies.
	public PucFindandreplace(Integer id, String findstring, int caseSensitive) {
		this.id = id;
		this.findstring = findstring;
		this.caseSensitive = caseSensitive;
	}

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

	public String getFindstring() {
		return findstring;
	}

	// Rejects null and "" with NullArgumentException naming PucFindandreplace.findstring and keeps
	// the old value. Whitespace-only text such as " " is accepted.
	public void setFindstring(String findstring) {
		if (findstring != null && !findstring.isEmpty()) {
			this.findstring = findstring;
		} else {
			throw new NullArgumentException("PucFindandreplace.findstring", mustNotBeEmptyOrNull);
		}
	}

    public String getReplacestring() {
        return replacestring;
    }

    public void setReplacestring(String replacestring) {
        this.replacestring = replacestring;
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

	public int getCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(final int caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the int value itself, so id 42 hashes to 42 and a null id hashes to
        // 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PucFindandreplace)) {
            return false;
        }
        PucFindandreplace other = (PucFindandreplace) object;
        // Ids are compared with Integer.equals, so two separate Integer objects holding 42 match.
        // Two instances with null ids also count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the qualified class name and the Integer id, e.g. ...PucFindandreplace[id=7].
        return "com.velmedex.server.entities.cometStandard.PucFindandreplace[id=" + id + "]";
    }

}
