package com.velvilia.pubserver.metadata.spread;

/**
 * Size, bleed, slug and margins of a spread or page.
 */
public interface Dimensions {

  Size getSize();

  void setSize(Size size);

  Bleed getBleed();

  void setBleed(Bleed bleed);

  Slug getSlug();

  void setSlug(Slug slug);

  Margin getMargins();

  void setMargins(Margin margins);
}
