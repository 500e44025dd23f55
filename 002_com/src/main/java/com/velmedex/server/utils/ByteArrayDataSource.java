package com.velmedex.server.utils;

/**
 * A javax.mail.util.ByteArrayDataSource over the given bytes that also carries a name, taking the
 * content type first.
 */
public class ByteArrayDataSource extends javax.mail.util.ByteArrayDataSource {

	public ByteArrayDataSource(String contentType, String name, byte[] data) {
		super(data, contentType);
		setName(name);
	}
}
