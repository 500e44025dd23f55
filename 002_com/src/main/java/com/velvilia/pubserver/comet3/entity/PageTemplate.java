/*
 * Models one page template of the comet configuration: page size and margins, links to the
 * templates of the opposite and the following page, and the list of templates placed on it.
 * Template carries each placed template's layout settings and its frame as a BBox, and Templates
 * collects them. Templates.toString turns that list into the XML text that
 * PageTemplateElementsParser reads, so the element names and order there form a contract with the
 * parser. All other members only store and return values.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

/**
 * A page template of the comet configuration: page size and margins, the templates placed on it and the templates of the opposite and the following page.
 */
public class PageTemplate implements Serializable {

  private static final long serialVersionUID = -5959639770417004761L;

  /**
   * The frame of a template on the page.
   */
  public static class BBox implements Serializable {

    /**
     * Fixed serialVersionUID values on this class and its nested classes keep Java serialization
     * matching on these numbers instead of ones computed from each class shape.
     */
    private static final long serialVersionUID = 2818619373486348973L;

    /**
     * Primitive doubles, so an unset edge reads as 0.0; toString writes them unformatted through
     * StringBuilder.append, for example a left edge of 10 as 10.0.
     */
    private double left;
    private double top;
    private double right;
    private double bottom;

    public double getLeft() {
      return left;
    }

    public void setLeft(final double left) {
      this.left = left;
    }

    public double getTop() {
      return top;
    }

    public void setTop(final double top) {
      this.top = top;
    }

    public double getRight() {
      return right;
    }

    public void setRight(final double right) {
      this.right = right;
    }

    public double getBottom() {
      return bottom;
    }

    public void setBottom(final double bottom) {
      this.bottom = bottom;
    }
  }

  /**
   * A template placed on the page, with its layout settings.
   */
  public static class Template implements Serializable {

    private static final long serialVersionUID = -4199158382827092816L;

    private int uid;
    private String name;
    /**
     * The flags here and below (active, the Enabled fields, hasMultipleObjects, hasMultipleFrames)
     * are ints, not booleans, and toString writes them as numbers.
     */
    private int active;
    private int sequ;
    private int colorIndex;
    private int type;
    private int autolink;
    private int verticalJust;
    private double minimumVerticalJust;
    /**
     * The only string setting besides name; in toString it goes through the same CASUtils calls as
     * the numeric values.
     */
    private String stylesVerticalJust;
    private int minimumVerticalJustEnabled;
    private int stylesVerticalJustEnabled;
    private int hasMultipleObjects;
    private int hasMultipleFrames;
    private int buildDirection;
    private double minimumDistX;
    private double minimumDistY;
    private int justificationEnabled;
    private double justificationX;
    private double justificationY;
    private int justificationScript;
    /**
     * Written by toString as a separate BBox element after the other 21 values; it must be set,
     * because toString calls b.getLeft() without a null check and throws NullPointerException
     * partway through building the text.
     */
    private BBox bbox;

    public int getUid() {
      return uid;
    }

    public void setUid(final int uid) {
      this.uid = uid;
    }

    public String getName() {
      return name;
    }

    public void setName(final String name) {
      this.name = name;
    }

    public int getActive() {
      return active;
    }

    public void setActive(final int active) {
      this.active = active;
    }

    public int getSequ() {
      return sequ;
    }

    public void setSequ(final int sequ) {
      this.sequ = sequ;
    }

    public int getColorIndex() {
      return colorIndex;
    }

    public void setColorIndex(final int colorIndex) {
      this.colorIndex = colorIndex;
    }

    public int getType() {
      return type;
    }

    public void setType(final int type) {
      this.type = type;
    }

    public int getAutolink() {
      return autolink;
    }

    public void setAutolink(final int autolink) {
      this.autolink = autolink;
    }

    public int getVerticalJust() {
      return verticalJust;
    }

    public void setVerticalJust(final int verticalJust) {
      this.verticalJust = verticalJust;
    }

    public double getMinimumVerticalJust() {
      return minimumVerticalJust;
    }

    public void setMinimumVerticalJust(final double minimumVerticalJust) {
      this.minimumVerticalJust = minimumVerticalJust;
    }

    public String getStylesVerticalJust() {
      return stylesVerticalJust;
    }

    public void setStylesVerticalJust(final String stylesVerticalJust) {
      this.stylesVerticalJust = stylesVerticalJust;
    }

    public int getMinimumVerticalJustEnabled() {
      return minimumVerticalJustEnabled;
    }

    public void setMinimumVerticalJustEnabled(final int minimumVerticalJustEnabled) {
      this.minimumVerticalJustEnabled = minimumVerticalJustEnabled;
    }

