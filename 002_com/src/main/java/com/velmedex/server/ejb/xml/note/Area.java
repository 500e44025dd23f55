package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;
import java.util.Vector;

/**
 * Line or path of a note reference, as its path points in document order.
 */
public class Area implements Serializable {
	private static final long serialVersionUID = 7851904963540930566L;
	private Vector<PathPoint> pathPoints = new Vector<PathPoint>();

	public Vector<PathPoint> getPathPoints() {
		return pathPoints;
	}
	public void setPathPoints(final Vector<PathPoint> pathPoints) {
		this.pathPoints = pathPoints;
	}
	public void addPathPoint(final PathPoint pathPoint) {
		pathPoints.add(pathPoint);
	}

	/**
	 * Entries that are not PathPoint objects, as Flex can send, are left out.
	 */
	public String toXML(){
		StringBuffer res = new StringBuffer();
		res.append("\t\t<area>\n");
		if (pathPoints != null){
			for (Object point : pathPoints){
				if (point instanceof PathPoint){
					res.append("\t\t\t"+((PathPoint)point).toXML());
				}
			}
		}
		res.append("\t\t</area>\n");
		return res.toString();
	}
}
