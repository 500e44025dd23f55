/*
 * Serializable bean describing one page template element, with the template's layout settings kept
 * as strings, a nested bounding box, numeric and string identifiers, and team, document, spread
 * and page context. The constructor fills nearly every field with an empty string, zero or a fresh
 * bounding box so that toXML can run on a new instance without nulls. toXML writes the template
 * settings, the bounding box via its own toXML and the planning flag into one template element,
 * escaping each setting through escapeXml.
 */
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

/**
 * A POJO for PageTemplateElement data, which is used in FlashBuilder client-
 * server AMF communication.
 */
public class PageTemplateElementAMF implements Serializable {

    private static final long serialVersionUID = 7998458613037117091L;
    private String name;
    private String uID;
    private String active;
    /**
     * Sequence, active and the justification settings are strings even where they look numeric or
     * boolean, and are written to XML exactly as stored apart from escaping.
     */
    private String sequ;
    private String colorIndex;
    private String type;
    private String autoLink;
    private String verticalJust;
    private String minimumVJ;
    private String stylesVJ;
    private String minimumVJEnabled;
    private String stylesVJEnabled;
    private String hasMoreObjects;
    private String hasMoreFrames;
    private String buildDirection;
    private String minDistX;
    private String minDistY;
    private String justificationEnabled;
    private String justificationX;
    private String justificationY;
    private String justificationScript;
    /**
     * Never null after construction, because the constructor creates an empty box; toXML
     * dereferences it without a check, so passing null to setBbox makes a later toXML call throw
     * NullPointerException.
     */
    private PageTemplateElementBBoxAMF bbox;
    /**
     * Defaults to "1" both here and in the constructor, so it is the one template setting that is
     * not empty on a new instance and is written as 1 by toXML unless a setter changes it.
     */
    private String useInPlanning = "1";
    /**
     * The three int identifiers and the fields after them are held on the bean but not written by
     * toXML.
     */
    private int id1;
    private int id2;
    private int id3;
    private String stringID;
    private String teamID;
    /**
     * label is the only String field the constructor leaves untouched, so it stays null until
     * setLabel is called.
     */
    private String label;
    private String documentID;
    private String teamName;
    private String spread;
    private String page;
    /**
     * Boxed Integer; the constructor autoboxes 0 into it, but the setter accepts null, after which
     * unboxing getPanelstatementid into an int throws NullPointerException.
     */
    private Integer panelstatementid;

    public Integer getPanelstatementid() {
        return panelstatementid;
    }

