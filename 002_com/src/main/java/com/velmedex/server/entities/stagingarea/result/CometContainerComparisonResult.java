package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.CometContainer;

/**
 * A CometContainer with the status of its comparison between the staging area and the target data source
 * (see ComparisonResult: 0 equals, 1 deleted, 2 added, 3 different, 4 moved, -1 not set).
 */
public class CometContainerComparisonResult extends CometContainer {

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
	public void setValues(CometContainer source) {
		setCometContainerPK(source.getCometContainerPK());
		setLabel(source.getLabel());
		setLang(source.getLang());
		setCountry(source.getCountry());
		setClientId(source.getClientId());
		setContainerId(source.getContainerId());
		setSort(source.getSort());
		setTypeName(source.getTypeName());
		setPageitemId(source.getPageitemId());
		setActive(source.getActive());
		setVersionId(source.getVersionId());
		setForeignsystemkey(source.getForeignsystemkey());
		setChanged(source.getChanged());
	}
}
