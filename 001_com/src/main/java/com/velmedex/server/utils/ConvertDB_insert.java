/*
 * Command-line tool that rewrites a MySQL data script line by line into MS SQL Server or Oracle
 * syntax. main checks the arguments and builds the object; the constructor derives the output
 * path, optionally backs up an existing output file and hands over to konvertToMsSQL or
 * konvertToOracle. Each conversion reads UTF-8, drops MySQL-only lines, edits statements with
 * string and regex operations and writes UTF-8. Progress goes to the console and, through
 * giveOutInfo and G_dos_prot, to "ConvertDB_insert.info"; both conversions end the JVM with
 * System.exit, 0 on success and -3 to -6 by error kind.
 */
package com.velmedex.server.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class ConvertDB_insert {
	static String G_className = "ConvertDB_insert";
	static String G_Version = "Version 1.17 v. 20.07.2012";
	 static String CRLF = "\r\n";
	/**
	 * Opened in append mode while the object is created, before the constructor body runs, so
	 * every run adds to the same info file in the working directory.
	 */
	DataOutputStream G_dos_prot = new DataOutputStream(new FileOutputStream(
			G_className + ".info", true));

	public static void main(String[] args) {
		try {
			if (args.length < 2) {
				System.out.println(G_Version
						+ CRLF
						+ " Need 2 parameter filename and targettype (s= mssql or o = oracle): [filename], [targettype]");
				System.exit(-1);
			} else if (args[1].toUpperCase().equals("S") || args[1].toUpperCase().equals("O")) {
				new ConvertDB_insert(args[0], args[1], 
						args.length > 2 ? !args[2].toUpperCase().equals("FALSE") : true);
			} else {
				System.out.println(G_Version + CRLF + "Wrong targettype <" + args[1]
						+ ">.\nOnly s or o is possible As targettype (s= mssql; o = oracle)!");
				System.exit(-1);
			}
		} catch (Exception e) {
			String Error = "Error in " + G_Version + CRLF + G_className
					+ ".main:\n" + e.toString();
			System.out.println(Error);
			FileIO.setTextInDatei(G_className + ".info",
					Error);
			e.printStackTrace();
			System.exit(-2);
		}
	} // Ende main

	/**
	 * Creation of the object
	 * 
	 * @param PathAndFileNameSource
	 *            : Path and Filename to open and konvert <*.mysql>
	 * @param Typ
	 *            : Type of Konvertion mssql or oracle (Oracle is default)
	 * @param createBackup : if true a backup destination file will be created
	 * @throws IOException
	 */
	public ConvertDB_insert(String PathAndFileNameSource, String Typ, boolean createBackup)
			throws IOException {
		String PathAndFileNameDest = ".";
		giveOutInfo(CRLF + G_Version + CRLF + "Start process - please wait..."
				+ CRLF + "Input-Parameter:" + CRLF
				+ "Filename:    " + PathAndFileNameSource + CRLF
				+ "Targettype:  " + Typ + CRLF);
		// Only the last path segment is checked, so "mysql/dump.sql" is rejected while
		// "dump.mysql.sql" passes.
		if (!new File(PathAndFileNameSource).getName().contains("mysql")) {
			// Reported, and no conversion runs.
			giveOutInfo("ERROR: wrong Input-filename" + CRLF);
			return;
		}
		if (Typ.toUpperCase().equals("S")) {
			// Destination is the source path with the first "mysql" of its file name replaced,
			// e.g. "dump.mysql" becomes "dump.mssql" or "dump.oracle".
			PathAndFileNameDest = PathAndFileNameSource.replaceFirst("mysql(?=[^/\\\\]*$)",
					"mssql");
		} else {
			PathAndFileNameDest = PathAndFileNameSource.replaceFirst("mysql(?=[^/\\\\]*$)",
					"oracle");
		}
		giveOutInfo("Destination: " + PathAndFileNameDest + CRLF);
		File fileDest = new File(PathAndFileNameDest);
		// The conversion opens the destination without append and so truncates it; the ".bak" copy
		// is the only way to keep the previous output.
		if (fileDest.exists() && createBackup) {
			giveOutInfo("Start backup destination file" + CRLF);
			FileIO.copyFileBuffered(PathAndFileNameDest, PathAndFileNameDest
					+ ".bak");
		}
		giveOutInfo(CRLF + "Start convert..." + CRLF);
		if (Typ.toUpperCase().equals("S")) {
			konvertToMsSQL(PathAndFileNameSource, PathAndFileNameDest);
		} else {
			konvertToOracle(PathAndFileNameSource, PathAndFileNameDest);
		}
	} // Ende ConvertDB_insert

	
	/**
	 * Example: "INSERT INTO `users` VALUES (NOW())" becomes "INSERT INTO [dbo].[users] VALUES
	 * (GETDATE())"; the [dbo]. prefix is inserted first and the backtick pass then brackets the
	 * table name.
	 */
	private void konvertToMsSQL(String NameSource, String NameDest)
			throws IOException {
		String procName = ".konvertToMsSQL";
		File fileAktSource = null;
		File fileAktDest = null;
		BufferedReader bufferedReader = null;
		Writer writer = null;
		String aktLine = null;
		boolean isEndOfCommmand = false;
		int countReadLines = 0;
		int KPos = -1;
		try {
			fileAktSource = new File(NameSource);
			fileAktDest = new File(NameDest);
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileAktDest), "UTF8"));
			bufferedReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(fileAktSource), "UTF8"));
			while ((aktLine = bufferedReader.readLine()) != null) {
				// Lines starting with "--", "LOCK" or "SET FOREIGN_KEY_CHECKS" are dropped without
				// output and are not counted for progress.
				if (aktLine.startsWith("--")
						 || aktLine.startsWith("LOCK")
						|| aktLine.startsWith("SET FOREIGN_KEY_CHECKS")) {

				} else 	if (aktLine.startsWith("USE")) {
					//				use `<databasename>`; ==> USE [<databasename]
					aktLine = aktLine.replaceAll("`([a-zA-Z0-9_]++)`", "[$1]");
					writer.append(aktLine + CRLF);
					// add a "GO"
					writer.append("GO" + CRLF);
				} else  	if (aktLine.startsWith("UNLOCK")) {
					// write a "GO" at the end of the block
					writer.append("GO" + CRLF);
				} else {
					/**	insert into <table> values() or insert into <table>(<cols>) values(values) */
					if (aktLine.startsWith("INSERT")) {
						/**  FROM DUAL -> "" */
						if (aktLine.contains("FROM DUAL ")) {
							aktLine = aktLine.replaceAll("FROM DUAL ", "");
						}
						/** select * from -> [dbo] */
						if (aktLine.contains("SELECT * FROM")) {
							// Only the exact upper-case text "SELECT * FROM " gets the [dbo].
							// prefix on the source table.
							aktLine = aktLine.replaceAll("SELECT \\* FROM ", "SELECT * FROM [dbo].");
						}
						/** insert into <table> -> [dbo].[<table>] */
						aktLine = aktLine.replaceFirst("INSERT INTO ", "INSERT INTO [dbo].");
						// Replace `` by []
						aktLine = aktLine.replaceAll("`([a-zA-Z0-9_]++)`",
								"[$1]");
					}
					else 	if (aktLine.startsWith("UPDATE")) {
						// Only names of letters, digits and underscore are bracketed; a backticked
						// name with any other character, such as a hyphen, keeps its backticks.
						aktLine = aktLine.replaceFirst("UPDATE ", "UPDATE [dbo].");
						// Replace `` by []
						aktLine = aktLine.replaceAll("`([a-zA-Z0-9_]++)`",
								"[$1]");		}
					else 	if (aktLine.startsWith("DELETE")) {
						aktLine = aktLine.replaceFirst("DELETE FROM ", "DELETE FROM [dbo].");
						// Replace `` by []
						aktLine = aktLine.replaceAll("`([a-zA-Z0-9_]++)`",
								"[$1]");
					}
					/** NOW() -> GETDATE() */
					if (aktLine.contains("NOW()")) {
						// replaceAll, so every NOW() on a line is converted.
						aktLine = aktLine.replaceAll("NOW\\(\\)", "GETDATE()");
					}
					/** _latin1 =>"" */
					if (aktLine.contains("_latin1")) {
						aktLine = aktLine.replaceAll("_latin1", "");
					}
					/** LIMIT ... -> "" */
					if (aktLine.contains("LIMIT ")) {
						// Removes a LIMIT with one or two numbers or ? placeholders, e.g. "LIMIT
						// 10", "LIMIT 0, 100" or "LIMIT ?,?"; the contains check needs a space
						// after LIMIT.
						aktLine = aktLine.replaceAll("LIMIT\\s++[0-9\\?]++\\s*,*\\s*[0-9\\?]*", "");
					}
					writer.append(aktLine);
					writer.append(CRLF);
					// The test uses the count before incrementing, so ".." appears for the 1st,
					// 501st, 1001st written statement line.
					if (countReadLines++ % 500 == 0)
						System.out.print("..");
				}
			}
			writer.flush();
			giveOutInfo(CRLF + "...convert to mssql finished." + CRLF + CRLF);
			System.out.println("Please, pay attention to the file "
					+ G_className + ".info");
			bufferedReader.close();
			writer.close();
			G_dos_prot.close();
			System.exit(0);
		} catch (FileNotFoundException e) {
			String Error = "FNF-Error in  " + G_className + procName + "\n"
					+ e.toString() + "\n";
			System.out.println(Error);
			G_dos_prot.writeBytes(Error);
			e.printStackTrace();
			System.exit(-3);
		} catch (UnsupportedEncodingException e) {
			String Error = "UnsupportedEncoding-Error in  " + G_className
					+ procName + "\nAt line: " + aktLine + "\n" + e.toString()
					+ "\n";
			System.out.println(Error);
			G_dos_prot.writeBytes(Error);
			e.printStackTrace();
			System.exit(-4);
		} catch (IOException e) {
			String Error = "IO-Error in  " + G_className + procName
					+ "\nAt line: " + aktLine + "\n" + e.toString() + "\n";
			System.out.println(Error);
			G_dos_prot.writeBytes(Error);
			e.printStackTrace();
			System.exit(-5);
		} catch (Exception e) {
			String Error = "Error in  " + G_className + procName
					+ "\nAt line: " + aktLine + "\n" + e.toString() + "\n";
			System.out.println(Error);
			G_dos_prot.writeBytes(Error);
			e.printStackTrace();
			System.exit(-6);
		} finally {
			bufferedReader.close();
			writer.close();
			G_dos_prot.close();
		}
	}

	/**
	 * Each line gets CRLF appended first, so the offsets below and the written output include it;
	 * USE lines only set aktSchema and are not written.
	 */
	private void konvertToOracle(String NameSource, String NameDest)
			throws IOException {
		String procName = ".konvertToOracle";
		File fileAktSource = null;
		File fileAktDest = null;
		BufferedReader bufferedReader = null;
		Writer writer = null;
		String aktLine = null;
		String aktSchema = "";
		int countReadLines = 0;
		int KPos = -1;
		try {
			fileAktSource = new File(NameSource);
			fileAktDest = new File(NameDest);
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileAktDest), "UTF8"));
			bufferedReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(fileAktSource), "UTF8"));
			while ((aktLine = bufferedReader.readLine()) != null) {
				aktLine = aktLine + CRLF;
				if (aktLine.startsWith("--")
						 || aktLine.startsWith("LOCK")
						|| aktLine.startsWith("UNLOCK")
						|| aktLine.startsWith("SET FOREIGN_KEY_CHECKS")) {

				} else {
					// Upper-case the text after "FROM DUAL WHERE" up to the next "WHERE"
					if (aktLine.toUpperCase().contains("FROM DUAL WHERE")) {
						// 15 is the length of "FROM DUAL WHERE". Example: " not exists (select 1
						// from t where x=1)" becomes " NOT EXISTS (SELECT 1 FROM T where x=1)".
						KPos = aktLine.toUpperCase().indexOf("FROM DUAL WHERE");
						String EndLine = aktLine.substring(KPos + 15, aktLine
								.length());
						int FPos = EndLine.toUpperCase().indexOf("WHERE");
						if (FPos > -1) {
							EndLine = EndLine.substring(0, FPos).toUpperCase()
									+ EndLine.substring(FPos, EndLine.length());
						} else {
							EndLine = EndLine.toUpperCase();
						}
						aktLine = aktLine.substring(0, KPos + 15) + EndLine;
					}
					// Example: "INSERT INTO `users` (`id`) VALUES ('Ab')" becomes "INSERT INTO
					// \"USERS\" (\"ID\") VALUES ('Ab')", so names end up upper case while literal
					// values keep their case.
					if (aktLine.startsWith("INSERT")
							|| aktLine.startsWith("UPDATE")
							|| aktLine.startsWith("insert")
							|| aktLine.startsWith("update")) {
						// Replace `` by ""
						aktLine = aktLine.replaceAll("`([a-zA-Z0-9_]++)`",
								"\"$1\"");
						// Upper-case everything before VALUES or SELECT
						if (aktLine.startsWith("INSERT")
								|| aktLine.startsWith("insert")) {
							// The first hit among " VALUES", " values", " SELECT" and " select"
							// decides; a mixed-case keyword such as " Values" is not found and
							// nothing is upper-cased.
							KPos = aktLine.indexOf(" VALUES");
							if (KPos > -1) {
								aktLine = aktLine.substring(0, KPos)
										.toUpperCase()
										+ aktLine.substring(KPos, aktLine
												.length());
							} else {
								KPos = aktLine.indexOf(" values");
								if (KPos > -1) {
									aktLine = aktLine.substring(0, KPos)
											.toUpperCase()
											+ aktLine.substring(KPos, aktLine
													.length());
								} else {
									KPos = aktLine.indexOf(" SELECT");
									if (KPos > -1) {
										aktLine = aktLine.substring(0, KPos)
												.toUpperCase()
												+ aktLine
														.substring(KPos, aktLine
																.length());
									} else {
										KPos = aktLine.indexOf(" select");
										if (KPos > -1) {
											aktLine = aktLine.substring(0, KPos)
													.toUpperCase()
													+ aktLine
															.substring(
																	KPos,
																	aktLine
																			.length());
										}		}
								}
							}
						}
						// Upper-case everything before SET
						if (aktLine.startsWith("UPDATE")
								|| aktLine.startsWith("update")) {
							KPos = aktLine.indexOf(" SET");
							if (KPos > -1) {
								aktLine = aktLine.substring(0, KPos)
										.toUpperCase()
										+ aktLine.substring(KPos, aktLine
												.length());
							} else {
								KPos = aktLine.indexOf(" set");
								if (KPos > -1) {
									aktLine = aktLine.substring(0, KPos)
											.toUpperCase()
											+ aktLine.substring(KPos, aktLine
													.length());
								}
							}
						}
					}
					// Replace \' by ''
					if (aktLine.contains("\\'") && !aktLine.contains("\\',")) {
						KPos = aktLine.indexOf("\\'");
						while (KPos > -1) {
							aktLine = aktLine.substring(0, KPos)
									+ "''"
									+ aktLine.substring(KPos + 2, aktLine
											.length());
							KPos = aktLine.indexOf("\\'");
						}
					}
					// NOW() =>sysdate
					if (aktLine.contains("NOW()")) {
						aktLine = aktLine.replaceAll("NOW\\(\\)", "sysdate");
					}
					// Quote the column name comment as "COMMENT"
					if (aktLine.contains(", comment)")) {
						// KPos + 2 keeps ", " and KPos + 9 skips "comment" in the first match, so
						// "(id, comment)" becomes "(id, \"COMMENT\")".
						KPos = aktLine.indexOf(", comment)");
						aktLine = aktLine.substring(0, KPos + 2) + "\"COMMENT\""
								+ aktLine.substring(KPos + 9, aktLine.length());
					}
					// Remove the alias after AS in FROM DUAL statements
					if (aktLine.toUpperCase().contains("FROM DUAL")
							&& aktLine.toUpperCase().contains(" AS ")) {
						// KPos points at the A of the first " AS " in any case; EndPos lies after
						// the space that follows the alias, so "SELECT 1 AS x FROM DUAL" loses "AS
						// x " and becomes "SELECT 1 FROM DUAL".
						KPos = aktLine.toUpperCase().indexOf(" AS ") + 1;
						int EndPos = KPos + 4
								+ aktLine.substring(KPos + 3, aktLine.length())
										.indexOf(" ");
						aktLine = aktLine.substring(0, KPos)
								+ aktLine.substring(EndPos, aktLine.length());
					}

					// The offsets cut off ";" plus the appended CRLF: "USE `db`;" gives "\"db\""
					// through substring(5, length - 4), "USE db;" the same through substring(4,
					// length - 3).
					if (aktLine.startsWith("USE")) {
						// USE `<schema>`; becomes the quoted schema name
						if (aktLine.substring(4, 5).equals("`")) {
							aktSchema = "\""
									+ aktLine.substring(5,
											aktLine.length() - 4) + "\"";
						} else {
							aktSchema = "\""
									+ aktLine.substring(4,
											aktLine.length() - 3) + "\"";
						}
						giveOutInfo("aktSchema = " + aktSchema + CRLF);
					} else if (aktLine.startsWith("INSERT")) {
						// A non-empty schema is put before the first table name only, e.g. INSERT
						// INTO "db"."USERS"; the schema keeps its case, and backticks the quoting
						// pass could not match are then removed.
						aktLine = aktLine.replaceFirst("INSERT INTO ",
								"INSERT INTO " + (aktSchema.isEmpty() ? "" : aktSchema + "."));
						aktLine = aktLine.replaceAll("`", "");
						writer.append(aktLine);
					} else if (aktLine.startsWith("insert")) {
						aktLine = aktLine.replaceFirst("insert into ",
								"INSERT INTO " + (aktSchema.isEmpty() ? "" : aktSchema + "."));
						aktLine = aktLine.replaceAll("`", "");
						writer.append(aktLine);
					} else if (aktLine.startsWith("UPDATE")) {
						aktLine = aktLine.replaceFirst("UPDATE ", "UPDATE "
								+ (aktSchema.isEmpty() ? "" : aktSchema + "."));
						aktLine = aktLine.replaceAll("`", "");
						// The extra CRLF puts an empty line before each UPDATE in the output.
						aktLine = CRLF + aktLine;
						writer.append(aktLine);
					} else if (aktLine.startsWith("update")) {
						aktLine = aktLine.replaceFirst("update ", "UPDATE "
								+ (aktSchema.isEmpty() ? "" : aktSchema + "."));
						aktLine = aktLine.replaceAll("`", "");
						aktLine = CRLF + aktLine;
						writer.append(aktLine);
					} else {
						aktLine = aktLine.replaceAll("`", "");
						writer.append(aktLine);
					}
					if (countReadLines++ % 500 == 0)
						System.out.print("..");
				}
			}
			giveOutInfo(CRLF + "...convert to oracle finished." + CRLF + CRLF);
			System.out.println("Please, pay attention to the file "
					+ G_className + ".info");
			bufferedReader.close();
			writer.close();
			G_dos_prot.close();
			System.exit(0);
		} catch (FileNotFoundException e) {
			String Error = "FNF-Error in  " + G_className + procName + "\n"
					+ e.toString() + "\n";
			System.out.println(Error);
			G_dos_prot.writeBytes(Error);
			e.printStackTrace();
			System.exit(-3);
		} catch (UnsupportedEncodingException e) {
			String Error = "UnsupportedEncoding-Error in  " + G_className
					+ procName + "\nAt line: " + aktLine + "\n" + e.toString()
					+ "\n";
			System.out.println(Error);
			G_dos_prot.writeBytes(Error);
			e.printStackTrace();
			System.exit(-4);
		} catch (IOException e) {
			String Error = "IO-Error in  " + G_className + procName
					+ "\nAt line: " + aktLine + "\n" + e.toString() + "\n";
			System.out.println(Error);
			G_dos_prot.writeBytes(Error);
			e.printStackTrace();
			System.exit(-5);
		} catch (Exception e) {
			String Error = "Error in  " + G_className + procName
					+ "\nAt line: " + aktLine + "\n" + e.toString() + "\n";
			System.out.println(Error);
			G_dos_prot.writeBytes(Error);
			e.printStackTrace();
			System.exit(-6);
		} finally {
			bufferedReader.close();
			writer.close();
			G_dos_prot.close();
		}
	}

	/**
	 * Echoes to the console and appends to the info file; DataOutputStream.writeBytes writes one
	 * byte per char, dropping the high byte.
	 */
	private void giveOutInfo(String theInfo) throws IOException {
		System.out.print(theInfo);
		G_dos_prot.writeBytes(theInfo);
	}
}
