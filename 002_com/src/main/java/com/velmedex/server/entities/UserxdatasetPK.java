package com.velmedex.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Primary key class for the user - dataset relation table.
 * 
 */
@Embeddable
public class UserxdatasetPK implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Login and dataset form the composite key of userxdataset. The quoted names keep the column
	 * case.
	 */
	@Column(name = "\"LOGIN\"")
	private String login;

	@Column(name = "\"DATASET\"")
	private String dataset;

	/**
	 * Creates an empty instance.
	 * 
	 */
	public UserxdatasetPK() {
	}

	/**
	 * Creates an instance with the specified primary key values.
	 * 
	 * @param login Login
	 * @param dataset Dataset
	 */
	public UserxdatasetPK(String login, String dataset) {
		this.login = login;
		this.dataset = dataset;
	}

	/**
	 * Returns the login.
	 * @return Login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * Sets the login.
	 * @param login Login
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * Returns the dataset.
	 * @return Dataset
	 */
	public String getDataset() {
		return dataset;
	}

	/**
	 * Sets the dataset.
	 * @param dataset Dataset
	 */
	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Additive hash: login "a", dataset "b" collides with login "b", dataset "a"; equals
		// resolves the collision.
		hash += (login != null ? login.hashCode() : 0);
		hash += (dataset != null ? dataset.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof UserxdatasetPK)) {
			return false;
		}
		UserxdatasetPK other = (UserxdatasetPK) object;
		// Fields match when both are null or String.equals holds, so comparison is case-sensitive.
		if ((this.login == null && other.login != null) || (this.login != null && !this.login.equals(other.login))) {
			return false;
		}
		if ((this.dataset == null && other.dataset != null)
				|| (this.dataset != null && !this.dataset.equals(other.dataset))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.velmedex.server.entities.UserxdatasetPK[login=" + login + ", dataset=" + dataset + "]";
	}

}
