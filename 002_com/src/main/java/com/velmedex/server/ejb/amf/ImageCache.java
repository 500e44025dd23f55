/*
 * Holds one decoded image with a version counter and a lazily built PNG encoding, plus a static
 * map of instances by key. setImage decodes new bytes, discards the cached PNG and bumps the
 * version. getPNGImage encodes on first request and reuses those bytes until the next change,
 * while the sized variant builds a freshly scaled PNG on each call. The decoded image is
 * transient, so after deserialization only the stored bytes, key, format and version remain.
 */
package com.velmedex.server.ejb.amf;

import com.velmedex.server.utils.CASImageUtils;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageCache implements Serializable {
    private static final long serialVersionUID = -7020596414775886936L;
    private static final Logger logger = LoggerFactory.getLogger(ImageCache.class);
    /**
     * A ConcurrentHashMap shared by all instances; getAsPNG looks entries up by key rather than
     * using this instance.
     */
    private static final Map<String, ImageCache> cache = new ConcurrentHashMap<>();

    public static final String PNG = "PNG";
    public static final String BMP = "BMP";
    public static final String GIF_ro = "GIF";
    public static final String JPEG = "JPEG";
    public static final String TIFF = "TIFF";

    static {
        // Runs once, when the class loads, and logs the file suffixes the installed ImageIO
        // readers accept.
        final String suffixes = StringUtils.join(ImageIO.getReaderFileSuffixes(), ", ");
        logger.info("Supported image suffixes: {}", suffixes);
    }

    private long version = 0;
    private transient BufferedImage image = null;
    private byte[] imagebytes = null;
    private String key = null;
    private String format = null;

    /**
     * @return the version
     */
    public long getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the format
     */
    public String getFormat() {
        return format;
    }

    /**
     * @param format the format to set
     */
    public void setFormat(String format) {
        this.format = format;
    }

    public void setImage(final byte[] bytes, final String format) {
        final BufferedImage newimage = CASImageUtils.getBufferedImage(bytes);
        this.format = format;
        // BufferedImage does not override equals, so any freshly decoded image counts as new. When
        // decoding yields null, the current image, bytes and version are kept.
        if (newimage != null && !newimage.equals(image)) {
            image = newimage;
            // Clearing the cached bytes makes getPNGImage re-encode the new image, and the higher
            // version lets holders of an older copy notice the change.
            imagebytes = null;
            version += 1;
        } else {
            logger.warn("SetImage failed. It was not possible to prepare an image from input byte array.");
        }
    }

    public byte[] getPNGImage() {
        // If encoding throws, imagebytes stays null and the next call tries again; with no image
        // the result is null.
        if (imagebytes == null && image != null) {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                ImageIO.write(image, PNG, baos);
                baos.flush();
                imagebytes = baos.toByteArray();
            } catch (IOException e) {
                logger.warn("SetImage failed. {}", e.getMessage());
                logger.trace("", e);
            }
        }
        return imagebytes;
    }

    public byte[] getPNGImage(final int width, final int height) {
        return downScale(width, height);
    }

    public byte[] getAsPNG(final String key) {
        final ImageCache img = cache.get(key);
        if (img != null)
            return img.getPNGImage();
        return null;
    }

    private byte[] downScale(final int width, final int height) {
        if (image != null) {
            final double imgHeight = image.getHeight() * 1.0;
            final double imgWidth = image.getWidth() * 1.0;
            // An image that already fits the box is re-encoded at its own size, never enlarged.
            if (imgHeight <= height && imgWidth <= width) {
                return bufferedImageToByteArray(image);
            } else {
                // The smaller ratio keeps the aspect ratio and fits both sides, e.g. 800x600 into
                // 400x400 gives min(0.5, 0.667) = 0.5 and a 400x300 result.
                final double f = Math.min(width / imgWidth, height / imgHeight);
                final AffineTransform at = AffineTransform.getScaleInstance(Math.abs(f), Math.abs(f));
                final AffineTransformOp op = new AffineTransformOp(at, AffineTransformOp.TYPE_BICUBIC);
                return bufferedImageToByteArray(op.filter(image, null));
            }
        }
        // With no image, as after deserialization, the result is an empty array rather than null.
        return new byte[0];
    }

    private static final byte[] bufferedImageToByteArray(final BufferedImage bufferedImage) {
        byte[] dest = null;
        if (bufferedImage != null) {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                CASImageUtils.writeImage2Stream(bufferedImage, baos, PNG);
                dest = baos.toByteArray();
            } catch (IOException e) {
                logger.error("bufferedImageToByteArray failed {}", e.getMessage(), e);
            }
        }
        // Null when the image is null or writing it fails.
        return dest;
    }

}
