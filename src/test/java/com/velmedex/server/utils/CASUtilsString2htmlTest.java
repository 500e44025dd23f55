package com.velmedex.server.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CASUtilsString2htmlTest {

	@Test
	public void ampersandLessThanAndAccentsAreEscapedOnce() {
		assertEquals("Tom &amp; Jerry &lt; Caf&#233;", CASUtils.string2html("Tom & Jerry < Caf\u00e9"));
	}
}
