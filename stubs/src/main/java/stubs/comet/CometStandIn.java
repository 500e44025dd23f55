// Stand-in for the outside host "InDesign Server with its scripting plug-in", spoken to over SOAP (CometSoap): keeps documents, draws no pages.
package stubs.comet;

import com.velmedex.server.exception.ErrorCodes;
import com.velmedex.server.soap.comet.CometSoap;
import com.velmedex.server.soap.comet.ServerException;
import com.velmedex.server.soap.comet.ServerException_Exception;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.activation.DataHandler;
import javax.activation.MimeTypeParseException;
import javax.imageio.ImageIO;
import javax.jws.WebService;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.MTOM;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.xml.bind.v2.util.DataSourceSource;

import stubs.pdfrenderer.PdfRendererStandIn;

/**
 * Keeps the documents it is asked to create or open: spreads of pages (with their masterpage and
 * page template), comet groups placed on pages, frames (elements, with a placeholder id when a
 * placeholder was set, shown or hidden), one layer, the items and notes set, and the IDML parts
 * (styles, graphic, fonts) of a new document. Saving writes the kept document to its path; opening
 * a file it did not write gives one spread with one page. Answers lists in the XML forms the
 * server's parsers read. Previews (getPreview, comet group previews) are blank white JPEGs of the
 * spread's or page's size, the others are not drawn (null); PDFs are blank pages, scripts are not
 * run (empty output).
 */
@MTOM
@WebService(serviceName = "CometSoapConnectorService", portName = "CometSoapPort",
        targetNamespace = "http://comet.soap.server.velmedex.com/",
        endpointInterface = "com.velmedex.server.soap.comet.CometSoap")
public class CometStandIn implements CometSoap {
    /** Scope codes on the wire, as the server's Comet.Scope sends them. */
    static final int DOCUMENT = 1766936692, SPREAD = 1766936644, PAGE = 1766936650, GROUP = 1766936688, ELEMENT = 1766936676;
    /** Codes the server maps to its exceptions. */
    private static final int NOT_OPEN = ErrorCodes.DOCUMENT_NOT_OPENED, BAD_PARAMETER = ErrorCodes.INVALID_PARAMETER_FORMAT, PATH = ErrorCodes.PATH_EXCEPTION, SAVE = ErrorCodes.DOCUMENT_SAVE_ERROR;
    private static final String PAGE_W = "595.276", PAGE_H = "841.89";

    private static final long START = System.currentTimeMillis();
    private static final Map<String, Doc> OPEN = new LinkedHashMap<>();
    private static final Map<String, byte[]> RESOURCES = new LinkedHashMap<>();

    static class Page implements Serializable {
        private static final long serialVersionUID = 1L;
        String masterpage;
        Integer templateID;
        Page(String masterpage) {
            this.masterpage = masterpage == null ? "" : masterpage;
        }
    }

    static class Group implements Serializable {
        private static final long serialVersionUID = 1L;
        int id, templateID;
        String record;
        Page page;
        double x, y;
    }

    static class Frame implements Serializable {
        private static final long serialVersionUID = 1L;
        int id, placeholderID;
        Group group;
        Page page;
        String record = "", text, image;
        double x, y;
        boolean hidden;
    }

    /** A note as the server sets it, with the spread, page and group of its parentIDs. */
    static class Note implements Serializable {
        private static final long serialVersionUID = 1L;
        String xml, spread, page, group;
    }

    static class Doc implements Serializable {
        private static final long serialVersionUID = 1L;
        String path;
        int lastId;
        final List<List<Page>> spreads = new ArrayList<>();
        final List<Group> groups = new ArrayList<>();
        final List<Frame> frames = new ArrayList<>();
        final List<String> layers = new ArrayList<>(Collections.singletonList("Layer 1"));
        final List<Map<String, String>> items = new ArrayList<>();
        final List<Note> notes = new ArrayList<>();
        final Map<String, String> idml = new LinkedHashMap<>();

        List<Page> pages() {
            return spreads.stream().flatMap(List::stream).collect(Collectors.toList());
        }

        int spreadOf(Page p) {
            for (int i = 0; i < spreads.size(); i++) {
                if (spreads.get(i).contains(p)) {
                    return i;
                }
            }
            return -1;
        }

        Group group(int id) throws ServerException_Exception {
            for (Group g : groups) {
                if (g.id == id) {
                    return g;
                }
            }
            throw fault(BAD_PARAMETER, "no comet group " + id + " in " + path);
        }

        Frame frame(int id) throws ServerException_Exception {
            for (Frame f : frames) {
                if (f.id == id) {
                    return f;
                }
            }
            throw fault(BAD_PARAMETER, "no element " + id + " in " + path);
        }

        /** The page a new object in the scope goes on. */
        Page page(int scope, int parentID) throws ServerException_Exception {
            if (scope == PAGE) {
                return at(pages(), parentID);
            } else if (scope == SPREAD) {
                return at(at(spreads, parentID), 0);
            } else if (scope == GROUP) {
                return group(parentID).page;
            } else if (scope == ELEMENT) {
                return frame(parentID).page;
            }
            return at(pages(), 0);
        }

        boolean inScope(Page page, Group group, int id, int scope, int parentID) {
            return scope == SPREAD ? spreadOf(page) == parentID
                    : scope == PAGE ? pages().indexOf(page) == parentID
                    : scope == GROUP ? group != null && group.id == parentID
                    : scope != ELEMENT || id == parentID;
        }

