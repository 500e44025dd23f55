/*
 * A FileTypeMap that answers "text/xml" for every file or name, without looking at the argument.
 */
package com.velmedex.server.utils;

import java.io.File;

import javax.activation.FileTypeMap;

public class FileTypeXML extends FileTypeMap {
	@Override
	public String getContentType(File file) {
		return "text/xml";
	}
	
	@Override
	public String getContentType(String fileName) {
		return "text/xml";
	}
	
		 
}
