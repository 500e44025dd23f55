package com.velvilia.pubserver.metadata.element;

import java.util.List;

/**
 * Text of an element, as paragraphs.
 */
public interface TextContent {

  List<Paragraph> getParagraphs();

  void setParagraphs(List<Paragraph> paragraphs);
}
