package com.velvilia.pubserver.metadata.element;

import java.util.List;

/**
 * One run of text of a paragraph.
 */
public interface Content {

  List<String> getContent();
}
