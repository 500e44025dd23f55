/*
 * Serializable bean grouping Dimensions: a Size, Bleed, Slug and Margin, each held as an
 * interface-typed reference and set and returned as given.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Bleed;
import com.velvilia.pubserver.metadata.spread.Dimensions;
import com.velvilia.pubserver.metadata.spread.Margin;
import com.velvilia.pubserver.metadata.spread.Size;
import com.velvilia.pubserver.metadata.spread.Slug;

import java.io.Serializable;

public class DimensionsImpl implements Dimensions, Serializable {

  private static final long serialVersionUID = -1386040766286273582L;

  /**
   * Any of the four may be null when not set, so a caller reading e.g. getBleed().getLeft() must
   * check first; serializing this object also needs the set implementations to be Serializable, as
   * SizeImpl and the EdgesImpl subclasses are.
   */
  private Size size;
  private Bleed bleed;
  private Slug slug;
  private Margin margins;

  @Override
  public Size getSize() {
    return size;
  }

  @Override
  public void setSize(final Size size) {
    this.size = size;
  }

  @Override
  public Bleed getBleed() {
    return bleed;
  }

  @Override
  public void setBleed(final Bleed bleed) {
    this.bleed = bleed;
  }

  @Override
  public Slug getSlug() {
    return slug;
  }

  @Override
  public void setSlug(final Slug slug) {
    this.slug = slug;
  }

  @Override
  public Margin getMargins() {
    return margins;
  }

  @Override
  public void setMargins(final Margin margins) {
    this.margins = margins;
  }
}
