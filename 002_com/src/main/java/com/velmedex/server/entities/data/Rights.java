/*
 * Holds five independent boolean grant flags and is Serializable for Java serialization. The
 * no-argument constructor leaves every flag false, the Java default for booleans, so a fresh
 * instance grants nothing. There is no equals override, so two instances with identical flags are
 * still unequal.
 */
package com.velmedex.server.entities.data;

import java.io.Serializable;

/**
 * The rights a user holds on one access key, as granted by one of the user's roles.
 */
public class Rights implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean read;
	private boolean update;
	private boolean delete;
	private boolean create;
	private boolean exec;

	public Rights() {
	}

	/**
	 * Arguments bind in the order read, update, delete, create, exec, so new Rights(true, false,
	 * false, false, true) grants only read and exec.
	 */
	public Rights(boolean read, boolean update, boolean delete, boolean create, boolean exec) {
		this.read = read;
		this.update = update;
		this.delete = delete;
		this.create = create;
		this.exec = exec;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isCreate() {
		return create;
	}

	public void setCreate(boolean create) {
		this.create = create;
	}

	public boolean isExec() {
		return exec;
	}

	public void setExec(boolean exec) {
		this.exec = exec;
	}
}
