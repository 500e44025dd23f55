/*
 * Serializable bean for a placeholder's TextContent: a format string and the content string,
 * stored and returned exactly as set.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.TextContent;

import java.io.Serializable;

public class TextContentImpl implements TextContent, Serializable {

  private static final long serialVersionUID = 8097369451353545697L;

  /**
   * Nothing here reads format to interpret content; both are plain strings and stay null until
   * set.
   */
  private String format;
  private String content;

  @Override
  public String getFormat() {
    return format;
  }

  @Override
  public void setFormat(final String format) {
    this.format = format;
  }

  @Override
  public String getContent() {
    return content;
  }

  @Override
  public void setContent(final String content) {
    this.content = content;
  }
}
