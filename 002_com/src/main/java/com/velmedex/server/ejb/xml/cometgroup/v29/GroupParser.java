/*
 * Turns an XML string into a Vector of Group objects in document order. Each group holds ids taken
 * from its ext, record and parents children and a nested tree of spreads, pages, frames and
 * bounding boxes. parse builds a JDOM document and finds the group list under either a
 * psc-prefixed grouplist root or a bare groups root. It hands each spread to parseSingleSpread,
 * which calls parseSinglePage, which calls parseSingleFrame and parseSingleBBox. Element names are
 * matched case-insensitively after trimming, and most unknown children are logged and skipped
 * rather than rejected. Every numeric attribute except the group id falls back to a default when
 * it cannot be parsed; other failures surface as ServerException.
 */
package com.velmedex.server.ejb.xml.cometgroup.v29;

import com.velmedex.server.ejb.xml.base.BBox;
import com.velmedex.server.ejb.xml.cometgroup.Frame;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.cometgroup.Page;
import com.velmedex.server.ejb.xml.cometgroup.Spread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods and constants, so no instance or call order is needed and concurrent
 * calls share nothing but the logger.
 */
public class GroupParser {

    /**
     * Used only to report element names the parser does not recognise; logging such a name never
     * stops the parse.
     */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(GroupParser.class);
    /**
     * Passed as the second argument of every ServerException raised in this class, alongside a
     * numeric code that tells which step failed.
     */
    public static final String errorPrefix = "Group parser";

