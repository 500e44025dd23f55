/*
 * Maps one row of right_pub, a set of integer rights held under a composite key of publication,
 * team and person, for both JPA persistence and JAXB XML binding. The key lives in the embedded
 * RightPubPK, so the named queries reach its parts through paths such as r.rightPubPK.teamID,
 * while the four right columns sit directly on the entity. Hashing and equality come from the key
 * alone, so two instances with equal keys but different rights compare equal. Instances are cached
 * with soft references, and under cache coordination a change makes other coordinated caches drop
 * the object rather than receive its new state.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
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

/**
 * The persistent class for the "right_pub" database table.
 *
 */
@Cache(
	    type=CacheType.SOFT,
	    coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
	)
@Entity
@Table(name="\"right_pub\"")
@NamedQueries({
    @NamedQuery(name = "RightPub.findAll", query = "SELECT r FROM RightPub r"),
    @NamedQuery(name = "RightPub.findByPublicationID", query = "SELECT r FROM RightPub r WHERE r.rightPubPK.publicationID = :publicationID"),
    @NamedQuery(name = "RightPub.findByTeamID", query = "SELECT r FROM RightPub r WHERE r.rightPubPK.teamID = :teamID"),
    @NamedQuery(name = "RightPub.findByPersonID", query = "SELECT r FROM RightPub r WHERE r.rightPubPK.personID = :personID"),
    @NamedQuery(name = "RightPub.findByReadRight", query = "SELECT r FROM RightPub r WHERE r.readRight = :readRight"),
    @NamedQuery(name = "RightPub.findByWriteRight", query = "SELECT r FROM RightPub r WHERE r.writeRight = :writeRight"),
    @NamedQuery(name = "RightPub.findByDeleteRight", query = "SELECT r FROM RightPub r WHERE r.deleteRight = :deleteRight")})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RightPub implements Serializable {
    private static final long serialVersionUID = 1L;
    // Public and written as an XML element; with field access for both JPA and JAXB, this embedded
    // key supplies the table's three key columns.
    @XmlElement
    @EmbeddedId
    public RightPubPK rightPubPK;

    // Each right is a non-null int column that starts at 0, so a constructor or setter that never
    // touches it persists 0 rather than null.
    @Column(name="\"READRIGHT\"", nullable = false)
    private int readRight = 0;
    @Column(name="\"WRITERIGHT\"", nullable = false)
    private int writeRight = 0;
    @Column(name="\"DELETERIGHT\"", nullable = false)
    private int deleteRight = 0;
    
    
    @Column(name="\"WORKFLOWRIGHT\"", nullable = false)
    private int workflowRight = 0;

	
    public int getWorkflowRight() {
		return workflowRight;
	}

	public void setWorkflowRight(int workflowRight) {
		this.workflowRight = workflowRight;
	}

	public RightPub() {
    }

    public RightPub(RightPubPK rightPubPK) {
        this.rightPubPK = rightPubPK;
    }

    // Delegates to the four-right constructor first, then sets workflowRight; the four-right form
    // used alone leaves workflowRight at 0.
    public RightPub(RightPubPK rightPubPK, int readRight, int writeRight, int deleteRight,int workflowRight) {
    	
    	this(rightPubPK,readRight,writeRight,deleteRight);
    	this.workflowRight = workflowRight;
    	
    }

    public RightPub(RightPubPK rightPubPK, int readRight, int writeRight, int deleteRight) {
        this.rightPubPK = rightPubPK;
        this.readRight = readRight;
        this.writeRight = writeRight;
        this.deleteRight = deleteRight;
    }

    // Builds a fresh key from the three ids; all four rights stay at 0.
    public RightPub(String publicationID, String teamID, String personID) {
        this.rightPubPK = new RightPubPK(publicationID, teamID, personID);
    }

    public RightPubPK getRightPubPK() {
        return rightPubPK;
    }

    public void setRightPubPK(RightPubPK rightPubPK) {
        this.rightPubPK = rightPubPK;
    }

    public int getReadRight() {
        return readRight;
    }

    public void setReadRight(int readRight) {
        this.readRight = readRight;
    }

    public int getWriteRight() {
        return writeRight;
    }

    public void setWriteRight(int writeRight) {
        this.writeRight = writeRight;
    }

    public int getDeleteRight() {
        return deleteRight;
    }

    public void setDeleteRight(int deleteRight) {
        this.deleteRight = deleteRight;
    }

    // Equal keys give equal hashes, and a null key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (rightPubPK != null ? rightPubPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RightPub)) {
            return false;
        }
        RightPub other = (RightPub) object;
        // Two instances whose keys are both null compare equal, a null key against a set key does
        // not, and otherwise the result comes from RightPubPK.equals.
        if ((this.rightPubPK == null && other.rightPubPK != null) || (this.rightPubPK != null && !this.rightPubPK.equals(other.rightPubPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.RightPub[rightPubPK=" + rightPubPK + "]";
    }
    
}
