package com.velmedex.server.ejb.xml.spread.v29;

import com.velmedex.server.ejb.xml.spread.DocumentOptions;
import com.velmedex.server.ejb.xml.spread.Section;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Document options, sections and spreads of a document,
 * parsed from and written to the spread list XML.
 */
@Deprecated
public class DocumentSpreadInfo implements Serializable {
	
	private static final long serialVersionUID = -3648199796357410308L;
	
	/**
	 * Leaves every field at its default: empty strings, a new DocumentOptions and empty vectors.
	 * Because the options name is "", toXML then writes the old plugin format.
	 */
	public DocumentSpreadInfo(){}
	
	/**
	 * @param xml
	 * @throws ServerException   
	 */
	public DocumentSpreadInfo(final String xml) throws ServerException {
		
		this.xml = xml;
		
		// Only this exact relative schemaLocation text is rewritten to the absolute form. Other
		// spellings pass through unchanged, and a null xml fails here before parsing.
		this.xml = this.xml.replaceAll("xsi:schemaLocation=\"http://schemas.example/psc_spreads psc_spreads.xsd\"", "xsi:schemaLocation=\"http://schemas.example/psc_spreads http://schemas.example/psc_spreads.xsd\"");
		
		// Parsing runs inside the constructor, so a failure surfaces as a ServerException and no
		// instance is returned.
		parseXML();
	}
	
	
	/**
	 * 
	 */
	private void parseXML() throws ServerException {
		
		final SAXBuilder builder = new SAXBuilder();
		// no external entities or DTDs from the incoming XML
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
		try {
			final Document xmlDoc   = builder.build(new StringReader(xml));
			
			processDocument(xmlDoc);
		} catch (JDOMException je) {
			je.printStackTrace();
			// The message carries the whole input XML after the parser message.
			throw new ServerException(1, "DocumentSpreadInfo", "JDOMException: " + je.getMessage() + "\n\n" + xml);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ServerException(1, "DocumentSpreadInfo", "IOException: " + ioe.getMessage() + "\n\n" + xml);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(1, "DocumentSpreadInfo", "Exception: " + e.getMessage() + "\n\n" + xml);
		}
	}
	
	/**
	 * @param xmlDoc
	 */
	private void processDocument(final Document xmlDoc) {
		
		final Element root = xmlDoc.getRootElement();
		
		plugin_revision = CASUtils.ifnull(root.getAttributeValue("plugin_revision"),"");
		
		// The root "version" attribute is stored as plugin_version, not as the document options
		// version.
		plugin_version = CASUtils.ifnull(root.getAttributeValue("version"),"");
		
		final Element document_options = root.getChild("document_options");
		// The presence of document_options decides the layout. When it is present, ref and the ID
		// attributes on the root are not read and stay "".
		if (document_options != null) {
			documentoptions.init(document_options);
		}
		else {
			plugin_version = CASUtils.ifnull(root.getAttributeValue("version"),"");
			ref            = CASUtils.ifnull(root.getAttributeValue("ref"),"");
			documentID     = CASUtils.ifnull(root.getAttributeValue("documentID"),"");
			spreadID       = CASUtils.ifnull(root.getAttributeValue("spreadID"),"");
			pageID         = CASUtils.ifnull(root.getAttributeValue("pageID"),"");
			groupID        = CASUtils.ifnull(root.getAttributeValue("groupID"),"");
			elementID      = CASUtils.ifnull(root.getAttributeValue("elementID"),"");
		}
		
		final Element sections = root.getChild("sections");
		if (sections != null) {
			
			final List<Element> sectionsList      = sections.getChildren();
			
			final Iterator<Element> sectionsItarator = sectionsList.iterator();
			
			while(sectionsItarator.hasNext()) {
				
				final Element section = sectionsItarator.next();
				
				// Only children named section are kept. They are appended in document order, and
				// the sequence attribute plays no part in ordering.
				if (section.getName().trim().equals("section")) {

					final Section s = new Section();
					s.init(section);
					this.sections.add(s);
				}
			}
		}
		
		
		final Element spreads = root.getChild("spreads");
		if (spreads != null) {
			
			final List<Element> spreadsList      = spreads.getChildren();
			
			final Iterator<Element> spreadsItarator = spreadsList.iterator();
			
			while(spreadsItarator.hasNext()) {
				
				final Element spread = spreadsItarator.next();
				
				// Spreads are likewise kept in document order. Children with other names are
				// skipped.
				if (spread.getName().trim().equals("spread")) {

					final SpreadInfo s = new SpreadInfo();
					s.init(spread);
					this.spreads.add(s);
				}
			}
		}
	}
	
