/*
 * Maps the quoted nextval_tab table, which pairs an integer sequence id with a sequence name, as a
 * JPA entity that JAXB can also bind to XML. Identity rests on sequenceId alone, and the two named
 * queries find a row by either column. The name setter is the only place that rejects null or
 * empty input, which it does by throwing NullArgumentException.
 */
package com.velmedex.server.entities.stagingarea;

import com.velvilia.pubserver.exception.NullArgumentException;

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
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"nextval_tab\"")
@XmlRootElement
@NamedQueries({
        @NamedQuery(name = "NextvalTab.findBySequenceId", query = "SELECT n FROM NextvalTab n WHERE n.sequenceId = :sequenceId"),
        @NamedQuery(name = "NextvalTab.findBySequenceName", query = "SELECT n FROM NextvalTab n WHERE n.sequenceName = :sequenceName")})
@XmlAccessorType(XmlAccessType.FIELD)
public class NextvalTab implements Serializable {

    private static final long serialVersionUID = 1L;
    // Message passed together with the field path "NextvalTab.sequenceName" when the setter
    // rejects a name.
    private static final String mustNotBeEmptyOrNull = "must not be empty or null.";
    @XmlAttribute
    @Id
    @Column(name = "\"SEQUENCE_ID\"")
    private Integer sequenceId;
    // The mapping limits the name to 50 characters and declares the column non-null.
    @Column(name = "\"SEQUENCE_NAME\"", length = 50, nullable = false)
    private String sequenceName;

    public NextvalTab() {
    }

    public NextvalTab(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    // Stores the name without the setter's check. The provider also writes this field directly,
    // because the mappings sit on fields.
    public NextvalTab(Integer sequenceId, String sequenceName) {
        this.sequenceId = sequenceId;
        this.sequenceName = sequenceName;
    }

    public Integer getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        // setSequenceName("") and setSequenceName(null) both throw before the assignment, so the
        // previous name stays.
        if (sequenceName == null || sequenceName.isEmpty())
            throw new NullArgumentException("NextvalTab.sequenceName", mustNotBeEmptyOrNull);

        this.sequenceName = sequenceName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes sequenceId, or 0 when it is null, so equal ids give equal hashes.
        hash += (sequenceId != null ? sequenceId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NextvalTab)) {
            return false;
        }
        NextvalTab other = (NextvalTab) object;
        // Integer.equals compares the boxed ids by value, not by reference, so two separate
        // Integer objects holding 7 are equal.
        if ((this.sequenceId == null && other.sequenceId != null) || (this.sequenceId != null && !this.sequenceId.equals(other.sequenceId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.stagingarea.NextvalTab[sequenceId=" + sequenceId + "]";
    }

}
