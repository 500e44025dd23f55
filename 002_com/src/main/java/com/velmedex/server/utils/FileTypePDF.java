/*
 * A FileTypeMap that answers "application/pdf" for every file or file name, whatever its name.
 */
package com.velmedex.server.utils;

import java.io.File;

import javax.activation.FileTypeMap;

public class FileTypePDF extends FileTypeMap {
	@Override
	public String getContentType(File file) {
		return "application/pdf";
	}
	
	@Override
	public String getContentType(String fileName) {
		return "application/pdf";
	}	
}
