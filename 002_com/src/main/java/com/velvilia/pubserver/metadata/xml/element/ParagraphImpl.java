/*
 * Holds one paragraph as a list of Content runs, as a plain serializable bean.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Content;
import com.velvilia.pubserver.metadata.element.Paragraph;

import java.io.Serializable;
import java.util.List;

public class ParagraphImpl implements Paragraph, Serializable {

  private static final long serialVersionUID = 1342498571495005637L;

  /**
   * Starts null until setContent is called; the given list is stored as is, not copied.
   */
  private List<Content> content;

  @Override
  public List<Content> getContent() {
    return content;
  }

  @Override
  public void setContent(final List<Content> content) {
    this.content = content;
  }
}
