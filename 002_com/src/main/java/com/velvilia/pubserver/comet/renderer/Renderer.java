package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.exception.PubServerException;

import java.io.Serializable;

/**
 * A rendering server (InDesign Server with comet, the PDF renderer) as the jobs see it, with the
 * types its calls take.
 */
public interface Renderer {

  enum Type {
    UNKNOWN, INDESIGN_SERVER, PDF_RENDERER, OFFLINE
  }

  enum OS {
    MAC, WINDOWS, UNIX, UNKNOWN
  }

  enum Scope {
    GLOBAL, DOCUMENT, SPREAD, PAGE, COMETGROUP, ELEMENT
  }

  enum ReorganizeLevel {
    FULL, NONE, PAGE, SUBSEQUENT, SPREAD, UNKNOWN
  }

  enum FileType {
    INDD, W2ML, UNKOWN, OMIT_CHECK
  }

  /**
   * What a call works on: the renderer itself.
   */
  class Target implements Serializable {

    private static final long serialVersionUID = -4030659081771219826L;
  }

  /**
   * What a document call works on: a document, given by its id and path, and a part of it, given
   * by the scope and the id of the parent (spread, page, group, element) within that scope.
   */
  class DocumentTarget extends Target {

    private static final long serialVersionUID = 6913425007736937562L;

    private final String documentId;
    private final String path;
    private final Scope scope;
    private final int parent;

    public DocumentTarget(final String documentId, final String path, final Scope scope, final int parent) {
      this.documentId = documentId;
      this.path = path;
      this.scope = scope;
      this.parent = parent;
    }

    public String getDocumentId() {
      return documentId;
    }

    public String getPath() {
      return path;
    }

    public Scope getScope() {
      return scope;
    }

    public int getParent() {
      return parent;
    }
  }

  Type getType();

  OS getRendererOS();

  void setRendererOS(OS os);

  boolean supportsFileType(FileType type);

  long ping(int run) throws PubServerException;

  void resetStatus();

  void resetConnectionStatus();

  void setConnectVerifier(String verifier);

  String getStdout();

  String getStderr();
}
