/*
 * Declares the identity, version, license check and self-registration calls that an enterprise
 * bean of this server exposes; isLicenseValid may fail with ServerException.
 */
package com.velmedex.server.ejb;

import com.velmedex.server.exception.ServerException;

import javax.ejb.EnterpriseBean;

public interface CometServerBeanInterface extends EnterpriseBean {

  public void registerBean();

  public boolean isLicenseValid() throws ServerException;

  public String getComponentName();

  public String getVersion();

  public String getSerialNumber();

  public String getProvider();

  public String getID();

  public String getInfoString();

  public String getBeanInfo();

}