    public int getStylesVerticalJustEnabled() {
      return stylesVerticalJustEnabled;
    }

    public void setStylesVerticalJustEnabled(final int stylesVerticalJustEnabled) {
      this.stylesVerticalJustEnabled = stylesVerticalJustEnabled;
    }

    public int getHasMultipleObjects() {
      return hasMultipleObjects;
    }

    public void setHasMultipleObjects(final int hasMultipleObjects) {
      this.hasMultipleObjects = hasMultipleObjects;
    }

    public int getHasMultipleFrames() {
      return hasMultipleFrames;
    }

    public void setHasMultipleFrames(final int hasMultipleFrames) {
      this.hasMultipleFrames = hasMultipleFrames;
    }

    public int getBuildDirection() {
      return buildDirection;
    }

    public void setBuildDirection(final int buildDirection) {
      this.buildDirection = buildDirection;
    }

    public double getMinimumDistX() {
      return minimumDistX;
    }

    public void setMinimumDistX(final double minimumDistX) {
      this.minimumDistX = minimumDistX;
    }

    public double getMinimumDistY() {
      return minimumDistY;
    }

    public void setMinimumDistY(final double minimumDistY) {
      this.minimumDistY = minimumDistY;
    }

    public int getJustificationEnabled() {
      return justificationEnabled;
    }

    public void setJustificationEnabled(final int justificationEnabled) {
      this.justificationEnabled = justificationEnabled;
    }

    public double getJustificationX() {
      return justificationX;
    }

    public void setJustificationX(final double justificationX) {
      this.justificationX = justificationX;
    }

    public double getJustificationY() {
      return justificationY;
    }

    public void setJustificationY(final double justificationY) {
      this.justificationY = justificationY;
    }

    public int getJustificationScript() {
      return justificationScript;
    }

    public void setJustificationScript(final int justificationScript) {
      this.justificationScript = justificationScript;
    }

    public BBox getBbox() {
      return bbox;
    }

    public void setBbox(final BBox bbox) {
      this.bbox = bbox;
    }
  }

  /**
   * The templates placed on the page.
   */
  public static class Templates extends EntityList<Template> {

    /**
     * Only toString is added; storage and iteration come from EntityList.
     */
    private static final long serialVersionUID = -3987138615071857083L;

    /**
     * The text form: the templates' XML, a template element each with the elements that
     * PageTemplateElementsParser reads.
     */
    @Override
    public String toString() {
      // An empty list still yields the bare root element pair, <templates></templates>.
      StringBuilder result = new StringBuilder("<templates>");
      // A null entry in the list makes t.getName() throw, so every entry must be a Template.
      for (Template t : this) {
        // Pairs are laid out flat, the element name at each even index and the value right after
        // it, 21 pairs and 42 entries in all; a name without its value would make fields[i + 1]
        // run past the end. The XML names differ from the Java names, such as MinimumVJ for
        // minimumVerticalJust and HasMoreObjects for hasMultipleObjects, and their order here is
        // the order written out.
        Object[] fields = { "Name", t.getName(), "UID", t.getUid(), "Active", t.getActive(), "Sequ", t.getSequ(), "ColorIndex", t.getColorIndex(),
            "Type", t.getType(), "AutoLink", t.getAutolink(), "VerticalJust", t.getVerticalJust(), "MinimumVJ", t.getMinimumVerticalJust(),
            "StylesVJ", t.getStylesVerticalJust(), "MinimumVJEnabled", t.getMinimumVerticalJustEnabled(), "StylesVJEnabled", t.getStylesVerticalJustEnabled(),
            "HasMoreObjects", t.getHasMultipleObjects(), "HasMoreFrames", t.getHasMultipleFrames(), "BuildDirection", t.getBuildDirection(),
            "MinDistX", t.getMinimumDistX(), "MinDistY", t.getMinimumDistY(), "JustificationEnabled", t.getJustificationEnabled(),
            "JustificationX", t.getJustificationX(), "JustificationY", t.getJustificationY(), "JustificationScript", t.getJustificationScript() };
        result.append("<template>");
        // Steps by 2 so that i always lands on a name: i = 0 writes Name with fields[1], i = 2
        // writes UID with fields[3], and the last pass, i = 40, writes JustificationScript with
        // fields[41].
        for (int i = 0; i < fields.length; i += 2) {
          // Each value goes through CASUtils.ifnull with an empty-string fallback first, then
          // CASUtils.string2xml, and the result sits between an opening and closing tag of the
          // same name.
          result.append('<').append(fields[i]).append('>').append(CASUtils.string2xml(CASUtils.ifnull(fields[i + 1], ""))).append("</").append(fields[i]).append('>');
        }
        // The frame is not in the fields array because it is a nested element; a template with
        // left 10, top 20, right 110 and bottom 80 gives
        // <BBox><Left>10.0</Left><Top>20.0</Top><Right>110.0</Right><Bottom>80.0</Bottom></BBox>
        // before its closing template tag.
        BBox b = t.getBbox();
        result.append("<BBox><Left>").append(b.getLeft()).append("</Left><Top>").append(b.getTop()).append("</Top><Right>").append(b.getRight())
            .append("</Right><Bottom>").append(b.getBottom()).append("</Bottom></BBox></template>");
      }
      // The root element is closed only once, after the last template.
      return result.append("</templates>").toString();
    }
  }