	private String documentID     = "";
	private String xml            = "";
	private String plugin_version = "";
	private String plugin_revision = "";
	
	// INCOMING data from plugin
	//      <psc:spreadlist xmlns:psc="psc_spreads.xsd" version="0.1" ref="document/index/1/0/2" documentID="10" spreadID="11" pageID="" groupID="" elementID="43"
	private String ref       = "";
	private String spreadID  = "";
	private String pageID    = "";
	private String groupID   = "";
	private String elementID = "";
	
	private DocumentOptions documentoptions  = new DocumentOptions();
	private Vector<Section> sections         = new Vector<Section>();
	private Vector<SpreadInfo> spreads       = new Vector<SpreadInfo>();
	
	/**
	 * @return the documentID
	 */
	public final String getDocumentID() {
		return documentID;
	}
	
	/**
	 * @param documentID the documentID to set
	 */
	public final void setDocumentID(String documentID) {
		this.documentID = documentID;
	}
	
	/**
	 * @return the xml
	 */
	public final String getXml() {
		return xml;
	}
	
	/**
	 * @param xml the xml to set
	 */
	public final void setXml(String xml) {
		this.xml = xml;
	}
	
	/**
	 * @return the documentoptions
	 */
	public final DocumentOptions getDocumentoptions() {
		return documentoptions;
	}
	
	/**
	 * @param documentoptions the documentoptions to set
	 */
	public final void setDocumentoptions(DocumentOptions documentoptions) {
		this.documentoptions = documentoptions;
	}
	
	/**
	 * @return the sections
	 */
	public final Vector<Section> getSections() {
		return sections;
	}
	
	/**
	 * @param sections the sections to set
	 */
	public final void setSections(Vector<Section> sections) {
		this.sections = sections;
	}
	
	/**
	 * @return the spreads
	 */
	public final Vector<SpreadInfo> getSpreads() {
		return spreads;
	}
	
	/**
	 * @param spreads the spreads to set
	 */
	public final void setSpreads(Vector<SpreadInfo> spreads) {
		this.spreads = spreads;
	}
	
	/**
	 * Search spreads with equals sequence or id 
	 * @param id
	 * @return
	 */
	public final SpreadInfo getSpread(final String id) {
		
		// Returns the first spread, in list order, whose sequence or id equals the argument. A
		// spread whose id equals a later spread's sequence is therefore found first. Returns null
		// when nothing matches.
		if (spreads != null) {
			for(int i=0; i<spreads.size(); i++) {
				
				final SpreadInfo si = spreads.get(i);
				
				if (si != null) {
					if (si.getSequence().equals(id) || si.getId().equals(id)) {
						return si;
					}
				}
			}
		}
		return null;
	}
	
