/*
 * Loads a statuses XML file from the application server's instance directory and turns each status
 * element into a Status. The results are kept in the static map statusList, keyed by id. getXML
 * reads the file once and caches its text in xml, and parse builds the map from that text.
 * getStatusList parses only while the cache is empty. getStatusByID and getStatusesByType both
 * read through getStatusList, so the first lookup triggers loading.
 */
package com.velmedex.server.ejb.xml.statuses;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.jdom.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusesParser
{
	private static final Logger LOGGER = LoggerFactory.getLogger(StatusesParser.class);

	public final static String errorPrefix="StatusesParser";
	/**
	 * An empty map means not loaded yet. getStatusList re-parses on every call while this is
	 * empty, including when the file defines no statuses.
	 */
	public static HashMap<String,Status> statusList = new HashMap<String, Status>();

	
	/**
	 * Holds the file text; while empty, each getXML call looks for the file again.
	 */
	private static String xml="";

	
	/**
	 * The base directory comes from the system property com.sun.aas.instanceRoot, with a fixed
	 * fallback when it is absent. The file is parsed and re-serialised by XMLOutputter. If the
	 * file is missing, xml stays empty. Any read or parse error is rethrown as RuntimeException.
	 */
	private static String getXML()
	{
		LOGGER.info("StatusParser getXML");
		if(xml==null || xml.equals(""))
		{
			try
			{

				Properties p = System.getProperties();
				String serverRoot = p.getProperty("com.sun.aas.instanceRoot");
				if(serverRoot == null)
				{
					serverRoot = "C:/devstack/glassfish/glassfish3/glassfish/domains/pubserver";

				}
				// The regex "\\\\" matches one backslash, so "C:\a\b" becomes "C:/a/b" before the
				// relative path is appended.
				serverRoot = serverRoot.replaceAll("\\\\", "/");
				serverRoot=serverRoot+"/applications/CometServerLight/CometServer_jar/META-INF/statuses.xml";
				File f=new File(serverRoot);
				if(f.exists())
				{
					LOGGER.info("StatusParser statuses file (" + serverRoot + ") exist.");
					xml=new org.jdom.output.XMLOutputter().outputString(new org.jdom.input.SAXBuilder().build(f));
				}
				else
				{
					LOGGER.info("StatusParser statuses file (" + serverRoot + ") does not exist.");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		return xml;
	}
	
	public static void main(String ars[])
	{
		System.out.println(getXML());
	}
	
	private static HashMap<String,Status> parse() throws ServerException
	{
		HashMap<String,Status> result = new HashMap<String,Status>();
		org.jdom.Document xmlDoc = null;
		//		 try to parse
		org.jdom.input.SAXBuilder builder = new org.jdom.input.SAXBuilder();
		try
		{
			// A RuntimeException from getXML is not caught by the clauses below. It reaches
			// getStatusList, which wraps it as ServerException code 2.
			StringReader reader = new StringReader(getXML());
			xmlDoc = builder.build(reader);
		}
		catch(JDOMException je)
		{
			je.printStackTrace();
			throw new ServerException(1, errorPrefix, "Exception: "+je.getMessage());
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			throw new ServerException(2, errorPrefix, "Exception: "+ioe.getMessage());
		}


		try
		{
			org.jdom.Element root = xmlDoc.getRootElement();
			if(root != null)
			{
				// The root name is trimmed and compared case-insensitively. Any other root only
				// logs an error, so the method returns an empty map.
				if(root.getName().trim().equalsIgnoreCase("statuses"))
				{
					List<org.jdom.Element> statusesElementlist = root.getChildren();
					if(statusesElementlist != null && statusesElementlist.size() > 0)
					{
						Iterator<org.jdom.Element> statusesElementIt = statusesElementlist.iterator();
						while(statusesElementIt.hasNext())
						{
							org.jdom.Element statusElement = statusesElementIt.next();
							if(statusElement != null)
							{
								// Children not named status are skipped without logging.
								if(statusElement.getName().equalsIgnoreCase("status"))
								{
									Status status = new Status();
									List<org.jdom.Attribute> attributeList = statusElement.getAttributes();
									if(attributeList != null && attributeList.size() > 0)
									{
										Iterator<org.jdom.Attribute> attributeIt = attributeList.iterator();
										while(attributeIt.hasNext())
										{
											org.jdom.Attribute attributeElement = attributeIt.next();
											if(attributeElement != null)
											{
												// Attribute names are lowercased first, so
												// statusType and STATUSTYPE both match. An empty
												// sort gives 0. A non-integer sort throws, which the
												// outer catch turns into ServerException code 1 and
												// the whole parse is aborted.
												if(attributeElement.getName().toLowerCase().equals("id"))
												{
													status.setId(CASUtils.ifnull(attributeElement.getValue(), ""));
												}
												else if(attributeElement.getName().toLowerCase().equals("statustype"))
												{
													status.setStatusType(CASUtils.ifnull(attributeElement.getValue(), ""));
												}
												else if(attributeElement.getName().toLowerCase().equals("sort"))
												{
													status.setSort(Integer.parseInt(CASUtils.ifEmptyOrNull(attributeElement.getValue(), "0")));
												}
												else if(attributeElement.getName().toLowerCase().equals("icon"))
												{
													status.setIcon(CASUtils.ifEmptyOrNull(attributeElement.getValue(), ""));
												}
												else
												{
													LOGGER.error("not implement attribute\"" + attributeElement.getName() + "\" statusesXML file");
												}
											}
										}
									}
									//Set default values
									status.setDefaultName(status.getId()+"_TRANSLATE_ME");

									List<org.jdom.Element> subElementList = statusElement.getChildren();
									if(subElementList != null && subElementList.size() > 0)
									{
										// Assigned only when the status has child elements;
										// otherwise the status keeps its initial empty map.
										HashMap<String,String> languageNames = new HashMap<String,String>();
										Iterator<org.jdom.Element> subElementIt = subElementList.iterator();
										while(subElementIt.hasNext())
										{
											org.jdom.Element subElement = subElementIt.next();
											if(subElement != null)
											{
												if(subElement.getName().equalsIgnoreCase("languages"))
												{
													List<org.jdom.Element> langList = subElement.getChildren();
													if(langList != null && langList.size() > 0)
													{
														Iterator<org.jdom.Element> subLangIt = langList.iterator();
														while(subLangIt.hasNext())
														{
															org.jdom.Element subLangEl = subLangIt.next();
															if(subLangEl != null)
															{
																if(subLangEl.getAttribute("name") != null)
																{
																	// The key is the language element's trimmed name and
																	// the value is its trimmed name attribute, so <en
																	// name="Done"/> maps "en" to "Done". Language
																	// elements without a name attribute are ignored.
																	languageNames.put(CASUtils.ifnull(subLangEl.getName().trim(), ""), CASUtils.ifnull(subLangEl.getAttribute("name").getValue(), CASUtils.ifnull(statusElement.getTextTrim(), "").trim()).trim());
																	// The element name is compared case-insensitively,
																	// so "de" or "DE" also sets the default name.
																	if(subLangEl.getName().trim().equalsIgnoreCase("de"))
																	{
																		status.setDefaultName(CASUtils.ifnull(subLangEl.getAttribute("name").getValue(), CASUtils.ifnull(statusElement.getTextTrim(), "").trim()).trim());
																	}
																}
															}
														}
													}
												}
												else
												{
													LOGGER.error("not implement node\"" + subElement.getName() + "\" statusesXML file");
												}
											}
										}
										status.setLangNames(languageNames);
									}
									// A later status with the same id replaces an earlier one, and
									// statuses with no id attribute share the key "".
									result.put(status.getId(), status);
								}
							}
						}
					}
				}
				else
				{
					LOGGER.error("Can't find root node");
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new ServerException(1, errorPrefix, "Exception: "+ex.getMessage());
		}
		return result;
	}

	/**
	 * Loads lazily on the first call and then returns the shared map itself.
	 */
	public static HashMap<String,Status> getStatusList() throws ServerException
	{
		try
		{
			if(statusList==null||statusList.size()==0)
			{
				statusList = parse();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ServerException(2, errorPrefix, "Exception: "+e.getMessage());
		}
		return statusList;
	}	
	
	/**
	 * Returns null for an unknown id.
	 */
	public static Status getStatusByID(String id) throws ServerException
	{
		Status result = null;
		try
		{
			result = getStatusList().get(id);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ServerException(3, errorPrefix, "Exception: "+e.getMessage());
		}
		return result;
	}
	
	/**
	 * An empty type returns every status. Any other type must equal statusType exactly, with case
	 * counted. Order follows HashMap iteration, not sort. A null type throws, which becomes
	 * ServerException code 4.
	 */
	public static List<Status> getStatusesByType(String type) throws ServerException
	{
		List<Status> result = new ArrayList<Status>();
		try
		{
			HashMap<String,Status> statuses = getStatusList();
			Collection<Status> statusesCollection = statuses.values();
			if(statusesCollection != null && statusesCollection.size() > 0)
			{
				Iterator<Status> statusesIt = statusesCollection.iterator();
				while(statusesIt.hasNext())
				{
					Status status = statusesIt.next();
					if(status != null)
					{
						if(type.equals(""))
						{
							result.add(status);
						}
						else
						{
							if(type.equals(status.getStatusType()))
							{
								result.add(status);
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ServerException(4, errorPrefix, "Exception: "+e.getMessage());
		}
		return result;
	}
}
