package com.velvilia.pubserver.metadata.placeholder;

/**
 * Text of a text placeholder.
 */
public interface TextContent {

  String getFormat();

  void setFormat(String format);

  String getContent();

  void setContent(String content);
}
