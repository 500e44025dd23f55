/*
 * Wraps a configuration failure together with the exception that caused it. At construction it
 * captures that exception's stack trace as text, so getMessage can later append the nested message
 * and the backtrace to the standard formatted line.
 */
package com.velmedex.server.exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class PleaseCheckConfigurationException extends ServerException {
	private static final long serialVersionUID = -9062091614516357363L;
	private Exception nestedException;
	private String moreInfo;

	public PleaseCheckConfigurationException(final String serverModule, final String errorMessage, final Exception ex) {
		super(ErrorCodes.PLEASE_CHECK_CONFIGURATION, serverModule, errorMessage);
		nestedException = ex;
		moreInfo = null;
		// If capturing the trace fails, for example when ex is null, moreInfo stays null and is
		// printed as the word null.
		try {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ex.printStackTrace(new PrintStream(bos));
			moreInfo = bos.toString();
		} catch (final Exception ex2) {
			// cannot help
		}
	}

	public Exception getNestedException() {
		return nestedException;
	}

	/**
	 * Does not refresh moreInfo, so the appended backtrace still comes from the exception given to
	 * the constructor.
	 */
	public void setNestedException(final Exception nestedException) {
		this.nestedException = nestedException;
	}

	/**
	 * Requires nestedException to be non-null, since its message is read without a check.
	 */
	@Override
	public String getMessage() {
		String result = super.getMessage();
		result += "\n******************* NESTED Exception: ******************\n\n" + nestedException.getMessage()
			+ "\nBackTrace:\n" + moreInfo + "\n****************** (NESTED Exception) ******************\n\n";
		return result;
	}

}
