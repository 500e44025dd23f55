/*
 * JPA and JAXB entity for publications_sequences that stores one int value per sequence name, with
 * the name as primary key. The single named query looks a row up by that name. The setters change
 * only the entity; a managed instance is written back on commit. Neither equals nor hashCode is
 * overridden, so instances compare by object identity.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Cache(
        type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
)
@Entity
@Table(name = "\"publications_sequences\"")
@NamedQueries(
        {
                // Filters on the primary key, so it returns at most one row per name.
                @NamedQuery(
                        name = "PublicationSequence.findBySeqName", query = "SELECT p FROM PublicationSequence p WHERE p.sequenceName=:sequenceName"
                )
        }
)
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class PublicationSequence implements Serializable {
    private static final long serialVersionUID = -860602997690730730L;
    // Because the name is the primary key, each sequence name has exactly one row.
    @Id
    @Column(name = "\"SEQUENCENAME\"", nullable = false)
    private String sequenceName;
    // This is a primitive int, so a new instance starts at 0 rather than null.
    @Column(name = "\"SEQUENCEVALUE\"", nullable = false)
    private int sequenceValue;

    /**
     * @return current sequence value
     */
    public int getSequenceValue() {
        return sequenceValue;
    }

    public void setSequenceValue(int sequenceValue) {
        this.sequenceValue = sequenceValue;
    }

    /**
     * @return name of this sequence
     */
    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }
}
