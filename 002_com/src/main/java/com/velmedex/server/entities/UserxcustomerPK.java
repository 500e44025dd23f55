package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Primary key class for the user - customer relation table.
 *
 */
@Embeddable
public class UserxcustomerPK implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Login and customer together form the composite key. The quoted names keep the column case
	 * exact.
	 */
	@Column(name = "\"LOGIN\"")
	private String login;

	@Column(name = "\"CUSTOMER\"")
	private String customer;

	/**
	 * Creates an instance with an empty key.
	 *
	 */
	public UserxcustomerPK() {
	}

	/**
	 * Creates an instance with the specified key values.
	 *
	 * @param login Login
	 * @param customer Customer
	 */
	public UserxcustomerPK(String login, String customer) {
		this.login = login;
		this.customer = customer;
	}

	/**
	 * Returns the login.
	 *
	 * @return Login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * Sets the login.
	 *
	 * @param login Login
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * Returns the customer.
	 *
	 * @return Customer
	 */
	public String getCustomer() {
		return customer;
	}

	/**
	 * Sets the customer.
	 *
	 * @param customer Customer
	 */
	public void setCustomer(String customer) {
		this.customer = customer;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Additive hash: login "a", customer "b" hashes the same as login "b", customer "a";
		// equals still tells them apart.
		hash += (login != null ? login.hashCode() : 0);
		hash += (customer != null ? customer.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof UserxcustomerPK)) {
			return false;
		}
		UserxcustomerPK other = (UserxcustomerPK) object;
		// Each field matches when both are null or String.equals holds, so comparison is
		// case-sensitive.
		if ((this.login == null && other.login != null) || (this.login != null && !this.login.equals(other.login))) {
			return false;
		}
		if ((this.customer == null && other.customer != null)
				|| (this.customer != null && !this.customer.equals(other.customer))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.UserxcustomerPK[login=" + login + ", customer=" + customer + "]";
	}

}
