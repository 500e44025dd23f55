/*
 * Wraps a file on disk as a data handler and remembers that file so it can later be measured or
 * deleted. A handler is built either around an existing file or by copying another DataHandler's
 * content into a new temporary file in java.io.tmpdir. In both cases clean() deletes the tracked
 * file.
 */
package com.velmedex.server.ejb.indesignserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

public class FileDataHandler extends com.velvilia.pubserver.util.FileDataHandler {

  File tmpFile;

  public File getTmpFile() {
    return tmpFile;
  }

  /**
   * When the temporary file cannot be created, this prints the stack trace and returns null. The
   * suffix is given without its dot, so "pdf" yields a name ending in ".pdf".
   */
  private static final File createTmpFile(final String prefix, final String suffix) {
    try {
      final String property = "java.io.tmpdir";
      final String tempDir = System.getProperty(property);
      final File dir = new File(tempDir);
      return File.createTempFile(prefix, '.' + suffix, dir);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private FileDataHandler(final FileDataSource dataSource, final File tmpFile) {
    super(dataSource, tmpFile);
    this.tmpFile = tmpFile;
  }

  /**
   * Create a new FileDataHandler from an EXISTING file. Cleaning this one will delete the file !
   *
   * @param source the file to Convert
   * @return the filedatahandler with the file
   * @throws IOException
   */
  public static FileDataHandler toFileDataHandler(final File source) throws IOException {
    return new FileDataHandler(new FileDataSource(source), source);
  }

  public static FileDataHandler toFileDataHandler(final DataHandler source, final String prefix, final String suffix) throws IOException {
    final File tmpFile = createTmpFile(prefix, suffix);

    final FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
    // Stays false if writing or flushing throws, so the finally block deletes the partial file
    // before the exception propagates.
    boolean written = false;
    try {
      source.writeTo(fileOutputStream);
      fileOutputStream.flush();
      written = true;
    } finally {
      fileOutputStream.close();
      if (!written) {
        tmpFile.delete();
      }
    }
    return new FileDataHandler(new FileDataSource(tmpFile), tmpFile);
  }

  /**
   * Returns true only when the tracked file existed and was deleted. The field is then nulled, so
   * a second call returns false and size() returns 0.
   */
  public boolean clean() {
    if (tmpFile != null && tmpFile.exists()) {
      if (tmpFile.delete()) {
        tmpFile = null;
        return true;
      }
      return false;
    }
    return false;
  }

  public long size() {
    if (tmpFile != null && tmpFile.exists()) {
      return tmpFile.length();
    }
    return 0;
  }
}
