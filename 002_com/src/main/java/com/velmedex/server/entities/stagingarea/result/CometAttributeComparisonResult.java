package com.velmedex.server.entities.stagingarea.result;

import com.velmedex.server.entities.stagingarea.CometAttribute;

/**
 * A CometAttribute with the status of its comparison between the staging area and the target data source
 * (see ComparisonResult: 0 equals, 1 deleted, 2 added, 3 different, 4 moved, -1 not set).
 */
public class CometAttributeComparisonResult extends CometAttribute {

	private static final long serialVersionUID = 1L;

	private int status = -1;

	/**
	 * The target attribute that differs from this one, or null.
	 */
	private CometAttribute cometAttributeTarget;

	public CometAttribute getCometAttributeTarget() {
		return cometAttributeTarget;
	}

	public void setCometAttributeTarget(CometAttribute cometAttributeTarget) {
		this.cometAttributeTarget = cometAttributeTarget;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Copies the values of the given row into this result.
	 */
	public void setValues(CometAttribute source) {
		setCometAttributePK(source.getCometAttributePK());
		setValueString(source.getValueString());
		setValueNumber(source.getValueNumber());
		setValueText(source.getValueText());
		setValueFloat(source.getValueFloat());
		setUnit(source.getUnit());
		setSort(source.getSort());
		setHasChildren(source.getHasChildren());
		setAttributesId(source.getAttributesId());
		setInfoobjectId(source.getInfoobjectId());
		setContainerId(source.getContainerId());
		setValueDisplay(source.getValueDisplay());
		setClientId(source.getClientId());
		setActive(source.getActive());
		setTypeId(source.getTypeId());
		setVersionId(source.getVersionId());
		setPreviewId(source.getPreviewId());
		setForeignsystemkey(source.getForeignsystemkey());
		setChanged(source.getChanged());
		setValueString2(source.getValueString2());
		setValue2(source.getValue2());
		setInfoobjectlinkID(source.getInfoobjectlinkID());
		setCrc32(source.getCrc32());
	}
}