	/*
	 * <document_options>
	 * 	<id></id>
	 * 	<type></type>
	 * 	<version></version>
	 * 	<revision></revision>
	 * 	<name></name>
	 * 	<path></path>
	 * </document_options>
	 */
	public final String toXML() {
		/*
		 <?xml version="1.0" encoding="utf-8"?>
		 <psc:spreadlist xmlns:psc="http://schemas.example/psc_spreads" [...] version="" plugin_revision="">
		 <document_options>
		 <id/>
		 <type/>
		 <version/>
		 <revision/>
		 <name/>
		 <path/>
		 </document_options>
		 <sections>
		 <section sequence="0">
		 <startpage/>
		 <pagination>
		 <prefix active=""/>
		 <format/>
		 <section_marker/>
		 </pagination>
		 </section>
		 <section sequence="1">
		 [...]
		 </section>
		 </sections>
		 <spreads>
		 <spread id="ID" sequence="0" width_in_points="" height_in_points="" type="1" isFacingPages="" numberOfPages="">
		 <pages>
		 <page sequence="0" [...]/>
		 <page sequence="1" [...]/>
		 </pages>
		 </spread>
		 </spreads>
		 </psc:spreadlist>
		 */
		
		String result = "";
		
		/*
		 *  Document options with a name: full format, otherwise the old plugin format
		 */
		if ((documentoptions != null) && (documentoptions.getName() != null) && !getDocumentoptions().getName().trim().equals("")){
			
			// Full format: the root carries only version and plugin_revision, followed by
			// document_options, sections and spreads, each written with toXML.
			result = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
			result += "<psc:spreadlist xmlns:psc=\"http://schemas.example/psc_spreads\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://schemas.example/psc_spreads http://schemas.example/psc_spreads.xsd\" version=\"" +CASUtils.string2attribute(plugin_version) + "\" plugin_revision=\"" +CASUtils.string2attribute(plugin_revision) + "\">\n";
			
			result += documentoptions.toXML() + "\n";
			
			result += "<sections>\n";
			
			Section section = null;
			
			if (sections != null) {
				
				for(int i=0; i<sections.size(); i++) {
					
					section = sections.get(i);
					
					if (section != null) {
						result += section.toXML() + "\n";
					}
				}
			}
			
			result += "</sections>\n";
			
			result += "<spreads>\n";
			
			SpreadInfo spread = null;
			for(int i=0; i<spreads.size(); i++) {
				
				spread = spreads.get(i);
				
				if (spread != null) {
					result += spread.toXML() + "\n";
				}
			}
			
			result += "</spreads>\n";
			result += "</psc:spreadlist>";
		} 
		else {
			
			// Old plugin format: the ID attributes sit on the root, there are no document_options
			// or sections, and spreads use toNewXML. The relative schemaLocation written here is
			// the form the constructor rewrites when the output is read back.
			result = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
			result += "<psc:spreadlist xmlns:psc=\"http://schemas.example/psc_spreads\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://schemas.example/psc_spreads psc_spreads.xsd\" version=\"" +CASUtils.string2attribute(plugin_version) + "\" plugin_revision=\"" +CASUtils.string2attribute(plugin_revision) + "\" ref=\"" + CASUtils.string2attribute(ref) + "\" documentID=\"" + CASUtils.string2attribute(documentID) + "\" spreadID=\"" + CASUtils.string2attribute(spreadID) + "\" pageID=\"" + CASUtils.string2attribute(pageID) + "\" groupID=\"" + CASUtils.string2attribute(groupID) + "\" elementID=\"" + CASUtils.string2attribute(elementID) + "\">\n";
						
			result += "<spreads>\n";
			
			SpreadInfo spread = null;
			for(int i=0; i<spreads.size(); i++) {
				
				spread = spreads.get(i);
				
				if (spread != null) {
					result += spread.toNewXML() + "\n";
				}
			}
			
			result += "</spreads>\n";
			result += "</psc:spreadlist>";
		}		
		
		return result;
	}
	
	public static void main(String[] args) {
		
		// Reads a fixed local file with the platform default charset and drops the first three
		// characters of the decoded text before parsing.
		final String xml = new String(CASUtils.getBytes(new File("c:/spread.xml")));
		try {
			final DocumentSpreadInfo si = new DocumentSpreadInfo(xml.substring(3));
			
			if (si != null) {
				si.getDocumentoptions();
				
				final Vector<SpreadInfo> spreads = si.getSpreads();
				for (int i=0; i<spreads.size(); i++) {
					
					final SpreadInfo s = spreads.get(i);
					if (s != null) {
						s.getPages();
					}
				}
			}
		} catch (ServerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get the Spread sequence in the spread list from the Page sequence
	 * 
	 * @param pageSequence
	 * @return -1 if the pageSequence is not found
	 */
	public int getSpreadSequenceFromPageSequence(String pageSequence) {
		// Returns the position in the spreads vector, not the spread's sequence attribute. A page
		// found in the third entry gives 2, and null entries still count toward the position.
		for (int i = 0; i < spreads.size(); i++) {
			SpreadInfo si = spreads.get(i);
			if (si != null) {
				Vector<SpreadPageInfo> spil = si.getPages();
				if (spil != null) {
					for (int j = 0; j < spil.size(); j++) {
						SpreadPageInfo spi = spil.get(j);
						if (spi != null) {
							// pages without a sequence are matched by their id
							if (spi.getSequence().equals(pageSequence) || 
								(spi.getSequence().equals("") && spi.getId().equals(pageSequence))) {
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
		return plugin_version;
	}

	/**
	 * @return the plugin_revision
	 */
	public final String getPlugin_revision() {
		return plugin_revision;
	}
	
	/**
	 * Synonym for getPlugin_version()
	 * @return
	 */
	public final String getVersion() {
		// Returns the plugin version from the root element, not the version inside
		// document_options.
		return getPlugin_version();
	}

	/**
	 * @return the ref
	 */
	public final String getRef() {
		return ref;
	}

	/**
	 * @return the spreadID
	 */
	public final String getSpreadID() {
		return spreadID;
	}

	/**
	 * @return the pageID
	 */
	public final String getPageID() {
		return pageID;
	}

	/**
	 * @return the groupID
	 */
	public final String getGroupID() {
		return groupID;
	}

	/**
	 * @return the elementID
	 */
	public final String getElementID() {
		return elementID;
	}
}