        /** The pages a page setting in the scope applies to. */
        List<Page> pagesIn(int scope, int parentID) throws ServerException_Exception {
            return scope == PAGE ? Collections.singletonList(at(pages(), parentID))
                    : scope == SPREAD ? at(spreads, parentID) : pages();
        }

        List<Group> groups(int scope, int parentID) {
            return groups.stream().filter(g -> inScope(g.page, g, g.id, scope, parentID)).collect(Collectors.toList());
        }

        List<Frame> frames(int scope, int parentID) {
            return frames.stream().filter(f -> inScope(f.page, f.group, f.id, scope, parentID)).collect(Collectors.toList());
        }

        String parents(Page page, Group group) {
            return "<parents groupID=\"" + (group == null ? 0 : group.id) + "\" pageID=\"" + pages().indexOf(page)
                    + "\" spreadID=\"" + spreadOf(page) + "\"/>";
        }
    }

    private static <T> T at(List<T> list, int index) throws ServerException_Exception {
        if (index < 0 || index >= list.size()) {
            throw fault(BAD_PARAMETER, "index " + index + " out of range 0.." + (list.size() - 1));
        }
        return list.get(index);
    }

    private static ServerException_Exception fault(int code, String message) {
        ServerException info = new ServerException();
        info.setErrorCode(code);
        info.setMessage(message);
        info.setServerModule("Renderer stand-in");
        return new ServerException_Exception(code + " " + message, info);
    }

    /** An empty path (the server sends "@..." paths so) names the document opened last. */
    private static Doc doc(String path) throws ServerException_Exception {
        synchronized (OPEN) {
            Doc d = path == null || path.isEmpty() ? OPEN.values().stream().reduce((a, b) -> b).orElse(null) : OPEN.get(path);
            if (d == null) {
                throw fault(NOT_OPEN, "document not open: " + path);
            }
            return d;
        }
    }

    private static Doc newDoc(String path) {
        Doc d = new Doc();
        d.path = path;
        d.spreads.add(new ArrayList<>(Collections.singletonList(new Page(""))));
        String pkg = " xmlns:idPkg=\"http://ns.adobe.com/AdobeInDesign/idml/1.0/packaging\" DOMVersion=\"8.0\">";
        d.idml.put("styles", "<idPkg:Styles" + pkg + "<RootCharacterStyleGroup Self=\"CharacterStyleGroup/$ID/Root\">"
                + "<CharacterStyle Self=\"CharacterStyle/$ID/[No character style]\" Name=\"$ID/[No character style]\"/>"
                + "</RootCharacterStyleGroup><RootParagraphStyleGroup Self=\"ParagraphStyleGroup/$ID/Root\">"
                + "<ParagraphStyle Self=\"ParagraphStyle/$ID/[No paragraph style]\" Name=\"$ID/[No paragraph style]\"/>"
                + "</RootParagraphStyleGroup></idPkg:Styles>");
        d.idml.put("graphic", "<idPkg:Graphic" + pkg + "<Color Self=\"Color/Black\" Model=\"Process\" Space=\"CMYK\" ColorValue=\"0 0 0 100\" Name=\"Black\"/>"
                + "<Swatch Self=\"Swatch/None\" Name=\"None\"/></idPkg:Graphic>");
        d.idml.put("fonts", "<idPkg:Fonts" + pkg + "</idPkg:Fonts>");
        return d;
    }

