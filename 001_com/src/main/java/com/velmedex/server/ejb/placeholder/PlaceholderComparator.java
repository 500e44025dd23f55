/*
 * Orders AMFPlaceholder objects by their X and Y strings parsed as doubles, comparing Y first and
 * X only on a tie; one shared instance serves every sort.
 */
package com.velmedex.server.ejb.placeholder;

import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.util.Comparator;

/**
 * Orders placeholders by position: top to bottom, then left to right.
 */
class PlaceholderComparator implements Comparator<AMFPlaceholder> {
	
	/**
	 * For example, (10, 5) sorts before (2, 8) because 5 < 8, and (3, 5) sorts before (10, 5) by
	 * X.
	 */
	private static final int comparePoints(final double point1_x, final double point1_y, final double point2_x, final double point2_y){
		if( point1_y < point2_y ) return -1;
		if( point1_y > point2_y ) return 1;
		if( point1_x < point2_x ) return -1;
		if( point1_x > point2_x) return 1;
		return 0;
	}

	private static final PlaceholderComparator instance = new PlaceholderComparator();

	/**
	 * Gets the singleton instance.
	 */
	public static Comparator<? super AMFPlaceholder> getInstance() {
		return instance;
	}

	@Override
	public int compare(final AMFPlaceholder o1,	final AMFPlaceholder o2) {
		// compare Position...
		return comparePoints(Double.parseDouble(o1.getX()), Double.parseDouble(o1.getY()), Double.parseDouble(o2.getX()), Double.parseDouble(o2.getY()));
	}
}
