/*
 * Embeddable composite key made of an Integer sequence id and a sequence name of up to 50
 * characters, both NOT NULL columns. Equality and hashing compare both parts null-safely. The
 * int-typed constructor and accessors box and unbox the Integer field.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class NextvalTabPK implements Serializable {
    /**
     * Declared as an Integer, so it stays null after the no-arg constructor. getSequenceId then
     * throws NullPointerException when unboxing.
     */
    @Column(name = "\"SEQUENCE_ID\"", nullable = false)
    private Integer sequenceId;
    @Column(name = "\"SEQUENCE_NAME\"", nullable = false, length = 50)
    private String sequenceName;

    public NextvalTabPK() {
    }

    /**
     * The int argument is autoboxed into the Integer field.
     */
    public NextvalTabPK(int sequenceId, String sequenceName) {
        this.sequenceId = sequenceId;
        this.sequenceName = sequenceName;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the sum of both part hashes. For example, id 3 adds 3 to the name's hash,
        // and nulls add 0.
        hash += (sequenceId != null ? sequenceId.hashCode() : 0);
        hash += (sequenceName != null ? sequenceName.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NextvalTabPK)) {
            return false;
        }
        NextvalTabPK other = (NextvalTabPK) object;
        // Integer values are compared with equals, not ==, so equal ids outside the boxed cache
        // still match.
        if ((this.sequenceId == null && other.sequenceId != null) || (this.sequenceId != null && !this.sequenceId.equals(other.sequenceId))) {
            return false;
        }
        if ((this.sequenceName == null && other.sequenceName != null) || (this.sequenceName != null && !this.sequenceName.equals(other.sequenceName))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.IndesignserverinstancePK[sequenceId=" + sequenceId + ", sequenceName=" + sequenceName + "]";
    }

}
