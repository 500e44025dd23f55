package com.velmedex.server.ejb.placeholder;

import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFPlaceholderHistory;
import com.velmedex.server.ejb.amf.result.AMFimgList;
import com.velmedex.server.exception.ServerException;

import java.util.Vector;

import javax.activation.DataHandler;

/**
 * There are two styles of operation. The typed ones take an int group ID and a RecordID. The
 * string ones take every argument, even IDs and image sizes, as a String.
 */
public interface PlaceholderRemote {

	/** load data from database
	 *
	 * @param sessionID the session ID
	 * @param pageName the page name
	 * @param groupId the group Id
	 * @param recordID the record ID
	 * @throws ServerException
	 */
	public void load(final String sessionID, final String pageName,
			final int groupId, final int placeholderID, final RecordID recordID) throws ServerException;

	/**
	 * sets the value of a placeholderID in a group of a page with recordID
	 *
	 * @param sessionID
	 * @param pageName
	 * @param groupId = groupID
	 * @param placeholderID is the placeholder ID
	 * @param recordID specifies a record Id like id1# and id2# of the placeholder
	 * @param value the value to be set
	 * @param setNull if set to true, the value will be set null, if empty
	 * @throws ServerException
	 */
	public void setValue(final String sessionID, final String pageName,
			final int groupId, final int placeholderID,
			final RecordID recordID, final String value, final boolean setNull) throws ServerException;

	/**
	 * sets the image of a placeholderID in a group of a page with recordID
	 *
	 * @param sessionID
	 * @param pageName
	 * @param groupId = groupID
	 * @param placeholderID is the placeholder ID
	 * @param recordID specifies a record Id like id1# and id2# of the placeholder
	 * @param image
	 * @param imageFileName
	 * @throws ServerException
	 */
	public void setImage(final String sessionID, final String pageName,
			final int groupId, final int placeholderID, final RecordID recordID,
			final DataHandler image, final String imageFileName)
			throws ServerException;

	/**
	 * sets the image path of a placeholderID in a group of a page with recordID
	 *
	 * @param sessionID
	 * @param pageName
	 * @param groupId = groupID
	 * @param placeholderID is the placeholder ID
	 * @param recordID specifies a record Id like id1# and id2# of the placeholder
	 * @param imagePath the path to the image to be set
	 * @throws ServerException
	 */
	public void setImagePath(final String sessionID, final String pageName,
			final int groupId, final int placeholderID,
			RecordID recordID, final String imagePath, final boolean setNull)
			throws ServerException;

	/**
	 * Same arguments as pageGetPlaceholders plus linkType. Group and placeholder IDs arrive as
	 * Strings here, not ints.
	 */
	public Vector<AMFPlaceholder> groupGetPlaceholders(
			final String sessionID, final String pageName, final String groupId,
			final String groupName, final String dataSourceName,
			final String placeholderType, final String linkType
			) throws ServerException;

	/**
	 * groupId is a String here, while load, setValue, setImage and setImagePath take an int.
	 */
	public Vector<AMFPlaceholder> pageGetPlaceholders(
			final String sessionID, final String pageName, final String groupId,
			final String groupName, final String dataSourceName,
			final String placeholderType) throws ServerException;

	/**
	 * Return from database a Vector of AMFPlaceholder objects
	 * @param sessionID
	 * @param pageName
	 * @param dataSourceName
	 * @param placeholderType
	 */
	public Vector<AMFPlaceholder> documentGetPlaceholders(
			final String sessionID, final String pageName,
			final String dataSourceName, final String placeholderType
			) throws ServerException;

	/**
	 * Declares no exception and reports its outcome only through the boolean result. Width and
	 * height are passed as Strings.
	 */
	public boolean pageSetPlaceholderImage(final String sessionID, final String pageName,
			final String groupId, final String  placeholderID, final String recordID, final String fileName,
			final String  imgWidth, final String imgHeight);

	/**
	 * Lists images by session only; no page or group narrows the result.
	 */
	public AMFimgList[] getUploadedImgList(String sessionID) throws ServerException;

	/**
	 * String-typed counterpart of setValue. Unlike pageSetPlaceholderImage, it declares
	 * ServerException as well as returning a boolean.
	 */
	public boolean placeholderSetValue(final String sessionID, final String pageName,
			final String groupId, final String  placeholderID, final String recordID, final String value,
			final String imgWidth, final String imgHeight) throws ServerException;

	/**
	 * docID is a required int. Page, group and placeholder IDs are boxed Integers, so callers may
	 * pass null for them.
	 */
	public AMFPlaceholderHistory[] getPlaceholderHistory(final String sessionID, final int docID,
			final Integer pageID,   final Integer groupID,
 			final Integer placeholderID, final String filter1, final String filter2,
 			final String filter3, final String filter4) throws ServerException;

}
