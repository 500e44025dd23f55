/*
 * Turns a CSV file, described by a csvimport.xml configuration in the same directory, into
 * in-memory staging-area entities: containers for each hierarchy level, infoobjects, links between
 * the two, and attributes. The constructor does all the work. parseXMLAndCSV loads the
 * configuration and the rows, then prepareCometData maps the configured columns to CSV positions
 * and walks the rows, calling the set methods that fill four lists read back through the getters.
 * Keys are built by joining field values with '|' under the parent container's id and stored as
 * MD5 hashes, so each child's parent reference equals its parent's primary key id. clean()
 * releases the results and helpers once the caller is done.
 */
package com.velmedex.cas.server.importmodule.csv.standard;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.entities.stagingarea.CometAttribute;
import com.velmedex.server.entities.stagingarea.CometAttributePK;
import com.velmedex.server.entities.stagingarea.CometContainer;
import com.velmedex.server.entities.stagingarea.CometContainerPK;
import com.velmedex.server.entities.stagingarea.CometContainerobject;
import com.velmedex.server.entities.stagingarea.CometContainerobjectPK;
import com.velmedex.server.entities.stagingarea.CometInfoobject;
import com.velmedex.server.entities.stagingarea.CometInfoobjectPK;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;

import org.jdom.Element;

/**
 * The Class StandardCSVImport.
 */
public class StandardCSVImport {

	/** The Constant IDSEPARATOR. */
	private static final String IDSEPARATOR = "|";

	/** The entity manager. */
	private EntityManager entityManager;

	/** The import id. */
	private String importID;

	/** The client id. */
	private String clientID;

	/** The version id. */
	private String versionID;

	/** The session id. */
	private String sessionID;

	/** The comet server. */
	private CometServer cometServer;

	/** The import job. */
	private ServerJob importJob;

	/** The country. */
	private String country = "";

	/** The language. */
	private String language = "";

	/**
	 * Country handed in by the import task; parseXMLAndCSV falls back to it when the XML has no
	 * default country, and prepareCometData uses it for a row with an empty country field when the
	 * reader says to use the import task's value.
	 */
	private String imptaskCountry ="";

	/**
	 * Language handed in by the import task, used as a fallback in the same two places as
	 * imptaskCountry.
	 */
	private String imptaskLanguage = "";
	
	/** The parent. */
	private CometContainer parent;

	/**
	 * The columnsliste, alle Katgoriecontainer, Infoobjekte, alle csv Columns.
	 */
	private List<Element> columnsliste;

	/** The csv file path. */
	private String csvFilePath;

	/** The comet containers. */
	private ArrayList<CometContainer> cometContainers;

	/** The comet infoobjects. */
	private ArrayList<CometInfoobject> cometInfoobjects;

	/** The comet attributes. */
	private ArrayList<CometAttribute> cometAttributes;

	/** The comet containerobjects. */
	private ArrayList<CometContainerobject> cometContainerobjects;

	/** The header. */
	private String[] header;

	/** The standard XML reader. */
	private StandardXMLReader standardXMLReader;

	/** The csv parser. */
	private CSVParser csvParser;

	/** The rootelement. */
	private Element rootElement;

	/**
	 * Gets the comet containers.
	 * 
	 * @return the comet containers
	 */
	public ArrayList<CometContainer> getCometContainers() {
		// Returns the live list, not a copy; clean() empties it, so a caller still holding the
		// list sees it empty afterwards.
		return cometContainers;
	}

	/**
	 * Gets the comet infoobjects.
	 * 
	 * @return the comet infoobjects
	 */
	public ArrayList<CometInfoobject> getCometInfoobjects() {
		return cometInfoobjects;
	}

	/**
	 * Gets the comet attributes.
	 * 
	 * @return the comet attributes
	 */
	public ArrayList<CometAttribute> getCometAttributes() {
		return cometAttributes;
	}

	/**
	 * Gets the comet containerobejcts.
	 * 
	 * @return the comet containerobejcts
	 */
	public ArrayList<CometContainerobject> getCometContainerobejcts() {
		return cometContainerobjects;
	}

