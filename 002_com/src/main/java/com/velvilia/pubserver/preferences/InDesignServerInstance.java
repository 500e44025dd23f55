package com.velvilia.pubserver.preferences;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An instance of a rendering server as configured in InDesignServerInstances.xml.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inDesignServerInstance", propOrder = { "instanceID", "serverID", "instanceName", "endpoint", "active", "typeID", "login",
    "password" })
public class InDesignServerInstance implements Serializable {

  private static final long serialVersionUID = -5172367590443700839L;

  private String instanceID;
  /** the id of the server the instance belongs to */
  private String serverID;
  private String instanceName;
  /** the address; for an offline server the number of virtual instances */
  private String endpoint;
  /** 0 for an inactive instance */
  private int active;
  private int typeID;
  /** empty takes the global bridge login */
  private String login;
  private String password;

  public String getInstanceID() {
    return instanceID;
  }

  public void setInstanceID(final String instanceID) {
    this.instanceID = instanceID;
  }

  public String getServerID() {
    return serverID;
  }

  public void setServerID(final String serverID) {
    this.serverID = serverID;
  }

  public String getInstanceName() {
    return instanceName;
  }

  public void setInstanceName(final String instanceName) {
    this.instanceName = instanceName;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public void setEndpoint(final String endpoint) {
    this.endpoint = endpoint;
  }

  public int getActive() {
    return active;
  }

  public void setActive(final int active) {
    this.active = active;
  }

  public int getTypeID() {
    return typeID;
  }

  public void setTypeID(final int typeID) {
    this.typeID = typeID;
  }

  public String getLogin() {
    return login;
  }

  public void setLogin(final String login) {
    this.login = login;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(final String password) {
    this.password = password;
  }
}
