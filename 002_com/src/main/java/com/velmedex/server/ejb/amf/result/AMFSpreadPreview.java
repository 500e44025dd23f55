/*
 * Wraps a single preview byte array in a serializable object whose setter and getter store and
 * return the same array reference.
 */
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public final class AMFSpreadPreview  implements Serializable {
	
	private static final long serialVersionUID = 1097137910442136390L;
		
	private byte[] preview = null;

		public void setPreview(byte[] preview) {
			this.preview = preview;
		}

		public byte[] getPreview() {
			return preview;
		}		
	
}
