package com.velmedex.server.ejb.amf;

import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.result.AMFAligmentLine;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFPageInfo;
import com.velmedex.server.ejb.amf.result.AMFSpreadInfo;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.xml.base.BBox;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a stateless session bean that computes alignment lines for a spread and aligns elements
 * and groups on it. Every call passes through AMFBeanInterceptor.
 */
@Interceptors(AMFBeanInterceptor.class)
@Local(AMFLocal.class)
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)

@Stateless(name = "AMFBean", mappedName = "AMFBean")
public class AMFBean implements AMFLocal, AMFRemote {

	private final static Logger LOGGER = LoggerFactory
			.getLogger(AMFBean.class);


	@EJB
	private PageTemplatesLocal pageTemplatesLocal;

	@EJB
	private AdminLocal admin;

	@EJB
	private CometDataLocal cometData;

	@EJB
	private PageLocal page;

	
	@Override
	public AMFAligmentLine[] getSpreadAligmentLines(String sessionID,
			String documentID, String spreadID) throws ServerException {
		AMFAligmentLine[] result = null;
		try {
			// Template edge ids count up from this value across all pages and boxes and are never
			// reset. The first box on page 0 gets ids 100 to 103, its second box 104 to 107, and
			// each id also has the page index added.
			int xx = 99;
			List<AMFAligmentLine> resList = new ArrayList<AMFAligmentLine>();
			String key = documentID + "|" + spreadID;

			// A non-numeric spreadID throws here, and the exception is reported as ServerException
			// 121.
			AMFSpreadInfo spreadInfo = spread_getInfo(sessionID, documentID,
					Integer.parseInt(spreadID));
			if (spreadInfo != null) {
				AMFPageInfo[] pages = spreadInfo.getPages();
				if (pages != null && pages.length > 0) {

					for (int index = 0; index < pages.length; index++) {
						AMFPageInfo page = pages[index];
						if (page != null) {

							// Pages are assumed to share the spread width equally, so page n is
							// shifted right by n times the share. A 1200-wide spread with 2 pages
							// gives an offset of 600, so page 1's left margin line starts at 600
							// plus its left margin.
							Double offset = (spreadInfo
									.getDimensions_size_width() / pages.length);

							AMFAligmentLine sinResult = new AMFAligmentLine();
							// Integer addition happens before the string conversion, so page index
							// 2 gives id "12", not "102".
							sinResult.setId(10 + index + "");
							sinResult.setX(offset * index + page.getLeft());
							sinResult.setY(page.getTop());
							sinResult.setWidth(page.getWidth()
									- (page.getRight() + page.getLeft()));
							sinResult.setHeight(Double.valueOf("0.0"));
							sinResult.setType("system");
							resList.add(sinResult);

							sinResult = new AMFAligmentLine();
							sinResult.setId(20 + index + "");
							sinResult.setX(offset * index + page.getLeft());
							sinResult.setY(page.getTop());
							sinResult.setWidth(Double.valueOf("0.0"));
							// Vertical margin lines span the page height less the top and bottom
							// margins.
							sinResult.setHeight(page.getHeight()
									- (page.getBottom() + page.getTop()));
							sinResult.setType("system");
							resList.add(sinResult);

							sinResult = new AMFAligmentLine();
							sinResult.setId(30 + index + "");
							// The right margin line sits at the page width minus the right margin,
							// shifted by the page offset.
							sinResult.setX(offset * index + page.getWidth()
									- page.getRight());
							sinResult.setY(page.getTop());
							sinResult.setWidth(Double.valueOf("0.0"));
							sinResult.setHeight(page.getHeight()
									- (page.getBottom() + page.getTop()));
							sinResult.setType("system");
							resList.add(sinResult);

							sinResult = new AMFAligmentLine();
							sinResult.setId(40 + index + "");
							sinResult.setX(offset * index + page.getLeft());
							// The bottom margin line sits at the page height minus the bottom
							// margin.
							sinResult.setY(page.getHeight() - page.getBottom());
							sinResult.setWidth(page.getWidth()
									- (page.getRight() + page.getLeft()));
							sinResult.setHeight(Double.valueOf("0.0"));
							sinResult.setType("system");
							resList.add(sinResult);

							String pageTemplateID = page.getPagetemplate_id();
							if (pageTemplateID != null) {
								if (!pageTemplateID.equals("")) {
									// A non-numeric template id throws NumberFormatException, and
									// that also ends in code 121.
									PageTemplate singlePageTemplates = pageTemplatesLocal
											.getPageTemplate(sessionID,
													Integer.parseInt(CASUtils
															.ifnull(pageTemplateID,
																	"0")));
									PageTemplate.Templates pageTemplateTemplates = singlePageTemplates
											.getTemplates();
									if (pageTemplateTemplates != null) {
										ArrayList<BBox> pageElements = pageTemplatesLocal
												.getPageTemplateElements(pageTemplateTemplates);
										if (pageElements != null
												&& !pageElements.isEmpty()) {
											for (int elementsIndex = 0; elementsIndex < pageElements
													.size(); elementsIndex++) {
												BBox box = pageElements
														.get(elementsIndex);
												if (box != null) {
													// left edge
													xx = xx + 1;
													AMFAligmentLine sinResultFromPagetemplate = new AMFAligmentLine();
													sinResultFromPagetemplate
															.setId(xx+ index + "");
													sinResultFromPagetemplate
															.setX((offset
																	* index + box
																	.getX()));
													// Template y values are taken as they are, without
													// the page top, because pages are only laid out side
													// by side.
													sinResultFromPagetemplate
															.setY(box.getY());
													sinResultFromPagetemplate
															.setWidth(0.0);

													sinResultFromPagetemplate
															.setHeight(box
																	.getHeight()
																	- box.getY());
													sinResultFromPagetemplate
															.setType("pageTemplate");
													resList.add(sinResultFromPagetemplate);

													// top edge
													xx = xx + 1;
													sinResultFromPagetemplate = new AMFAligmentLine();
													sinResultFromPagetemplate
															.setId(xx+ index + "");
													sinResultFromPagetemplate
															.setX((offset
																	* index + box
																	.getX()));
													sinResultFromPagetemplate
															.setY(box.getY());
													// BBox width and height are used as right and bottom
													// coordinates here. Edge lengths are width minus x
													// and height minus y, and the right and bottom edges
													// sit at getWidth and getHeight.
													sinResultFromPagetemplate
															.setWidth(box
																	.getWidth()
																	- (box.getX()));
													sinResultFromPagetemplate
															.setHeight(0.0);
													sinResultFromPagetemplate
															.setType("pageTemplate");
													resList.add(sinResultFromPagetemplate);

													// right edge
													xx = xx + 1;
													sinResultFromPagetemplate = new AMFAligmentLine();
													sinResultFromPagetemplate
															.setId(xx+ index + "");
													sinResultFromPagetemplate
															.setX((offset
																	* index + (box
																	.getWidth())));
													sinResultFromPagetemplate
															.setY(box.getY());
													sinResultFromPagetemplate
															.setWidth(0.0);

													sinResultFromPagetemplate
															.setHeight(box
																	.getHeight()
																	- box.getY());
													sinResultFromPagetemplate
															.setType("pageTemplate");
													resList.add(sinResultFromPagetemplate);

													// bottom edge
													xx = xx + 1;
													sinResultFromPagetemplate = new AMFAligmentLine();
													sinResultFromPagetemplate
															.setId(xx+ index + "");
													sinResultFromPagetemplate
															.setX((offset
																	* index + box
																	.getX()));
													sinResultFromPagetemplate
															.setY(box.getHeight());
													sinResultFromPagetemplate
															.setWidth(box
																	.getWidth()
																	- (box.getX()));
													sinResultFromPagetemplate
															.setHeight(0.0);
													sinResultFromPagetemplate
															.setType("pageTemplate");
													resList.add(sinResultFromPagetemplate);
												}
											}
										}
									}
								}
							}

						}
					}
				}
			}

			// Stored lines are read back under documentID|spreadID, while each line is written
			// under that key plus "|" and its id.
			List<String> userDefSubResult = cometData
					.getUserDefineSpreadLinesDef(sessionID, key);
			if (userDefSubResult != null && !userDefSubResult.isEmpty()) {
				for (String userDefinition : userDefSubResult) {
					if (userDefinition != null && !userDefinition.equals("")) {
						AMFAligmentLine sinResult = new AMFAligmentLine();
						// Each stored definition must hold at least five "|"-separated fields: id,
						// x, y, width and height, in the order setSpreadAlligmentLines writes
						// them. With fewer fields the index runs past the array and the call fails
						// with code 121.
						String[] datas = userDefinition.split("\\|");

						for (int index = 0; index < 5; index++) {
							String data = datas[index];
							// One trailing ";" per field is dropped, and an empty field reads as
							// 0.0.
							if (data.endsWith(";")) {
								data = data.substring(0, data.length() - 1);
							}
							if (index == 0) {
								sinResult.setId(data);
							} else if (index == 1) {
								sinResult
										.setX(Double.parseDouble(CASUtils
												.ifEmptyOrNull(data, "0.0")));
							} else if (index == 2) {
								sinResult.setY(Double.parseDouble(CASUtils
										.ifEmptyOrNull(data, "0.0")));
							} else if (index == 3) {
								sinResult.setWidth(Double.parseDouble(CASUtils
										.ifEmptyOrNull(data, "0.0")));
							} else if (index == 4) {
								sinResult.setHeight(Double.parseDouble(CASUtils
										.ifEmptyOrNull(data, "0.0")));
							}
						}
						sinResult.setType("userDefine");
						resList.add(sinResult);
					}
				}
			}

			// When there are no lines at all, null is returned rather than an empty array.
			if (resList != null && !resList.isEmpty()) {
				result = new AMFAligmentLine[resList.size()];
				result = resList.toArray(result);
			}

		} catch (Exception e) {

			LOGGER
					.error(" getSpreadAligmentLines Exception: "
							+ e.getMessage());
			// Any failure is logged and rethrown with code 121, with the translated "exColon" text
			// prefixed to the cause message.
			throw new ServerException(121, "AMFBean", admin.getTranslation(
					sessionID, "exColon")
					+ e.getMessage(), e);
		}
		return result;
	}

