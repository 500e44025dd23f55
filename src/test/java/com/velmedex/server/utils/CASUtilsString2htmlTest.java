/*
 * Checks that CASUtils.string2html turns ampersand, less-than, double quotes and é into HTML
 * entities, escaping each only once.
 */
package com.velmedex.server.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CASUtilsString2htmlTest {

	@Test
	public void ampersandLessThanQuoteAndAccentsAreEscapedOnce() {
		assertEquals("Tom &amp; Jerry &lt; &quot;Caf&#233;&quot;", CASUtils.string2html("Tom & Jerry < \"Caf\u00e9\""));
	}
}
