/*
 * Keeps a per-session clipboard of exported layout items in a static map shared with Clipboard,
 * keyed by the session's clipboard id. putDocument asks the spread service for a preview and an
 * exported file of the chosen items, adds the document name and publication path, and appends the
 * entry to that session's vector. getDocuments and getDocument return entries as AMF objects.
 * placeDocument sends an entry's stored bytes back to the spread service to paste them, and
 * deleteDocumentFromClipboard and cleanClipboard remove entries.
 */
package com.velmedex.server.ejb.clipboard;

import com.velmedex.cas.server.CometServerBean;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.mail.util.ByteArrayDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local({ClipboardLocal.class})
@Stateless(name = "ClipboardBean", mappedName = "ClipboardBean")
public class ClipboardBean implements ClipboardLocal, ClipboardRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(ClipboardBean.class);

	private static final long serialVersionUID = 2024845268742304604L;

	@EJB
	SpreadLocal spread;

	@EJB
	PublicationsDBLocal publicationsDB;

	@EJB
	CometDataLocal cometData;

	@EJB
	private RepositoryLocal repository;

	// Passed with a numeric code to each ServerException thrown here: 7 for the license check in
	// getDocuments, 1 for the other license checks, 2 for read failures and 3 for a missing entry.
	private static final String errorPrefix = "CLP";

	// Map of documents elements on clipboard, Map with key session.id4clipboard; the session's clean() empties it
	private static final HashMap<String, Vector<DocumentClipboard>> documentsClipboard = Clipboard.documentsClipboard;

	// Returns null, not an empty array, when the session has no vector or an empty one; otherwise
	// it converts the entries in insertion order.
	public AMFDocumentClipboard[] getDocuments(final String sessionID) throws ServerException {
		AMFDocumentClipboard[] result = null;
		if (!isLicenseValid()) {
			throw new ServerException(7, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		// An invalid session fails here, before the shared map is read.
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
		final Vector<DocumentClipboard> myDocClipboard = documentsClipboard.get(session.getSessionid4clipboard());
		if (myDocClipboard != null && myDocClipboard.size() > 0) {
			result = new AMFDocumentClipboard[myDocClipboard.size()];
			for (int i = 0; i < myDocClipboard.size(); i++) {
				result[i] = (myDocClipboard.get(i)).toAMFDocumentClipboard();
			}
			return result;
		}
		return result;
	}

	// Always returns the given clipboardID, so an unknown id or an empty clipboard removes nothing
	// and still succeeds; the entry is found by id and then removed as an object.
	public String deleteDocumentFromClipboard(final String sessionID, final String clipboardID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
		final DocumentClipboard dc = getDocumentPriv(sessionID, clipboardID);
		if (dc != null) {
			final Vector<DocumentClipboard> myDocClipboard = documentsClipboard.get(session.getSessionid4clipboard());
			if (myDocClipboard != null) {
				myDocClipboard.remove(dc);
			}
		}
		return clipboardID;
	}

	public int placeDocument(final String sessionID, final String documentID, final int spreadIndex, final String clipboardID, final double absLeft, final double absTop,
			final boolean createCometGroup, final String options) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, errorPrefix, "Invalid License of " + getComponentName() + "module.");
		}
		// getDocumentPriv logs and swallows an invalid session, so here it surfaces as the code 3
		// "Cannot find" error instead of a session error.
		final DocumentClipboard dc = getDocumentPriv(sessionID, clipboardID);
		byte[] document = null;
		if (dc != null) {
			document = dc.getIddDocument();
		}

		// An entry whose export step produced no bytes is treated like a missing entry.
		if (document != null) {
			ByteArrayDataSource dataSource = null;
			final ByteArrayInputStream is = new ByteArrayInputStream(document);
			DataHandler data = null;
			try {
				// create a data source
				dataSource = new ByteArrayDataSource(is, "application/octet-stream"); //$NON-NLS-1$
				data = new DataHandler(dataSource);

				return spread.placeDocument(sessionID, documentID, spreadIndex, data, absLeft, absTop, createCometGroup, options);
			} catch (final IOException e) {
				e.printStackTrace();
				throw new ServerException(2, errorPrefix, "IO Exception during pasting Document from Clipboard: " + e.getLocalizedMessage(), e);
			} finally {
				// Runs after the spread call has produced its return value as well as on failure;
				// the stream close error is ignored so it cannot hide that result.
				try {
					if (is != null) {
						try {
							is.close();
						} catch (final IOException e) {
							// nothing
						}
					}
				} finally {
					data = null;
					dataSource = null;
					document = null;
				}
			}
		} else {
			throw new ServerException(3, errorPrefix, "Cannot find Clipboard Entry with ID=" + clipboardID);
		}

	}

	// Static so session cleanup can call it without a bean; it detaches the session's vector and
	// clears it, and does nothing for an unknown key.
	public final static void cleanClipboard(final String sessionid4clipboard) {
		Vector<DocumentClipboard> cb = documentsClipboard.remove(sessionid4clipboard);
		if (cb != null) {
			cb.clear();
			cb = null;
		}
	}

	// Linear scan returning the first non-null entry whose id equals clipboardID; returns null on
	// an invalid session, a session without a vector, or no match, so callers cannot tell these
	// apart.
	private DocumentClipboard getDocumentPriv(final String sessionID, final String clipboardID) {
		SessionInfo session = null;
		try {
			session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			session = null;
		}
		if (session != null) {
			final Vector<DocumentClipboard> cb = documentsClipboard.get(session.getSessionid4clipboard());
			if (cb != null) {
				for (int i = 0; i < cb.size(); i++) {
					final DocumentClipboard dc = cb.get(i);
					if (dc != null) {
						if (dc.getId().equals(clipboardID)) {
							return dc;
						}
					}
				}
			}
		}
		return null;
	}

	// Unlike the other public methods, this lookup checks no license and returns null when nothing
	// matches.
	public AMFDocumentClipboard getDocument(final String sessionID, final String clipboardID) throws ServerException {
		final DocumentClipboard dc = getDocumentPriv(sessionID, clipboardID);
		if (dc != null) {
			return dc.toAMFDocumentClipboard();
		}
		return null;
	}

	// Entry is built in full before it is stored, so other calls never see a half-filled entry:
	// export, then metadata, then insert under the map lock.
	public AMFDocumentClipboard putDocument(final String sessionID, final String documentID, final int spreadIndex, final int[] idList, final double resolution,
			final String options, final boolean containsGroups, final double width, final double height) throws ServerException {
		final SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
		final DocumentClipboard dc = new DocumentClipboard();
		// The resolved id, not the caller's documentID, is used for every later spread, repository
		// and data call.
		final String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

		// Fill fields
		// Preview
		DataHandler data = null;
		DataHandler data2 = null;
		// containsGroups selects comet-group export over plain element export; the flag is also
		// stored on the entry.
		if (containsGroups) {
			data = spread.getCometGroupsPreview(sessionID, theDocumentID, spreadIndex, idList, resolution, options);
			// A null DataHandler leaves preview or exported bytes unset instead of failing;
			// placeDocument later rejects an entry with no exported bytes.
			if (data != null) {
				dc.setPreview(CASUtils.getBytes(data));
				data = null;
			}
			data2 = spread.exportCometGroups(sessionID, theDocumentID, spreadIndex, idList, options);
			if (data2 != null) {
				dc.setIddDocument(CASUtils.getBytes(data2));
				data2 = null;
			}
		} else {
			data = spread.getElementsPreview(sessionID, theDocumentID, spreadIndex, idList, resolution, options);
			if (data != null) {
				dc.setPreview(CASUtils.getBytes(data));
				data = null;
			}
			data2 = spread.exportElements(sessionID, theDocumentID, spreadIndex, idList, options);
			if (data2 != null) {
				dc.setIddDocument(CASUtils.getBytes(data2));
				data2 = null;
			}
		}

		dc.setContainsGroups(containsGroups);
		dc.setWidth(width);
		dc.setHeight(height);

		// Search Document and Publication Info
		final DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, theDocumentID);
		final PucDocument documents[] = cometData.getPucDocuments(sessionID, theDocumentID, "", ""); //$NON-NLS-1$ //$NON-NLS-2$

		// The repository filename wins; the first PucDocument's label is used only when no
		// DocumentInfo was found.
		if (info != null) {
			dc.setDocument(info.getFilename());
		}

		if (documents != null && documents.length > 0 && documents[0] != null) {
			final PucDocument document = documents[0];
			if (info == null) {
				dc.setDocument(document.getLabel());
			}
			PucPublication pub = document.getPublicationId();
			if (pub != null) {
				dc.setPublication(pub.getLabel());
				// check for an maximum of 10 publications
				int level = 0;
				while (pub.getPublicationId() != null && !pub.getId().equals("0") && level < 10) {
					pub = pub.getPublicationId();
					if (pub != null && !pub.getId().equals("0")) {
						dc.setPublication(pub.getLabel() + ":" + dc.getPublication());
					}
					// On the tenth step up, a further parent with an id other than "0" means the
					// path was cut, so "...:" is prefixed; for example, eleven ancestors give
					// "...:" followed by ten labels.
					if (level == 9) {
						if (pub.getPublicationId() != null && !pub.getPublicationId().getId().equals("0")) {
							dc.setPublication("...:" + dc.getPublication());
						}
					}
					level++;
				}
			}
		}

		// length is never negative, so any non-null idList stores its length and only a null
		// idList stores -1.
		if (idList != null && idList.length >= 0) {
			dc.setCount(idList.length);
		} else {
			dc.setCount(-1);
		}

		dc.setSessionID(sessionID);

		// Map of documents elements on clipboard, Map with key session.id4clipboard
		synchronized (documentsClipboard) {
			// Get-or-create runs under the map lock so two concurrent puts for one session cannot
			// each create a vector and lose one of the entries.
			Vector<DocumentClipboard> myDocClipboard = documentsClipboard.get(session.getSessionid4clipboard());
			if (myDocClipboard == null) {
				myDocClipboard = new Vector<DocumentClipboard>();
				myDocClipboard.add(dc);
				documentsClipboard.put(session.getSessionid4clipboard(), myDocClipboard);
			} else {
				myDocClipboard.add(dc);
			}
		}

		return dc.toAMFDocumentClipboard();
	}

	// Also names this module in license error messages, in session checks and as the key passed to
	// registerBean.
	public String getComponentName() {
		return "Clipboard"; //$NON-NLS-1$
	}

	public String getVersion() {
		return "1.0.0"; //$NON-NLS-1$
	}

	public String getSerialNumber() {
		return "XXXX-XXXX-XXXX-XXXX-XXXX"; //$NON-NLS-1$
	}

	public String getProvider() {
		return "Example Vendor GmbH"; //$NON-NLS-1$
	}

	// Reports CometServerBean's simple name, not this class's.
	public String getID() {
		return CometServerBean.class.getSimpleName();
	}

	public String getInfoString() {
		return "http://www.vendor.example"; //$NON-NLS-1$
	}

	// Multi-line text built from the getters above, one field per line, with the info string last.
	public String getBeanInfo() {
		return "Comet Server Bean Info:" + "\n" + "     Name: " + getComponentName() + "\n" + " Provider: " + getProvider() + "\n" + "  Version: " + getVersion()
				+ "\n" + "       ID: " + getID() + "\n" + "       SN: " + getSerialNumber() + "\n" + "Info:" + "\n" + getInfoString();
	}

	// Always true, so the license checks in this class never throw.
	public boolean isLicenseValid() throws ServerException {
		return true;
	}

	// Registers this component under its name and the serial number from getSerialNumber.
	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
	}

}
