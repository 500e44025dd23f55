package com.velmedex.server.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the command-line converters.
 */
public final class FileIO {

	private FileIO() {
	}

	/**
	 * Appends the text to the file, so a log keeps its earlier entries. A failure is printed, not thrown.
	 */
	public static void setTextInDatei(String fileName, String text) {
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileName, true))) {
			writer.write(text);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the file; an existing destination is overwritten.
	 */
	public static void copyFileBuffered(String source, String dest) throws IOException {
		Files.copy(Paths.get(source), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
	}
}
