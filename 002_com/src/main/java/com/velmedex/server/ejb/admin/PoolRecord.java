/*
 * Carries the pool name, class name and connection type of one pool as a serializable bean.
 */
package com.velmedex.server.ejb.admin;

import java.io.Serializable;

public class PoolRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All three are free strings that stay null until set, and no setter checks them.
	 */
	private String poolName;
	private String className;
	private String connectionType;

	public String getPoolName() {
		return poolName;
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}
}
