/*
 * Builds a configuration-check error under the PLEASE_CHECK_CONFIGURATION code that can keep an
 * optional nested exception, with that exception's printed stack trace captured once at
 * construction. getMessage then appends the nested message and the captured trace, framed by
 * marker lines, to the base message.
 */
package com.velmedex.server.exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ConfigurationException extends ServerException {
	private static final long serialVersionUID = -9062091614516357363L;

	private Exception nestedException;
	private String moreInfo;

	public ConfigurationException(final String serverModule, final String errorMessage, final Exception ex) {
		super(ErrorCodes.PLEASE_CHECK_CONFIGURATION, serverModule, errorMessage);
		this.nestedException = ex;
		this.moreInfo = null;

		// The trace is only captured when a cause is given; if printing it fails, the error is
		// swallowed and moreInfo stays null.
		if (ex != null) {
			try {
				final ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ex.printStackTrace(new PrintStream(bos));
				this.moreInfo = bos.toString();
			} catch (final Exception e) {
			}
		}
	}

	public Exception getNestedException() {
		return nestedException;
	}

	/**
	 * Only the cause is replaced here; moreInfo keeps the trace captured by the constructor, so
	 * getMessage may show a trace that does not match the new cause.
	 */
	public void setNestedException(final Exception nestedException) {
		this.nestedException = nestedException;
	}

	@Override
	public String getMessage() {
		final String result = super.getMessage();
		// Without a nested exception, the base message is returned unchanged with no marker lines.
		if (nestedException == null) {
			return result;
		}
		return result + "\n" + ("******************* NESTED Exception: " + "******************") + "\n\n"
				+ nestedException.getMessage() + "\n" + "BackTrace:" + "\n" + moreInfo + "\n"
				+ "****************** (NESTED Exception) " + "******************" + "\n\n";
	}
}
