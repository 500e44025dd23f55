/*
 * Reports a failed invocation of some target. It keeps the underlying exception in its own field
 * rather than passing it to the base as the cause. It appends that exception's class name and
 * localized message to both the formatted message and the GWT string.
 */
package com.velmedex.server.exception;

public class TargetInvocationException extends ServerException {

  private static final long serialVersionUID = -8866500334045412948L;

  private Exception exception;

  public TargetInvocationException(final String module, final String message, final Exception e) {
    super(ErrorCodes.TARGET_INVOCATION_EXCEPTION, module, message);
    exception = e;
  }

  public Exception getException() {
    return exception;
  }

  public void setException(final Exception exception) {
    this.exception = exception;
  }

  @Override
  public String getMessage() {
    // When no exception is held, only the base formatting is returned; otherwise the class name
    // and message follow after an arrow.
    if (exception != null) {
      return super.getMessage() + " " + exception.getClass().getName() + " -> " + exception.getLocalizedMessage();
    } else {
      return super.getMessage();
    }
  }

  @Override
  public String getLocalizedMessage() {
    return getMessage();
  }

	@Override
  public String getExceptionString4GWT() {
    // Applies the same suffix rule to the GWT string, so both renderings stay aligned.
    if (exception != null) {
      return super.getExceptionString4GWT() + " " + exception.getClass().getName() + " -> " + exception.getLocalizedMessage();
    } else {
      return super.getExceptionString4GWT();
    }
  }
  
}
