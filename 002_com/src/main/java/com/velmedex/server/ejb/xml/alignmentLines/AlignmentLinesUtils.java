/*
 * Builds guide data for a page layout from a JDOM tree. Each child of a spread's "guides" element
 * becomes an AlignmentLine, and the optional "baseline-grid" and "grid" children become a
 * BaselineGrid and a Grid. A page's size and margins yield four margin lines. The methods are
 * static and share no state. Each returns null, not an empty result, when the element it needs is
 * missing, so callers must check for null. preparePageMargins parses the page numbers once and
 * hands them to createMarginLine for each side in turn.
 */
package com.velmedex.server.ejb.xml.alignmentLines;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Alignment line utils.
 */
public class AlignmentLinesUtils {
	
	// Origin of margin line.
	private static final String ORIGIN_MARGIN = "margin";
	// Direction of vertical margin line.
	private static final String MARGIN_DIRECTION_VERTICAL = "vertical";
	// Direction of horizontal margin line.
	private static final String MARGIN_DIRECTION_HORIZONTAL = "horizontal";
	// Color of margin line
	private static final String MARGIN_LINE_COLOR = "#CC0099";
	
	/**
	 * Passed as a string to setShortline on each of the four margin lines built by
	 * createMarginLine.
	 */
	private static final String MARGIN_IS_SHORT = "true";
	
	/**
	 * Margin types.
	 */
	private static enum MarginType {
		// Left.
		LEFT, 
		// Right.
		RIGHT, 
		// Top.
		TOP, 
		// Bottom.
		BOTTOM};	
	
