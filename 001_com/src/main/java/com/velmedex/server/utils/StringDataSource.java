/*
 * Exposes a string as an activation DataSource with a fixed content type and name, so it can serve
 * as the content of a message part.
 */
package com.velmedex.server.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class StringDataSource implements DataSource {

	private String in, contentType, name;

	/**
	 * The shorter constructors default the content type and name to empty strings.
	 */
	public StringDataSource(String in) {
		this(in,"", "");
	}

	public StringDataSource(String in, String contentType) {
		this(in,contentType,"");
	}
	
	public StringDataSource(String in, String contentType, String name) {
		this.in = in;
		this.contentType = contentType;
		this.name = name;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// A new stream is built on each call, so every reader starts at the beginning; the bytes
		// use the platform default charset.
		byte[] bytes = in.getBytes();
		return new ByteArrayInputStream(bytes);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return null;
	}
}
