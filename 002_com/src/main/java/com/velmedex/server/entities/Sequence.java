/*
 * Maps the "sequence" table, where each row is a named counter: a name of up to 50 characters as
 * primary key and a BigDecimal count. The named queries return all rows or filter by name or by
 * count. Equality and hashing use seqName alone.
 */
package com.velmedex.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;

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
@Table(name = "\"sequence\"")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
    // These query names begin with lowercase "sequence.", unlike the entity name Sequence, so
    // callers must use this exact spelling.
    @NamedQuery(name = "sequence.findAll", query = "SELECT s FROM Sequence s"),
    @NamedQuery(name = "sequence.findBySeqCount", query = "SELECT s FROM Sequence s WHERE s.seqCount = :seqCount"),
    @NamedQuery(name = "sequence.findBySeqName", query = "SELECT s FROM Sequence s WHERE s.seqName = :seqName")})
public class Sequence implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@XmlAttribute
    @Id
    @Column(name = "\"SEQ_NAME\"", length = 50)
    private String seqName;
    @Column(name = "\"SEQ_COUNT\"")
    private BigDecimal seqCount;

    public Sequence() {
    }

    // Sets only the count and leaves seqName null, so all such instances compare equal to one
    // another.
    public Sequence(BigDecimal seqcount) {
        this.seqCount = seqcount;
    } 

    public Sequence(String seqname, BigDecimal seqcount) {
        this.seqName = seqname;
        this.seqCount = seqcount;
    }

    public BigDecimal getSeqCount() {
        return seqCount;
    }

    public void setSeqCount(BigDecimal seqcount) {
        this.seqCount = seqcount;
    }

    public String getSeqName() {
        return seqName;
    }

    public void setSeqName(String seqname) {
        this.seqName = seqname;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is seqName's hash, or 0 when the name is null, consistent with equals.
        hash += (seqName != null ? seqName.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the seqName fields are not set
        if (!(object instanceof Sequence)) {
            return false;
        }
        Sequence other = (Sequence) object;
        // Two null names count as equal; otherwise String.equals on seqName decides.
        if ((this.seqName == null && other.seqName != null) || (this.seqName != null && !this.seqName.equals(other.seqName))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.sequence[seqName=" + seqName + "]";
    }

}