  /**
   * The id is a primitive int that reads 0 when unset, while the other numeric fields are boxed
   * and stay null until set.
   */
  private int id;
  private Integer ownerId;
  private String name;
  private String docName;
  private Integer active;
  private Integer pageType;
  private Integer pageNum;
  private Integer barrier;
  /**
   * Page size and margins are Double, so null means unset, and unboxing one into a double throws
   * NullPointerException.
   */
  private Double pageWidth;
  private Double pageHeight;
  private Double marginLeft;
  private Double marginTop;
  private Double marginRight;
  private Double marginBottom;
  private String masterpages;
  /**
   * Opposite and successor hold whole PageTemplate objects, not ids, so serializing a template
   * also writes the templates linked from it. Java serialization records each object once, so two
   * pages naming each other are not written over and over.
   */
  private PageTemplate opposite;
  private PageTemplate successor;
  /**
   * Integer values kept next to the opposite and successor links; nothing in this class reads or
   * checks them.
   */
  private Integer autoOpposite;
  private Integer autoSuccessor;
  /**
   * Null until set, so a caller must check before iterating or calling toString.
   */
  private Templates templates;

  public int getId() {
    return id;
  }

  public void setId(final int id) {
    this.id = id;
  }

  public Integer getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(final Integer ownerId) {
    this.ownerId = ownerId;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getDocName() {
    return docName;
  }

  public void setDocName(final String docName) {
    this.docName = docName;
  }

  public Integer getActive() {
    return active;
  }

  public void setActive(final Integer active) {
    this.active = active;
  }

  public Integer getPageType() {
    return pageType;
  }

  public void setPageType(final Integer pageType) {
    this.pageType = pageType;
  }

  public Integer getPageNum() {
    return pageNum;
  }

  public void setPageNum(final Integer pageNum) {
    this.pageNum = pageNum;
  }

  public Integer getBarrier() {
    return barrier;
  }

  public void setBarrier(final Integer barrier) {
    this.barrier = barrier;
  }

  public Double getPageWidth() {
    return pageWidth;
  }

  public void setPageWidth(final Double pageWidth) {
    this.pageWidth = pageWidth;
  }

  public Double getPageHeight() {
    return pageHeight;
  }

  public void setPageHeight(final Double pageHeight) {
    this.pageHeight = pageHeight;
  }

  public Double getMarginLeft() {
    return marginLeft;
  }

  public void setMarginLeft(final Double marginLeft) {
    this.marginLeft = marginLeft;
  }

  public Double getMarginTop() {
    return marginTop;
  }

  public void setMarginTop(final Double marginTop) {
    this.marginTop = marginTop;
  }

  public Double getMarginRight() {
    return marginRight;
  }

  public void setMarginRight(final Double marginRight) {
    this.marginRight = marginRight;
  }

  public Double getMarginBottom() {
    return marginBottom;
  }

  public void setMarginBottom(final Double marginBottom) {
    this.marginBottom = marginBottom;
  }

  public String getMasterpages() {
    return masterpages;
  }

  public void setMasterpages(final String masterpages) {
    this.masterpages = masterpages;
  }

  public PageTemplate getOpposite() {
    return opposite;
  }

  public void setOpposite(final PageTemplate opposite) {
    this.opposite = opposite;
  }

  public PageTemplate getSuccessor() {
    return successor;
  }

  public void setSuccessor(final PageTemplate successor) {
    this.successor = successor;
  }

  public Integer getAutoOpposite() {
    return autoOpposite;
  }

  public void setAutoOpposite(final Integer autoOpposite) {
    this.autoOpposite = autoOpposite;
  }

  public Integer getAutoSuccessor() {
    return autoSuccessor;
  }

  public void setAutoSuccessor(final Integer autoSuccessor) {
    this.autoSuccessor = autoSuccessor;
  }

  public Templates getTemplates() {
    return templates;
  }

  public void setTemplates(final Templates templates) {
    this.templates = templates;
  }
}
