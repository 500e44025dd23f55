/*
 * Parses a spread-list XML string into the root's identifying attributes, sections, spreads,
 * master spreads, master page names and grid settings, and can write the root and spreads back
 * out. The string constructor drives everything: it rewrites one schemaLocation value, parses with
 * external entities switched off and hands the tree to processDocument. processDocument fills the
 * collections in a fixed order. Spreads are kept both in a vector, in document order, and in a map
 * keyed by spread id for getSpread. clear empties and nulls most of this state.
 */
package com.velmedex.server.ejb.xml.spread.v30;

import com.velmedex.server.ejb.xml.alignmentLines.AlignmentLinesUtils;
import com.velmedex.server.ejb.xml.alignmentLines.BaselineGrid;
import com.velmedex.server.ejb.xml.alignmentLines.Grid;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * This is the information about the spreads of one document. It is filled
 * from the Spread XML from the plugin.
 * <p>
 * Version 3.0
 */
public class DocumentSpreadInfo implements Serializable {
	private static final long serialVersionUID = -3648199796357410308L;
	private String documentID;
	/**
	 * Holds the input after the schemaLocation rewrite; parse failures append it to their message.
	 */
	private String xml;

	private String plugin_version;
	private String plugin_revision;
	private String ref;
	private String spreadID;
	private String pageID;
	private String groupID;
	private String elementID;
	/**
	 * Fully qualified because Section comes from the parent spread package.
	 */
	private Vector<com.velmedex.server.ejb.xml.spread.Section> sections;
	/**
	 * Indexes spreads by SpreadInfo.getId(); processDocument fills it together with the vector,
	 * but setSpreads does not touch it.
	 */
	private HashMap<String, SpreadInfo> spreadsHM;
	private Vector<SpreadInfo> spreads;
	private Vector<MasterPageInfo> masterpages;

	/**
	 * Leaves every field at its initializer default: empty strings, empty collections and null
	 * grids.
	 */
	public DocumentSpreadInfo() {
	}

	{
		// Runs before either constructor body, so processDocument always has non-null collections
		// to add to.
		documentID = "";
		xml = "";
		plugin_version = "";
		plugin_revision = "";
		ref = "";
		spreadID = "";
		pageID = "";
		groupID = "";
		elementID = "";
		sections = new Vector<com.velmedex.server.ejb.xml.spread.Section>();
		spreadsHM = new HashMap<String, SpreadInfo>();
		spreads = new Vector<SpreadInfo>();
		masterpages = new Vector<MasterPageInfo>();
	}

	/**
	 * The XML is parsed and filled for later usage.
	 * 
	 * @param xml
	 *            XML from the plugin
	 * @throws ServerException
	 *             Error
	 */
	public DocumentSpreadInfo(final String xml) throws ServerException {
		// A null string leaves the object as the no-argument constructor would, with no exception.
		if (null != xml) {
			this.xml = xml;
			// Replaces one xsi:schemaLocation attribute text with another before parsing. The
			// match is literal apart from the dots, which act as regex wildcards, so any other
			// spelling passes through unchanged.
			this.xml = this.xml.replaceAll("xsi:schemaLocation=\"http://comet.werk-ii.com/psc_spreads psc_spreads.xsd\"", "xsi:schemaLocation=\"http://comet.werk-ii.com/psc_spreads http://comet.werk-ii.com/psc_spreads.xsd\"");
			parseXML();
		}
	}

