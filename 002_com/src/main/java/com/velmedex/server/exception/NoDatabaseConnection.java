/*
 * Reports a missing database connection under the NO_DATABASE_CONNECTION code; its label drops no
 * suffix because the class name has none.
 */
package com.velmedex.server.exception;

public class NoDatabaseConnection extends ServerException {

  private static final long serialVersionUID = 2334371810767870985L;

  public NoDatabaseConnection(final String serverModule, final String errorMessage) {
    super(ErrorCodes.NO_DATABASE_CONNECTION, serverModule, errorMessage);
  }
   
}
