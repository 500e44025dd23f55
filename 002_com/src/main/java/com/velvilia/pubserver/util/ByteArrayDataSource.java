package com.velvilia.pubserver.util;

/**
 * A DataSource over bytes of no particular type ("application/octet-stream").
 */
public class ByteArrayDataSource extends javax.mail.util.ByteArrayDataSource {

  public ByteArrayDataSource(final byte[] data) {
    super(data, "application/octet-stream");
  }
}
