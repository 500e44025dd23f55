package com.velvilia.pubserver.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

/**
 * A DataHandler whose data lie in a file, so that large data need not be held in memory.
 */
public class FileDataHandler extends DataHandler {

  protected FileDataHandler(final FileDataSource dataSource, final File file) {
    super(dataSource);
  }

  /**
   * Data that already come from a file keep that file; other data are copied into a new temporary
   * file.
   */
  public static FileDataHandler toFileDataHandler(final DataHandler source) throws IOException {
    if (source instanceof FileDataHandler) {
      return (FileDataHandler) source;
    }
    final DataSource dataSource = source.getDataSource();
    if (dataSource instanceof FileDataSource) {
      return new FileDataHandler((FileDataSource) dataSource, ((FileDataSource) dataSource).getFile());
    }
    final File tmpFile = File.createTempFile("data", ".tmp");
    try (OutputStream out = new FileOutputStream(tmpFile)) {
      source.writeTo(out);
    } catch (final IOException e) {
      tmpFile.delete();
      throw e;
    }
    return new FileDataHandler(new FileDataSource(tmpFile), tmpFile);
  }
}