	/**
	 * Any failure, including runtime exceptions from the init calls inside processDocument, is
	 * printed and rethrown as ServerException code 1. The message ends with the whole XML, so it
	 * can be as large as the input.
	 */
	private void parseXML() throws ServerException {
		SAXBuilder builder = new SAXBuilder();
		// external entities are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document xmlDoc = builder.build(new StringReader(this.xml));
			processDocument(xmlDoc);
		} catch (JDOMException je) {
			je.printStackTrace();
			throw new ServerException(1, "DocumentSpreadInfo", "JDOMException: " + je.getMessage() + "\n\n" + this.xml);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(1, "DocumentSpreadInfo", "IOException: " + ioe.getMessage() + "\n\n" + this.xml);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(1, "DocumentSpreadInfo", "Exception: " + e.getMessage() + "\n\n" + this.xml);
		}
	}

	/**
	 * Declared after the initializer block but still initialized before any constructor body runs,
	 * so prepareMasterPages always has a list to add to.
	 */
	private List<String> masterPages = new ArrayList<String>();

	/**
	 * @param xmlDoc
	 *            The Document that contains the parsed XML
	 */
	private void processDocument(Document xmlDoc) {
		// The root element's name is not checked; only its attributes and the named children below
		// are read, each missing attribute becoming an empty string.
		Element spreadList = xmlDoc.getRootElement();
		this.plugin_revision = CASUtils.ifnull(spreadList.getAttributeValue("plugin_revision"), "");
		this.plugin_version = CASUtils.ifnull(spreadList.getAttributeValue("version"), "");
		this.plugin_version = CASUtils.ifnull(spreadList.getAttributeValue("version"), "");
		this.ref = CASUtils.ifnull(spreadList.getAttributeValue("ref"), "");
		this.documentID = CASUtils.ifnull(spreadList.getAttributeValue("documentID"), "");
		this.spreadID = CASUtils.ifnull(spreadList.getAttributeValue("spreadID"), "");
		this.pageID = CASUtils.ifnull(spreadList.getAttributeValue("pageID"), "");
		this.groupID = CASUtils.ifnull(spreadList.getAttributeValue("groupID"), "");
		this.elementID = CASUtils.ifnull(spreadList.getAttributeValue("elementID"), "");

		// Reads the same masterspreads element as the loop further down: once here for names, once
		// there for MasterPageInfo objects.
		prepareMasterPages(spreadList);

		Element sectionsRoot = null;
		sectionsRoot = spreadList.getChild("sections");

		if (null != sectionsRoot) {
			List<Element> sections = sectionsRoot.getChildren();
			Iterator<Element> sectionsItarator = sections.iterator();
			while (sectionsItarator.hasNext()) {
				Element child = sectionsItarator.next();
				// Only children named exactly section, after trimming, are kept; other siblings
				// are skipped without error.
				if (child.getName().trim().equals("section")) {
					com.velmedex.server.ejb.xml.spread.Section s = new com.velmedex.server.ejb.xml.spread.Section();
					s.init(child);
					this.sections.add(s);
				}
			}
		}
		Element spreadsRoot = null;
		spreadsRoot = spreadList.getChild("spreads");
		if (null != spreadsRoot) {
			List<Element> spreads = spreadsRoot.getChildren();
			Iterator<Element> spreadsItarator = spreads.iterator();
			while (spreadsItarator.hasNext()) {
				Element child = spreadsItarator.next();
				if (child.getName().trim().equals("spread")) {
					SpreadInfo s = new SpreadInfo();
					s.init(child);
					this.spreads.add(s);
					// Two spreads with the same id both stay in the vector, but the later one
					// replaces the earlier in the map, so getSpread returns the later one.
					this.spreadsHM.put(s.getId(), s);
				}
			}
		}
		Element masterpagesRoot = null;
		masterpagesRoot = spreadList.getChild("masterspreads");
		if (null != masterpagesRoot) {
			List<Element> masterpages = masterpagesRoot.getChildren();
			Iterator<Element> masterPageItarator = masterpages.iterator();
			while (masterPageItarator.hasNext()) {
				Element child = masterPageItarator.next();
				if (child.getName().trim().equals("masterspread")) {
					MasterPageInfo s = new MasterPageInfo();
					s.init(child);
					this.masterpages.add(s);
				}
			}
		}
		// Set last, from the whole root element; an object that never parsed keeps both grids
		// null.
		this.setBaselineGrid(AlignmentLinesUtils.prepareBaselineGrid(spreadList));
		this.setGrid(AlignmentLinesUtils.prepareGrid(spreadList));
	}

	/**
	 * Collects each masterspread's name attribute in document order; a master spread without a
	 * name adds null, and duplicates are kept.
	 */
	private void prepareMasterPages(Element spreadList) {
		Element masterpagesRoot = spreadList.getChild("masterspreads");
		if (null != masterpagesRoot) {
			List<Element> masterPages = masterpagesRoot.getChildren();
			for (Element masterPage : masterPages) {
				if (masterPage.getName().trim().equals("masterspread")) {
					String name = masterPage.getAttributeValue("name");
					this.masterPages.add(name);
				}
			}
		}
	}

	private BaselineGrid baselineGrid;
	private Grid grid;

	public BaselineGrid getBaselineGrid() {
		return this.baselineGrid;
	}

	public void setBaselineGrid(BaselineGrid baselineGrid) {
		this.baselineGrid = baselineGrid;
	}

	public Grid getGrid() {
		return this.grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	/**
	 * @return the documentID
	 */
	public final String getDocumentID() {
		return this.documentID;
	}

	/**
	 * @param documentID
	 *            the documentID to set
	 */
	public final void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	/**
	 * @return the xml
	 */
	public final String getXml() {
		return this.xml;
	}

	/**
	 * @param xml
	 *            the xml to set
	 */
	public final void setXml(String xml) {
		this.xml = xml;
	}

	/**
	 * @return the sections
	 */
	public final Vector<com.velmedex.server.ejb.xml.spread.Section> getSections() {
		return this.sections;
	}

	/**
	 * @param sections
	 *            the sections to set
	 */
	public final void setSections(Vector<com.velmedex.server.ejb.xml.spread.Section> sections) {
		this.sections = sections;
	}

	/**
	 * @return the spreads
	 */
	public final Vector<SpreadInfo> getSpreads() {
		return this.spreads;
	}

	public Vector<MasterPageInfo> getMasterpages() {
		return this.masterpages;
	}

	public void setMasterpages(Vector<MasterPageInfo> masterpages) {
		this.masterpages = masterpages;
	}

	/**
	 * @param spreads
	 *            the spreads to set
	 */
	public final void setSpreads(Vector<SpreadInfo> spreads) {
		this.spreads = spreads;
	}

	/**
	 * @param id
	 *            ID of the spread from the view-point of InDesign.
	 * @return The SpreadInfo that matches the ID.
	 */
	public final SpreadInfo getSpread(final String id) {
		// Tries the map first. The scan below finds spreads that are in the vector but not in the
		// map, as after setSpreads, and returns the first match in vector order.
		if (this.spreadsHM != null) {
			SpreadInfo si = spreadsHM.get(id);
			if (si != null) {
				return si;
			}
		}
		if (this.spreads != null) {
			for (int i = 0; i < this.spreads.size(); i++) {
				SpreadInfo si = spreads.get(i);
				if (null != si && si.getId().equals(id)) {
					return si;
				}
			}
		}
		return null;
	}

	/**
	 * Used to convert the data in this class back into the XML.
	 * 
	 * @return String with the XML of this class.
	 */
	public final String toXML() {
		// Writes the root attributes escaped through CASUtils.string2attribute, then only the
		// spreads via SpreadInfo.toNewXML; sections, master spreads and grids are not written. The
		// root carries the same schemaLocation text that the constructor rewrites, so passing this
		// output to the constructor rewrites it again.
		String result = "";

		result = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
		result = result + "<psc:spreadlist xmlns:psc=\"http://comet.werk-ii.com/psc_spreads\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://comet.werk-ii.com/psc_spreads psc_spreads.xsd\" version=\"" + CASUtils.string2attribute(this.plugin_version) + "\" plugin_revision=\"" + CASUtils.string2attribute(this.plugin_revision) + "\" ref=\"" + CASUtils.string2attribute(this.ref) + "\" documentID=\"" + CASUtils.string2attribute(this.documentID) + "\" spreadID=\"" + CASUtils.string2attribute(this.spreadID) + "\" pageID=\"" + CASUtils.string2attribute(this.pageID) + "\" groupID=\"" + CASUtils.string2attribute(this.groupID) + "\" elementID=\"" + CASUtils.string2attribute(this.elementID) + "\">\n";
		result = result + "<spreads>\n";
		for (int i = 0; i < this.spreads.size(); i++) {
			SpreadInfo spread = this.spreads.get(i);
			if (null != spread) {
				result = result + spread.toNewXML() + "\n";
			}
		}
		result = result + "</spreads>\n";
		result = result + "</psc:spreadlist>";
		return result;
	}

	public static void main(String[] args) {
		// Reads a spread file, drops its first three characters, parses it and walks every page of
		// every spread; parse errors are printed rather than thrown.
		String xml = new String(CASUtils.getBytes(new File("c:/spread.xml")));
		try {
			DocumentSpreadInfo si = new DocumentSpreadInfo(xml.substring(3));
			if (null != si) {
				Vector<SpreadInfo> spreads = si.getSpreads();
				for (int i = 0; i < spreads.size(); i++) {
					SpreadInfo s = spreads.get(i);
					if (null != s) {
						Vector<SpreadPageInfo> pages = s.getPages();
						for (int j = 0; j < pages.size(); j++) {
							SpreadPageInfo pi = pages.get(j);
						}
					}
				}
			}
		} catch (ServerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the 0-based index of the first spread holding a page whose id equals the argument,
	 * or -1. E.g. spreads with pages "0","1" and "2","3" return 1 for "3". Needs spreads to be
	 * non-null, so it cannot follow clear().
	 */
	public int getSpreadSequenceFromPageSequence(String pageSequence) {
		for (int i = 0; i < this.spreads.size(); i++) {
			SpreadInfo si = this.spreads.get(i);
			if (si != null) {
				Vector<SpreadPageInfo> spil = si.getPages();
				if (spil != null) {
					for (int j = 0; j < spil.size(); j++) {
						SpreadPageInfo spi = spil.get(j);
						if (spi != null) {
							if (spi.getId().equals(pageSequence)) {
								return i;
							}
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * @return the plugin_version
	 */
	public final String getPlugin_version() {
		return this.plugin_version;
	}

	/**
	 * @return the plugin_revision
	 */
	public final String getPlugin_revision() {
		return this.plugin_revision;
	}

	/**
	 * Same value as getPlugin_version, taken from the root's version attribute.
	 */
	public final String getVersion() {
		return getPlugin_version();
	}

	/**
	 * @return the ref
	 */
	public final String getRef() {
		return this.ref;
	}

	/**
	 * @return the spreadID
	 */
	public final String getSpreadID() {
		return this.spreadID;
	}

	/**
	 * @return the pageID
	 */
	public final String getPageID() {
		return this.pageID;
	}

	/**
	 * @return the groupID
	 */
	public final String getGroupID() {
		return this.groupID;
	}

	/**
	 * @return the elementID
	 */
	public final String getElementID() {
		return this.elementID;
	}

	/**
	 * Nulls the strings, and empties then nulls sections, the map and spreads; masterpages, the
	 * master page name list and the grids are kept. Afterwards the string getters return null, and
	 * methods that walk spreads, such as toXML, meet a null vector.
	 */
	public void clear() {
		this.documentID = null;
		this.xml = null;
		this.plugin_version = null;
		this.plugin_revision = null;
		this.ref = null;
		this.spreadID = null;
		this.pageID = null;
		this.groupID = null;
		this.elementID = null;
		if (this.sections != null) {
			this.sections.clear();
			this.sections = null;
		}
		if (this.spreadsHM != null) {
			this.spreadsHM.clear();
			this.spreadsHM = null;
		}

		if (this.spreads != null) {
			this.spreads.clear();
			this.spreads = null;
		}
	}

	/**
	 * Drops the sections and spreads vectors without emptying them, since a caller may still use
	 * them. Any Throwable from the superclass finaliser is swallowed, so clear always runs and
	 * nothing propagates.
	 */
	@Override
	public void finalize() {
		// spreadsHM still exists when clear runs, so it is emptied; it holds the same SpreadInfo
		// objects as the dropped vector, which a caller may still hold.
		this.sections = null;
		this.spreads = null;
		clear();
		try {
			super.finalize();
		} catch (Throwable e) {
		}
	}

	public List<String> getMasterPages() {
		return masterPages;
	}

	public void setMasterPages(List<String> masterPages) {
		this.masterPages = masterPages;
	}
}
