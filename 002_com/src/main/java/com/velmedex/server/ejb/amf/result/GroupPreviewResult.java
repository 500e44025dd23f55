/*
 * Pairs a group uid string with a byte array; the getter returns the same array the setter
 * received, so edits on either side are shared.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class GroupPreviewResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupUid;
	private byte[] preview;

	public String getGroupUid() {
		return groupUid;
	}

	public void setGroupUid(String groupUid) {
		this.groupUid = groupUid;
	}

	public byte[] getPreview() {
		return preview;
	}

	public void setPreview(byte[] preview) {
		this.preview = preview;
	}
}
