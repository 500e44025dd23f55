/*
 * Resolves the server's local EJB interfaces through JNDI global names on one shared
 * InitialContext, created when the class loads. Seven getters keep the first successful result in
 * a static field and return it on later calls. getRepository, getInDesignServerSettings and
 * getInDesignServerPool look the name up on every call. Every getter prints the stack trace of a
 * NamingException and returns null, so callers receive null rather than an exception when a name
 * is not bound.
 */
package com.velmedex.server.ejb;

import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class LocalBeans {

  /**
   * Built once in the static initializer. If InitialContext construction fails, it stays null for
   * the life of the class, and each later lookup on it throws NullPointerException.
   */
  private static final InitialContext ctx = getInitialContext();

  private static final InitialContext getInitialContext() {
    try {
      return new InitialContext();
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getInitialContext

  public static final RepositoryLocal getRepository() {
    //java:global/<ear-name>/<module-name>/<bean-name>
    try {
      // Not cached: every call performs a new JNDI lookup.
      return (RepositoryLocal) ctx.lookup("java:global/CometServerLight/CometServer/RepositoryBean!com.velmedex.server.ejb.repository.RepositoryLocal");
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch

    return null;
  }

  /**
   * Cache for the connection bean. It stays null until a lookup succeeds, so a failed lookup is
   * retried on the next call.
   */
  private static ConnectionLocal connectionLocal = null;

  public static final ConnectionLocal getConnection() {
    try {
      if(connectionLocal == null) {
        connectionLocal = (ConnectionLocal) ctx.lookup("java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal");
      }

      return connectionLocal;
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch

    return null;
  }

  /** amf **/
  private static AMFLocal amfLocal = null;

  public static final AMFLocal getAMFLocal() {
    try {
      if(amfLocal == null) {
        // Unlike getConnection, this getter also catches any other Exception. A null ctx
        // (NullPointerException) or a failed cast (ClassCastException) therefore ends in a printed
        // stack trace and a null return instead of propagating.
        amfLocal = (AMFLocal) ctx.lookup("java:global/CometServerLight/CometServer/AMFBean!com.velmedex.server.ejb.amf.AMFLocal");
      }
      return amfLocal;
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch
    catch(Exception e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getAMFLocal

  /** admin **/
  private static AdminLocal adminLocal = null;

  public static final AdminLocal getAdminLocal() {
    try {
      if(adminLocal == null) {
        // Same catch-all handling as getAMFLocal: any failure yields null.
        adminLocal = (AdminLocal) ctx.lookup("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal");
      }
      return adminLocal;
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch
    catch(Exception e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getAdminLocal

  /** mail **/
  private static MailLocal mailLocal = null;

  public static final MailLocal getMail() {
    try {
      if(mailLocal == null) {
        // The mail bean is cached like the others and is also covered by the catch-all Exception
        // branch.
        mailLocal = (MailLocal) ctx.lookup("java:global/CometServerLight/CometServer/MailBean!com.velmedex.server.ejb.mail.MailLocal");
      }
      return mailLocal;
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch
    catch(Exception e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getMail

  private static ImportLocal importLocal = null;

  public static final ImportLocal getImportLocal() {
    try {
      if(importLocal == null) {
        // Resolves a bean from the cas importmodule package under the same application and module
        // path. Only NamingException is caught, so other failures propagate to the caller.
        importLocal = (ImportLocal) ctx.lookup("java:global/CometServerLight/CometServer/ImportBean!com.velmedex.cas.server.importmodule.ImportLocal");
      }
      return importLocal;
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getImportLocal

  private static CometPersistenceLocal cometPersistenceLocal = null;

  public static final CometPersistenceLocal getCometPersistenceLocal() {
    try {
      if(cometPersistenceLocal == null) {
        // Cached after the first lookup; a NamingException yields null and a retry on the next
        // call.
        cometPersistenceLocal = (CometPersistenceLocal) ctx.lookup("java:global/CometServerLight/CometServer/CometPersistenceBean!com.velmedex.server.ejb.persistence.CometPersistenceLocal");
      }
      return cometPersistenceLocal;
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getCometPersistenceLocal

  public static final InDesignServerSettings getInDesignServerSettings() {
    try {
      // The settings bean is resolved anew on each call and never cached, unlike the proxy bean
      // below.
      return (InDesignServerSettings) ctx.lookup("java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings");
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getInDesignServerSettings
  
  private static InDesignServerProxyLocal inDesignServerProxyLocal = null;

  public static final InDesignServerProxyLocal getInDesignServerProxyLocal() {
    try {
      if(inDesignServerProxyLocal == null) {
        inDesignServerProxyLocal = (InDesignServerProxyLocal) ctx.lookup("java:global/CometServerLight/CometServer/InDesignServerProxyBean!com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal");
      }
      return inDesignServerProxyLocal;
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getInDesignServerProxyLocal

  public static final InDesignServerPoolLocal getInDesignServerPool() {
    try {
      // The bean segment of this name has no Bean suffix, unlike the other names here, and the
      // result is not cached.
      return (InDesignServerPoolLocal) ctx.lookup("java:global/CometServerLight/CometServer/InDesignServerPool!com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal");
    }//try
    catch(NamingException e) {
      e.printStackTrace();
    }//catch

    return null;
  }//getInDesignServerPool
}//class LocalBeans
