/*
 * Bleed as four edge distances; all state and accessors come from EdgesImpl.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Bleed;

public class BleedImpl extends EdgesImpl implements Bleed {

  private static final long serialVersionUID = -6438665790814990479L;
}
