/*
 * Maps the customerxworkspace table as a JPA entity whose only state is the composite key
 * CustomerxworkspacePK, which pairs a customer id with a workspace, so each row records one link
 * between a customer and a workspace. The two named queries return every link for one half of the
 * pair. Identity (equals, hashCode, toString) comes entirely from the key, and the class is also a
 * JAXB root element that reads fields directly.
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

@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "\"customerxworkspace\"")
@NamedQueries({
    // Each query filters on one key column only, so it can return many rows, for example every
    // workspace of one customer.
    @NamedQuery(name = "Customerxworkspace.findByCustomerId", query = "SELECT c FROM Customerxworkspace c WHERE c.customerxworkspacePK.customerId = :customerId"),
    @NamedQuery(name = "Customerxworkspace.findByWorkspace", query = "SELECT c FROM Customerxworkspace c WHERE c.customerxworkspacePK.workspace = :workspace") })
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Customerxworkspace implements Serializable {
    private static final long serialVersionUID = 1L;
    // A public field with no clone guard. Callers may replace it directly or through the setter.
    @XmlElement
    @EmbeddedId
    public CustomerxworkspacePK customerxworkspacePK;

    // No-argument constructor for the persistence provider and JAXB. It leaves the key null until
    // it is set.
    public Customerxworkspace() {
    }

    public Customerxworkspace(CustomerxworkspacePK customerxworkspacePK) {
	this.customerxworkspacePK = customerxworkspacePK;
    }

    public Customerxworkspace(String customerId, String workspace) {
	// Builds a fresh key from the two parts, neither of which is checked for null.
	this.customerxworkspacePK = new CustomerxworkspacePK(customerId, workspace);
    }

    public CustomerxworkspacePK getCustomerxworkspacePK() {
	return customerxworkspacePK;
    }

    public void setCustomerxworkspacePK(CustomerxworkspacePK customerxworkspacePK) {
	this.customerxworkspacePK = customerxworkspacePK;
    }

    @Override
    public int hashCode() {
	int hash = 0;
	// Adding to 0 simply returns the key's hash, or 0 when no key is set.
	hash += (customerxworkspacePK != null ? customerxworkspacePK.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof Customerxworkspace)) {
	    return false;
	}
	Customerxworkspace other = (Customerxworkspace) object;
	// Two links that both lack a key count as equal. Otherwise the result comes from
	// CustomerxworkspacePK.equals.
	if ((this.customerxworkspacePK == null && other.customerxworkspacePK != null)
		|| (this.customerxworkspacePK != null && !this.customerxworkspacePK
			.equals(other.customerxworkspacePK))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	return "com.velmedex.server.entities.Customerxworkspace[customerxworkspacePK="
		+ customerxworkspacePK + "]";
    }

}
