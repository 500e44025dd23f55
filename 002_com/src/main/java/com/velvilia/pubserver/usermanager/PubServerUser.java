/*
 * Holds one user's first and last name, e-mail, password hash and salt, and active flag. JAXB
 * binds these fields directly to the root element pubServerUser. Any element the fields do not map
 * is collected in others, so marshalling the object again writes those elements back unchanged.
 * Only setters are declared, so the values are read out only by marshalling.
 */
package com.velvilia.pubserver.usermanager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A user of the user manager, as stored in custom/users/&lt;login&gt;.xml.
 */
@XmlRootElement(name = "pubServerUser")
@XmlAccessorType(XmlAccessType.FIELD)
public class PubServerUser implements Serializable {

  private static final long serialVersionUID = 6180377436210951432L;

  private String firstName;
  private String lastName;
  private String email;
  private String passwordHash;
  private String passwordSalt;
  /**
   * Starts as true, so a user file with no active element unmarshals as an active user.
   */
  private boolean active = true;
  /** the other entries of the file, kept when it is written back */
  @XmlAnyElement
  private List<Object> others = new ArrayList<Object>();

  public void setFirstName(final String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(final String lastName) {
    this.lastName = lastName;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public void setPasswordHash(final String passwordHash) {
    this.passwordHash = passwordHash;
  }

  public void setPasswordSalt(final String passwordSalt) {
    this.passwordSalt = passwordSalt;
  }

  public void setActive(final boolean active) {
    this.active = active;
  }
}