	/**
	 * Instantiates a new standard import.
	 * 
	 * @param importId
	 *            the import id
	 * @param clientId
	 *            the client id
	 * @param versionId
	 *            the version id
	 * @param em
	 *            the em
	 * @param sessionID
	 *            the session id
	 * @param cometServer
	 *            the cas server
	 * @param importJob
	 *            the import job
	 * @param lang
	 *            the language of the import task
	 * @param country
	 *            the country of the import task
	 * @param parent
	 *            the parent container
	 * @param csvFilePath
	 *            the csv file path
	 * @throws Exception 
	 */
	public StandardCSVImport(String importId, String clientId, String versionId, EntityManager em, String sessionID, CometServer cometServer, ServerJob importJob, String lang, String country, CometContainer parent, String csvFilePath) throws Exception {
		this.parent = parent;
		this.clientID = clientId;
		this.importID = importId;
		this.versionID = versionId;
		this.sessionID = sessionID;
		this.cometServer = cometServer;
		this.importJob = importJob;
		this.entityManager = em;
		// These two must be assigned before parseXMLAndCSV runs, because it falls back to them
		// when the XML defines no default country or language.
		this.imptaskCountry = country;
		this.imptaskLanguage = lang;
		this.csvFilePath = csvFilePath;
		// The result lists must exist before prepareCometData, which fills them row by row.
		this.cometContainers = new ArrayList<CometContainer>();
		this.cometInfoobjects = new ArrayList<CometInfoobject>();
		this.cometAttributes = new ArrayList<CometAttribute>();
		this.cometContainerobjects = new ArrayList<CometContainerobject>();
		this.standardXMLReader = new StandardXMLReader();
		// Loads the configuration and the CSV rows; prepareCometData then reads the header and
		// rows from csvParser and the column maps from standardXMLReader, so the two steps must
		// run in this order.
		parseXMLAndCSV(csvFilePath);
		try {
			// Any failure while building the entities is printed and rethrown, so the constructor
			// fails and no half-built import is returned.
			prepareCometData();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Gets the standard XML reader.
	 * 
	 * @return the standard XML reader
	 */
	public StandardXMLReader getStandardXMLReader() {
		return standardXMLReader;
	}

	/**
	 * Gets the csv parser.
	 * 
	 * @return the csv parser
	 */
	public CSVParser getCsvParser() {
		return csvParser;
	}

	/**
	 * Gets the cSV indexes.
	 * 
	 * @param cometMap
	 *            the cas map
	 * @param header
	 *            the header
	 * @return the cSV indexes
	 * @throws Exception 
	 */
	public int[] getCSVIndexes(HashMap cometMap, String[] header) throws Exception {
		// cometMap maps a hierarchy level, starting at 1, to a position in columnsliste; levels
		// are read as 1, 2, 3 until the first missing key, and each is resolved to its CSV column
		// by a case-insensitive header match. Example: map {1→0, 2→3}, where columnsliste entries
		// 0 and 3 are named Category and Sub, with header [ID, sub, category] gives [2, 1].
		int levelIndex = 1; // Anfang
		int[] csvCometIndexes = new int[cometMap.size()];
		// An empty map, or one without level 1, means the configuration defines no column of this
		// kind; this is logged and thrown, which aborts the import.
		if (cometMap.size() > 0 && cometMap.get(1) != null) {
			while (true) {
				if (!cometMap.containsKey(levelIndex)) {
					break;
				}
				// -1 marks a column not yet found, so the check after the header scan can detect a
				// name missing from the CSV.
				csvCometIndexes[levelIndex - 1] = -1;
				int index = (Integer) cometMap.get(levelIndex);
				String columnName = columnsliste.get(index).getChildText("name");
				for (int i = 0; i < header.length; i++) {
					boolean found = false;
					if (header[i].compareToIgnoreCase(columnName) == 0) {
						csvCometIndexes[levelIndex - 1] = i;
						found = true;
						break;
					}
					if (found) {
						break;
					}
				}
				// A configured column that is absent from the CSV header is fatal for the whole
				// file, not just for one row.
				if (csvCometIndexes[levelIndex - 1] == -1) {
					cometServer.logError("xml Column", "column " + columnName + " is not found in csv-File", null, sessionID, importID);
					throw new Exception("column " + columnName + " is not found in csv-File");
				}
				levelIndex++;
			}
		} else {
			cometServer.logError("xml File", " xml Configuration contains no column as comet container or as comet infoobject", null, sessionID, importID);
			throw new Exception("no cometContainer or no comet infoobject in xml found");
		}

		return csvCometIndexes;
	}

	/**
	 * Gets the cSV indexes for attr and prim key.
	 * 
	 * @param cometList
	 *            the cas list
	 * @param header
	 *            the header
	 * @return the cSV indexes for attr and prim key
	 * @throws Exception 
	 */
	public int[] getCSVIndexesForAttrAndPrimKey(ArrayList cometList, String[] header) throws Exception {
		// Each entry of cometList is a columnsliste position, read through toString and parseInt;
		// the result holds the matching CSV column for each entry, in the same order. An empty
		// list is an error, so prepareCometData requires at least one attribute column; it calls
		// this for primary keys only when some are configured.
		int[] csvAttributeIndexes = new int[cometList.size()];
		if (cometList.size() > 0) {
			for (int i = 0; i < csvAttributeIndexes.length; i++) {
				csvAttributeIndexes[i] = -1;
				String columnName = columnsliste
						.get(Integer.parseInt(cometList.get(i).toString()))
						.getChildText("name");
				for (int j = 0; j < header.length; j++) {
					boolean found = false;
					if (header[j].compareToIgnoreCase(columnName) == 0) {
						csvAttributeIndexes[i] = j;
						found = true;
					}
					if (found) {
						break;
					}
				}
				// As in getCSVIndexes, a configured column missing from the header is logged and
				// thrown.
				if (csvAttributeIndexes[i] == -1) {
					cometServer.logError("xml Column", "column " + columnName + " is not found in csv-File", null, sessionID, importID);
					throw new Exception("coloumn " + columnName + " is not found in csv-File");
				}
			}
		} else {
			cometServer.logError("xml Column", "no attribute is defined", null, sessionID, importID);
			throw new Exception("no attribute is defined");
		}

		return csvAttributeIndexes;
	}

	/**
	 * Gets the cSV index for colname.
	 * 
	 * @param header
	 *            the header
	 * @param colname
	 *            the colname
	 * @return the cSV index for colname
	 */
	public int getCSVColIndex(String[] header, String colname) {
		// Returns the first header position whose name equals colname ignoring case, or -1 when
		// colname is null, empty or not in the header; callers treat -1 as the signal to fall back
		// to defaults.
		if (colname != null && colname.length() > 0) {
			for (int j = 0; j < header.length; j++) {
				boolean found = false;
				if (header[j].compareToIgnoreCase(colname) == 0) {
					return j;
				}
			}
		}
		return -1;
	}

	/**
	 * Prepare comet data.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void prepareCometData() throws Exception {
		// The maps and lists from the XML reader hold positions in columnsliste: the container and
		// infoobject maps are keyed by hierarchy level, and the attribute and primary-key lists
		// are ordered.
		HashMap cometContainersMap = standardXMLReader.getCometContainerMap();
		HashMap cometInfoobjectMap = standardXMLReader.getCometInfoobjectsMap();
		ArrayList cometAttributeList = standardXMLReader.getCometAttributesList();
		ArrayList cometPrimaryKeyList = standardXMLReader.getCometPrimaryKeyList();
		int[] csvContainerIndexes = new int[cometContainersMap.size()];
		int[] csvObjectIndexes = new int[cometInfoobjectMap.size()];
		int[] csvAttributeIndexes = new int[cometAttributeList.size()];
		int[] csvPrimaryKeyIndexes = new int[cometPrimaryKeyList.size()];
		// header is kept in a field because setSortForConatinerAndObject and setCometAttributes
		// look up sort and unit columns in it later.
		header = csvParser.getHeader();
		ArrayList<String[]> allrows = csvParser.getAllrows();
		// Every column lookup runs before the first row, so a mismatch between configuration and
		// CSV fails the import before any entity is built.
		csvContainerIndexes = getCSVIndexes(cometContainersMap, header);
		csvObjectIndexes = getCSVIndexes(cometInfoobjectMap, header);
		csvAttributeIndexes = getCSVIndexesForAttrAndPrimKey(cometAttributeList, header);
		if (cometPrimaryKeyList.size() > 0) {
			csvPrimaryKeyIndexes = getCSVIndexesForAttrAndPrimKey(cometPrimaryKeyList, header);
		}
		Iterator iter = allrows.iterator();
		int y = 2;// number of row. first row is 1 but without title.
		while (iter.hasNext()) {
			String[] arowContent = (String[]) iter.next();
			String cometPrimaryKeys = "";
			String infoobjectname = "";
			String infoObjId = "";
			boolean error=false;// if there is an error, is this row not imported
			if (cometServer != null) {
				cometServer.logInfo("Import", "Importing row " + y, sessionID, importID);
				// Progress is the share of data rows reached: with 4 data rows, row y=2 reports
				// 25% and the last row, y=5, reports 100%.
				cometServer.progressInfo(importID, "Importing row " + y, new Float((y - 1) * 100.0F / allrows.size()), Boolean.FALSE);
			}
			// Builds one container per hierarchy level of the row. An empty field sets error and
			// the loop stops at the next level; containers of the levels above it are already
			// listed, but nothing else from the row is imported.
			for (int i = 0; i < csvContainerIndexes.length; i++) {
				if(error)break;
				int xmlcoloumnindex = (Integer) cometContainersMap.get(i + 1);
				String typeName = columnsliste.get(
						(Integer) cometContainersMap.get(i + 1)).getChild(
						"hierarchy").getChildText("keyname");
				String cometID = "";
				String feldContent = arowContent[csvContainerIndexes[i]];
				cometID = feldContent;
				if (feldContent.length() == 0) {
					if (cometServer != null) {
						cometServer.logError("Import","Warning! 'null' value at line " + y + ", column " + csvContainerIndexes[i],null, sessionID, importID);
					}
					error = true;
				} else if (i >= 1) {
					// prefix the id with the values of all upper container levels
					for (int j = i; j >= 1; j--) {
						// Walks upward from level i, prepending each higher level's value: for
						// values A, B, C at level index 2, 'C' becomes 'B|C' and then 'A|B|C', so
						// equal labels under different parents get different keys.
						feldContent = arowContent[csvContainerIndexes[j - 1]];
						cometID = feldContent + IDSEPARATOR + cometID;
					}
				}
				if (cometID.length() > 0 && !error) {
					int templateID = getTemplateIdForCont(header,arowContent);
					// The key passed on is the parent container's id followed by the level path,
					// e.g. P|A|B|C; setCometContainerData hashes it and derives the parent
					// reference from everything before the last separator.
					setCometContainerData(parent.getCometContainerPK().getId() + IDSEPARATOR + cometID, typeName, templateID, xmlcoloumnindex,arowContent, y);
				}
			}
			if(!error){
			// Joins the parent id and all container values of the row, e.g. P|A|B|C, the row's container as stored.
			String cometContainerID = parent.getCometContainerPK().getId() + IDSEPARATOR + buildPartOfId(csvContainerIndexes,arowContent);
			if (csvPrimaryKeyIndexes.length > 0) {
				// An empty key field prints the trace and the row is not imported.
				cometPrimaryKeys = buildIdFromPrimKey(csvPrimaryKeyIndexes,arowContent);
				if (cometPrimaryKeys == null) {
					cometPrimaryKeys = "";
					error = true;
				}
			}
			// One infoobject per infoobject level, built like the containers: each level's id is
			// the path of all infoobject values up to and including it.
			for (int i = 0; i < csvObjectIndexes.length; i++) {
				if (error) {
					break;
				}
				int xmlcoloumnindex = (Integer) cometInfoobjectMap.get(i + 1);
				String cometInfoobjectID = "";
				String feldContent = arowContent[csvObjectIndexes[i]];
				cometInfoobjectID = feldContent;
				if (feldContent.length() == 0) {
					if (cometServer != null) {
						cometServer.logError("Import",
								"Warning! 'null' value at line " + y + ", column "
										+ csvObjectIndexes[i], null, sessionID,
								importID);
					}
					error = true;
				} else if (i >= 1) {
					for (int j = i; j >= 1; j--) {
						feldContent = arowContent[csvObjectIndexes[j - 1]];
						cometInfoobjectID = feldContent + IDSEPARATOR
								+ cometInfoobjectID;
					}
				}
				// With primary keys, the last path segment is dropped and the name becomes the new
				// last segment: levels X, Y give id 'X' and name 'X', while a single level 'X'
				// gives name 'X' but an empty id, so that level stores nothing. Without keys the
				// id keeps its full path and the name is its last segment, so 'X|Y' is named 'Y'.
				if (cometPrimaryKeys.length() > 0) {
					if (cometInfoobjectID.lastIndexOf(IDSEPARATOR) != -1) {
						cometInfoobjectID = cometInfoobjectID.substring(0,
								cometInfoobjectID.lastIndexOf(IDSEPARATOR));
						infoobjectname = cometInfoobjectID
								.substring(cometInfoobjectID
										.lastIndexOf(IDSEPARATOR) + 1);
					} else {
						infoobjectname = cometInfoobjectID;
						cometInfoobjectID = "";
					}
				} else {
					if (cometInfoobjectID.lastIndexOf(IDSEPARATOR) != -1) {
						infoobjectname = cometInfoobjectID
								.substring(cometInfoobjectID
										.lastIndexOf(IDSEPARATOR) + 1);
					} else {
						infoobjectname = cometInfoobjectID;
					}
				}
				// The template id is read for every level, even one that ends up not being stored.
				int templateID = getTemplateIdForContObj(header, arowContent);
				// Only levels with a non-empty id are stored; infoObjId keeps the key of the last
				// stored level, and the row's attributes are attached to that key.
				if (cometContainerID.length() > 0
						&& cometInfoobjectID.length() > 0 && !error) {
					infoObjId = setCometInfoobjectsData(cometContainerID,
							cometInfoobjectID, infoobjectname, xmlcoloumnindex,
							cometPrimaryKeys, y,arowContent);
					// Links the row's full container key to the infoobject just stored, so each
					// stored level gets its own containerobject.
					setCometContainerobject(cometContainerID, infoObjId,
							cometPrimaryKeys,templateID);
				}
			}
			}
			if (!error) {
				// The row's language comes from the configured language column when that column
				// exists and the row's field is non-empty; otherwise it comes from the import task
				// when the XML says so, else from the XML default. With no language column
				// configured, lang stays empty.
				String langCSVColName = rootElement.getChild("importSet").getChildText("language_column");
				String lang = "";
				if (langCSVColName.length() > 0) {
					int csvLangCol = getCSVColIndex(header, langCSVColName);
					if (csvLangCol != -1
							&& arowContent[csvLangCol] != null
							&& arowContent[csvLangCol].length() > 0) {
						lang = arowContent[csvLangCol];
					} else {
						if (standardXMLReader.isImpTaskLang()) {
							lang = imptaskLanguage;
						} else
							lang = standardXMLReader.getDefaultlanguage();
					}
				}
				
				// Country is chosen the same way, from country_column, then the import task's
				// country or the XML default.
				String countCSVColName = rootElement.getChild("importSet").getChildText("country_column");
				String count = "";
				if (countCSVColName.length() > 0) {
					int csvCountCol = getCSVColIndex(header, countCSVColName);
					if (csvCountCol != -1
							&& arowContent[csvCountCol] != null
							&& arowContent[csvCountCol].length() > 0) {
						count = arowContent[csvCountCol];
					} else {
						if (standardXMLReader.isImpTaskCount()) {
							count = imptaskCountry;
						} else
							count = standardXMLReader.getDefaultcountry();
					}
				}
				// Attributes are built only for rows without error, and they use the row's own
				// language and country rather than the file-wide values set on containers and
				// infoobjects.
				setCometAttributes(infoObjId, csvAttributeIndexes, arowContent, y, lang, count);
			}
			// y counts every data row, imported or not, so logged row numbers keep matching the
			// row's position in the file.
			y++;
		}
	}

	/**
	 * Template for containerobjects: a non-null field in the configured template column is parsed
	 * as an integer, and text that does not parse leaves 0 rather than the default; a null field
	 * or a missing column gives the XML default. Example: '12' gives 12, '' gives 0.
	 */
	private int getTemplateIdForContObj(String[] header, String[] arowContent) {
		int templateID = 0;
		int tempIndex = getCSVColIndex(header,
				standardXMLReader.getContainerObjectTemplateXMLCol());
		if (tempIndex >= 0) {
			if (arowContent[tempIndex] != null) {
				try {
					templateID = Integer.valueOf(arowContent[tempIndex]);
				} catch (Exception e) {
					// invalid template id: keep 0
				}
			} else {
				templateID = standardXMLReader
						.getDefaultContainerObjectTemplate();
			}
		} else {
			templateID = standardXMLReader.getDefaultContainerObjectTemplate();
		}
		return templateID;
	}

	/**
	 * Same rules as getTemplateIdForContObj, but with the container template column and the
	 * container default.
	 */
	private int getTemplateIdForCont(String[] header, String[] arowContent) {
		int templateID = 0;
		int tempIndex = getCSVColIndex(header,
				standardXMLReader.getContainerTemplateXMLCol());
		if (tempIndex >= 0) {
			if (arowContent[tempIndex] != null) {
				try {
					templateID = Integer.valueOf(arowContent[tempIndex]);
				} catch (Exception e) {
					// invalid template id: keep 0
				}
			} else {
				templateID = standardXMLReader.getDefaultContainerTemplate();
			}
		} else {
			templateID = standardXMLReader.getDefaultContainerTemplate();
		}
		return templateID;
	}

	/**
	 * Joins all container values of the row with '|' in level order, so A, B, C gives 'A|B|C'. It
	 * runs only for rows where every level was non-empty, so the result matches the key of the
	 * deepest container.
	 */
	private String buildPartOfId(int[] csvContainerIndexes,
			String[] arowContent) {
		String cometID;
		cometID = "";
		for (int ii = 0; ii < csvContainerIndexes.length; ii++) {
			if (cometID.length() > 0) {
				cometID = cometID + IDSEPARATOR
						+ arowContent[csvContainerIndexes[ii]];
			} else {
				cometID = arowContent[csvContainerIndexes[ii]];
			}
		}
		return cometID;
	}

	/**
	 * Builds the id from prim key.
	 * 
	 * @param csvPrimaryKeyIndexes
	 *            the csv primary key indexes
	 * @param arowContent
	 *            the arow content
	 * @return the string
	 */
	private String buildIdFromPrimKey(int[] csvPrimaryKeyIndexes,
			String[] arowContent) {
		// Joins the primary-key fields with '|' in configured order, e.g. 4711 and 02 give
		// '4711|02'. An empty field throws inside the try, and the catch turns that into a null
		// return, which prepareCometData treats as a row error.
		String cometID;
		cometID = "";
		try {
			for (int ii = 0; ii < csvPrimaryKeyIndexes.length; ii++) {
				if (arowContent[csvPrimaryKeyIndexes[ii]].length() == 0) {
					throw new Exception(" Primarykey can't be null "
							+ csvPrimaryKeyIndexes[ii]);
				}

				if (cometID.length() > 0) {
					cometID = cometID
							+ IDSEPARATOR
							+ arowContent[csvPrimaryKeyIndexes[ii]];
				} else {
					cometID = arowContent[csvPrimaryKeyIndexes[ii]];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			cometID = null;
		}

		return cometID;
	}

	/**
	 * Sets the comet container data.
	 * 
	 * @param id
	 *            : CometID mit Master Container
	 * @param typeName
	 *            the type name
	 * @param xmlcoloumnindex
	 *            the column
	 * @param arowContent
	 *            the arow content
	 * @param rownum
	 *            the rownum
	 */
	public void setCometContainerData(String id, String typeName, int templateID, int xmlcoloumnindex, String[] arowContent, int rownum) {
		// id arrives as the parent id plus the level path, e.g. P|A|B. The primary key id is the
		// MD5 of the whole key, the label is its last segment B, and the parent reference is built
		// from the part before it, P|A.
		CometContainerPK cometContainerPK = new CometContainerPK();
		cometContainerPK.setImportId(CASUtils.ifnull(importID, ""));
		CometContainer cometContainer = new CometContainer();
		cometContainer.setTypeName(typeName);
		cometContainer.setPageitemId(templateID);
		cometContainer.setActive(1);
		cometContainer.setVersionId(CASUtils.ifnull(versionID, ""));
		cometContainer.setClientId(CASUtils.ifnull(clientID, ""));
		cometContainer.setCountry(CASUtils.ifnull(country,"de"));
		cometContainer.setLang(CASUtils.ifnull(language, "de"));
		// Sort is the row number or the value of the sort column configured for this hierarchy
		// column.
		int sortvalue = setSortForConatinerAndObject(xmlcoloumnindex,
				arowContent, rownum);
		cometContainer.setSort(sortvalue);
		id.indexOf(IDSEPARATOR);
		cometContainerPK.setId(CASUtils.calculateMD5(id.getBytes()));
		cometContainer.setLabel(id.substring(id.lastIndexOf(IDSEPARATOR) + 1));
		String containerId = id
				.substring(0, id.lastIndexOf(IDSEPARATOR));
		// A prefix that contains a separator is a container key and is hashed, which makes it
		// equal to that container's primary key id; a prefix without one is the parent container's
		// own id P, used as is because it is taken straight from the parent's primary key.
		if (containerId.indexOf(IDSEPARATOR) != -1) {
			cometContainer.setContainerId(CASUtils.calculateMD5(containerId
					.getBytes()));
		} else {
			cometContainer.setContainerId(containerId); // Publikationsname
			// bzw HauptContainerName
		}
		cometContainer.setCometContainerPK(cometContainerPK);
		cometContainer.setForeignsystemkey(id);
		// contains, through CometContainer.equals, decides whether rows sharing upper levels have
		// already produced this container; only new entries are added and logged.
		if (!cometContainers.contains(cometContainer)) {
			cometContainers.add(cometContainer);
			if (cometServer != null) {
				cometServer.logInfo(
						"Import",
						"Container: " + cometContainer.getLabel()
								+ ", type = " + cometContainer.getTypeName(),
						sessionID, importID);
			}
		}
	}

	/**
	 * Sets the comet infoobjects data.
	 * 
	 * @param parentId
	 *            the parent id
	 * @param id2
	 *            the id2 Infoobject ohne ContainerID
	 * @param infoobjectname
	 *            the name
	 * @param xmlcoloumnindex
	 *            the column
	 * @param cometPrimaryKeys
	 *            the comet primary keys
	 * @param rownum
	 *            the rownum
	 * @param arowContent
	 *            the arow content
	 * @return the string
	 */
	private String setCometInfoobjectsData(String parentId, String id2, String infoobjectname, int xmlcoloumnindex, String cometPrimaryKeys, int rownum, String[] arowContent) {
		// keyName comes from the hierarchy element of this infoobject column in the XML.
		String keyName = columnsliste.get(xmlcoloumnindex).getChild("hierarchy").getChildText("keyname");
		String id3 = "";
		String infoObjId = "0";
		// id3 is the object's own key and infoObjId the key of its parent infoobject, or '0' at
		// the top. Without primary keys, container C and path X|Y give id3 C|X|Y and parent C|X,
		// which is exactly the id3 of the level-X object; with keys K, id3 is C|X|Y|K and the
		// parent is C|X|K. An empty id2 gives C|K with parent '0'.
		if (cometPrimaryKeys.length() > 0) {
			if (id2.length() > 0) {
				id3 = parentId.concat(IDSEPARATOR).concat(id2).concat(IDSEPARATOR).concat(cometPrimaryKeys);
				if (id2.indexOf(IDSEPARATOR) != -1) {
					infoObjId = parentId
							.concat(IDSEPARATOR)
							.concat(id2.substring(0,
									id2.lastIndexOf(IDSEPARATOR)))
							.concat(IDSEPARATOR).concat(cometPrimaryKeys);
				} else {
					infoObjId = parentId.concat(IDSEPARATOR).concat(
							cometPrimaryKeys);
				}
			} else {
				id3 = parentId.concat(IDSEPARATOR).concat(cometPrimaryKeys);
				infoObjId = "0";
			}
		} else {
			id3 = parentId.concat(IDSEPARATOR).concat(id2);
			if (id2.indexOf(IDSEPARATOR) != -1) {
				infoObjId = parentId.concat(IDSEPARATOR).concat(
						id2.substring(0, id2.lastIndexOf(IDSEPARATOR)));
			} else {
				infoObjId = "0";
			}
		}
		CometInfoobjectPK cometInfoobjectPK = new CometInfoobjectPK();
		CometInfoobject cometInfoobject = new CometInfoobject();
		// Both ids are MD5 hashes of these keys, so a child's infoobjectId equals its parent's
		// primary key id; '0' is hashed as well.
		cometInfoobjectPK.setId(CASUtils.calculateMD5(id3.getBytes()));
		cometInfoobjectPK.setImportId(CASUtils.ifnull(importID, ""));
		cometInfoobject.setKeyname(keyName);
		cometInfoobject.setCountry(CASUtils.ifnull(country,"de"));
		cometInfoobject.setLang(CASUtils.ifnull(language, "de"));
		cometInfoobject.setActive(1);
		cometInfoobject.setVersionId(CASUtils.ifnull(versionID, ""));
		cometInfoobject.setClientId(CASUtils.ifnull(clientID, ""));
		cometInfoobject.setHasChildren(0);
		cometInfoobject.setName(infoobjectname);
		cometInfoobject.setInfoobjectId(CASUtils
				.calculateMD5(infoObjId.getBytes()));
		cometInfoobject.setForeignsystemkey(id3);
		int sortvalue = setSortForConatinerAndObject(xmlcoloumnindex,
				arowContent, rownum);
		cometInfoobject.setSort(sortvalue);
		cometInfoobject.setCometInfoobjectPK(cometInfoobjectPK);
		// For a new object, the first listed infoobject whose primary key id equals the new
		// object's infoobjectId, and that still has no children, gets hasChildren=1; set writes it
		// back at the index that indexOf reports.
		if (!cometInfoobjects.contains(cometInfoobject)) {
			// mark the parent infoobject as having children
			Iterator iter = cometInfoobjects.iterator();
			while (iter.hasNext()) {
				CometInfoobject cometObject = (CometInfoobject) iter.next();
				int objectIndex = cometInfoobjects.indexOf(cometObject);
				if (cometObject.getCometInfoobjectPK().getId()
						.equals(cometInfoobject.getInfoobjectId())
						&& cometObject.getHasChildren() == 0) {
					cometObject.setHasChildren(1);
					cometInfoobjects.set(objectIndex, cometObject);
					break;
				}
			}
			cometInfoobjects.add(cometInfoobject);
			if (cometServer != null) {
				cometServer.logInfo("Import", "Infoobject name = " + infoobjectname
						+ ", keyname = " + keyName, sessionID, importID);
			}
		}
		// Returns the unhashed key even when an equal object was already listed, so the
		// containerobject and attributes of the row use the same key.
		return id3;
	}

	/**
	 * Sets the comet containerobject.
	 * 
	 * @param containerId
	 *            the container id
	 * @param infoobjectId
	 *            the infoobject id
	 * @param cometPrimaryKeys
	 *            the comet primary keys
	 */
	public void setCometContainerobject(String containerId, String infoobjectId, String cometPrimaryKeys, int templateID) {
		CometContainerobjectPK cometContainerobjectPK = new CometContainerobjectPK();
		// The link's id is the MD5 of the container key and infoobject key joined by '|'; the
		// container and infoobject references are MD5s of their keys, matching the primary key ids
		// set in setCometContainerData and setCometInfoobjectsData.
		String containerInfoID = containerId.concat(IDSEPARATOR).concat(
				infoobjectId);
		cometContainerobjectPK.setId(CASUtils.calculateMD5(containerInfoID
				.getBytes()));
		cometContainerobjectPK.setImportId(CASUtils.ifnull(importID, ""));
		CometContainerobject cometContainerobject = new CometContainerobject();
		cometContainerobject
				.setCometContainerobjectPK(cometContainerobjectPK);
		cometContainerobject.setContainerId(CASUtils
				.calculateMD5(containerId.getBytes()));
		cometContainerobject.setInfoobjectId(CASUtils
				.calculateMD5(infoobjectId.getBytes()));
		cometContainerobject.setActive(1);
		cometContainerobject.setVersionId(CASUtils.ifnull(versionID, ""));
		cometContainerobject.setClientId(CASUtils.ifnull(clientID, ""));
		cometContainerobject.setCountry(CASUtils.ifnull(country,"de"));
		cometContainerobject.setLang(CASUtils.ifnull(language, "de"));
		// Sort is fixed at 0, and the template id comes from the row.
		cometContainerobject.setSort(0);
		cometContainerobject.setPageitemId(templateID);
		// The foreign system key keeps both plain keys, joined by ' -|-  ' instead of the usual
		// separator.
		cometContainerobject.setForeignsystemkey(containerId + " -|-  "
				+ infoobjectId);
		// Each container and infoobject pair is listed once, as judged by
		// CometContainerobject.equals.
		if (!cometContainerobjects.contains(cometContainerobject)) {
			cometContainerobjects.add(cometContainerobject);
			if (cometServer != null) {
				cometServer.logInfo("Import", "ContainerObject containerId = "
						+ containerId + ", infoobjectId = " + infoobjectId+", templateId="+templateID, sessionID,
						importID);
			}
		}
	}

	/**
	 * Sets the comet attributes.
	 * 
	 * @param infoObjId
	 *            the info obj id
	 * @param csvAttributeIndexes
	 *            the csv attribute indexes
	 * @param arowContent
	 *            the arow content
	 * @param rownum
	 *            the rownum
	 * @param lang
	 *            the lang
	 * @param count
	 *            the count
	 * @throws Exception
	 *             the exception
	 */
	private void setCometAttributes(String infoObjId, int[] csvAttributeIndexes, String[] arowContent, int rownum, String lang, String count) throws Exception {
		HashMap attributesHashMap = new HashMap();
		// Index i lines up with getCometAttributesList, from which getCSVIndexesForAttrAndPrimKey
		// built csvAttributeIndexes, so the same index picks both the CSV field and its XML
		// column.
		for (int i = 0; i < csvAttributeIndexes.length; i++) {
			int xmlcoloumnindex = Integer.parseInt(standardXMLReader
					.getCometAttributesList().get(i).toString());
			Element column = columnsliste.get(xmlcoloumnindex);
			// An attribute is built when the field has text after trimming, or when it is blank
			// and createIfFieldImpty is 'true'; otherwise this column is skipped for the row.
			if ((arowContent[csvAttributeIndexes[i]].trim().equals("") && column
					.getChild("attribute").getChildText("createIfFieldImpty")
					.equals("true"))
					|| !arowContent[csvAttributeIndexes[i]].trim().equals("")) {
				String attributeValue = arowContent[csvAttributeIndexes[i]]; // Inhalt
				// Feld
				String attId = infoObjId
						+ IDSEPARATOR
						+ column.getChild("attribute").getChildText(
								"attributeKeyname");
				CometAttributePK cometAttributePK = new CometAttributePK();
				cometAttributePK.setId(attId);
				CometAttribute cometAttribute = new CometAttribute();
				// An empty keyname throws out of prepareCometData, so the constructor fails for
				// the whole file.
				if (column.getChild("attribute").getChildText("attributeKeyname").equals("")) {
					throw new Exception("no keyname in XML found");
				}
				cometAttributePK.setKeyname(column.getChild("attribute").getChildText("attributeKeyname"));
				cometAttributePK.setImportId(CASUtils.ifnull(importID, ""));
				cometAttribute.setForeignsystemkey(attId);
				String attributeType = column.getChild("attribute").getChildText("cometAttribute");
				// An explicit sort of 0 or more is used as is; a negative sort or a missing sort
				// element gives the row number, and a missing element is logged as a warning. The
				// sort text must parse as an integer.
				if(column.getChild("attribute").getChild("sort")!= null){
					int attrSort = Integer.valueOf(column.getChild("attribute").getChildText("sort"));
					if (attrSort >= 0) {
						cometAttribute.setSort(attrSort);
					} else {
						cometAttribute.setSort(rownum);
					}
				} else {
					cometAttribute.setSort(rownum);
					if (cometServer != null) {
						cometServer.logError("XML File", "Warning! Element Sort is not defiende in XML for Column " + column.getChildText("name"), null, sessionID, importID);
					}
					
				}
				
				// The unit element names a CSV column, and a non-empty field there wins; otherwise
				// the element's default attribute is used. Example: field 'kg' gives 'kg', while
				// an empty field with default 'g' gives 'g'.
				if(column.getChild("attribute").getChild("unit") != null){
					String unitCSVColName = column.getChild("attribute").getChildText("unit");
					int csvUnitCol = getCSVColIndex(header, unitCSVColName);
					if (csvUnitCol != -1
							&& arowContent[csvUnitCol] != null
							&& arowContent[csvUnitCol].length() > 0) {
						cometAttribute.setUnit(arowContent[csvUnitCol]);
					} else {
						String unitdefault = column.getChild("attribute").getChild("unit").getAttributeValue("default");
						if(unitdefault.length() > 0){
							cometAttribute.setUnit(unitdefault);
						}else{
							// Without a default, the unit is set to '' and the error logged only
							// when a server is present.
							if (cometServer != null) {
								cometAttribute.setUnit("");
								cometServer.logError("XML File", "Error! Element Unit has no default value in XML for Column " + column.getChildText("name"), null, sessionID, importID);
							}
						}
					
					}
					
				}else{
					if (cometServer != null) {
						cometAttribute.setUnit("");
						cometServer.logError("XML File", "Error! Element Unit is not defiende in XML for Column " + column.getChildText("name"), null, sessionID, importID);
					}
					
				}
				// Language and country are set on the primary key, next to the id and keyname.
				cometAttributePK.setLang(CASUtils.ifnull(lang,"de"));
				cometAttributePK.setCountry(CASUtils.ifnull(count,"de"));
				// The cometAttribute type picks the typed field. value_number and value_float
				// parse the text; a parse failure logs a warning and leaves the typed field unset
				// while the attribute is still stored. An unknown type fills no typed field.
				if (attributeType.equals("value_string")) {
					cometAttribute.setValueString(attributeValue);
					
				} else if (attributeType.equals("value_number")) {
					try {
						cometAttribute
								.setValueNumber(Integer
										.valueOf(attributeValue));
					} catch (Exception e) {
						if (cometServer != null) {
							cometServer.logError("Import",
									"Warning! Wrong integer value at column "
											+ csvAttributeIndexes[i]
											+ "and row " + rownum,
									null, sessionID, importID);
						}
					}
				} else if (attributeType.equals("value_text")) {
					cometAttribute.setValueText(attributeValue);
				} else if (attributeType.equals("value_float")) {
					try {
						cometAttribute.setValueFloat(Float
								.valueOf(attributeValue));
					} catch (Exception e) {
						if (cometServer != null) {
							cometServer.logError("Import",
									"Warning! Wrong float value at column "
											+ csvAttributeIndexes[i]
											+ "and row " + rownum,
									null, sessionID, importID);
						}
					}
				}
				// value_display always holds the raw text, whatever the type.
				cometAttribute.setValueDisplay(attributeValue);
				cometAttribute.setHasChildren(0);
				// infoobjectId is the MD5 of the infoobject key, equal to that infoobject's
				// primary key id.
				cometAttribute.setInfoobjectId(CASUtils
						.calculateMD5(infoObjId.getBytes()));
				cometAttribute.setTypeId(column.getChild("attribute").getChildText("type_id"));
				cometAttribute.setActive(1);
				cometAttribute.setVersionId("");
				cometAttribute.setCometAttributePK(cometAttributePK);
				// Only attributes not yet listed are added, but the log line below is written
				// either way.
				if (!cometAttributes.contains(cometAttribute)) {
					cometAttributes.add(cometAttribute);;
				}
				if (cometServer != null) {
					cometServer.logInfo(
							"Import",
							"Attribute keyname = "
									+ cometAttributePK.getKeyname()
									+ ", value_display = " + attributeValue
									+ ", infoObjId=" + infoObjId, sessionID,
							importID);
				}
			}
		}
	}

	/**
	 * Parses the xml and csv.
	 * 
	 * @throws ValidationException
	 *             the validation exception
	 */
	public void parseXMLAndCSV(String csvFilePath) throws ValidationException {
		// The configuration must be named csvimport.xml and lie in the same directory as the CSV
		// file.
		try {
			// Parse configuration File
			standardXMLReader.parseXML(new File(csvFilePath).getParent() + "/csvimport.xml");
			rootElement = standardXMLReader.getRootElement();
			columnsliste = rootElement.getChild("columns").getChildren("column");
			// Parse Standard Default Parameters for Country and Language
			if (standardXMLReader.getDefaultcountry().length() > 0
					) {
				country = standardXMLReader.getDefaultcountry();
			} else {
				country = imptaskCountry;
			}
			if (standardXMLReader.getDefaultlanguage().length() > 0
					) {
				language = standardXMLReader.getDefaultlanguage();
			} else {
				language = imptaskLanguage;
			}

		} catch (ValidationException e) {
			throw e;
		}
		// Parse CSV-File
		csvParser = new CSVParser(csvFilePath, "UTF-8",
				standardXMLReader.getSeparator(),
				standardXMLReader.getQuote(),
				standardXMLReader.getEscape());
		csvParser.readCSV();
	}

	/**
	 * The top container of an imported file: the file itself, a "Publication" under the root "0",
	 * whose id is the MD5 of the file's path.
	 */
	static CometContainer parentContainer(String path, String importId, String clientId, String versionId, String lang, String country) {
		// The MD5 of the path serves as both primary key id and foreign system key; row keys begin
		// with this same string, so top-level containers point at it directly.
		String publicationid = CASUtils.calculateMD5(path.getBytes());
		CometContainer parent = new CometContainer(publicationid, importId);
		parent.setClientId(clientId);
		parent.setActive(new Integer(1));
		parent.setContainerId("0");
		// The label is the file name without its directories.
		String label = new File(path).getName();
		parent.setLabel(label);
		parent.setLang(lang);
		parent.setCountry(country);
		parent.setPageitemId(new Integer(0));
		parent.setSort(new Integer(0));
		parent.setTypeName("Publication");
		parent.setVersionId(versionId);
		parent.setForeignsystemkey(publicationid);
		return parent;
	}

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
		// Runs the import with no entity manager, session, server or job; every log call guarded
		// by a server check is skipped, and the infoobjects found are printed.
		String path = "/upload_glassfish/test.csv";
		String importId = "0";
		String clientId = "7";
		String lang = "de";
		String country = "DE";
		String versionId = "0";
		CometContainer parent = parentContainer(path, importId, clientId, versionId, lang, country);
		StandardCSVImport standardCSVImport = null;
		try {
			standardCSVImport = new StandardCSVImport(importId , clientId, versionId, null, null, null,
					null, lang, country, parent, path);
			ArrayList<CometContainer> cometContainers = standardCSVImport
					.getCometContainers();
			cometContainers.iterator();
			ArrayList<CometInfoobject> cometObjects = standardCSVImport
					.getCometInfoobjects();
			Iterator objectItt = cometObjects.iterator();
			while (objectItt.hasNext()) {
				CometInfoobject io = (CometInfoobject) objectItt.next();
						System.out.println("infoobjectpk :"
						+ io.getCometInfoobjectPK().getId() + ", keyname = "
						+ io.getKeyname() + ", name = " + io.getName());
			}
			ArrayList<CometAttribute> cometAttributes = standardCSVImport
					.getCometAttributes();
			cometAttributes.iterator();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sort for a container or infoobject of the given XML column. With useRownum 'true' on the
	 * hierarchy's sort element it is the row number; otherwise the element's text names a CSV
	 * column whose field is parsed. Example: a field of '7' gives 7, 'abc' gives the row number,
	 * and '-1' leaves -1. An empty name, or a column not in the header, also gives the row number.
	 * header must already be set by prepareCometData.
	 */
	public int setSortForConatinerAndObject(int xmlcoloumnindex, String[] arowContent,
			int rownum) {
		int sortValue;
		sortValue = -1;
		// Boolean.valueOf is true only for 'true', ignoring case; a missing attribute gives false.
		if( Boolean.valueOf(columnsliste.get(xmlcoloumnindex).getChild("hierarchy").getChild("sort").getAttributeValue("useRownum"))){
			sortValue = rownum;
		}else{
			String sortColName = columnsliste.get(xmlcoloumnindex).getChild("hierarchy").getChildText("sort");
			if (sortColName.length() > 0) {
				int index = getCSVColIndex(header, sortColName);
				if (index != -1) {
					int sort = -1;
					try {
						sort = Integer.valueOf(arowContent[index]);
						if (sort != -1) {
							sortValue = sort;
						}
					} catch (Exception e) {
						sortValue = rownum;
						if (cometServer != null) {
							cometServer.logInfo("Import",
									"fault value for sort in csv file is found",
									sessionID, importID);
						}
					}
				} else {
					sortValue = rownum;
					if (cometServer != null) {
						cometServer.logInfo("Import", "no csv column with name "
								+ sortColName + " in csv file found", sessionID,
								importID);
					}
				}
			} else {
				sortValue = rownum;
				if (cometServer != null) {
					cometServer.logInfo("Import",
							"no value for sort-column definied in xml file",
							sessionID, importID);
				}
			}
		}
		return sortValue;
	}

	/**
	 * Releases everything the import built. The result lists are emptied, not just dropped, so
	 * lists obtained earlier through the getters become empty too; the reader and parser are
	 * cleaned, and the getters return null afterwards.
	 */
	public void clean() {
		this.importID = null;
		this.clientID = null;
		this.versionID = null;
		this.sessionID = null;
		this.rootElement = null;
		this.cometServer=null;
		this.columnsliste = null;
		if (cometAttributes != null) {
			cometAttributes.clear();
			cometAttributes = null;
		}
		if (cometContainers != null) {
			cometContainers.clear();
			cometContainers = null;
		}
		if (cometContainerobjects != null) {
			cometContainerobjects.clear();
			cometContainerobjects = null;
		}
		if (cometInfoobjects != null) {
			cometInfoobjects.clear();
			cometInfoobjects = null;
		}
		if (standardXMLReader != null) {
			standardXMLReader.clean();
			standardXMLReader = null;
		}
		if (csvParser != null) {
			csvParser.clean();
			csvParser = null;
		}

	}

}
