/*
 * Static image helpers built on ImageIO: copying any RenderedImage into a BufferedImage, writing
 * images to a stream with JPEG output flattened onto an opaque canvas, converting an image file to
 * a JPEG file, and building a scaled preview for a file path, with a labelled placeholder when
 * scaling fails.
 */
package com.velmedex.server.utils;

import com.velvilia.pubserver.util.ImageUtils;
import com.velmedex.server.ejb.amf.ImageCache;
import com.velmedex.server.exception.ServerException;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CASImageUtils {

	public static final String JPG = "jpg";

	// don't let anyone instantiate this class
	private CASImageUtils() {

	}

	/**
	 * An image that is already a BufferedImage is returned itself, not copied. Otherwise a raster
	 * compatible with the source colour model is filled by copyData and wrapped with the same
	 * alpha setting and properties; any failure becomes ServerException -6000.
	 */
	public static BufferedImage convertRenderedImage2BufferedImage(
			RenderedImage img) throws ServerException {
		if (img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		try {
			ColorModel cm = img.getColorModel();
			int width = img.getWidth();
			int height = img.getHeight();
			WritableRaster raster = cm.createCompatibleWritableRaster(width,
					height);
			boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();

			Hashtable<String, Object> properties = new Hashtable<String, Object>();
			String[] keys = img.getPropertyNames();
			if (keys != null) {
				for (int i = 0; i < keys.length; i++) {
					properties.put(keys[i], img.getProperty(keys[i]));
				}
			}
			BufferedImage result = new BufferedImage(cm, raster,
					isAlphaPremultiplied, properties);
			img.copyData(raster);
			return result;
		} catch (Exception e) {
			throw new ServerException(-6000, "CASUtils",
					e.getLocalizedMessage());
		}
	}

	/**
	 * Only decodes the file with ImageIO and returns it, with no JPEG encoding; ImageIO.read
	 * returns null when no installed reader handles the format.
	 */
	public static BufferedImage convertTiffToJpg(String tiff) throws IOException {
		File tiffFile = new File(tiff);
		if (tiffFile.exists()) {
			return ImageIO.read(tiffFile);
		} else {
			throw new IOException("File " + tiff + " does not exist!");
		}
	}

	public static void convertTiffToJpg(String tiff, String output) throws IOException{
		File tiffFile = new File(tiff);
		if (tiffFile.exists()) {
			BufferedImage bimage = ImageIO.read(tiffFile);
			if (bimage == null) {
				throw new IOException("Unsupported image format: " + tiff);
			}
			// try-with-resources closes the stream even if writing fails; the output file is
			// created or truncated before encoding starts.
			try( final FileOutputStream fos = new FileOutputStream(output) ) {
				CASImageUtils.writeImage2Stream(bimage, fos, JPG);
			}
		} else {
			throw new IOException("File " + tiff + " does not exist!");
		}
	}

	public static boolean writeImage2Stream(final BufferedImage bimage,
			final OutputStream os, final String type) throws IOException {
		BufferedImage convertedImg = bimage;

		// A null type is treated as "jpg". For JPEG, the image is redrawn onto a TYPE_3BYTE_BGR
		// canvas, which drops any alpha channel; other types are written unchanged. The returned
		// flag is false when ImageIO has no writer for the type.
		if ( type == null || JPG.equals( type ) ) {
			convertedImg = new BufferedImage( bimage.getWidth(),
						bimage.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
			Graphics g = convertedImg.getGraphics();
			g.drawImage(bimage, 0, 0 , null);
			g.dispose();
		}

		return ImageIO.write(convertedImg, type == null ? JPG : type, os);
	}

	public static byte[] getScaledPreview(String path, int width, int height) {
		byte preview[] = null;
		byte[] file = CASUtils.getBytes(new File(path));
		ImageCache ic = new ImageCache();
		try {
			// The extension is tested case-insensitively: .jpg, .jpeg and .png go through
			// ImageCache to a PNG preview, and anything else goes to ScaleJPG.scaleProportional.
			if (path.toLowerCase().endsWith(".jpg")
					|| path.toLowerCase().endsWith(".jpeg")) {
				ic.setImage(file, "JPEG");
				preview = ic.getPNGImage(width, height);
			} else if (path.toLowerCase().endsWith(".png")) {
				ic.setImage(file, "PNG");
				preview = ic.getPNGImage(width, height);
			} else {
				preview = ScaleJPG.scaleProportional(file, width, height);
			}
		} catch (Exception e) {
			Logger logger = LoggerFactory.getLogger(CASImageUtils.class);
			// Failures are logged only at trace level and leave preview null, so the placeholder
			// below is used.
			logger.trace("",e);
		}

		if (preview == null) {
			// The placeholder has the requested size and is labelled with "error: " and the file's
			// name.
			preview = ScaleJPG.makeEmptyImage(width, height, new String[]{"error: ", new File(path).getName()});
		}

		return preview;
	}

	public static final BufferedImage getBufferedImage( final File f) {
		// Unreadable or zero-length files return null without being read.
		if ( f.canRead() && f.length() > 0 ) {
			return getBufferedImage( CASUtils.getBytes( f));
		}
		return null;
	}

	public static final BufferedImage getBufferedImage( final byte[] bytes) {
		return ImageUtils.getBufferedImage( bytes);
	}

}
