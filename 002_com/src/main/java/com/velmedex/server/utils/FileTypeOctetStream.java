/*
 * A FileTypeMap that answers "application/octet-stream" for every file or file name, without
 * looking at the argument.
 */
package com.velmedex.server.utils;

import java.io.File;

import javax.activation.FileTypeMap;

public class FileTypeOctetStream extends FileTypeMap {
	@Override
	public String getContentType(File file) {
		return "application/octet-stream";
	}
	
	@Override
	public String getContentType(String fileName) {
		return "application/octet-stream";
	}
}
