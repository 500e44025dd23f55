/*
 * Maps the quoted imp_dtd table, where each row pairs a string id with a required name of up to
 * 100 characters and the document-type text held in a large-object column. The entity is bound to
 * XML by field. Equality, hashing and toString depend only on the id. The named queries return all
 * rows, or match by id or by exact name.
 */
package com.velmedex.server.entities.stagingarea;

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

@Cache(type=CacheType.SOFT,  coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"imp_dtd\"")
@NamedQueries({
    @NamedQuery(name = "ImpDtd.findAll", query = "SELECT i FROM ImpDtd i"),
    @NamedQuery(name = "ImpDtd.findById", query = "SELECT i FROM ImpDtd i WHERE i.id = :id"),
    @NamedQuery(name = "ImpDtd.findByDtdName", query = "SELECT i FROM ImpDtd i WHERE i.dtdName = :dtdName")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ImpDtd implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // This is the shared message passed with the field label when a setter rejects its argument.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    
    @XmlAttribute
    @Id
    @Column(name = "\"ID\"")
    private String id;
    
    @Column(name = "\"DTD_NAME\"", length = 100, nullable = false)
    private String dtdName;
    
    // The DTD text is stored as a large object, so its length is not capped by a column length the
    // way the name is.
    @Lob
    @Column(name = "\"DTD\"")
    private String dtd;

    public ImpDtd() {
    }

    public ImpDtd(String id) {
        this.id = id;
    }

    public ImpDtd(String id, String dtdName) {
        this.id = id;
        this.dtdName = dtdName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDtdName() {
        return dtdName;
    }

    // A null or empty name throws NullArgumentException labelled ImpDtd.dtdName. A name of only
    // spaces, such as "  ", has length 2 and passes. The constructors and JPA field loading assign
    // dtdName directly, so they skip this check.
    public void setDtdName(String dtdName) {
        if(dtdName == null || dtdName.isEmpty() )
            throw new NullArgumentException(ImpDtd.class.getSimpleName() + ".dtdName", mustNotBeEmptyOrNull);
        this.dtdName = dtdName;
    }

    public String getDtd() {
        return dtd;
    }

    public void setDtd(String dtd) {
        this.dtd = dtd;
    }

    // The hash comes from the id alone, and is 0 when the id is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImpDtd)) {
            return false;
        }
        ImpDtd other = (ImpDtd) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.ImpDtd[id=" + id + "]";
    }
    
}
