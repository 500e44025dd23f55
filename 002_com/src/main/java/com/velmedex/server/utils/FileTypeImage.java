/*
 * A FileTypeMap that reports one image MIME type for every file, chosen once from an options
 * string.
 */
package com.velmedex.server.utils;

import java.io.File;

import javax.activation.FileTypeMap;

public class FileTypeImage extends FileTypeMap {
	private String imagetype = "jpeg"; 

	public FileTypeImage(String options) {
		// Checks gif, then png, then tiff, and the first "format:...;" marker found wins, so
		// "format:png;" gives "image/png"; with no marker the type stays "image/jpeg".
		if (options.indexOf("format:gif;")>=0)
			imagetype = "gif";
		else if (options.indexOf("format:png;")>=0)
			imagetype = "png";
		else if (options.indexOf("format:tiff;")>=0)
			imagetype = "tiff";
	}
	
	@Override
	public String getContentType(File file) {
		return "image/"+imagetype;
	}
	
	@Override
	public String getContentType(String fileName) {
		return "image/"+imagetype;
	}
}