    public void setPanelstatementid(Integer panelstatementid) {
        this.panelstatementid = panelstatementid;
    }

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Empty strings instead of null matter for toXML: escapeXml returns null for a null value and
     * StringBuffer.append then writes the four characters null, so an unset field would produce
     * <Name>null</Name> rather than <Name></Name>.
     */
    public PageTemplateElementAMF() {
        this.name = "";
        this.uID = "";
        this.active = "";
        this.sequ = "";
        this.colorIndex = "";
        this.type = "";
        this.autoLink = "";
        this.verticalJust = "";
        this.minimumVJ = "";
        this.stylesVJ = "";
        this.minimumVJEnabled = "";
        this.stylesVJEnabled = "";
        this.hasMoreObjects = "";
        this.hasMoreFrames = "";
        this.buildDirection = "";
        this.minDistX = "";
        this.minDistY = "";
        this.justificationEnabled = "";
        this.justificationX = "";
        this.justificationY = "";
        this.justificationScript = "";
        // Repeats the field initializer's value; removing either one alone keeps the default at 1.
        this.useInPlanning = "1";
        // Each instance gets its own box, so editing one element's bbox through getBbox does not
        // affect another element.
        this.bbox = new PageTemplateElementBBoxAMF();
        this.id1 = 0;
        this.id2 = 0;
        this.id3 = 0;
        this.stringID = "";
        this.teamID = "";
        this.spread = "";
        this.page = "";
        this.documentID = "";
        this.teamName = "";
        // Autoboxed to Integer.valueOf(0).
        this.panelstatementid = 0;
    }

    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    public int getId2() {
        return id2;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public int getId3() {
        return id3;
    }

    public void setId3(int id3) {
        this.id3 = id3;
    }

    public String getStringID() {
        return stringID;
    }

    public void setStringID(String stringID) {
        this.stringID = stringID;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accessor names follow the field spelling uID, so the JavaBeans property derived from them is
     * uID; renaming the methods changes that property name.
     */
    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getSequ() {
        return sequ;
    }

    public void setSequ(String sequ) {
        this.sequ = sequ;
    }

    public String getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(String colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAutoLink() {
        return autoLink;
    }

    public void setAutoLink(String autoLink) {
        this.autoLink = autoLink;
    }

    public String getVerticalJust() {
        return verticalJust;
    }

    public void setVerticalJust(String verticalJust) {
        this.verticalJust = verticalJust;
    }

    public String getMinimumVJ() {
        return minimumVJ;
    }

    public void setMinimumVJ(String minimumVJ) {
        this.minimumVJ = minimumVJ;
    }

    public String getStylesVJ() {
        return stylesVJ;
    }

    public void setStylesVJ(String stylesVJ) {
        this.stylesVJ = stylesVJ;
    }

    public String getMinimumVJEnabled() {
        return minimumVJEnabled;
    }

    public void setMinimumVJEnabled(String minimumVJEnabled) {
        this.minimumVJEnabled = minimumVJEnabled;
    }

    public String getStylesVJEnabled() {
        return stylesVJEnabled;
    }

    public void setStylesVJEnabled(String stylesVJEnabled) {
        this.stylesVJEnabled = stylesVJEnabled;
    }

    public String getHasMoreObjects() {
        return hasMoreObjects;
    }

    public void setHasMoreObjects(String hasMoreObjects) {
        this.hasMoreObjects = hasMoreObjects;
    }

    public String getHasMoreFrames() {
        return hasMoreFrames;
    }

    public void setHasMoreFrames(String hasMoreFrames) {
        this.hasMoreFrames = hasMoreFrames;
    }

    public String getBuildDirection() {
        return buildDirection;
    }

    public void setBuildDirection(String buildDirection) {
        this.buildDirection = buildDirection;
    }

    public String getMinDistX() {
        return minDistX;
    }

    public void setMinDistX(String minDistX) {
        this.minDistX = minDistX;
    }

    public String getMinDistY() {
        return minDistY;
    }

    public void setMinDistY(String minDistY) {
        this.minDistY = minDistY;
    }

    public String getJustificationEnabled() {
        return justificationEnabled;
    }

    public void setJustificationEnabled(String justificationEnabled) {
        this.justificationEnabled = justificationEnabled;
    }

    public String getJustificationX() {
        return justificationX;
    }

    public void setJustificationX(String justificationX) {
        this.justificationX = justificationX;
    }

    public String getJustificationY() {
        return justificationY;
    }

    public void setJustificationY(String justificationY) {
        this.justificationY = justificationY;
    }

    public String getJustificationScript() {
        return justificationScript;
    }

    public void setJustificationScript(String justificationScript) {
        this.justificationScript = justificationScript;
    }

    public PageTemplateElementBBoxAMF getBbox() {
        return bbox;
    }

    public void setBbox(PageTemplateElementBBoxAMF bbox) {
        this.bbox = bbox;
    }

    /**
     * Builds the XML in a fixed order that matches the field declarations from Name to
     * JustificationScript, then the BBox block, then UseInPlanning, all inside one template
     * element. Each value passes through escapeXml except the bounding box, whose own toXML writes
     * its values directly. A new instance yields empty elements, a BBox with four empty children
     * and UseInPlanning containing 1.
     */
    public String toXML() {
        StringBuffer res = new StringBuffer();
        res.append("<template>");
        res.append("<Name>");
        res.append(escapeXml(name));
        res.append("</Name>\n");
        res.append("<UID>");
        res.append(escapeXml(uID));
        res.append("</UID>\n");
        res.append("<Active>");
        res.append(escapeXml(active));
        res.append("</Active\n>");
        res.append("<Sequ>");
        res.append(escapeXml(sequ));
        res.append("</Sequ>\n");
        res.append("<ColorIndex>");
        res.append(escapeXml(colorIndex));
        res.append("</ColorIndex>\n");
        res.append("<Type>");
        res.append(escapeXml(type));
        res.append("</Type>\n");
        res.append("<AutoLink>");
        res.append(escapeXml(autoLink));
        res.append("</AutoLink>\n");
        res.append("<VerticalJust>");
        res.append(escapeXml(verticalJust));
        res.append("</VerticalJust>\n");
        res.append("<MinimumVJ>");
        res.append(escapeXml(minimumVJ));
        res.append("</MinimumVJ>\n");
        res.append("<StylesVJ>");
        res.append(escapeXml(stylesVJ));
        res.append("</StylesVJ>\n");
        res.append("<MinimumVJEnabled>");
        res.append(escapeXml(minimumVJEnabled));
        res.append("</MinimumVJEnabled>\n");
        res.append("<StylesVJEnabled>");
        res.append(escapeXml(stylesVJEnabled));
        res.append("</StylesVJEnabled>\n");
        res.append("<HasMoreObjects>");
        res.append(escapeXml(hasMoreObjects));
        res.append("</HasMoreObjects>\n");
        res.append("<HasMoreFrames>");
        res.append(escapeXml(hasMoreFrames));
        res.append("</HasMoreFrames>\n");
        res.append("<BuildDirection>");
        res.append(escapeXml(buildDirection));
        res.append("</BuildDirection>\n");
        res.append("<MinDistX>");
        res.append(escapeXml(minDistX));
        res.append("</MinDistX>\n");
        res.append("<MinDistY>");
        res.append(escapeXml(minDistY));
        res.append("</MinDistY>\n");
        res.append("<JustificationEnabled>");
        res.append(escapeXml(justificationEnabled));
        res.append("</JustificationEnabled>\n");
        res.append("<JustificationX>");
        res.append(escapeXml(justificationX));
        res.append("</JustificationX>\n");
        res.append("<JustificationY>");
        res.append(escapeXml(justificationY));
        res.append("</JustificationY>\n");
        res.append("<JustificationScript>");
        res.append(escapeXml(justificationScript));
        res.append("</JustificationScript>\n");
        // The bbox output ends without a newline, which the next append supplies with its leading
        // \n.
        res.append(bbox.toXML());
        res.append("\n<UseInPlanning>");
        res.append(escapeXml(useInPlanning));
        res.append("</UseInPlanning>\n");
        // Only template settings are serialized; id1 to id3, stringID, teamID, label, documentID,
        // teamName, spread, page and panelstatementid never appear in the output.
        res.append("</template>\n");
        return res.toString();
    }

    /**
     * Escapes the three characters that matter in element text. The ampersand is replaced first so
     * the entities produced by later replacements are not escaped again: "a<b&c" becomes
     * "a<b&amp;c" and then "a&lt;b&amp;c". Quotes pass through, which element content allows. Null
     * comes back as null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Any string is accepted, including null, which toXML would then write as the text null.
     */
    public void setUseInPlanning(String useInPlanning) {
        this.useInPlanning = useInPlanning;
    }

    public String getUseInPlanning() {
        return useInPlanning;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