    /**
     * Parses the whole document in one call and returns one Group per recognised group element. A
     * root that matches neither accepted form yields an empty vector, not an exception. onSpreads
     * is not read here and is only forwarded to parseSingleSpread for each spread element.
     */
    public static Vector<Group> parse(String xml, boolean onSpreads)
            throws ServerException {

        // Filled in document order and returned as is, so an input with no group elements gives an
        // empty vector.
        Vector<Group> groups = new Vector<Group>();
        Document xmlDoc = null;
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities of the incoming XML
        builder.setFeature(
                "http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature(
                "http://xml.org/sax/features/external-parameter-entities",
                false);
        try {
            StringReader reader = new StringReader(xml);
            // Parsing finishes before any tree walking starts. Malformed XML raises JDOMException
            // and becomes code 1, while a read failure becomes code 2, so xmlDoc is never null in
            // the second try block.
            xmlDoc = builder.build(reader);
        } catch (JDOMException je) {
            je.printStackTrace();
            throw new ServerException(1,
                    errorPrefix, "Exception: " + je.getMessage());
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new ServerException(2,
                    errorPrefix, "Exception: " + ioe.getMessage());
        }

        // Wraps the whole tree walk. Any exception raised inside it, including a ServerException
        // from the helpers or from the group id check, is caught below and rethrown with code 4.
        // Callers of parse therefore only ever see codes 1, 2 or 4.
        try {
            Element root = xmlDoc.getRootElement();
            if (root != null) {
                List<Element> groupsList = null;
                // Compares the local name and the prefix separately, so "PSC:GroupList" matches
                // this branch. A root such as "psc:groups" fails here but matches the next branch,
                // which ignores the prefix entirely.
                if (root.getName().toLowerCase().trim().equals("grouplist")
                        && root.getNamespacePrefix().toLowerCase().trim()
                                .equals("psc")) {
                    // A psc:grouplist root without a groups child yields an empty result.
                    Element trueRootElement = root.getChild("groups");
                    // getChild looks up the exact lowercase name "groups" in no namespace, so a
                    // "Groups" or "psc:groups" child is not found and the result stays empty.
                    if (trueRootElement != null) groupsList = trueRootElement.getChildren();
                } else if (root.getName().toLowerCase().trim()
                        .equals("groups")) {
                    // With a bare groups root, its direct children are taken as the candidate
                    // group elements.
                    groupsList = root.getChildren();
                }
                if (groupsList != null) {
                    // The list is walked with a raw iterator, which is why each element is cast
                    // before use.
                    Iterator itGroups = groupsList.iterator();
                    while (itGroups.hasNext()) {
                        Element singleGroupElement = (Element) itGroups.next();
                        // Children that are not named group are skipped here without a log entry
                        // and add nothing to the result.
                        if (singleGroupElement.getName().toLowerCase().trim()
                                .equals("group")) {
                            Group singleGroup = new Group();
                            // Unlike every other numeric attribute, a bad group id is fatal. For
                            // example, id="abc" or id=" 7" (parseInt does not trim) throws, and
                            // parse fails with code 4. A group without an id attribute never has
                            // setId called.
                            if (singleGroupElement.getAttribute("id") != null) {
                                try {
                                    singleGroup
                                            .setId(Integer.parseInt(singleGroupElement
                                                    .getAttribute("id")
                                                    .getValue()));
                                } catch (Exception e) {
                                    throw new ServerException(
                                            4,
                                            errorPrefix, "Exception: "
                                                    + e.getMessage());
                                }
                            }
                            // The uid string is copied exactly as written, including any
                            // surrounding whitespace.
                            if (singleGroupElement.getAttribute("main_uid") != null) {
                                singleGroup.setUid(singleGroupElement
                                        .getAttribute("main_uid").getValue());
                            }
                            List<Element> singleGroupChildren = singleGroupElement
                                    .getChildren();

                            Iterator<Element> groupChildIt = singleGroupChildren
                                    .iterator();
                            // Children are handled in order. A repeated ext, record or parents
                            // element overwrites the values set by an earlier one, and a repeated
                            // spreads element replaces the earlier spread list.
                            while (groupChildIt.hasNext()) {
                                Element groupChild = groupChildIt.next();
                                if (groupChild.getName().trim().toLowerCase()
                                        .equals("ext")) {
                                    // A missing or unparseable ext id both end as 0. For example,
                                    // id="x1" makes parseInt throw, and the catch stores 0 instead
                                    // of failing the group.
                                    if (groupChild.getAttribute("id") != null) {
                                        try {
                                            singleGroup
                                                    .setExt_id(Integer
                                                            .parseInt(CASUtils
                                                                    .ifnull(groupChild
                                                                            .getAttribute(
                                                                                    "id")
                                                                            .getValue(),
                                                                            "0")));
                                        } catch (Exception e) {
                                            singleGroup.setExt_id(0);
                                        }
                                    } else {
                                        singleGroup.setExt_id(0);
                                    }
                                } else if (groupChild.getName().trim()
                                        .toLowerCase().equals("record")) { // id,
                                                                           // id2,
                                                                           // id3,
                                                                           // sid
                                    if (groupChild.getAttribute("id") != null) {
                                        // Each of id, id2 and id3 is parsed on its own, so one bad
                                        // value does not affect the others. For example, id="5"
                                        // id2="q" gives record ids 5 and 0, and the absent id3
                                        // gives 0.
                                        try {
                                            singleGroup
                                                    .setRecord_id(Integer
                                                            .parseInt(CASUtils
                                                                    .ifnull(groupChild
                                                                            .getAttributeValue("id"),
                                                                            "0")));
                                        } catch (Exception e) {
                                            singleGroup.setRecord_id(0);
                                        }
                                    } else {
                                        singleGroup.setRecord_id(0);
                                    }
                                    if (groupChild.getAttribute("id2") != null) {
                                        try {
                                            singleGroup
                                                    .setRecord_id2(Integer
                                                            .parseInt(CASUtils
                                                                    .ifnull(groupChild
                                                                            .getAttributeValue("id2"),
                                                                            "0")));
                                        } catch (Exception e) {
                                            singleGroup.setRecord_id2(0);
                                        }
                                    } else {
                                        singleGroup.setRecord_id2(0);
                                    }
                                    if (groupChild.getAttribute("id3") != null) {
                                        try {
                                            singleGroup
                                                    .setRecord_id3(Integer
                                                            .parseInt(CASUtils
                                                                    .ifnull(groupChild
                                                                            .getAttributeValue("id3"),
                                                                            "0")));
                                        } catch (Exception e) {
                                            singleGroup.setRecord_id3(0);
                                        }
                                    } else {
                                        singleGroup.setRecord_id3(0);
                                    }
                                    // sid is stored as text and becomes an empty string when the
                                    // attribute is absent.
                                    if (groupChild.getAttribute("sid") != null) {
                                        singleGroup.setRecord_sid(CASUtils
                                                .ifnull(groupChild
                                                        .getAttributeValue("sid"),
                                                        ""));
                                    } else {
                                        singleGroup.setRecord_sid("");
                                    }
                                } else if (groupChild.getName().trim()
                                        .toLowerCase().equals("parents")) {
                                    // The three parent ids default to 0 independently. For
                                    // example, groupID="12" pageID="" with no spreadID gives 12, 0
                                    // (parseInt rejects the empty string) and 0.
                                    if (groupChild
                                            .getAttribute("groupID") != null) {
                                        try {
                                            singleGroup
                                                    .setParents_groupID(Integer
                                                            .parseInt(CASUtils
                                                                    .ifnull(groupChild
                                                                            .getAttributeValue("groupID"),
                                                                            "0")));
                                        } catch (Exception e) {
                                            singleGroup.setParents_groupID(0);
                                        }
                                    } else {
                                        singleGroup.setParents_groupID(0);
                                    }
                                    if (groupChild.getAttribute("pageID") != null) {
                                        try {
                                            singleGroup
                                                    .setParents_pageID(Integer
                                                            .parseInt(CASUtils
                                                                    .ifnull(groupChild
                                                                            .getAttributeValue("pageID"),
                                                                            "0")));
                                        } catch (Exception e) {
                                            singleGroup.setParents_pageID(0);
                                        }
                                    } else {
                                        singleGroup.setParents_pageID(0);
                                    }
                                    if (groupChild.getAttribute("spreadID") != null) {
                                        try {
                                            singleGroup
                                                    .setParents_spreadID(Integer
                                                            .parseInt(CASUtils
                                                                    .ifnull(groupChild
                                                                            .getAttributeValue("spreadID"),
                                                                            "0")));
                                        } catch (Exception e) {
                                            singleGroup.setParents_spreadID(0);
                                        }
                                    } else {
                                        singleGroup.setParents_spreadID(0);
                                    }
                                } else if (groupChild.getName().trim()
                                        .toLowerCase().equals("spreads")) {
                                    List<Element> spreadElementList = groupChild
                                            .getChildren();
                                    // A fresh vector is built for each spreads element, so an
                                    // empty spreads element still sets an empty list on the group.
                                    Vector<Spread> spreadVector = new Vector<Spread>();
                                    Iterator<Element> spreadsIt = spreadElementList
                                            .iterator();
                                    while (spreadsIt.hasNext()) {
                                        Element singleSpreadElement = spreadsIt
                                                .next();
                                        if (singleSpreadElement.getName()
                                                .trim().toLowerCase()
                                                .equals("spread")) {
                                            Spread singleSpread = null;
                                            // Any failure inside the spread is raised here as code
                                            // 6 and then rewrapped as code 4 by the outer catch of
                                            // parse.
                                            singleSpread = parseSingleSpread(
                                                    singleSpreadElement,
                                                    onSpreads);
                                            if (singleSpread != null) {
                                                spreadVector.add(singleSpread);
                                            }
                                        } else {
                                            LOGGER.error("Unknown node:\""
                                                    + singleSpreadElement
                                                            .getName()
                                                    + "\" in groupsXML");
                                        }
                                    }
                                    // Replaces any spread list set by an earlier spreads element
                                    // of the same group.
                                    singleGroup.setSpreads(spreadVector);
                                } else {
                                    LOGGER.error("Unknown node:\""
                                            + groupChild.getName()
                                            + "\" in groupsXML");
                                }
                            }
                            // The group is added even when it has no recognised children, keeping
                            // the output in the same order as the input.
                            groups.add(singleGroup);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Every failure during the tree walk reaches this point and carries code 4, whatever
            // code it had when it was first raised.
            throw new ServerException(4,
                    errorPrefix, "Exception: " + ex.getMessage());
        }
        return groups;
    }

    /**
     * Builds one Spread from a spread element, reading its id and any pages children. It returns a
     * non-null Spread or throws code 6 on failure. onSpreads is received from parse and not read
     * here.
     */
    private static Spread parseSingleSpread(Element spreadElement,
            boolean onSpreads) throws ServerException {
        Spread result = new Spread();
        try {
            // A missing or non-integer id becomes 0 rather than failing the spread.
            if (spreadElement.getAttribute("id") != null) {
                try {
                    result.setId(Integer.parseInt(CASUtils.ifnull(
                            spreadElement.getAttributeValue("id"), "0")));
                } catch (Exception e) {
                    result.setId(0);
                }
            } else {
                result.setId(0);
            }

            List<Element> spreadElementChildren = spreadElement.getChildren();
            Iterator<Element> spreadChildIt = spreadElementChildren.iterator();
            while (spreadChildIt.hasNext()) {
                Element spreadChildElement = spreadChildIt.next();
                // Only pages children are recognised under a spread; any other child is logged and
                // ignored.
                if (spreadChildElement.getName().trim().toLowerCase()
                        .equals("pages")) {
                    List<Element> pageElementList = spreadChildElement
                            .getChildren();
                    // An empty pages element leaves the spread untouched, because setPages is not
                    // called at all in that case.
                    if (pageElementList != null && pageElementList.size() > 0) {
                        Vector<Page> spreadPages = new Vector<Page>();
                        Iterator<Element> pageIt = pageElementList.iterator();
                        while (pageIt.hasNext()) {
                            Element pageElement = pageIt.next();
                            if (pageElement.getName().trim().toLowerCase()
                                    .equals("page")) {
                                Page singlePage = null;
                                singlePage = parseSinglePage(pageElement);
                                if (singlePage != null) {
                                    spreadPages.add(singlePage);
                                }
                            } else {
                                LOGGER.error("Unknown node:\""
                                        + pageElement.getName()
                                        + "\" in groupsXML");
                            }
                        }
                        // A later pages element under the same spread replaces the page list set
                        // by an earlier one.
                        result.setPages(spreadPages);
                    }
                } else {
                    LOGGER.error("Unknown node:\""
                            + spreadChildElement.getName()
                            + "\" in groupsXML");
                }
            }
        } catch (Exception e) {
            // Any failure here, including code 7 from a page, is rethrown as code 6.
            throw new ServerException(6, errorPrefix,
                    "Exception: " + e.getMessage());
        }

        return result;
    }

    /**
     * Builds one Page from its id and its frames element. Frame and bbox children are read into
     * two separate vectors, keeping document order within each vector. It throws code 7 on
     * failure.
     */
    private static Page parseSinglePage(Element pageElement)
            throws ServerException {
        Page result = new Page();
        try {
            if (pageElement.getAttribute("id") != null) {
                try {
                    result.setId(Integer.parseInt(CASUtils.ifnull(
                            pageElement.getAttributeValue("id"), "0")));
                } catch (Exception e) {
                    result.setId(0);
                }
            } else {
                result.setId(0);
            }
            // getChild returns only the first child with the exact lowercase name frames, so any
            // further frames elements are ignored.
            Element framesElement = pageElement.getChild("frames");
            if (framesElement != null) {
                List<Element> frameList = framesElement.getChildren();
                Vector<Frame> frames = new Vector<Frame>();
                // Rectangles from every bbox element on the page collect into this single vector,
                // so two bbox elements with two rects each give four BBox entries.
                Vector<BBox> bBoxes = new Vector<BBox>();
                Iterator<Element> frameIt = frameList.iterator();
                while (frameIt.hasNext()) {
                    Element frameElement = frameIt.next();
                    if (frameElement.getName().trim().toLowerCase()
                            .equals("frame")) {
                        Frame frame = null;
                        frame = parseSingleFrame(frameElement);
                        if (frame != null) {
                            frames.add(frame);
                        }
                    } else if (frameElement.getName().trim().toLowerCase()
                            .equals("bbox")) {
                        // Only rect children of the bbox element are read, by exact name. Any
                        // other child is ignored without a log entry.
                        List<Element> rectElementsList = frameElement
                                .getChildren("rect");
                        Iterator<Element> rectIt = rectElementsList.iterator();
                        while (rectIt.hasNext()) {
                            Element rectElement = rectIt.next();
                            BBox bBox = parseSingleBBox(rectElement);
                            if (bBox != null) {
                                bBoxes.add(bBox);
                            }
                        }

                    } else {
                        LOGGER.error("Unknown node:\""
                                + frameElement.getName() + "\" in groupsXML");
                    }
                }
                // Both lists are set, possibly empty, whenever a frames element exists. A page
                // without one never has either setter called.
                result.setBBoxes(bBoxes);
                result.setFrames(frames);
            }
        } catch (Exception e) {
            // Wraps code 8 from a frame and code 9 from a box into code 7.
            throw new ServerException(
                    7, errorPrefix,
                    "Exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * Reads id, visible, origin and primary from a frame element into a Frame and throws code 8 on
     * failure.
     */
    private static Frame parseSingleFrame(Element frameElement)
            throws ServerException {
        Frame result = new Frame();
        try {
            if (frameElement.getAttribute("id") != null) {
                try {
                    result.setId(Integer.parseInt(CASUtils.ifnull(
                            frameElement.getAttributeValue("id"), "0")));
                } catch (Exception e) {
                    result.setId(0);
                }
            } else {
                result.setId(0);
            }
            // visible is kept as a string and is not checked, so visible="no" is stored as "no".
            // An error here is raised as code 4 but is caught again below and leaves the method as
            // code 8.
            if (frameElement.getAttribute("visible") != null) {
                try {
                    result.setVisible(CASUtils.ifnull(frameElement
                            .getAttribute("visible").getValue(), "true"));
                } catch (Exception e) {
                    throw new ServerException(
                            4, errorPrefix,
                            "Exception: " + e.getMessage());
                }
            } else {
                result.setVisible("true");
            }

            // origin is copied verbatim, and an absent attribute becomes an empty string.
            if (frameElement.getAttribute("origin") != null) {
                result.setOrigin(frameElement.getAttributeValue("origin"));
            } else {
                result.setOrigin("");
            }

            // Boolean.parseBoolean never throws and returns true only for "true" in any letter
            // case. So primary="TRUE" gives true, while "yes" or "1" give false.
            if (frameElement.getAttribute("primary") != null) {
                try {
                    result.setPrimary(Boolean.parseBoolean(CASUtils.ifnull(
                            frameElement.getAttributeValue("primary"), "false")));
                } catch (Exception e) {
                    result.setPrimary(false);
                }
            } else {
                result.setPrimary(false);
            }

        } catch (Exception e) {
            // Any failure while reading the frame leaves this method as code 8.
            throw new ServerException(8,
                    errorPrefix, "Exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * Reads a rectangle's geometry and style into a BBox. A missing or unparseable number falls
     * back to 0.0, or to 1.0 for opacity. Double.parseDouble ignores surrounding whitespace and
     * accepts exponents, so x=" 1e2 " gives 100.0, while width="12px" throws and becomes 0.0.
     */
    private static BBox parseSingleBBox(Element bBoxElement)
            throws ServerException {
        BBox result = new BBox();
        try {
            // The x value is taken independently of the other coordinates, so a bad x leaves y,
            // width and height unaffected.
            if (bBoxElement.getAttribute("x") != null) {
                try {
                    result.setX(Double.parseDouble(CASUtils.ifnull(
                            bBoxElement.getAttributeValue("x"), "0.0")));
                } catch (Exception e) {
                    result.setX(0.0);
                }
            } else {
                result.setX(0.0);
            }

            if (bBoxElement.getAttribute("y") != null) {
                try {
                    result.setY(Double.parseDouble(CASUtils.ifnull(
                            bBoxElement.getAttributeValue("y"), "0.0")));
                } catch (Exception e) {
                    result.setY(0.0);
                }
            } else {
                result.setY(0.0);
            }

            if (bBoxElement.getAttribute("width") != null) {
                try {
                    result.setWidth(Double.parseDouble(CASUtils.ifnull(
                            bBoxElement.getAttributeValue("width"), "0.0")));
                } catch (Exception e) {
                    result.setWidth(0.0);
                }
            } else {
                result.setWidth(0.0);
            }

            if (bBoxElement.getAttribute("height") != null) {
                try {
                    result.setHeight(Double.parseDouble(CASUtils.ifnull(
                            bBoxElement.getAttributeValue("height"), "0.0")));
                } catch (Exception e) {
                    result.setHeight(0.0);
                }
            } else {
                result.setHeight(0.0);
            }

            // stroke-width follows the same fallback as the coordinates, so a missing or malformed
            // value gives 0.0.
            if (bBoxElement.getAttribute("stroke-width") != null) {
                try {
                    result.setStrokeWidth(Double.parseDouble(CASUtils.ifnull(
                            bBoxElement.getAttributeValue("stroke-width"),
                            "0.0")));
                } catch (Exception e) {
                    result.setStrokeWidth(0.0);
                }
            } else {
                result.setStrokeWidth(0.0);
            }

            // A missing or unparseable opacity becomes 1.0, so the box stays fully opaque.
            if (bBoxElement.getAttribute("opacity") != null) {
                try {
                    result.setOpacity(Double.parseDouble(CASUtils.ifnull(
                            bBoxElement.getAttributeValue("opacity"), "1.0")));
                } catch (Exception e) {
                    result.setOpacity(1.0);
                }
            } else {
                result.setOpacity(1.0);
            }

            // fill and stroke are kept as raw strings without validation, and an absent attribute
            // becomes an empty string.
            if (bBoxElement.getAttribute("fill") != null) {
                result.setFill(CASUtils.ifnull(
                        bBoxElement.getAttributeValue("fill"), ""));
            } else {
                result.setFill("");
            }

            if (bBoxElement.getAttribute("stroke") != null) {
                result.setStroke(CASUtils.ifnull(
                        bBoxElement.getAttributeValue("stroke"), ""));
            } else {
                result.setStroke("");
            }

        } catch (Exception e) {
            // Any failure while reading the box leaves this method as code 9, which
            // parseSingleBBox's caller then wraps as code 7.
            throw new ServerException(
                    9, errorPrefix,
                    "Exception: " + e.getMessage());
        }
        // Always a new BBox, with every field set either from its attribute or from its default.
        return result;
    }
}