	@Override
	public Boolean setSpreadAlligmentLines(String sessionID,
			String documentID, String spreadID, AMFAligmentLine[] linesToSet)
			throws ServerException {
		Boolean result = true;
		try {
			String key = documentID + "|" + spreadID;
			String value = "";
			// A null or empty array writes nothing and still returns true. A null entry fails with
			// code 122.
			if (linesToSet != null && linesToSet.length > 0) {
				for (int index = 0; index < linesToSet.length; index++) {
					value = linesToSet[index].getId() + "|"
							+ linesToSet[index].getX() + "|"
							+ linesToSet[index].getY() + "|"
							+ linesToSet[index].getWidth() + "|"
							+ linesToSet[index].getHeight();
					// Each line is stored on its own, keyed by document, spread and line id, with
					// the value laid out as id|x|y|width|height.
					cometData.setUserDefineSpreadLines(sessionID, key + "|"
							+ linesToSet[index].getId(), value);
				}
			}
		} catch (Exception e) {

			LOGGER.error(" setSpreadAlligmentLines Exception: "
					+ e.getMessage());
			throw new ServerException(122, "AMFBean", admin.getTranslation(
					sessionID, "exColon")
					+ e.getMessage(), e);
		}
		return result;
	}

	@Override
	public Boolean setCometElementAligment(String sessionID,
			String documentID, String spreadID, AMFElement[] elements,
			String aligmnetType) throws ServerException {
		Boolean result = true;

		try {

			// With fewer than two elements there is nothing to align against, so no element moves.
			// An unknown alignment type also moves nothing and still returns true.
			if (elements != null && elements.length > 1) {
				// A null alignment type throws here and is reported as code 123.
				if (aligmnetType.equalsIgnoreCase("left")) {
					int index = 0;
					double minX = Double.valueOf(0);
					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								minX = amfEl.getX();
							} else {
								if (minX > amfEl.getX()) {
									minX = amfEl.getX();
								}
							}
						}
					}
					// The bound is fixed over all elements in a first pass, before any move, so
					// every element is aligned to the same edge.
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							// Only x changes for left alignment. Coordinates go to
							// spreadMoveElementTo as strings.
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "",
									minX + "", amfElement.getY() + "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("right")) {
					int index = 0;
					double maxX = Double.valueOf(0);
					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								maxX = amfEl.getX() + amfEl.getWidth();
							} else {
								if (maxX < amfEl.getX() + amfEl.getWidth()) {
									maxX = amfEl.getX() + amfEl.getWidth();
								}
							}
						}
					}

					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							// The right edge is x plus width, so an element moves to maxX minus
							// its width. With maxX 500 and width 120, x becomes 380.
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "", maxX
											- amfElement.getWidth() + "",
									amfElement.getY() + "");

						}
					}
				} else if (aligmnetType.equalsIgnoreCase("top")) {
					int index = 0;
					double minY = Double.valueOf(0);
					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								minY = amfEl.getY();
							} else {
								if (minY > amfEl.getY()) {
									minY = amfEl.getY();
								}
							}
						}
					}
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "",
									amfElement.getX() + "", minY + "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("bottom")) {
					int index = 0;
					double maxY = Double.valueOf(0);
					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								maxY = amfEl.getY() + amfEl.getHeight();
							} else {
								if (maxY < amfEl.getY() + amfEl.getHeight()) {
									maxY = amfEl.getY() + amfEl.getHeight();
								}
							}
						}
					}
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							// The bottom edge is y plus height, so y becomes maxY minus the
							// element height.
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "",
									amfElement.getX() + "", maxY
											- amfElement.getHeight() + "");
						}
					}

				} else if (aligmnetType.equalsIgnoreCase("centerVertical")) {

					int index = 0;
					double minX = Double.valueOf(0);
					double maxX = Double.valueOf(0);

					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								minX = amfEl.getX();
								maxX = amfEl.getX() + amfEl.getWidth();
							} else {
								if (minX > amfEl.getX()) {
									minX = amfEl.getX();
								}
								if (maxX < amfEl.getX() + amfEl.getWidth()) {
									maxX = amfEl.getX() + amfEl.getWidth();
								}
							}
						}
					}

					// midX is the centre of the combined horizontal extent. Elements spanning 100
					// to 300 give midX 200, so an element 50 wide moves to x 175 and keeps its y.
					double midX = ((maxX - minX) / 2) + minX;
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "", midX
											- (amfElement.getWidth() / 2) + "",
									amfElement.getY() + "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("centerHorizontal")) {
					int index = 0;
					double minY = Double.valueOf(0);
					double maxY = Double.valueOf(0);

					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								minY = amfEl.getY();
								maxY = amfEl.getY() + amfEl.getHeight();
							} else {
								if (minY > amfEl.getY()) {
									minY = amfEl.getY();
								}
								if (maxY < amfEl.getY() + amfEl.getHeight()) {
									maxY = amfEl.getY() + amfEl.getHeight();
								}
							}
						}
					}

					// midY is the centre of the combined vertical extent. Each element keeps its x
					// and moves to midY minus half its height.
					double midY = ((maxY - minY) / 2) + minY;
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "", amfElement.getX()+ "",midY
											- (amfElement.getHeight() / 2) + "");
						}
					}

				}
				
			}

		} catch (Exception e) {

			LOGGER.error(" setCometElementAligment Exception: "
					+ e.getMessage());
			throw new ServerException(123, "AMFBean", admin.getTranslation(
					sessionID, "exColon")
					+ e.getMessage(), e);
		}
		return result;
	}


	@Override
	public Boolean setCometGroupsAligment(String sessionID, String documentID,
			String spreadID, AMFGroup[] groups, String aligmnetType)
			throws ServerException {
		Boolean result = true;

		try {

			// This works the same way as element alignment, but groups are moved by number through
			// spread_moveCometGroupTo. Fewer than two groups, or an unknown type, changes nothing.
			if (groups != null && groups.length > 1) {
				if (aligmnetType.equalsIgnoreCase("left")) {
					int index = 0;
					double minX = Double.valueOf(0);
					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								minX = amfGroup.getX();
							} else {
								if (minX > amfGroup.getX()) {
									minX = amfGroup.getX();
								}
							}
						}
					}
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							// spreadID is parsed again for every group, so a non-numeric id fails
							// on the first move with code 124.
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(),
									minX, amfGroup.getY(), "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("right")) {
					int index = 0;
					double maxX = Double.valueOf(0);
					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								maxX = amfGroup.getX() + amfGroup.getWidth();
							} else {
								if (maxX < amfGroup.getX() + amfGroup.getWidth()) {
									maxX = amfGroup.getX() + amfGroup.getWidth();
								}
							}
						}
					}

					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(), maxX
											- amfGroup.getWidth(),
											amfGroup.getY(), "");

						}
					}
				} else if (aligmnetType.equalsIgnoreCase("top")) {
					int index = 0;
					double minY = Double.valueOf(0);
					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								minY = amfGroup.getY();
							} else {
								if (minY > amfGroup.getY()) {
									minY = amfGroup.getY();
								}
							}
						}
					}
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(),
									amfGroup.getX(), minY, "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("bottom")) {
					int index = 0;
					double maxY = Double.valueOf(0);
					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								maxY = amfGroup.getY() + amfGroup.getHeight();
							} else {
								if (maxY < amfGroup.getY() + amfGroup.getHeight()) {
									maxY = amfGroup.getY() + amfGroup.getHeight();
								}
							}
						}
					}
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(),
									amfGroup.getX(), maxY
											- amfGroup.getHeight(), "");
						}
					}

				} else if (aligmnetType.equalsIgnoreCase("centerVertical")) {

					int index = 0;
					double minX = Double.valueOf(0);
					double maxX = Double.valueOf(0);

					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								minX = amfGroup.getX();
								maxX = amfGroup.getX() + amfGroup.getWidth();
							} else {
								if (minX > amfGroup.getX()) {
									minX = amfGroup.getX();
								}
								if (maxX < amfGroup.getX() + amfGroup.getWidth()) {
									maxX = amfGroup.getX() + amfGroup.getWidth();
								}
							}
						}
					}

					// The centre of the combined horizontal extent is used. Groups spanning 0 to
					// 400 give midX 200, so a group 100 wide goes to x 150.
					double midX = ((maxX - minX) / 2) + minX;
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(), midX
											- (amfGroup.getWidth() / 2),
											amfGroup.getY(), "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("centerHorizontal")) {
					int index = 0;
					double minY = Double.valueOf(0);
					double maxY = Double.valueOf(0);

					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								minY = amfGroup.getY();
								maxY = amfGroup.getY() + amfGroup.getHeight();
							} else {
								if (minY > amfGroup.getY()) {
									minY = amfGroup.getY();
								}
								if (maxY < amfGroup.getY() + amfGroup.getHeight()) {
									maxY = amfGroup.getY() + amfGroup.getHeight();
								}
							}
						}
					}

					double midY = ((maxY - minY) / 2) + minY;
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(), amfGroup.getX(), midY
											- (amfGroup.getHeight() / 2), "");
						}
					}
				}
			}

		} catch (Exception e) {
			LOGGER.error(" setCometGroupsAligment Exception: "
					+ e.getMessage());
			throw new ServerException(124, "AMFBean", admin.getTranslation(
					sessionID, "exColon")
					+ e.getMessage(), e);
		}
		return result;
	}
}
