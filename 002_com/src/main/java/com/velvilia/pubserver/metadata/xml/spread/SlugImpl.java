/*
 * Slug as four edge distances; all state and accessors come from EdgesImpl.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Slug;

public class SlugImpl extends EdgesImpl implements Slug {

  private static final long serialVersionUID = 7773966605840493334L;
}
