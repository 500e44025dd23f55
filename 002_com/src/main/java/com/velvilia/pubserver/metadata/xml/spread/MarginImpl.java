/*
 * Margins as four edge distances; all state and accessors come from EdgesImpl.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Margin;

public class MarginImpl extends EdgesImpl implements Margin {

  private static final long serialVersionUID = 6227818796628515636L;
}
