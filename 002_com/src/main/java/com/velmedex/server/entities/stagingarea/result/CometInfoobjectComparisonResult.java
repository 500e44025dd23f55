package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.CometInfoobject;

/**
 * A CometInfoobject with the status of its comparison between the staging area and the target data source
 * (see ComparisonResult: 0 equals, 1 deleted, 2 added, 3 different, 4 moved, -1 not set).
 */
public class CometInfoobjectComparisonResult extends CometInfoobject {

	private static final long serialVersionUID = 1L;

	private int status = -1;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Copies the values of the given row into this result.
	 */
	public void setValues(CometInfoobject source) {
		setCometInfoobjectPK(source.getCometInfoobjectPK());
		setKeyname(source.getKeyname());
		setName(source.getName());
		setHasChildren(source.getHasChildren());
		setLang(source.getLang());
		setCountry(source.getCountry());
		setInfoobjectId(source.getInfoobjectId());
		setClientId(source.getClientId());
		setSort(source.getSort());
		setActive(source.getActive());
		setVersionId(source.getVersionId());
		setForeignsystemkey(source.getForeignsystemkey());
		setChanged(source.getChanged());
	}
}
