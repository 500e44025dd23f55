/*
 * JPA and JAXB entity for nextval_tab whose only state is an embedded composite key of sequence id
 * and sequence name. Identity, equality and hashing all delegate to NextvalTabPK. The named
 * queries look a row up by either key part through the embedded id path. An index on SEQUENCE_NAME
 * backs the name lookup, and EclipseLink's soft cache with invalidation coordination holds loaded
 * rows.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

@Cache(
        type = CacheType.SOFT
        , coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "\"nextval_tab\"")
@Indexes(
        {
                // EclipseLink adds this index on SEQUENCE_NAME when it generates the schema.
                @Index(name = "k_sequence_name", columnNames = {"SEQUENCE_NAME"})
        }
)

@NamedQueries({
        // Both queries reach into the embedded key, so the parameters are named sequenceId and
        // sequenceName, not nextvalTabPK.
        @NamedQuery(name = "NextvalTab.findBySequenceId", query = "SELECT n FROM NextvalTab n WHERE n.nextvalTabPK.sequenceId = :sequenceId"),
        @NamedQuery(name = "NextvalTab.findBySequenceName", query = "SELECT n FROM NextvalTab n WHERE n.nextvalTabPK.sequenceName = :sequenceName")})
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class NextvalTab implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is public and also has accessors. With field access, JAXB writes it as a nested
    // element.
    @XmlElement
    @EmbeddedId
    public NextvalTabPK nextvalTabPK;

    public NextvalTab() {
    }

    public NextvalTab(NextvalTabPK nextvalTabPK) {
        this.nextvalTabPK = nextvalTabPK;
    }

    // Convenience constructor that builds a fresh NextvalTabPK from the two parts, for example (1,
    // "orders").
    public NextvalTab(int sequenceId, String sequenceName) {
        this.nextvalTabPK = new NextvalTabPK(sequenceId, sequenceName);
    }

    public NextvalTabPK getNextvalTabPK() {
        return nextvalTabPK;
    }

    public void setNextvalTabPK(NextvalTabPK nextvalTabPK) {
        this.nextvalTabPK = nextvalTabPK;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the key's hash, or 0 when no key is set, so keyless instances all share one bucket.
        hash += (nextvalTabPK != null ? nextvalTabPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NextvalTab)) {
            return false;
        }
        NextvalTab other = (NextvalTab) object;
        // Delegates to NextvalTabPK.equals. Two instances with null keys are equal, and a null key
        // never equals a set one.
        if ((this.nextvalTabPK == null && other.nextvalTabPK != null) || (this.nextvalTabPK != null && !this.nextvalTabPK.equals(other.nextvalTabPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.NextvalTab[nextvalTabPK=" + nextvalTabPK + "]";
    }

}
