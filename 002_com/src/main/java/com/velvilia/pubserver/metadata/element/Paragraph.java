package com.velvilia.pubserver.metadata.element;

import java.util.List;

/**
 * One paragraph of an element's text.
 */
public interface Paragraph {

  List<Content> getContent();

  void setContent(List<Content> content);
}
