/*
 * Loads a separator-delimited text file fully into memory as rows of trimmed string fields. While
 * loading, it infers per column whether the values are integers, floats or strings and whether any
 * field is blank. The constructor first finds the header line when one is expected and builds the
 * column names and per-column type arrays from it. It then rereads the file from the start and
 * imports each later line. Without a header, the first line fixes the column count, gets the names
 * Col0, Col1 and so on, and is also stored as row 0. Results are read back through getValueAt,
 * getRowAsString and getNotNullableColumns.
 */
package com.velmedex.cas.server.importmodule.csv;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.StringTokenizer;
import java.util.Vector;

public class CSVReader {

	/**
	 * This stays null until buildContainer sees at least one column, so getRowsCount and
	 * getValueAt treat a null here as an empty file.
	 */
	public java.util.Vector<String[]> values;
	String columnSeparator;
	String path;
	public int columns = 0;

	public java.util.Vector<String> columnNames = new java.util.Vector<>();

	int[] columnTypes;

	int[] columnTypesNullable;

	public static final int UNKNOWN = -1;

	public static final int STRING = 0;

	public static final int INTEGER = 1;

	public static final int FLOAT = 2;

	public static final int NO = 3;

	public static final int YES = 4;

	/**
	 * Index of the line that getHeaderLine picked as the header; the data import skips every line
	 * up to and including it. It stays -1 when there is no header.
	 */
	public int columnsLine = -1;

	/**
	 * With -1, the first line is accepted as the header. Any other value makes getHeaderLine
	 * search for the first line with exactly that many non-blank fields.
	 */
	public int expectedNumberOfColums = -1;

	/**
	 * While the constructor runs this holds the start time, and once it returns it holds the
	 * elapsed milliseconds. It is set in finally, so it is valid even after the early return for a
	 * missing header.
	 */
	public long processingTimeinMS = 0;

