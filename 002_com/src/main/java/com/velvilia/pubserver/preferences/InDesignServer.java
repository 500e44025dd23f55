package com.velvilia.pubserver.preferences;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A rendering server as configured in InDesignServers.xml. Its instances are configured apart, in
 * InDesignServerInstances.xml, and refer to it by the server id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inDesignServer", propOrder = { "serverId", "serverName", "serverProtocol" })
public class InDesignServer implements Serializable {

  private static final long serialVersionUID = 1809934425713011785L;

  private String serverId;
  private String serverName;
  /** REMOTE, COMETOFFLINE or PDFRENDERER */
  private String serverProtocol;

  public String getServerId() {
    return serverId;
  }

  public void setServerId(final String serverId) {
    this.serverId = serverId;
  }

  public String getServerName() {
    return serverName;
  }

  public void setServerName(final String serverName) {
    this.serverName = serverName;
  }

  public String getServerProtocol() {
    return serverProtocol;
  }

  public void setServerProtocol(final String serverProtocol) {
    this.serverProtocol = serverProtocol;
  }
}
