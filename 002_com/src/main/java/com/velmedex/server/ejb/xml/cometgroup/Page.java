package com.velmedex.server.ejb.xml.cometgroup;

import com.velmedex.server.ejb.xml.base.BBox;

import java.io.Serializable;
import java.util.Vector;

/**
 *
 * @jm@documenttype(
    localname="pagetype"
 * )
 */
@SuppressWarnings("serial")
public class Page implements Serializable {
   
	/**
	 *
	 * @jm@field(
		xpath="/@id",
		jmField="id"
	 * )
	 */
	private int id;
	
	/**
	 *
	 * @jm@collection(
		xpath="bbox",
		jmType="com.velmedex.server.ejb.xml.base.BBox"
	 * )
	 */
	 private Vector<BBox> bBoxes;
	
	/**
	 *
	 * @jm@collection(
		xpath="frame",
		jmType="com.velmedex.server.ejb.xml.cometgroup.Frame"
	 * )
	 */
	 private Vector<Frame> frames = new Vector<Frame>();

	 
		/**
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * @return the bBoxes
		 */
		public Vector<BBox> getBBoxes() {
			// May return null, because bBoxes has no initializer, unlike frames. Group's
			// conversions iterate it without a null check, so set it before converting.
			return bBoxes;
		}

		/**
		 * @param boxes the bBoxes to set
		 */
		public void setBBoxes(Vector<BBox> boxes) {
			bBoxes = boxes;
		}
		

		/**
		 * @return the frames
		 */
		public Vector<Frame> getFrames() {
			// Starts empty. Group's conversions read only id and the bbox list, never frames.
			return frames;
		}

		/**
		 * @param frames the frames to set
		 */
		public void setFrames(Vector<Frame> frames) {
			this.frames = frames;
		}

		/**
		 * @return the serialversionuid
		 */
		public static long getSerialVersionUID() {
			return serialVersionUID;
		}

		
	 
	 
	private static final long serialVersionUID = -6137367531834316355L;
}