	public CSVReader(String path, String columnSeparator, int expectedNumberOfColums, boolean hasHeader,
			String charsetName) {
		String line;
		try {
			processingTimeinMS = System.currentTimeMillis();
			this.path = path;
			this.columnSeparator = columnSeparator;
			this.expectedNumberOfColums = expectedNumberOfColums;

			if (hasHeader) {
				String headerLine = getHeaderLine(path, columnSeparator, expectedNumberOfColums, charsetName);
				if (headerLine.equals("")) {
					// With no matching header, values stays null, so the reader reports zero rows.
					return;
				}
				buildContainer(headerLine, hasHeader);
			}

			try {
				// The file is read again from its first line; with a header, the header line and
				// any lines above it are skipped. The file is decoded as charsetName when given.
				Reader reader = open(path, charsetName);
				BufferedReader in = new BufferedReader(reader);
				int i = 0;
				while ((line = in.readLine()) != null) {
					if (i == 0 && hasHeader == false) {
						buildContainer(line, hasHeader);
						importOneLine(line, i);
					} else if (hasHeader == false || i > columnsLine) {
						importOneLine(line, i);
					}
					i++;
				}
				try {
					if (reader != null) {
						reader.close();
						reader = null;
					}
				} catch (Exception e) {
				}
				try {
					if (in != null) {
						in.close();
						in = null;
					}
				} catch (Exception e) {
				}

				listAllColumns();
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} finally {
			processingTimeinMS = System.currentTimeMillis() - processingTimeinMS;
		}
	}

	/**
	 * The convenience constructors fix the separator to a semicolon. The two-argument form also
	 * expects a header and accepts the first line as it.
	 */
	public CSVReader(String path, int expectedNumberOfColums, boolean hasHeader, String charsetName) {
		this(path, ";", expectedNumberOfColums, hasHeader, charsetName);
	}

	public CSVReader(String path, String charsetName) {
		this(path, ";", -1, true, charsetName);
	}

	// The file decoded as charsetName, or in the platform charset when none is given.
	private static Reader open(String path, String charsetName) throws IOException {
		return charsetName != null ? new InputStreamReader(new FileInputStream(path), charsetName) : new FileReader(path);
	}

	/**
	 * Returns the first line with exactly expectedNumberOfColums non-blank fields among its first
	 * expectedNumberOfColums tokens. With 3 expected, "a;;b;c" gives the tokens a, " ", " b" and "
	 * c", counts only a and b before stopping, and is rejected, while "a;b;c" counts 3 and is
	 * accepted. Returns "" when no line matches or the file cannot be read.
	 */
	private String getHeaderLine(String path, String columnSeparator, int expectedNumberOfColums, String charsetName) {
		String line = "";
		boolean found = false;
		try {
			Reader reader = open(path, charsetName);
			BufferedReader in = new BufferedReader(reader);
			int i = 0;
			while ((line = in.readLine()) != null) {
				// A space after every separator stops StringTokenizer from merging adjacent
				// separators: "a;;b" becomes tokens "a", " ", " b". The separator is used literally
				// here.
				StringTokenizer st = new StringTokenizer(line.replace(columnSeparator, columnSeparator + " "),
						columnSeparator);
				int j = 0, k = 0;
				// Nur Felder mit Inhalt zählen, damit Zeilen wie ";;;;" nicht als Kopfzeile gelten
				System.out.print("Row " + i + ": " + line);
				if (expectedNumberOfColums != -1) {
					while (st.hasMoreTokens()) {
						String field = st.nextToken();
						System.out.println("Row " + i + ", col=" + j + ", Value=" + field);
						if (j >= expectedNumberOfColums) {
							// zu viele Felder
							break;
						}
						if (field == null) {
							// nix
						} else {
							// besteht aus anderen Zeichen, nicht nur aus dem eingefügten Leerzeichen
							if (field.trim().length() > 0) {
								k++;
							}
						}

						j++;
					}
					// A line with the wrong count of non-blank fields is skipped, and the search
					// moves on to the next line.
					if (k != expectedNumberOfColums) {
						i++;
						continue;
					}
					columnsLine = i;
					System.out.println("columnsLine=" + columnsLine + ", line=<" + line + ">");
					found = true;
					break;
				} else {
					columnsLine = i;
					System.out.println("columnsLine=" + columnsLine + ", line=<" + line + ">");
					found = true;
					break;
				}
			}
			try {
				if (reader != null) {
					reader.close();
					reader = null;
				}
			} catch (Exception e) {
			}
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (found) {
			return line;
		} else {
			System.out.println("No header line found. Processing stopped.");
			return "";
		}
	}

	/**
	 * Header tokens become column names untrimmed, so "a; b" yields " b". getValueAt by name
	 * compares trimmed names to cope with this.
	 */
	private void buildContainer(String line, boolean hasColumnNames) {
		// No space insertion for header lines, so empty header fields are skipped and columns can
		// be fewer than the separators suggest.
		StringTokenizer st = new StringTokenizer(
				hasColumnNames ? line : line.replace(columnSeparator, columnSeparator + " "), columnSeparator);
		columns = 0;
		while (st.hasMoreTokens()) {
			String columnName = st.nextToken();
			if (hasColumnNames == false) {
				columnName = "Col" + columns;
			}
			columnNames.add(columnName);
			columns++;
			System.out.println("Column " + columns + ": <" + columnName + ">");
		}
		// Each column starts as UNKNOWN and not nullable, and checkTypeOfField then widens these
		// as rows arrive.
		if (columns > 0) {
			values = new java.util.Vector<>();

			// Typenfeststellung vorbereiten
			columnTypes = new int[columns];
			columnTypesNullable = new int[columns];
			for (int i = 0; i < columns; i++) {
				columnTypes[i] = UNKNOWN;
				columnTypesNullable[i] = NO;
			}
		} else {
			values = null;
		}
	}

	/**
	 * Widens the column type one field at a time. For example, the values 3, then 2.5, then x move
	 * the column from INTEGER to FLOAT to STRING. A later number never turns STRING back, because
	 * only UNKNOWN, INTEGER or FLOAT are replaced.
	 */
	private void checkTypeOfField(String value, int column) {
		if (value == null || value.trim().equals("")) {
			// Diese Spalte hat Felder, die leer sind, kann also keine Pflicht haben
			columnTypesNullable[column] = YES;
			return;
		}

		int old_type = columnTypes[column];
		try {
			// The value is treated as a float only when '.' or ',' comes after its first
			// character, so ".5" goes to parseInt and fails. A comma decimal such as "2,5" fails
			// Float.parseFloat, and both cases make the column STRING.
			if (value.indexOf(".") > 0 || value.indexOf(",") > 0) {
				// dann soll es float sein
				Float.parseFloat(value);

				if (old_type == FLOAT) {
					// alter Typ Ok
				} else if (old_type == INTEGER || old_type == UNKNOWN) {
					// umstellen
					columnTypes[column] = FLOAT;
				}
			} else {
				// Test auf Integer
				Integer.parseInt(value);

				if (old_type == INTEGER) {
					// alter Typ Ok
				} else if (old_type == UNKNOWN) {
					// umstellen
					columnTypes[column] = INTEGER;
				}
			}
		} catch (NumberFormatException ex) {
			// keine Zahl: String
			columnTypes[column] = STRING;
			return;
		}

	}

	/**
	 * Returns the names of columns where no tokenized field was blank, in column order.
	 */
	public Vector<String> getNotNullableColumns() {
		java.util.Vector<String> result = new Vector<>();

		for (int i = 0; i < columns; i++) {
			if (columnTypesNullable[i] == NO) {
				System.out.println(i + ": " + columnNames.get(i) + "\t[" + type2string(columnTypes[i]) + "], nullable: "
						+ type2string(columnTypesNullable[i]));
				result.add(columnNames.get(i));
			}
		}

		return result;
	}

	/**
	 * Maps both the type codes and the YES/NO nullability codes to labels; UNKNOWN and any other
	 * value give "unknown".
	 */
	public static final String type2string(int type) {
		if (type == INTEGER) {
			return "int";
		}
		if (type == FLOAT) {
			return "float";
		}
		if (type == STRING) {
			return "str";
		}

		if (type == YES) {
			return "yes";
		}
		if (type == NO) {
			return "no";
		}

		return "unknown";
	}

	public void listAllColumns() {
		for (int i = 0; i < columns; i++) {
			System.out.println(i + ": " + columnNames.get(i) + "\t[" + type2string(columnTypes[i]) + "], nullable: "
					+ type2string(columnTypesNullable[i]));
		}
	}

	/**
	 * Blank lines are reported and dropped, so row indexes in values can be lower than file line
	 * numbers. Thanks to the inserted spaces, "a;;b" yields a, "" and b after trimming, and the
	 * empty middle field marks its column nullable. Extra tokens are ignored, and missing trailing
	 * fields stay null in the row.
	 */
	private void importOneLine(String line, int rowNr) {
		if (line == null || line.trim().equals("")) {
			System.err.println("Text line (" + rowNr + ") is empty!");
			return;
		}

		StringTokenizer st;
		st = new StringTokenizer(line.replace(columnSeparator, columnSeparator + " "), columnSeparator);
		String[] row = new String[columns];

		int i = 0;
		while (st.hasMoreTokens()) {
			String field = st.nextToken();
			if (i < columns) {
				row[i] = field.trim();
				checkTypeOfField(row[i], i);
			} else {
				System.err.println("Text line (" + rowNr + ") has more elements as excpected!!! Element: " + field);
			}
			i++;
		}
		if (i < columns) {
			System.err.println(
					"Text line (" + rowNr + ") has more less elements as excpected!!! Is " + i + ", should be " + columns + ".");
		}
		values.add(row);
	}

	public int getRowsCount() {
		if (values != null) {
			return values.size();
		}
		return 0;
	}

	public int getColumnsCount() {
		if (columnNames != null) {
			return columnNames.size();
		}
		return 0;
	}

	/**
	 * row and column are zero-based. Past the last row or column, or with no data loaded, this
	 * returns null or "" depending on retNulls.
	 */
	public String getValueAt(int row, int column, boolean retNulls) {
		if (values != null) {
			if (row < getRowsCount() && column < columns) {
				return values.get(row)[column];
			} else {
				if (retNulls) {
					return null; // row and column deliver indexes, not index+1 !!!
				} else {
					return "";
				}
			}
		} else {
			if (retNulls) {
				return null;
			} else {
				return "";
			}
		}
	}

	/**
	 * Uses the first column whose trimmed name equals the trimmed columnName. An unknown name
	 * gives null or "", the same as an out-of-range index.
	 */
	public String getValueAt(int row, String columnName, boolean retNulls) {
		if (values != null) {
			int i = 0;
			boolean found = false;
			for (i = 0; i < columnNames.size(); i++) {
				if (columnNames.get(i).trim().equals(columnName.trim())) {
					found = true;
					break;
				}
			}
			if (row < getRowsCount() && found == true) {
				return values.get(row)[i];
			} else {
				if (retNulls) {
					return null; // row and column deliver indexes, not index+1 !!!
				} else {
					return "";
				}
			}
		} else {
			if (retNulls) {
				return null;
			} else {
				return "";
			}
		}
	}

	/**
	 * Joins the non-null fields of a row with single spaces, trimming as it goes. For example, "
	 * a", null and "b " give "a b". Returns null for a row index past the end.
	 */
	public String getRowAsString(int row) {
		if (row < getRowsCount()) {
			String result = "";

			for (int i = 0; i < columns; i++) {
				String value = values.get(row)[i];
				if (value != null) {
					if (i == 0) {
						result = result + value.trim();
					} else {
						result = result + " " + value.trim();
					}
					result = result.trim();
				}
			}
			return result;
		}
		return null;
	}
}
