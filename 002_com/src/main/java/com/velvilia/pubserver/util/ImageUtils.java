package com.velvilia.pubserver.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ImageUtils {

  private static final Logger LOGGER = LoggerFactory.getLogger(ImageUtils.class);

  private ImageUtils() {
  }

  /**
   * @return the decoded image, or null when the bytes are null or hold no image ImageIO can read
   */
  public static BufferedImage getBufferedImage(final byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    try {
      return ImageIO.read(new ByteArrayInputStream(bytes));
    } catch (IOException e) {
      LOGGER.warn("Cannot read image: " + e.getMessage());
      return null;
    }
  }
}
