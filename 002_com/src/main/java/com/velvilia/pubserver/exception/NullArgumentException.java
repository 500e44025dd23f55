package com.velvilia.pubserver.exception;

/**
 * Thrown when an argument that must have a value is null or empty. The message is the argument's
 * name followed by the text, e.g. "Serveruser.personId must not be empty or null.".
 */
public class NullArgumentException extends IllegalArgumentException {

  private static final long serialVersionUID = 4906497129535787315L;

  public NullArgumentException(final String argumentName, final String message) {
    super(argumentName + " " + message);
  }
}
