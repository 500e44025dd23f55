/*
 * Loads an import configuration XML, validated by DTD and XML Schema, and turns its column
 * definitions into lookup structures for a CSV import. parseXML must run first: it builds the
 * document, keeps the root element, reads the delimiter characters and the default language and
 * country, then walks the column elements in order. A column's position becomes the index stored
 * in the container and info-object maps, which are keyed by hierarchy level, and in the attribute
 * and primary-key lists. Most other getters read from the stored root element on each call, and
 * clean drops all state.
 */
package com.velmedex.cas.server.importmodule.csv.standard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandardXMLReader {
	private final static Logger LOGGER = LoggerFactory.getLogger(StandardXMLReader.class);

	SAXBuilder builder;

	Document xmldocument;

	Element rootElement;

	Element columnsElement;

	List<Element> elementList;

	/**
	 * Maps hierarchy level to column index for columns whose hierarchy object is comet_container;
	 * each level may appear only once.
	 */
	HashMap<Integer, Integer> cometContainerMap;

	/**
	 * Same level-to-index mapping for comet_infoobject columns.
	 */
	HashMap<Integer, Integer> cometInfoobjectsMap;

	/**
	 * Integer column indexes of columns that create an attribute, in document order.
	 */
	ArrayList cometAttributesList;

	/**
	 * Integer column indexes of used columns whose isPartOfPrimarykey text is exactly true.
	 */
	ArrayList cometPrimaryKeyList;

	public Element getRootElement() {
		return rootElement;
	}

	final String KONFIGURATION_FILE = "csvimport.xml";

	private char separator;

	private char quote;

	private char escape;

	private String csvLangCol = "";

	private String csvCounCol = "";

	private String defaultlanguage = "";

	private String defaultcountry = "";

	public ArrayList getCometPrimaryKeyList() {
		return cometPrimaryKeyList;
	}

	public char getSeparator() {
		return separator;
	}

	public char getQuote() {
		return quote;
	}

	public HashMap<Integer, Integer> getCometContainerMap() {
		return cometContainerMap;
	}

	public HashMap<Integer, Integer> getCometInfoobjectsMap() {
		return cometInfoobjectsMap;
	}

	public ArrayList getCometAttributesList() {
		return cometAttributesList;
	}

	public StandardXMLReader() {

		builder = getSAXBuilder();
		cometContainerMap = new HashMap<Integer, Integer>();
		cometInfoobjectsMap = new HashMap<Integer, Integer>();
		cometAttributesList = new ArrayList();
		cometPrimaryKeyList = new ArrayList();

	}

	/**
	 * The xmlFile will be parse and the document will be build. this methode
	 * has to be called before other , because these methode depends on the
	 * object xmldocument and rootElement
	 */
	public void parseXML(String pfad) throws ValidationException {
		int xmlcoloumnindex;
		try {
			// Any parse or validation failure is logged and rethrown as ValidationException.
			xmldocument = builder.build(new File(pfad));
		} catch (Exception e1) {
			LOGGER.error("xmlDocument (" + pfad + ") is not valid", e1);
			throw new ValidationException(e1);
		}
		rootElement = xmldocument.getRootElement();
		setSeparatorQuoteEscape(rootElement);
		setDefaultCountryLanguage(rootElement);
		columnsElement = rootElement.getChild("columns");
		elementList = columnsElement.getChildren("column");

		// Duplicate column names are rejected before any column is stored.
		if (!checkColumnsDefi(elementList)) {
			LOGGER.error("coloumn is more than one in xml defined, please correct it");
			throw new ValidationException("coloumn is more than one in xml defined, please correct it");
		}

		Iterator iter = elementList.iterator();
		// Every column element, used or not, advances this index. Example: for columns A (use
		// false), B (a comet_container at level 1) and C (an attribute column), the loop stores 1
		// under level 1 in the container map and adds 2 to the attributes list.
		xmlcoloumnindex = 0;
		while (iter.hasNext()) {
			Element nextElement = (Element) iter.next();
			Element attributeElement = nextElement.getChild("attribute");

			// Only columns whose use text is exactly true are stored; the others still take up an
			// index.
			if (nextElement.getChildText("use").equals("true")) {

				Element hierarchyElement = nextElement.getChild("hierarchy");
				if (hierarchyElement.getChildText("flag").equals("true")) {
					// All four hierarchy children must exist, otherwise the whole parse fails.
					if ((hierarchyElement.getChild("object") == null) || (hierarchyElement.getChild("level") == null) || (hierarchyElement.getChild("keyname") == null) || (hierarchyElement.getChild("sort") == null)) {
						LOGGER.error("missing data about hierarchy." + "Coloumnname :" + nextElement.getChildText("name"));
						throw new ValidationException("missing data about hierarchy." + "Coloumnname :" + nextElement.getChildText("name"));
					}
					String objectName = hierarchyElement.getChildText("object");
					hierarchyElement.getChildText("level");
					if (objectName.equals("comet_container")) {
						storeMapContainer(hierarchyElement, xmlcoloumnindex);
					} else if (objectName.equals("comet_infoobject")) {
						storeMapInfoobject(hierarchyElement, xmlcoloumnindex);
						// An info-object column also feeds the attribute list when its attribute
						// create flag is true; container columns never do.
						if (attributeElement.getChildText("create").equals("true")) {
							cometAttributesList.add(new Integer(xmlcoloumnindex));
						}
					} else {
						// An unknown object name is only printed, not rejected, so that column
						// goes into no map.
						System.out.println("fehlende Daten in XML. Columnname : " + nextElement.getChildText("name"));
					}
				}
				// sonst muss in attribute import befehl true sein
				// und durch ( damit auch wegen create kein komet attribute )
				else {
					// A column without a hierarchy flag is valid only as an attribute column:
					// create must be true and the five listed attribute children must exist.
					if ((!attributeElement.getChildText("create").equals("true")) || (attributeElement.getChild("attributeKeyname") == null) || (attributeElement.getChild("cometAttribute") == null) || (attributeElement.getChild("type_id") == null) || (attributeElement.getChild("isPartOfPrimarykey") == null) || (attributeElement.getChild("createIfFieldImpty") == null)) {

						LOGGER.error("missing data about attribute." + "Coloumnname :" + nextElement.getChildText("name"));
						throw new ValidationException("missing data about attribute." + "Coloumnname :" + nextElement.getChildText("name"));
					}

					cometAttributesList.add(new Integer(xmlcoloumnindex));

				}

				// This check runs for both hierarchy and attribute columns, so one column can be
				// in a map and in the primary-key list.
				if (attributeElement.getChildText("isPartOfPrimarykey").equals("true")) {

					cometPrimaryKeyList.add(new Integer(xmlcoloumnindex));
				}
			}
			xmlcoloumnindex++;
		}

	}

	private SAXBuilder getSAXBuilder() {

		builder = new SAXBuilder();
		// With validation on, build fails on a document that breaks its DTD or XML Schema.
		builder.setFeature("http://xml.org/sax/features/validation", true);

		builder.setFeature("http://apache.org/xml/features/validation/schema", true);

		// do not resolve external general entities from the configuration file
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);

		return builder;

	}

	/**
	 * The level text is parsed with new Integer, so a non-numeric level throws
	 * NumberFormatException instead of ValidationException; a repeated level throws
	 * ValidationException.
	 */
	private void storeMapContainer(Element hierarchyElment, int xmlcolumnindex) throws ValidationException {

		String level = hierarchyElment.getChildText("level");

		if (!cometContainerMap.containsKey(new Integer(level))) {
			cometContainerMap.put(new Integer(level), xmlcolumnindex);

		} else {
			LOGGER.error("there is more than one comet_container with the same level");
			throw new ValidationException("there is more than one comet_container with the same level");
		}
	}

	private void storeMapInfoobject(Element hierarchyElment, int index) throws ValidationException {
		String level = hierarchyElment.getChildText("level");

		if (!cometInfoobjectsMap.containsKey(new Integer(level))) {
			cometInfoobjectsMap.put(new Integer(level), index);
		} else {
			LOGGER.error("there is more than one comet_infoobject with the same level");
			throw new ValidationException("there is more than one comet_infoobject with the same level");
		}
	}

	/**
	 * Returns false at the first repeated name text. Columns with no name child all count as the
	 * same null name, so two of them also fail.
	 */
	private boolean checkColumnsDefi(List<Element> elementList) {

		ArrayList<String> columnsname = new ArrayList<String>();

		Iterator iter = elementList.iterator();
		while (iter.hasNext()) {
			Element nextElement = (Element) iter.next();
			String name = nextElement.getChildText("name");
			if (columnsname.contains(name)) {
				return false;
			}
			columnsname.add(name);
		}
		return true;
	}

	/**
	 * Each value is a decimal character code cast to char; for example, 44 gives a comma. A
	 * missing element or non-numeric text becomes IllegalStateException.
	 */
	public void setSeparatorQuoteEscape(Element rootElement) {

		try {
			quote = (char) Integer.parseInt(rootElement.getChild("csvSeparators").getChild("quotechar").getValue());
			separator = (char) Integer.parseInt(rootElement.getChild("csvSeparators").getChild("separator").getValue());
			escape = (char) Integer.parseInt(rootElement.getChild("csvSeparators").getChild("escape").getValue());
		} catch (Exception c) {
			LOGGER.error("Problem by getting quote, separtor and escape");
			c.printStackTrace();
			throw new IllegalStateException("Problem by getting quote, separtor and escape", c);
		}
	}

	public char getEscape() {
		return escape;
	}

	/**
	 * Stores the default attribute of each column element; an absent attribute leaves null.
	 */
	public void setDefaultCountryLanguage(Element rootElement) {
		defaultlanguage = rootElement.getChild("importSet").getChild("language_column").getAttributeValue("default");
		defaultcountry = rootElement.getChild("importSet").getChild("country_column").getAttributeValue("default");
	}

	/**
	 * Boolean.valueOf gives true only for the text true, in any case; a missing attribute gives
	 * false.
	 */
	public boolean getImptaskLang(Element rootElement) {
		return Boolean.valueOf(rootElement.getChild("importSet").getChild("language_column").getAttributeValue("useImpTask")).booleanValue();
	}

	public boolean getImptaskCountry(Element rootElement) {
		return Boolean.valueOf(rootElement.getChild("importSet").getChild("country_column").getAttributeValue("useImpTask")).booleanValue();
	}

	public String getDefaultcountry() {
		return defaultcountry;
	}

	public String getDefaultlanguage() {
		return defaultlanguage;
	}

	/**
	 * The template methods read the stored root element, so they need parseXML first. The int
	 * variants throw NumberFormatException when the default attribute is missing or is not an
	 * integer.
	 */
	public String getContainerObjectTemplateXMLCol() {
		return rootElement.getChild("template").getChildText("templateForContainerObject");
	}

	public String getContainerTemplateXMLCol() {
		return rootElement.getChild("template").getChildText("templateForContainer");
	}

	public int getDefaultContainerObjectTemplate() {
		return Integer.valueOf(rootElement.getChild("template").getChild("templateForContainerObject").getAttributeValue("default")).intValue();
	}

	public int getDefaultContainerTemplate() {
		return Integer.valueOf(rootElement.getChild("template").getChild("templateForContainer").getAttributeValue("default")).intValue();
	}

	/**
	 * Reads from the root element stored by parseXML and caches the text in csvLangCol; the same
	 * holds for the country variant.
	 */
	public String getXMLColNameForLang(Element rooElement) {
		csvLangCol = rootElement.getChild("importSet").getChildText("language_column");

		return csvLangCol;
	}

	public String getXMLColNameForCount(Element rooElement) {
		csvCounCol = rootElement.getChild("importSet").getChildText("country_column");

		return csvCounCol;
	}

	/**
	 * Gives the same result as getImptaskLang, but reads the stored root element.
	 */
	public boolean isImpTaskLang() {
		String useImpTask = rootElement.getChild("importSet").getChild("language_column").getAttributeValue("useImpTask");
		if (Boolean.valueOf(useImpTask).booleanValue()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isImpTaskCount() {
		String useImpTask = rootElement.getChild("importSet").getChild("country_column").getAttributeValue("useImpTask");
		if (Boolean.valueOf(useImpTask).booleanValue()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * After this the instance cannot parse again, since builder is null, and the list and map
	 * getters return null.
	 */
	public void clean() {
		builder = null;
		xmldocument = null;
		rootElement = null;
		columnsElement = null;
		elementList = null;

		cometContainerMap = null;
		cometInfoobjectsMap = null;
		cometAttributesList = null;
		cometPrimaryKeyList = null;

	}

}
