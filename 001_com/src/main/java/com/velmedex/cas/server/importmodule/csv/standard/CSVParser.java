/*
 * Reads a delimited text file with opencsv and splits it into a header record and a list of the
 * remaining records. The constructor opens the file with the given charset and delimiter
 * characters. readCSV then takes the first record as the header and every later record as a row.
 * clean closes the reader. Each read advances the one shared CSVReader, so the reads must happen
 * in that order.
 */
package com.velmedex.cas.server.importmodule.csv.standard;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CSVParser {

	CSVReader reader;

	private String[] header = null;

	String[] nextLine = null;

	private ArrayList<String[]> allrows = null;

	/**
	 * A charset the platform does not know closes the opened stream before it is rethrown; a
	 * missing file is wrapped in a RuntimeException.
	 */
	public CSVParser(String pfad, String charSetName, char separator, char quote, char escape) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(new File(pfad));
			reader = new CSVReader(new InputStreamReader(in, charSetName), separator, quote, escape);
		} catch (UnsupportedEncodingException e) {
			try {
				in.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			throw new RuntimeException(e);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The header must be read first; calling getFieldsValue alone would put the first record among
	 * the rows.
	 */
	public void readCSV() {
		header = getHeadLine();
		allrows = getFieldsValue();
	}

	public String[] getHeader() {
		return header;
	}

	public ArrayList<String[]> getAllrows() {
		return allrows;
	}

	/**
	 * Reads from the reader's current position to the end, so it returns an empty list once the
	 * reader is exhausted.
	 */
	public ArrayList<String[]> getFieldsValue() {
		String[] eachrow = null;
		ArrayList<String[]> allrows = new ArrayList<String[]>();
		try {
			while ((eachrow = reader.readNext()) != null) {
				allrows.add(eachrow);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return allrows;
	}

	/**
	 * Returns null for an empty file.
	 */
	public String[] getHeadLine() {
		String[] headLine = null;
		try {
			if ((headLine = reader.readNext()) != null) {
				return headLine;
			} else {
				return headLine;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Setting the fields to null makes getHeader and getAllrows return null afterwards.
	 */
	public void clean() {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		reader = null;
		if (allrows != null) {
			allrows.clear();
			allrows = null;
		}
		header = null;
	}

}
