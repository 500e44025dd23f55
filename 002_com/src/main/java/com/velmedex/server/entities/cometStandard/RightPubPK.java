/*
 * Holds the three string columns that together identify a right_pub row and is embedded in
 * RightPub as its id. JPA looks up and caches entities by this key, so equals and hashCode cover
 * all three fields, and two nulls in the same field count as a match.
 */
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the "right_pub" database table.
 *
 */
@Embeddable
public class RightPubPK implements Serializable {
	@Column(name="\"PUBLICATIONID\"", nullable = false)
    private String publicationID;
	@Column(name="\"TEAMID\"", nullable = false)
    private String teamID;
	/**
	 * Only the person column carries an explicit length, 45; the other two take the provider's
	 * default length.
	 */
	@Column(name="\"PERSONID\"", length =45, nullable = false)
    private String personID;

    public RightPubPK() {
    }

    public RightPubPK(String publicationID, String teamID, String personID) {
        this.publicationID = publicationID;
        this.teamID = teamID;
        this.personID = personID;
    }

    public String getPublicationID() {
        return publicationID;
    }

    public void setPublicationID(String publicationID) {
        this.publicationID = publicationID;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    @Override
    public int hashCode() {
        // Adds the three field hashes, so keys whose values sit in swapped fields share a hash;
        // equals still tells them apart because it compares field by field.
        int hash = 0;
        hash += (publicationID != null ? publicationID.hashCode() : 0);
        hash += (teamID != null ? teamID.hashCode() : 0);
        hash += (personID != null ? personID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RightPubPK)) {
            return false;
        }
        RightPubPK other = (RightPubPK) object;
        // Each field check fails on one null and one set value, or on unequal strings; two nulls
        // pass.
        if ((this.publicationID == null && other.publicationID != null) || (this.publicationID != null && !this.publicationID.equals(other.publicationID))) {
            return false;
        }
        if ((this.teamID == null && other.teamID != null) || (this.teamID != null && !this.teamID.equals(other.teamID))) {
            return false;
        }
        if ((this.personID == null && other.personID != null) || (this.personID != null && !this.personID.equals(other.personID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.velmedex.server.entities.cometStandard.RightPubPK[publicationID=" + publicationID + ", teamID=" + teamID + ", personID=" + personID + "]";
    }
    
}