	/**
	 * Returns one AlignmentLine per child of "guides", in document order, whatever the child's tag
	 * name. The result is null when the spread has no "guides" child. A null spread throws
	 * NullPointerException at getChild.
	 */
	public static List<AlignmentLine> prepareAlignmentLines(Element spread) {
		List<AlignmentLine> result = null;
		
		Element guidesRoot = spread.getChild("guides");
		if (guidesRoot != null) {
			List<Element> guides = guidesRoot.getChildren();
			// The size check makes an empty guides element give null as well, so callers see the
			// same result for "no guides element" and "no guides".
			if (guides != null && guides.size() > 0) {
				result = new ArrayList<AlignmentLine>();
				for (Element el : guides) {
					AlignmentLine line = new AlignmentLine(el);
					result.add(line);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * JDOM's getChild takes only the first "baseline-grid" child. The whole element is handed to
	 * the BaselineGrid constructor, and the result is null when there is no such child.
	 */
	public static BaselineGrid prepareBaselineGrid(Element spread) {
		BaselineGrid result = null;
		
		Element baselineGrid = spread.getChild("baseline-grid");
		if (baselineGrid != null) {
			result = new BaselineGrid(baselineGrid);
		}
		
		return result;
	}

	/**
	 * Only the first "grid" child is used. Grid's constructor reads its four numeric attributes
	 * and its color, defaulting missing numbers to "0".
	 */
	public static Grid prepareGrid(Element spread) {
		Grid result = null;
		
		Element grid = spread.getChild("grid");
		if (grid != null) {
			result = new Grid(grid);
		}
		
		return result;
	}
	
	/**
	 * Prepare page margins for given page.
	 * @param page page element.
	 * @return page margins as list of {@link AlignmentLine} object. Result is <code>null</code> if page margins for given page are not defined.
	 */
	public static List<AlignmentLine> preparePageMargins(Element page) {
		List<AlignmentLine> result = null;
		
		if (page != null) {
			Element dimensions = page.getChild("dimensions");
			if (dimensions != null) {
				Element pageSize = dimensions.getChild("size");
				
				Element pageMargins = dimensions.getChild("margins");
				// Both children must exist, or the result stays null. After that, all six
				// attributes must parse as doubles. A missing one makes Double.parseDouble throw
				// NullPointerException and a non-numeric one NumberFormatException, so no partial
				// list is returned.
				if (pageSize != null && pageMargins != null) {
					result = new ArrayList<AlignmentLine>();
					
					Double pageWidth = Double.parseDouble(pageSize.getAttributeValue("width"));
					Double pageHeight = Double.parseDouble(pageSize.getAttributeValue("height"));
					
					Double marginLeft = Double.parseDouble(pageMargins.getAttributeValue("left"));
					Double marginRight = Double.parseDouble(pageMargins.getAttributeValue("right"));
					Double marginTop = Double.parseDouble(pageMargins.getAttributeValue("top"));
					Double marginBottom = Double.parseDouble(pageMargins.getAttributeValue("bottom"));
					
					// Lines are always added in the order left, right, top, bottom, so a caller
					// can find each side by its index from 0 to 3.
					AlignmentLine line = createMarginLine(MarginType.LEFT, pageWidth, pageHeight, marginLeft, marginRight, marginTop, marginBottom);
					result.add(line);
					
					line = createMarginLine(MarginType.RIGHT, pageWidth, pageHeight, marginLeft, marginRight, marginTop, marginBottom);
					result.add(line);
					
					line = createMarginLine(MarginType.TOP, pageWidth, pageHeight, marginLeft, marginRight, marginTop, marginBottom);
					result.add(line);
					
					line = createMarginLine(MarginType.BOTTOM, pageWidth, pageHeight, marginLeft, marginRight, marginTop, marginBottom);
					result.add(line);
				}				
			}			
		}
		
		return result;
	}
	
	/**
	 * Create page margin line.
	 * @param lineType margin type.
	 * @param pageWidth page width.
	 * @param pageHeight page height. 
	 * @param marginLeft left margin.
	 * @param marginRight right margin.
	 * @param marginTop top margin.
	 * @param marginBottom bottom margin.
	 * @return new page margin line.
	 */
	private static AlignmentLine createMarginLine(MarginType lineType, Double pageWidth, Double pageHeight, Double marginLeft, Double marginRight, Double marginTop, Double marginBottom) {
		AlignmentLine result = new AlignmentLine();
		
		String direction = "";
		Double lineX = 0.0;
		Double lineY = 0.0;
		Double lineWidth = 0.0;
		Double lineHeight = 0.0;		
		
		// Vertical lines get zero width and horizontal lines zero height. For example, take a 600
		// by 800 page with margins 36, 36, 48, 48. LEFT is at x=36, y=48 with height 800-96=704.
		// RIGHT is at x=600-36=564. TOP is at x=36, y=48 with width 600-72=528. BOTTOM is at
		// y=800-48=752.
		switch (lineType) {
		case LEFT: {
			direction = MARGIN_DIRECTION_VERTICAL;
			lineX = marginLeft;
			lineY = marginTop;
			lineWidth = 0.0;
			lineHeight = pageHeight - (marginTop + marginBottom);
			
			break;
		}
		case RIGHT: {
			direction = MARGIN_DIRECTION_VERTICAL;
			lineX = pageWidth - marginRight;
			lineY = marginTop;
			lineWidth = 0.0;
			lineHeight = pageHeight - (marginTop + marginBottom);
			
			break;
		}
		case TOP: {
			direction = MARGIN_DIRECTION_HORIZONTAL;
			lineX = marginLeft;
			lineY = marginTop;
			lineWidth = pageWidth - (marginLeft + marginRight);
			lineHeight = 0.0;

			break;
		}
		case BOTTOM: {
			direction = MARGIN_DIRECTION_HORIZONTAL;
			lineX = marginLeft;
			lineY = pageHeight - marginBottom;
			lineWidth = pageWidth - (marginLeft + marginRight);
			lineHeight = 0.0;

			break;
		}
		// Every MarginType value has its own case, so this branch is not reached today. A value
		// added without a case would get an empty direction and zero geometry.
		default: {
			break;
		}
		}
		
		// Origin, color and the short flag are the same constants for all four sides; only
		// direction and geometry differ.
		result.setOrigin(ORIGIN_MARGIN);
		result.setDirection(direction);
		result.setX(lineX);
		result.setY(lineY);
		result.setWidth(lineWidth);
		result.setHeight(lineHeight);
		result.setColor(MARGIN_LINE_COLOR);
		result.setShortline(MARGIN_IS_SHORT);
		
		return result;
	}
}
