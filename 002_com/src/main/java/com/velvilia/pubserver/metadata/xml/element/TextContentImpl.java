/*
 * Holds an element's text as a list of paragraphs, each a list of content runs of strings.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Paragraph;
import com.velvilia.pubserver.metadata.element.TextContent;

import java.io.Serializable;
import java.util.List;

public class TextContentImpl implements TextContent, Serializable {

  private static final long serialVersionUID = -3950130245854649304L;

  /**
   * Null until setParagraphs is called; the caller's list is stored and returned directly.
   */
  private List<Paragraph> paragraphs;

  @Override
  public List<Paragraph> getParagraphs() {
    return paragraphs;
  }

  @Override
  public void setParagraphs(final List<Paragraph> paragraphs) {
    this.paragraphs = paragraphs;
  }
}
