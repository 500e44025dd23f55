package com.velvilia.pubserver.exception;

/**
 * Base of the server's checked exceptions: a message with an error code and the module that raised it.
 * The caller names the module: a String is taken as it is, a Class or any other object gives its simple class name.
 */
public class PubServerException extends Exception {

  private static final long serialVersionUID = -2474468236385227106L;

  private final int code;
  private final String module;

  public PubServerException(final String message, final Throwable cause, final int code, final Object caller) {
    super(message, cause);
    this.code = code;
    this.module = moduleOf(caller);
  }

  public int getCode() {
    return code;
  }

  public String getModule() {
    return module;
  }

  /**
   * The message in the form "module:code message", e.g. "Zip:9 File 'a.zip' does not exist".
   */
  public String getFormattedMessage() {
    return module + ":" + code + " " + super.getMessage();
  }

  private static String moduleOf(final Object caller) {
    if (caller == null) {
      return "";
    }
    if (caller instanceof String) {
      return (String) caller;
    }
    if (caller instanceof Class) {
      return ((Class<?>) caller).getSimpleName();
    }
    return caller.getClass().getSimpleName();
  }
}
