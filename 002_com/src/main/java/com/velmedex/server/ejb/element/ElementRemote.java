/*
 * Declares element-level edits and queries on a Comet document: values, images, paragraphs,
 * geometry, previews, placeholders and visibility. Every method names its target by a document id
 * and a reader id, followed by one or more element, table or annotation ids, and every method
 * declares ServerException. Most methods report their outcome as a boolean. getPreview returns
 * image data and getPlaceholders returns a String, while loadPlaceholders, syncPlaceholders and
 * setVisible return nothing.
 */
package com.velmedex.server.ejb.element;

import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.ServerException;

import javax.activation.DataHandler;

/**
 * Remote interface for <strong>element</strong> related Comet operations
 *
 */
public interface ElementRemote {
	
	boolean setValue ( final String documentId, final String readerId, final int elementId, final int index,
			final String value, final String format ) throws ServerException;
	
	/**
	 * The image travels as a DataHandler here, while setImagePath below passes a path String
	 * instead.
	 */
	boolean setImage ( final String documentId, final String readerId, final int elementId, final DataHandler image )
			throws ServerException;
	
	boolean setImagePath ( final String documentId, final String readerId, final int elementId, final String imagePath )
			throws ServerException;
	
	/**
	 * Addresses a cell by tableId, with row given before column.
	 */
	boolean setCellValue ( final String documentId, final String readerId, final int tableId, final int row,
			final int column, final String value, final String format ) throws ServerException;
	
	boolean deleteElement ( final String documentId, final String readerId, final int elementId ) throws ServerException;
	
	/**
	 * The transform is passed as one String named matrix rather than as separate numbers.
	 */
	boolean transform ( final String documentId, final String readerId, final int elementId, final String matrix )
			throws ServerException;
	
	boolean moveBy ( final String documentId, final String readerId, final int elementId, final double dx,
			final double dy ) throws ServerException;
	
	DataHandler getPreview ( final String documentId, final String readerId, final int elementId, final double scale,
			final String imageType ) throws ServerException;
	
	boolean deleteParagraph ( final String documentId, final String readerId, final int elementId, final int index )
			throws ServerException;
	
	/**
	 * The before and after variants share one parameter list: index, paragraph text and a style
	 * name sStyle.
	 */
	boolean insertParagraphBefore ( final String documentId, final String readerId, final int elementId, final int index,
			final String text, final String sStyle ) throws ServerException;
	
	boolean insertParagraphAfter ( final String documentId, final String readerId, final int elementId, final int index,
			final String text, final String sStyle ) throws ServerException;
	
	/**
	 * Overloaded: this form takes width and height separately, and the form below takes a single
	 * size.
	 */
	boolean resize ( final String documentId, final String readerId, final int elementId, final double width,
			final double height ) throws ServerException;
	
	boolean resize ( final String documentId, final String readerId, final int elementId, final double size )
			throws ServerException;
	
	/**
	 * Same split as resize: scaleX and scaleY here, or a single scale value in the overload.
	 */
	boolean scale ( final String documentId, final String readerId, final int elementId, final double scaleX,
			final double scaleY ) throws ServerException;
	
	boolean scale ( final String documentId, final String readerId, final int elementId, final double scale )
			throws ServerException;
	
	/**
	 * Returns a String rather than a boolean; withValues and format are passed along with the
	 * element id.
	 */
	String getPlaceholders ( final String documentId, final String readerId, int elementId, boolean withValues,
			String format ) throws ServerException;
	
	boolean updatePlaceholders ( final String documentId, final String readerId, final int elementId )
			throws ServerException;
	
	/**
	 * loadPlaceholders and syncPlaceholders take identical arguments: an annotation id, an int
	 * array of types and a RecordID.
	 */
	void loadPlaceholders ( final String documentId, final String readerId, final int annotationId, final int[] types,
			final RecordID record ) throws ServerException;
	
	void syncPlaceholders ( final String documentId, final String readerId, final int annotationId, final int[] types,
			final RecordID record ) throws ServerException;
	
	/**
	 * Sets the visibility of the given elements
	 * 
	 * @param documentId
	 *            A Comet document id
	 * @param readerId
	 *            A Comet reader id
	 * @param elementIds
	 *            ids from the Comet elements
	 * @param visible
	 *            true = show elements / false = hide elements
	 * @param layerName
	 *            the name of the layer where the specified elements appear on
	 * @throws ServerException
	 *             occurred exception
	 */
	void setVisible ( String documentId, String readerId, int[] elementIds, boolean visible, String layerName )
			throws ServerException;
	
	/**
	 * rotate takes an angle plus dx and dy, while rotateOnCenter below takes only the angle.
	 */
	boolean rotate ( String documentId, String readerId, int elementId, double angle, double dx, double dy )
			throws ServerException;
	
	boolean rotateOnCenter ( String documentId, String readerId, int eId, double angle ) throws ServerException;
	
}
