/*
 * Holds a content run as a list of strings.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentImpl implements Content, Serializable {

  private static final long serialVersionUID = -3278312536748449297L;

  /**
   * The list is created here and has no setter, so it is never null; callers add to the list that
   * getContent returns.
   */
  private List<String> content = new ArrayList<String>();

  @Override
  public List<String> getContent() {
    return content;
  }
}