    private static void save(Doc d, String path) throws ServerException_Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The document is stored as Java object serialization of these classes, not in the
            // host's own document format, so only this class can read such a saved file back, and
            // a real host document opened here is not read at all.
            out.writeObject(d);
        } catch (IOException e) {
            throw fault(SAVE, "cannot save " + path + ": " + e);
        }
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), bytes.toByteArray());
        } catch (IOException e) {
            throw fault(SAVE, "cannot save " + path + ": " + e);
        }
    }

    private static String[] record(String serialized) {
        String[] r = {"0", "0", "0", ""};
        if (serialized != null && !serialized.isEmpty()) {
            String[] parts = serialized.split(",", 4);
            for (int i = 0; i < parts.length; i++) {
                r[i] = parts[i].replace("\"", "");
            }
        }
        return r;
    }

    private static String recordXml(String serialized) {
        String[] r = record(serialized);
        return "<record id=\"" + esc(r[0]) + "\" id2=\"" + esc(r[1]) + "\" id3=\"" + esc(r[2]) + "\" sid=\"" + esc(r[3]) + "\"/>";
    }

    private static org.w3c.dom.Document dom(Source source) throws ServerException_Exception {
        try {
            DOMResult result = new DOMResult();
            TransformerFactory.newInstance().newTransformer().transform(source, result);
            return (org.w3c.dom.Document) result.getNode();
        } catch (TransformerException e) {
            throw fault(BAD_PARAMETER, "unreadable XML: " + e.getMessage());
        }
    }

    private static String text(Node node) throws ServerException_Exception {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw fault(BAD_PARAMETER, "unwritable XML: " + e.getMessage());
        }
    }

    /** The item elements of an items list, each as its children's names and texts. */
    private static List<Map<String, String>> items(Source source) throws ServerException_Exception {
        List<Map<String, String>> items = new ArrayList<>();
        NodeList nodes = dom(source).getElementsByTagName("item");
        for (int i = 0; i < nodes.getLength(); i++) {
            Map<String, String> item = new LinkedHashMap<>();
            for (Node c = nodes.item(i).getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c instanceof Element) {
                    item.put(c.getNodeName(), c.getTextContent());
                }
            }
            items.add(item);
        }
        return items;
    }

    private static String itemsXml(List<Map<String, String>> items) {
        StringBuilder x = new StringBuilder("<items>");
        for (Map<String, String> item : items) {
            x.append("<item>");
            item.forEach((k, v) -> x.append('<').append(k).append('>').append(esc(v)).append("</").append(k).append('>'));
            x.append("</item>");
        }
        return x.append("</items>").toString();
    }

    /** What makes two items the same: their record ids. */
    private static String key(Map<String, String> item) {
        return item.get("ID") + "," + item.get("ID2") + "," + item.get("ID3") + "," + item.get("stringID");
    }

    private static boolean inScope(Note n, int scope, int parentID) {
        String id = String.valueOf(parentID);
        return scope == SPREAD ? id.equals(n.spread) : scope == PAGE ? id.equals(n.page) : scope != GROUP || id.equals(n.group);
    }

    private static int number(String s) {
        return s == null || !s.trim().matches("-?\\d+") ? 0 : Integer.parseInt(s.trim());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Sent as a text/xml attachment without charset, as the renderer does: the server reads its bytes. */
    private static Source xml(String xml) {
        try {
            return new DataSourceSource(xmlData("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml));
        } catch (MimeTypeParseException e) {
            throw new WebServiceException(e);
        }
    }

    private static DataHandler xmlData(String xml) {
        return new DataHandler(new ByteArrayDataSource(xml.getBytes(StandardCharsets.UTF_8), "text/xml"));
    }

    /** Placeholders carry their text in a content element, elements directly. */
    private static String content(Frame f, boolean placeholder) {
        return f.image != null ? "<imagecontent path=\"" + esc(f.image) + "\"/>"
                : placeholder ? "<textcontent><content format=\"plain\">" + esc(f.text) + "</content></textcontent>"
                : "<textcontent>" + esc(f.text) + "</textcontent>";
    }

    private static String rect(double x, double y) {
        return "<bbox><rect x=\"" + x + "\" y=\"" + y + "\" width=\"0.0\" height=\"0.0\"/></bbox>";
    }

    private static String elementsXml(Doc d, List<Frame> frames) {
        StringBuilder x = new StringBuilder("<elements>");
        for (Frame f : frames) {
            x.append("<element id=\"").append(f.id).append("\" type=\"").append(f.image != null ? "image" : "text")
                    .append("\" visible=\"").append(!f.hidden).append("\">").append(recordXml(f.record)).append(d.parents(f.page, f.group))
                    .append(rect(f.x, f.y)).append(content(f, false)).append("</element>");
        }
        return x.append("</elements>").toString();
    }

    private static String groupsXml(Doc d, List<Group> groups) {
        StringBuilder x = new StringBuilder("<groups>");
        for (Group g : groups) {
            x.append("<group id=\"").append(g.id).append("\"><ext id=\"").append(g.templateID).append("\"/>")
                    .append(recordXml(g.record)).append(d.parents(g.page, null)).append("<spreads><spread id=\"")
                    .append(d.spreadOf(g.page)).append("\"><pages><page id=\"").append(d.pages().indexOf(g.page))
                    .append("\"><frames>");
            for (Frame f : d.frames(GROUP, g.id)) {
                x.append("<frame id=\"").append(f.id).append("\" visible=\"").append(!f.hidden).append("\" primary=\"false\"/>");
            }
            x.append(rect(g.x, g.y)).append("</frames></page></pages></spread></spreads></group>");
        }
        return x.append("</groups>").toString();
    }

    private static String spreadsXml(Doc d, int scope, int parentID) throws ServerException_Exception {
        List<Page> pages = d.pages();
        StringBuilder x = new StringBuilder("<spreadlist version=\"3.0\" documentID=\"" + esc(d.path) + "\"><spreads>");
        for (int s = 0; s < d.spreads.size(); s++) {
            List<Page> spread = d.spreads.get(s);
            if (scope == SPREAD && s != parentID || scope == PAGE && !spread.contains(at(pages, parentID))) {
                continue;
            }
            x.append("<spread id=\"").append(s).append("\">").append(recordXml(null)).append("<contains pages=\"")
                    .append(spread.size()).append("\"/><dimensions><size width=\"").append(spread.size() * Double.parseDouble(PAGE_W))
                    .append("\" height=\"" + PAGE_H + "\"/></dimensions><pages>");
            for (Page p : spread) {
                int i = pages.indexOf(p);
                x.append("<page id=\"").append(i).append("\" number=\"").append(i + 1).append("\">").append(recordXml(null))
                        .append("<type>").append(i % 2 == 0 ? "right" : "left").append("</type><masterpage>").append(esc(p.masterpage))
                        .append("</masterpage><pagetemplate id=\"").append(p.templateID == null ? "" : p.templateID)
                        .append("\" name=\"\"/><dimensions><size width=\"" + PAGE_W + "\" height=\"" + PAGE_H
                                + "\"/><margins left=\"0\" top=\"0\" right=\"0\" bottom=\"0\"/></dimensions></page>");
            }
            x.append("</pages></spread>");
        }
        return x.append("</spreads></spreadlist>").toString();
    }

    private static DataHandler blankPdf(String path) throws ServerException_Exception {
        return new DataHandler(new ByteArrayDataSource(PdfRendererStandIn.blankPdf(path, doc(path).pages().size()), "application/pdf"));
    }

    private static int place(String path, int scope, int parentID, int templateID, String recordID, double x, double y)
            throws ServerException_Exception {
        Doc d = doc(path);
        Group g = new Group();
        g.id = ++d.lastId;
        g.templateID = templateID;
        g.record = recordID;
        g.page = d.page(scope, parentID);
        g.x = x;
        g.y = y;
        d.groups.add(g);
        return g.id;
    }

    private static int placeNextTo(String path, int groupID, int templateID, String recordID, int offset)
            throws ServerException_Exception {
        Doc d = doc(path);
        Group ref = d.group(groupID);
        int id = place(path, GROUP, groupID, templateID, recordID, ref.x, ref.y);
        Group g = d.groups.remove(d.groups.size() - 1);
        d.groups.add(d.groups.indexOf(ref) + offset, g);
        return id;
    }

    /** The frames with the placeholder in the scope; a placeholder not kept yet gets a frame there. */
    private static List<Frame> placeholder(String path, int scope, int parentID, int placeholderID, String recordID)
            throws ServerException_Exception {
        Doc d = doc(path);
        List<Frame> found = d.frames(scope, parentID).stream().filter(f -> f.placeholderID == placeholderID).collect(Collectors.toList());
        if (found.isEmpty()) {
            Frame f = new Frame();
            f.id = ++d.lastId;
            f.placeholderID = placeholderID;
            f.page = d.page(scope, parentID);
            f.group = scope == GROUP ? d.group(parentID) : null;
            d.frames.add(f);
            found.add(f);
        }
        found.forEach(f -> f.record = recordID);
        return found;
    }

    @Override
    public long ping() {
        return START;
    }

    @Override
    public boolean use(String service, String user, String password, boolean forcereconnect, String options) {
        return true;
    }

    @Override
    public boolean setEnvironment(String initroot, int instanceID, String pathResolvePattern) {
        return true;
    }

    @Override
    public boolean reloadConfig(String service, String config, String options) {
        return true;
    }

    @Override
    public boolean uploadResource(String virtualpath, DataHandler value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            value.writeTo(bytes);
        } catch (IOException e) {
            throw new WebServiceException("cannot read resource " + virtualpath, e);
        }
        synchronized (RESOURCES) {
            RESOURCES.put(virtualpath, bytes.toByteArray());
        }
        return true;
    }

    @Override
    public int getDocumentCount() {
        synchronized (OPEN) {
            return OPEN.size();
        }
    }

    @Override
    public List<String> getDocumentList() {
        synchronized (OPEN) {
            return new ArrayList<>(OPEN.keySet());
        }
    }

    @Override
    public boolean documentCreate(String path, String options) throws ServerException_Exception {
        Doc d = newDoc(path);
        save(d, path);
        synchronized (OPEN) {
            OPEN.put(path, d);
        }
        return true;
    }

    @Override
    public boolean documentOpen(String path, boolean openoriginal, String options) throws ServerException_Exception {
        synchronized (OPEN) {
            if (OPEN.containsKey(path)) {
                return true;
            }
        }
        if (!new File(path).isFile()) {
            throw fault(PATH, "document not found: " + path);
        }
        Doc d;
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(Paths.get(path)))) {
            d = (Doc) in.readObject();
            d.path = path;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            d = newDoc(path);
        }
        synchronized (OPEN) {
            OPEN.put(path, d);
        }
        return true;
    }

    @Override
    public boolean documentOpenCached(String path, boolean openoriginal, List<String> cacheOptions, String options)
            throws ServerException_Exception {
        return documentOpen(path, openoriginal, options);
    }

    @Override
    public boolean documentClose(String path, String options) {
        synchronized (OPEN) {
            return OPEN.remove(path) != null;
        }
    }

    @Override
    public boolean documentSave(String path, String options) throws ServerException_Exception {
        save(doc(path), path);
        return true;
    }

    @Override
    public boolean documentSaveAs(String path, String newPath, String options) throws ServerException_Exception {
        Doc d = doc(path);
        save(d, newPath);
        synchronized (OPEN) {
            OPEN.remove(path);
            d.path = newPath;
            OPEN.put(newPath, d);
        }
        return true;
    }

    @Override
    public boolean documentDuplicate(String path, String newPath, String options) throws ServerException_Exception {
        save(doc(path), newPath);
        return true;
    }

    @Override
    public boolean documentSetup(String path, boolean applyAdaption, String options) throws ServerException_Exception {
        return doc(path) != null;
    }

    @Override
    public boolean documentReorganize(String path, int pageIndex, int reorganize, String options) throws ServerException_Exception {
        at(doc(path).pages(), pageIndex);
        return true;
    }

    @Override
    public int documentGetPageCount(String path, String options) throws ServerException_Exception {
        return doc(path).pages().size();
    }

    @Override
    public List<Integer> documentGetPageIDs(String path, String options) throws ServerException_Exception {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < doc(path).pages().size(); i++) {
            ids.add(i);
        }
        return ids;
    }

    @Override
    public int documentGetSpreadCount(String path, String options) throws ServerException_Exception {
        return doc(path).spreads.size();
    }

    @Override
    public List<Integer> documentGetSpreadIDs(String path, String options) throws ServerException_Exception {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < doc(path).spreads.size(); i++) {
            ids.add(i);
        }
        return ids;
    }

    @Override
    public List<Integer> spreadGetPages(String path, int spreadIndex, String options) throws ServerException_Exception {
        Doc d = doc(path);
        List<Page> pages = d.pages();
        return at(d.spreads, spreadIndex).stream().map(pages::indexOf).collect(Collectors.toList());
    }

    @Override
    public List<String> documentGetLayers(String path, String options) throws ServerException_Exception {
        return new ArrayList<>(doc(path).layers);
    }

    @Override
    public boolean addSpreadOrPage(String path, int scope, int parentID, int count, String masterpageName, String options)
            throws ServerException_Exception {
        Doc d = doc(path);
        for (int i = 0; i < count; i++) {
            if (scope == PAGE) {
                List<Page> spread = d.spreads.get(d.spreadOf(at(d.pages(), parentID)));
                spread.add(spread.indexOf(d.pages().get(parentID)) + 1, new Page(masterpageName));
            } else {
                int index = scope == SPREAD ? d.spreads.indexOf(at(d.spreads, parentID)) + 1 : d.spreads.size();
                d.spreads.add(index, new ArrayList<>(Collections.singletonList(new Page(masterpageName))));
            }
        }
        return true;
    }

    @Override
    public boolean deleteSpreadOrPage(String path, int scope, int parentID, int count, String options) throws ServerException_Exception {
        Doc d = doc(path);
        List<Page> removed = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (scope == PAGE) {
                Page p = at(d.pages(), parentID);
                d.spreads.get(d.spreadOf(p)).remove(p);
                removed.add(p);
            } else {
                removed.addAll(at(d.spreads, parentID));
                d.spreads.remove(parentID);
            }
        }
        d.spreads.removeIf(List::isEmpty);
        d.groups.removeIf(g -> removed.contains(g.page));
        d.frames.removeIf(f -> removed.contains(f.page));
        return true;
    }

    @Override
    public boolean moveSpreadsOrPages(String path, int scope, int behind, int start, int count, String options)
            throws ServerException_Exception {
        Doc d = doc(path);
        if (scope == PAGE) {
            List<Page> pages = d.pages();
            at(pages, start);
            List<Page> moved = new ArrayList<>(pages.subList(start, Math.min(start + count, pages.size())));
            Page after = behind < 0 ? null : at(pages, behind);
            List<Page> into = after == null ? d.spreads.get(0) : d.spreads.get(d.spreadOf(after));
            d.spreads.forEach(spread -> spread.removeAll(moved));
            into.addAll(after == null ? 0 : into.indexOf(after) + 1, moved);
            d.spreads.removeIf(List::isEmpty);
            return true;
        }
        at(d.spreads, start);
        List<List<Page>> moved = new ArrayList<>(d.spreads.subList(start, Math.min(start + count, d.spreads.size())));
        List<Page> after = behind < 0 ? null : at(d.spreads, behind);
        d.spreads.removeAll(moved);
        d.spreads.addAll(after == null ? 0 : d.spreads.indexOf(after) + 1, moved);
        return true;
    }

    @Override
    public boolean applyMasterpage(String path, int scope, int parentID, String masterpage, String options)
            throws ServerException_Exception {
        doc(path).pagesIn(scope, parentID).forEach(p -> p.masterpage = masterpage);
        return true;
    }

    @Override
    public boolean applyGrid(String path, int scope, int parentID, int gridid, int reorganize, String options)
            throws ServerException_Exception {
        return doc(path) != null;
    }

    @Override
    public List<Double> getNextGridPosition(String path, int scope, int parentID, int groupID, double searchX, double searchY,
            String options) throws ServerException_Exception {
        doc(path);
        List<Double> position = new ArrayList<>();
        position.add(searchX);
        position.add(searchY);
        return position;
    }

    @Override
    public Source getSpreads(String path, int scope, int parentID, String options) throws ServerException_Exception {
        return xml(spreadsXml(doc(path), scope, parentID));
    }

    @Override
    public Source getCometGroups(String path, int scope, int parentID, String options) throws ServerException_Exception {
        Doc d = doc(path);
        return xml(groupsXml(d, d.groups(scope, parentID)));
    }

    @Override
    public Source getElements(String path, int scope, int parentID, String options) throws ServerException_Exception {
        Doc d = doc(path);
        return xml(elementsXml(d, d.frames(scope, parentID)));
    }

    @Override
    public Source getPlaceholders(String path, int scope, int parentID, boolean evaluateSyncState, boolean markChanges,
            String options) throws ServerException_Exception {
        Doc d = doc(path);
        StringBuilder x = new StringBuilder("<placeholderlist version=\"3.0\" documentPath=\"" + esc(path) + "\"><placeholders>");
        for (Frame f : d.frames(scope, parentID)) {
            if (f.placeholderID != 0) {
                x.append("<placeholder pid=\"").append(f.id).append("\" id=\"").append(f.placeholderID).append("\" type=\"")
                        .append(f.image != null ? "image" : "text").append("\">").append(recordXml(f.record))
                        .append(d.parents(f.page, f.group)).append(content(f, true)).append("<frames><frame id=\"").append(f.id)
                        .append("\" visible=\"true\" primary=\"true\">").append(rect(f.x, f.y)).append("</frame></frames></placeholder>");
            }
        }
        return xml(x.append("</placeholders></placeholderlist>").toString());
    }

    @Override
    public Source getNotes(String path, int scope, int parentID, String options) throws ServerException_Exception {
        StringBuilder x = new StringBuilder("<notes>");
        doc(path).notes.stream().filter(n -> inScope(n, scope, parentID)).forEach(n -> x.append(n.xml));
        return xml(x.append("</notes>").toString());
    }

    /** The notes given replace those kept in the scope. */
    @Override
    public boolean setNotes(String path, int scope, int parentID, Source notes, String options) throws ServerException_Exception {
        Doc d = doc(path);
        NodeList given = dom(notes).getElementsByTagName("note");
        d.notes.removeIf(n -> inScope(n, scope, parentID));
        for (int i = 0; i < given.getLength(); i++) {
            Element e = (Element) given.item(i);
            Note n = new Note();
            n.xml = text(e);
            NodeList parents = e.getElementsByTagName("parentIDs");
            if (parents.getLength() > 0) {
                Element p = (Element) parents.item(0);
                n.spread = p.getAttribute("spread");
                n.page = p.getAttribute("page");
                n.group = p.getAttribute("group");
            }
            d.notes.add(n);
        }
        return true;
    }

    @Override
    public Source getStyles(String path, int scope, int parentID, String options) throws ServerException_Exception {
        doc(path);
        // Always answers an empty styles list, whatever the document holds, where the host lists
        // the document's styles.
        return xml("<styles/>");
    }

    @Override
    public Source getTemplate(int templateID, String options) {
        // Answers only the id given, with no template definition in it and no check that such a
        // template exists, where the host returns the template's XML.
        return xml("<template id=\"" + templateID + "\"/>");
    }

    @Override
    public int getTemplateID(String path, int scope, int parentID, String options) throws ServerException_Exception {
        Doc d = doc(path);
        return scope == GROUP ? d.group(parentID).templateID : Objects.requireNonNullElse(d.pagesIn(scope, parentID).get(0).templateID, 0);
    }

    @Override
    public boolean setTemplateID(String path, int scope, int parentID, int templateID, String options) throws ServerException_Exception {
        Doc d = doc(path);
        if (scope == GROUP) {
            d.group(parentID).templateID = templateID;
        } else {
            d.pagesIn(scope, parentID).forEach(p -> p.templateID = templateID);
        }
        return true;
    }

    @Override
    public int placeTemplate(String path, int scope, int parentID, int templateID, String recordID, double x, double y,
            int reorganize, String options) throws ServerException_Exception {
        return place(path, scope, parentID, templateID, recordID, x, y);
    }

    @Override
    public boolean execTemplate(int templateID, String recordID, String path, String options) throws ServerException_Exception {
        documentCreate(path, options);
        place(path, DOCUMENT, 0, templateID, recordID, 0, 0);
        save(doc(path), path);
        return true;
    }

    @Override
    public int cometGroupInsertBefore(String path, int groupID, int templateID, String recordID, int reorganize, String options)
            throws ServerException_Exception {
        return placeNextTo(path, groupID, templateID, recordID, 0);
    }

    @Override
    public int cometGroupInsertAfter(String path, int groupID, int templateID, String recordID, int reorganize, String options)
            throws ServerException_Exception {
        return placeNextTo(path, groupID, templateID, recordID, 1);
    }

    @Override
    public int cometGroupReplaceGroup(String path, int groupID, int templateID, String recordID, int reorganize, String options)
            throws ServerException_Exception {
        int id = placeNextTo(path, groupID, templateID, recordID, 0);
        cometDeleteCometGroup(path, groupID, reorganize, options);
        return id;
    }

    @Override
    public boolean cometDeleteCometGroup(String path, int groupID, int reorganize, String options) throws ServerException_Exception {
        Doc d = doc(path);
        Group g = d.group(groupID);
        d.frames.removeIf(f -> f.group == g);
        return d.groups.remove(g);
    }

    @Override
    public boolean cometGroupMoveBy(String path, int groupID, double offsetX, double offsetY, String options) throws ServerException_Exception {
        Group g = doc(path).group(groupID);
        g.x += offsetX;
        g.y += offsetY;
        return true;
    }

    @Override
    public boolean cometGroupMoveTo(String path, int scope, int parentID, int groupID, double left, double top, String options)
            throws ServerException_Exception {
        Doc d = doc(path);
        Group g = d.group(groupID);
        g.page = d.page(scope, parentID);
        g.x = left;
        g.y = top;
        return true;
    }

    @Override
    public int importGroup(String path, String fromPath, int scope, int parentID, int groupID, double left, double top, String options)
            throws ServerException_Exception {
        Group from = doc(fromPath).group(groupID);
        return place(path, scope, parentID, from.templateID, from.record, left, top);
    }

    @Override
    public boolean modifyGroup(String path, int scope, int parentID, List<Integer> targets, String command, String options)
            throws ServerException_Exception {
        Doc d = doc(path);
        switch (command) {
        case "join": // the first group takes the frames of the others, which are removed
            Group first = d.group(targets.get(0));
            for (int id : targets.subList(1, targets.size())) {
                Group g = d.group(id);
                d.frames.stream().filter(f -> f.group == g).forEach(f -> f.group = first);
                d.groups.remove(g);
            }
            return true;
        case "resolve":
            Group resolved = d.group(parentID);
            d.frames.stream().filter(f -> f.group == resolved).forEach(f -> f.group = null);
            return d.groups.remove(resolved);
        case "hide":
        case "show":
            for (int id : targets) {
                d.frame(id).hidden = command.equals("hide");
            }
            return true;
        case "add":
        case "remove":
            Group g = d.group(parentID);
            for (int id : targets) {
                d.frame(id).group = command.equals("add") ? g : null;
            }
            return true;
        default:
            throw fault(BAD_PARAMETER, "unknown command " + command);
        }
    }

    @Override
    public int build(String path, int scope, int parentID, Source itemsXML, double x, double y, String options) throws ServerException_Exception {
        for (Map<String, String> item : items(itemsXML)) {
            place(path, scope, parentID, number(item.get("pageitemID")), key(item), x, y);
        }
        return 0;
    }

    @Override
    public int buildWithTemplate(String path, int scope, int parentID, Source itemsXML, Source templatesXML, String options)
            throws ServerException_Exception {
        return place(path, scope, parentID, 0, null, 0, 0);
    }

    @Override
    public int placeDocument(String path, int spreadIndex, DataHandler data, double absLeft, double absTop, boolean createCometGroup,
            String options) throws ServerException_Exception {
        if (!createCometGroup) {
            return at(doc(path).spreads, spreadIndex).isEmpty() ? -1 : 0;
        }
        return place(path, SPREAD, spreadIndex, 0, null, absLeft, absTop);
    }

    @Override
    public boolean placeholderLoad(String path, int scope, int parentID, List<Integer> placeholderID, String recordID, String options)
            throws ServerException_Exception {
        for (int id : placeholderID) {
            placeholder(path, scope, parentID, id, recordID);
        }
        return true;
    }

    @Override
    public boolean placeholderSync(String path, int scope, int parentID, List<Integer> placeholderID, String recordID, String options)
            throws ServerException_Exception {
        return placeholderLoad(path, scope, parentID, placeholderID, recordID, options);
    }

    @Override
    public boolean placeholderSetValue(String path, int scope, int parentID, int placeholderID, String recordID, String value,
            boolean execsavemethod, String options) throws ServerException_Exception {
        placeholder(path, scope, parentID, placeholderID, recordID).forEach(f -> f.text = value);
        return true;
    }

    @Override
    public boolean placeholderSetImage(String path, int scope, int parentID, int placeholderID, String recordID, String imagepath,
            boolean execsavemethod, String options) throws ServerException_Exception {
        placeholder(path, scope, parentID, placeholderID, recordID).forEach(f -> f.image = imagepath);
        return true;
    }

    @Override
    public boolean placeholderUpdate(String path, int scope, int parentID, String options) throws ServerException_Exception {
        return doc(path) != null;
    }

    @Override
    public boolean elementSetValue(String path, int elementID, String elementFragment, String value, String options)
            throws ServerException_Exception {
        doc(path).frame(elementID).text = value;
        return true;
    }

    @Override
    public boolean elementSetImage(String path, int elementID, String imagepath, String options) throws ServerException_Exception {
        doc(path).frame(elementID).image = imagepath;
        return true;
    }

    @Override
    public boolean elementMove(String path, int scope, int parentID, int elementID, double x, double y, String options)
            throws ServerException_Exception {
        Doc d = doc(path);
        Frame f = d.frame(elementID);
        f.page = d.page(scope, parentID);
        boolean relative = options != null && options.contains("move-relative:true");
        f.x = relative ? f.x + x : x;
        f.y = relative ? f.y + y : y;
        return true;
    }

    @Override
    public boolean elementDelete(String path, int elementID, String options) throws ServerException_Exception {
        Doc d = doc(path);
        return d.frames.remove(d.frame(elementID));
    }

    @Override
    public boolean elementTransform(String path, int elementID, String options) throws ServerException_Exception {
        return doc(path).frame(elementID) != null;
    }

    @Override
    public boolean elementInsertPara(String path, int elementID, String elementFragment, boolean insertBefore, String value,
            String options) throws ServerException_Exception {
        Frame f = doc(path).frame(elementID);
        String text = f.text == null ? "" : f.text;
        f.text = text.isEmpty() ? value : insertBefore ? value + "\n" + text : text + "\n" + value;
        return true;
    }

    @Override
    public boolean elementDeletePara(String path, int elementID, String elementFragment, String options) throws ServerException_Exception {
        Frame f = doc(path).frame(elementID);
        int end = f.text == null ? -1 : f.text.lastIndexOf('\n');
        f.text = end < 0 ? "" : f.text.substring(0, end);
        return true;
    }

    @Override
    public Source getItems(String path, int scope, int parentID, String options) throws ServerException_Exception {
        return xml(itemsXml(doc(path).items));
    }

    @Override
    public boolean setItems(String path, int scope, int parentID, Source itemsXML, String options) throws ServerException_Exception {
        Doc d = doc(path);
        List<Map<String, String>> items = items(itemsXML);
        d.items.clear();
        d.items.addAll(items);
        return true;
    }

    /**
     * The items given against those kept: a kept item given again is "normal" in its place or "moved",
     * a new one "inserted", a kept one not given "removed".
     */
    @Override
    public Source matchItems(String path, int scope, int parentID, Source itemsXML, String options) throws ServerException_Exception {
        List<Map<String, String>> kept = doc(path).items, left = new ArrayList<>(kept), matched = new ArrayList<>();
        for (Map<String, String> item : items(itemsXML)) {
            Map<String, String> same = left.stream().filter(k -> key(k).equals(key(item))).findFirst().orElse(null);
            Map<String, String> m = new LinkedHashMap<>(same == null ? item : same);
            m.put("status", same == null ? "inserted" : kept.indexOf(same) == matched.size() ? "normal" : "moved");
            m.putIfAbsent("type", "product");
            left.remove(same);
            matched.add(m);
        }
        for (Map<String, String> k : left) {
            Map<String, String> m = new LinkedHashMap<>(k);
            m.put("status", "removed");
            matched.add(m);
        }
        return xml(itemsXml(matched));
    }

    @Override
    public int runPanelAction(String path, int scope, int parentID, int actionID, Source selection, String options)
            throws ServerException_Exception {
        doc(path);
        return 0;
    }

    @Override
    public String execCScript(String path, int actionid, String argument, String options) {
        return "";
    }

    @Override
    public String execCScriptCode(String path, String cscript, String argument, String options) {
        return "";
    }

    @Override
    public List<String> getPDFProfiles(String options) {
        // Always an empty list, where the host answers the PDF export profiles it has installed.
        return new ArrayList<>();
    }

    @Override
    public DataHandler documentGeneratePDF(String path, String pdfprofile, String options) throws ServerException_Exception {
        return blankPdf(path);
    }

    @Override
    public DataHandler generatePDF(String path, int scope, String pageOrSpreadList, String pdfProfile, String options)
            throws ServerException_Exception {
        return blankPdf(path);
    }

    @Override
    public DataHandler spreadExportCometGroups(String path, int spreadIndex, List<Integer> groupIDs, String options)
            throws ServerException_Exception {
        Doc d = doc(path);
        Predicate<Group> chosen = g -> groupIDs.isEmpty() || groupIDs.contains(g.id);
        return xmlData(groupsXml(d, d.groups(SPREAD, spreadIndex).stream().filter(chosen).collect(Collectors.toList())));
    }

    @Override
    public DataHandler spreadExportElements(String path, int spreadIndex, List<Integer> elementIDs, String options)
            throws ServerException_Exception {
        Doc d = doc(path);
        Predicate<Frame> chosen = f -> elementIDs.isEmpty() || elementIDs.contains(f.id);
        return xmlData(elementsXml(d, d.frames(SPREAD, spreadIndex).stream().filter(chosen).collect(Collectors.toList())));
    }

    @Override
    public List<DataHandler> cometGroupGetPreviews(String path, int groupID, double resolution, String options) throws ServerException_Exception {
        doc(path).group(groupID);
        return new ArrayList<>(Collections.singletonList(blank(1, resolution)));
    }

    @Override
    public DataHandler getPreview(String path, int scope, int parentID, double resolution, String options) throws ServerException_Exception {
        Doc doc = doc(path);
        if (scope != SPREAD) {
            doc.page(scope, parentID); // a bad page, group or element is the renderer's error, as a bad spread below
        }
        return blank(scope == SPREAD ? at(doc.spreads, parentID).size() : 1, resolution);
    }

    /** A blank white JPEG as wide as the pages side by side. */
    private static DataHandler blank(int pages, double resolution) {
        double scale = (resolution > 0 ? resolution : 72) / 72;
        BufferedImage blank = new BufferedImage((int) Math.ceil(pages * Double.parseDouble(PAGE_W) * scale),
                (int) Math.ceil(Double.parseDouble(PAGE_H) * scale), BufferedImage.TYPE_INT_RGB);
        Graphics2D gc = blank.createGraphics();
        gc.setColor(Color.WHITE);
        gc.fillRect(0, 0, blank.getWidth(), blank.getHeight());
        gc.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(blank, "jpg", jpeg);
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
        return new DataHandler(new ByteArrayDataSource(jpeg.toByteArray(), "image/jpeg"));
    }

    @Override
    public DataHandler getPreviewOfClipping(String path, int scope, int parentID, double x, double y, double width, double height,
            double resolution, String options) throws ServerException_Exception {
        doc(path);
        // Always null, where the host answers an image of the clipped area.
        return null;
    }

    @Override
    public DataHandler spreadCometGroupsPreview(String path, int spreadIndex, List<Integer> groupIDs, double resolution, String options)
            throws ServerException_Exception {
        doc(path);
        return null;
    }

    @Override
    public DataHandler spreadElementsPreview(String path, int spreadIndex, List<Integer> elementIDs, double resolution, String options)
            throws ServerException_Exception {
        doc(path);
        return null;
    }

    @Override
    public DataHandler getSWF(String path, int scope, String parentIDs, String options) throws ServerException_Exception {
        doc(path);
        return null;
    }

    @Override
    public DataHandler getIDML(String path, int scope, int parentID, String idmlPart, String options) throws ServerException_Exception {
        Map<String, String> idml = doc(path).idml;
        if (idmlPart.equals("all")) {
            return xmlData("<Document DOMVersion=\"8.0\">" + String.join("", idml.values()) + "</Document>");
        }
        if (!idml.containsKey(idmlPart)) {
            throw fault(BAD_PARAMETER, "no IDML part " + idmlPart);
        }
        return xmlData(idml.get(idmlPart));
    }
}
