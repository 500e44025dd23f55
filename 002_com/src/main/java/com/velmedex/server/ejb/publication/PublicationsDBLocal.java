/*
 * Declares calls for registering documents and their spreads and pages in the publications
 * database, looking up document IDs and paths, and fetching spread previews. Most calls take a
 * session ID and fail with ServerException; the two registration calls may also throw
 * DocumentLockedException. Preview calls return a CacheEntry and take a fromCache flag.
 */
package com.velmedex.server.ejb.publication;

import com.velmedex.server.cache.CacheEntry;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.ServerException;

import java.sql.Connection;
import java.util.Vector;

public interface PublicationsDBLocal {
	/**
	 * The portable global JNDI name for looking up this interface. It names the PublicationsDBBean
	 * implementation in the CometServer module of the CometServerLight application.
	 */
	public static final String JNDI_NAME = "java:global/CometServerLight/CometServer/PublicationsDBBean!com.velmedex.server.ejb.publication.PublicationsDBLocal";

	String registerInPublicationsDatabase(
			final String sessionID,
			final String customerID,
			String documentID,
			final String documentPath,
			String getMainDocPathWithoutExtension,
			final String platform,
			final String language,
			final String pucExtension,
			final String pucPath,
			final String checksum,
			final String username,
			boolean createNewDocID
	) throws ServerException, DocumentLockedException;

	String getDocumentID(final String sessionID, final String customerID, final String documentName) throws ServerException;

	void registerInDatabaseEM(
			final String sessionID,
			final String customerID,
			final String documentID,
			final String documentName,
			DocumentSpreadInfo spread,
			Vector<byte[]> pages,
			String pricingKey,
			String pucID
	) throws ServerException, DocumentLockedException;

	
	/**
	 * The only call here without a session ID or a checked exception; it works from raw image
	 * bytes and a size.
	 */
	double calculateProportion(final byte[] imageData, double size);

	String getPucFileIdByFilename_WORKAROUND(final String sessionID, final String pucFileName) throws ServerException;

	String getDocumentIdByMasterdocName(final String sessionID, final String pucFileName) throws ServerException;
	
	String getPublicationDocumentPath_WORKAROUND(final String sessionID, final String publicationID) throws ServerException;

	String getPublicationPath(String sessionID, String publicationID)
			throws ServerException;

	CacheEntry getSpreadPreviewNoIDS(String sessionID, String customerID, String documentID,
			Connection connection, boolean fromCache, String imgID, int width, int height, int renderQuality)
			throws ServerException;

	/**
	 * Returns a boolean and declares no checked exception, unlike the path lookups above it.
	 */
	boolean removeDocumentPathFromCache(final String sessionID, final String publicationID);

	CacheEntry getSpreadPreview4FileDownload(String sessionID, String customerID, String pucFileName, boolean fromCache,
			String imgID, boolean asProofOrPDF, boolean sizeLimited) throws ServerException;

}
