/*
 * Offers a diagnostic JNDI check that reports what a name resolves to. The class-level @EJB
 * annotation declares an environment reference named AMFLocal with the AMFLocal interface.
 */
package com.velmedex.server.ejb;

import com.velmedex.server.ejb.amf.AMFLocal;

import javax.ejb.EJB;
import javax.naming.InitialContext;
import javax.naming.NamingException;

@EJB(name="AMFLocal", beanInterface=AMFLocal.class)
public class RemoteBeans {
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

  /**
   * Does not throw exceptions: naming and other failures become a message string, and a null
   * lookup result leaves the empty result.
   */
  public static final String checkJNDI(String name) {
    Object o = null;
    String result = "";

    try {
      o = ctx.lookup(name);
      if(o != null) {
        //valid JNDI name
        result = "JNDI Name: " + name + ", o=" + o.getClass().getName();

        Class<?>[] interfaces = o.getClass().getInterfaces();
        if(interfaces != null && interfaces.length > 0) {
          result += ", " + interfaces.length + " Interfaces: ";

          // The counter i marks the last interface so no trailing comma is written. For example,
          // two interfaces A and B give ", 2 Interfaces: A, B".
          int i = 1;
          for(Class<?> clazz : interfaces) {
            if(i < interfaces.length) {
              result += clazz.getName() + ", ";
            } else {
              result += clazz.getName();
            }
            i++;
          }
        }
      }
    }//try
    catch(NamingException e) {
      result = "JNDI Name: " + name + ", Naming Exception: " + e.getLocalizedMessage();
    }//catch
    catch(Exception e) {
      result = "JNDI Name: " + name + ", Exception: " + e.getLocalizedMessage();
    }//catch

    return result;
  }//checkJNDI

}//class RemoteBeans
