/*
 * Embeddable composite key for Customerxworkspace that holds two string columns, CUSTOMER_ID and
 * WORKSPACE. equals compares both fields with null-aware checks, and hashCode adds their hashes,
 * so the two methods agree for any mix of null and non-null values. Neither the constructors nor
 * the setters validate their input.
 */
package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CustomerxworkspacePK implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "\"CUSTOMER_ID\"")
    private String customerId;
    @Column(name = "\"WORKSPACE\"")
    private String workspace;

    public CustomerxworkspacePK() {
    }

    public CustomerxworkspacePK(String customerId, String workspace) {
	this.customerId = customerId;
	this.workspace = workspace;
    }

    public String getCustomerId() {
	return customerId;
    }

    public void setCustomerId(String customerId) {
	this.customerId = customerId;
    }

    public String getWorkspace() {
	return workspace;
    }

    public void setWorkspace(String workspace) {
	this.workspace = workspace;
    }

    @Override
    public int hashCode() {
	int hash = 0;
	// The two hashes are summed, so ("a", "b") and ("b", "a") get the same hash even though equals
	// returns false for that pair. On overflow the int sum wraps around.
	hash += (customerId != null ? customerId.hashCode() : 0);
	hash += (workspace != null ? workspace.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof CustomerxworkspacePK)) {
	    return false;
	}
	CustomerxworkspacePK other = (CustomerxworkspacePK) object;
	// A null field matches only another null field. The same rule is then applied to workspace.
	if ((this.customerId == null && other.customerId != null)
		|| (this.customerId != null && !this.customerId.equals(other.customerId))) {
	    return false;
	}
	if ((this.workspace == null && other.workspace != null)
		|| (this.workspace != null && !this.workspace.equals(other.workspace))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	return "com.velmedex.server.entities.CustomerxworkspacePK[customerId=" + customerId
		+ ", workspace=" + workspace + "]";
    }

}
