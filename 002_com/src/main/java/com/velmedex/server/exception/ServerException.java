/*
 * Base for the server's coded exceptions: it hands the message, an optional cause, a numeric code
 * and the caller to PubServerException. It renders them either as a padded human-readable line or
 * as a pipe-separated string for GWT. Both renderings strip "Exception" and this package's prefix
 * from the runtime class name, so PathException prints as "Path".
 */
package com.velmedex.server.exception;

import com.velvilia.pubserver.exception.PubServerException;

import java.io.Serializable;

public class ServerException extends PubServerException implements Serializable {  
    
  private static final long serialVersionUID = 6313202765287975041L;

  public ServerException(final int errorCode, final Object caller, final String errorMessage, final Throwable cause) {
    super(errorMessage, cause, errorCode, caller);
  }
  
  public ServerException(final int errorCode, final Object caller, final String errorMessage) {
    super(errorMessage, null, errorCode, caller);
  }

  /**
   * Returns the base class message and skips this class's module, code and label formatting.
   */
  public String getPlainMessage() {
  	return super.getMessage(); 
  }

  @Override
  public String getMessage() {

  	// Left-pads the code with zeros: 42 becomes 0042 and 1234 becomes 01234, while codes longer
  	// than four digits stay unchanged.
  	String errorCodeStr = getCode()+""; // force to string
  	int i = 0; 
  	for(;i <= Math.abs(4-errorCodeStr.length()) && errorCodeStr.length() <= 4; i++) {
  		errorCodeStr = "0"+errorCodeStr;
  	}
  	
  	// bring the error into a standard form  
  	// Module:errorcode <description>
    return getModule() + ":" + errorCodeStr + " <" + this.getClass().getName().replace("Exception","").replace("com.velmedex.server.exception.","")
        + "> " + super.getMessage();
  }

  /**
   * Routes localized requests through the same formatting, so logs and callers see one consistent
   * form.
   */
  @Override
  public String getLocalizedMessage() {
    return getMessage();
  }

	/**
	 * Unlike getMessage, this leaves the code unpadded and separates the parts with pipes, for
	 * example module|42|<Path> text.
	 */
	public String getExceptionString4GWT() {
	  	// bring the error into a standard form to communicate to gwt
  	// Module|errorcode|<description>
    return getModule() + "|" + getCode() + "|<" + this.getClass().getName().replace("Exception","").replace("com.velmedex.server.exception.","")
        + "> " + super.getMessage();
  }

  public int getErrorCode() {
    return getCode();
  }

  public String getServerModule() {
    return getModule();
  }

}
