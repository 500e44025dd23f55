/*
 * Renders images into encoded byte arrays for previews and thumbnails: a blank white sheet split
 * into page columns, a placeholder with centred text lines, and stretched or aspect-preserving
 * scaled copies of an existing image. The scaling methods decode the source through CASImageUtils,
 * apply an AffineTransformOp and re-encode through BufferedImage2ByteArray, so their output is PNG
 * whatever the input was. Each encoder catches its own failures and logs them; it returns null or
 * the unchanged input rather than throwing. saveImage is a separate path that streams an image in
 * any ImageIO format, with optional lossy compression.
 */
package com.velmedex.server.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScaleJPG {

	/**
	 * Throwing here stops instantiation even through reflection; every member is static.
	 */
	private ScaleJPG() {
		throw new IllegalStateException("Utility class");
	}

	private static final String ERROR_IN_SCALE_JPG = "Error in ScaleJPG";
	private static final Logger LOGGER = LoggerFactory.getLogger(ScaleJPG.class);
	public static final String OUT_PNG = "PNG";
	public static final String OUT_JPG = "JPG" ;
	
	/**
	 * Produces a JPEG, unlike the other generators, which produce PNG; returns null when encoding
	 * fails.
	 */
	public static byte[] makeEmptySpreadPreview(int width, int height, int pages) {
		byte[] dest = null;
		try {
			BufferedImage outImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics g = outImg.getGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, height);
			g.setColor(Color.BLACK);
			
			// Divider x positions use integer division, e.g. width 300 and pages 3 give lines at
			// x=100 and x=200; with pages of 1 or less the loop never runs, so pages 0 never
			// reaches the division.
			for (int index=1; index<pages; index++) {
				g.drawLine(width/pages*index, 0, width/pages*index, height-1);
			}
			
			g.dispose();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(outImg, "jpg", baos);
			dest = baos.toByteArray();
			baos.close();

		} catch (IOException e) {
			LOGGER.error("Error in ScaleJPG", e);
		}

		if (dest != null) {
			LOGGER.info("EMPTY SPREAD IMAGE HAS {} bytes", dest.length);
		}

		return dest;

	}

	/**
	 * With txt null the image is left at its zero-initialised black pixels; otherwise it is white
	 * with a red corner mark and the text lines centred. Null entries in txt are replaced by " "
	 * in the caller's array. Output is PNG, or null on an encoding failure.
	 */
	public static byte[] makeEmptyImage(int width, int height,String[] txt) {
		byte[] dest = null;
		try {
			BufferedImage outImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics g = outImg.getGraphics();

			if (txt!=null) {
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, width, height);
				g.setColor(Color.RED);
				int x1,y1,x2,y2;
				x1=0;y1=0;x2=0;y2=0;
				// Each pass draws from (0,k) to (k,0), filling a red triangle in the top-left
				// corner; width 200 gives k from 0 to 10, so eleven lines.
				while (x2 < (width/20+1)) {
					g.drawLine(x1, y1, x2, y2);
					x2++;
					y1++;
				}
				
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

				Font font = new Font("Arial", Font.BOLD, 10);
				g2.setFont(font);
				g2.setColor(Color.BLUE.darker());
				FontMetrics fm = g2.getFontMetrics(font);
				
				int xpos = 0;
				int ypos = 0;
				int fh = fm.getHeight();
				int fw = 0;
				// Starts the block so that all lines together are vertically centred; ypos is
				// advanced before each draw because drawString places the baseline, not the top.
				ypos = (height-fh*txt.length)/2;
				for (int i=0; i< txt.length; i++) {
					if (txt[i]!=null) {
						// Line width is summed character by character from the font metrics, then
						// used to centre that line horizontally; fw is reset after each line.
						for (int j=0; j<txt[i].length(); j++) {
							fw = fw + fm.charWidth(txt[i].charAt(j));
						}
					} else {
						txt[i]=" "; // noninitialised text lines
						fw = fw + fm.charWidth(' ');
					}
					xpos = (width-fw)/2;
					ypos = ypos + fh;
					g2.drawString(txt[i], xpos, ypos);
					fw=0;
				}

				g2.dispose();

			}
			
			g.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(outImg, "png", baos);
			dest = baos.toByteArray();
			baos.close();

		} catch (IOException e) {
			LOGGER.error("Error in ScaleJPG", e);
		}

		if (dest != null) {
			LOGGER.info("EMPTY IMAGE HAS {} bytes", dest.length);
		}

		return dest;

	}

	@SuppressWarnings("squid:S1166")
	public static byte[] scale(byte[] src, int width, int height, String type) {

		long time = System.currentTimeMillis();

		byte[] dest = null;

		try {		 						
			BufferedImage bsrc = CASImageUtils.getBufferedImage(src);
			double w = 0.0;
			double h = 0.0;

			if (bsrc != null) {
				w = (width * 1.0) / bsrc.getWidth();
				h = (height * 1.0) / bsrc.getHeight();
			} else {
				w = 50;
				h = 50;
			}

			AffineTransform at = AffineTransform.getScaleInstance(Math.abs(w), Math.abs(h));												 

			AffineTransformOp op = new AffineTransformOp(at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			BufferedImage bdest = op.filter(bsrc, null);
			dest = BufferedImage2ByteArray(bdest);

			bsrc = null;
			bdest = null;

		} catch (Exception e) {
			LOGGER.error(ERROR_IN_SCALE_JPG, e);
			dest = src;
		} finally {
			time = System.currentTimeMillis() - time;
			LOGGER.info("ScaleJPG, src={}, w={}, h={}, time={} ms., type={}", src.length, width, height, time, type);
		}

		return dest;

	}

	/**
	 * Shrinks only: an image already within both bounds comes back as the same byte array in its
	 * original format, while a scaled one comes back as PNG. Null or empty input gives null, and
	 * on failure src is returned.
	 */
	public static byte[] scaleProportional(byte[] src, int width, int height) {

		if (src == null || src.length == 0) {
			return null;
		}

		long time = System.currentTimeMillis();

		byte[] dest = null;

		try {
			BufferedImage bsrc = CASImageUtils.getBufferedImage(src);

			double imgHeight = bsrc.getHeight() * 1.0;
			double imgWidth = bsrc.getWidth() * 1.0;

			// The timer restarts after decoding, so the logged time covers only the scaling.
			time = System.currentTimeMillis();

			if (imgHeight <= height && imgWidth <= width) {
				return src;
			}

			// CALCULATE SCALE FACTOR

			double f = Math.min((width / imgWidth), (height / imgHeight));
			AffineTransform at = AffineTransform.getScaleInstance(Math.abs(f), Math.abs(f));										 

			AffineTransformOp op = new AffineTransformOp(at, AffineTransformOp.TYPE_BICUBIC);
			BufferedImage bdest = op.filter(bsrc, null);
			dest = BufferedImage2ByteArray(bdest);
			
		} catch (Exception e) {
			LOGGER.error("Error in ScaleJPG.scaleProportional", e);
			dest = src;
		} finally {
			time = System.currentTimeMillis() - time;
			LOGGER.info("ScaleJPG.scaleProportional, src={}, w={}, h={}, time={} ms.", src.length, width, height, time);
		}

		return dest;

	}

	/**
	 * Same fitting rule as the byte-array overload, but the result is always PNG bytes, including
	 * when no scaling is needed or scaling fails; the finally block logs even after the early
	 * returns.
	 */
	public static byte[] scaleProportional(BufferedImage src, int width, int height) {
		byte[] dest;

		if (src == null) {
			return null;
		}

		long time = System.currentTimeMillis();

		try {
			double imgHeight = src.getHeight() * 1.0;
			double imgWidth = src.getWidth() * 1.0;

			time = System.currentTimeMillis();

			if (imgHeight <= height && imgWidth <= width) {
				return BufferedImage2ByteArray(src);
			}

			// CALCULATE SCALE FACTOR
			double f = Math.min((width / imgWidth), (height / imgHeight));
			AffineTransform at = AffineTransform.getScaleInstance(Math.abs(f), Math.abs(f));										 

			AffineTransformOp op = new AffineTransformOp(at, AffineTransformOp.TYPE_BICUBIC);
			return BufferedImage2ByteArray(op.filter(src, null));
			
		} catch (Exception e) {
			LOGGER.error("Error in ScaleJPG.scaleProportional", e);
			dest = BufferedImage2ByteArray(src);
		} finally {
			time = System.currentTimeMillis() - time;
			LOGGER.info("ScaleJPG.scaleProportional, buffered image src={}x{}, w={}, h={}, time={} ms.", src.getWidth(), src.getHeight(), width, height, time);
		}

		return dest;

	}

	/**
	 * Encodes as PNG; returns null for a null image or when ImageIO throws.
	 */
	public static final byte[] BufferedImage2ByteArray(BufferedImage bsrc) {
		byte[] dest = null;

		if (bsrc != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				ImageIO.write(bsrc, OUT_PNG, baos);
				dest = baos.toByteArray();
			} catch (IOException e) {
				LOGGER.error("Error in ScaleJPG.BufferedImage2ByteArray", e);
			} finally {
				try {
					baos.close();
				} catch (IOException e) {
					LOGGER.error("Error in ScaleJPG.BufferedImage2ByteArray", e);
				}
			}
		}

		return dest;
	}

	/**
	 * Uses the first ImageIO writer matching the image type and format; when none exists, nothing
	 * is written. With compression on, quality is fixed at 0.7 and progressive mode is taken from
	 * the metadata.
	 */
	public static void saveImage(BufferedImage image, OutputStream out, String format, boolean compression) {
		Iterator<?> it;
		try {
			it = ImageIO.getImageWriters(new ImageTypeSpecifier(image), format);
			if (it.hasNext()) {
				ImageOutputStream imgout = ImageIO.createImageOutputStream(out);

				ImageWriter writer = (ImageWriter) it.next();
				try {
				writer.setOutput(imgout);

				ImageWriteParam param = writer.getDefaultWriteParam();
				if (compression) {
					param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
					param.setProgressiveMode(ImageWriteParam.MODE_COPY_FROM_METADATA);
					param.setCompressionQuality(0.7F);
				}

				IIOMetadata meta = writer.getDefaultStreamMetadata(param);

				try {
					writer.write(meta, new IIOImage(image, null, null), param);
				} catch (SocketException bloederIE) {
					LOGGER.error("Error in ScaleJPG.saveImage", bloederIE);
				}
				} finally {
					// The writer is disposed and the image stream flushed and closed even when the
					// write fails.
					writer.dispose();

					try {
						imgout.flush();
					} finally {
						imgout.close();
					}
				}

			}
		} catch (IOException e) {
			LOGGER.error("Error in ScaleJPG.saveImage", e);
		}
	}

}
